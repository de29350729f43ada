/*
 * Order refund request carrying the order id, reason, remark, card number, amount and total count
 * under their JSON names.
 */
package com.velralio.android.tickets.network.requests;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.framework.netmid.request.RequestOption;

import java.math.BigDecimal;

/** 
 * 退单请求类
 */
public class UnSubscribeOrderReq extends RequestOption {

    /** 订单号 */
    @JSONField(name = "orderId")
    public String orderId;
    
    /** 退订原因 */
    @JSONField(name = "reason")
    public String reason;
    
    /** 退订备注 */
    @JSONField(name = "remark")
    public String remark;

    /** 个人卡号 */
    @JSONField(name = "cardNo")
    public String cardNo;
    
    /**
     * BigDecimal keeps the amount exact, where a double would hold it only approximately.
     */
    @JSONField(name = "amount")
    public BigDecimal amount;

    @JSONField(name = "totalCount")
    public int totalCount;

    public UnSubscribeOrderReq() {
        super();
        
    }
    
    /**
     * Sets only the id, reason and remark. cardNo and amount stay null and totalCount stays 0
     * until assigned.
     */
    public UnSubscribeOrderReq(String orderId, String reason, String remark) {
        this.orderId = orderId;
        this.reason = reason;
        this.remark = remark;
    }

    /**
     * Prints only the three fields set by the constructor, leaving out cardNo, amount and
     * totalCount.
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
