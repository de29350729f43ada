/*
 * Holds the data needed to start a payment: trade number, titles, notify URL, amount, resource
 * count and the contact's email and mobile, all public fields bound by @JSONField.
 */
package com.velralio.android.tickets.domain.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PayTokenResponseData implements Serializable{
    @JSONField(name = "tradeNo")
    public String tradeNo;  // 	携程支付系统生成的订单号

    @JSONField(name = "subTitle")
    public String subTitle;  // 	消费单名称

    @JSONField(name = "description")
    public String description;  // 	支付时显示的名称（往外开票是列表最后的内容）

    @JSONField(name = "notifyUrl")
    public String notifyUrl;  // 	异步通知URL

    /**
     * Stored as a double, while order prices elsewhere in this package use BigDecimal.
     */
    @JSONField(name = "payAmount")
    public double payAmount;  // 消费总价

    @JSONField(name = "resourceCount")
    public int resourceCount; //资源数

    @JSONField(name = "contactInfo")
    public ContactInfo contactInfo; //联系人信息

    public static class ContactInfo{
        @JSONField(name = "email")
        public String email;
        @JSONField(name = "mobile")
        public String mobile;
    }
}
