/*
 * Unsubscribe request for an order, with a reason text, optional reason id and remark, plus card
 * number, total count and amount.
 */
package com.velralio.android.tickets.data.network.requests;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.framework.netmid.request.RequestOption;

import java.math.BigDecimal;

public class UnSubscribeOrderReq extends RequestOption {
    @JSONField(name = "orderId")
    public String orderId;

    @JSONField(name = "reason")
    public String reason;

    @JSONField(name = "remark")
    public String remark;

    @JSONField(name = "cardNo")
    public String cardNo;

    @JSONField(name = "reasonId")
    public String reasonId;


    @JSONField(name = "totalCount")
    public int totalCount;


    /**
     * amount is a BigDecimal, keeping decimal values exact; no constructor sets it, nor cardNo or
     * totalCount.
     */
    @JSONField(name = "amount")
    public BigDecimal amount;


    public UnSubscribeOrderReq() {
    }

    /**
     * Leaves reasonId null.
     */
    public UnSubscribeOrderReq(String orderId, String reason, String remark) {
        this.orderId = orderId;
        this.reason = reason;
        this.remark = remark;
    }

    /**
     * Note the parameter order: reasonId comes before remark, unlike the three-argument form where
     * remark is third.
     */
    public UnSubscribeOrderReq(String orderId, String reason, String reasonId, String remark) {
        this.orderId = orderId;
        this.reason = reason;
        this.reasonId = reasonId;
        this.remark = remark;
    }

    /**
     * Lists only orderId, reason and remark; reasonId, cardNo, totalCount and amount do not
     * appear.
     */
    @Override
    public String toString() {
        return "UnSubscribeOrderReq{" +
                "orderId='" + orderId + '\'' +
                ", reason='" + reason + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
