/*
 * Carries the create-order reply: fastjson maps the JSON keys orderId and gorderId onto the two
 * public fields, and each getter returns its field unchanged.
 */
package com.velralio.android.tickets.domain.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 创建订单的返回
 */
public class CreateOrderResponseData implements Serializable {

    @JSONField(name = "orderId")
    public String orderId; // 订单号

    @JSONField(name = "gorderId")
    public String gorderId; // 支付用的订单号

    public String getOrderId() {
        return orderId;
    }

    public String getGorderId() {
        return gorderId;
    }
}
