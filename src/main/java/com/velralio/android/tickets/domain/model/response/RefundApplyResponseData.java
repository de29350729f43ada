/*
 * Carries the server's answer to a refund request: an error flag with code and message, the most
 * money refundable this time, the total deducted, the total paid, the refund items and a cancel
 * type. Fastjson reaches the private fields only through annotated getter and setter pairs, and
 * each pair names the same JSON key so reading and writing agree. The class is Serializable, so
 * Java serialization can store or pass an instance whole, provided the RefundTicketInfo elements
 * are serializable as well.
 */
package com.velralio.android.tickets.domain.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.android.tickets.domain.model.RefundTicketInfo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class RefundApplyResponseData implements Serializable {

    /**
     * The capitalized names IsError, ErrorMessage and ErrorCode mirror the JSON keys; the
     * accessors below take lowercase parameter names but still bind to these exact keys.
     */
    private boolean IsError;
    private String ErrorMessage;
    private String ErrorCode;

    //此次取消最多可退款的金额
    private BigDecimal canRefundMoney;

    /**
     * The amounts are BigDecimal so money keeps its exact decimal digits instead of being rounded
     * as a double would be.
     */
    private BigDecimal totalCutAmount; //总共扣款

    //总共支付
    private BigDecimal totalPaymentAmount;

    /**
     * Filled from the JSON key orderRefundItemList rather than a key with the field's own name;
     * the accessor pair below carries that key.
     */
    private List<RefundTicketInfo> refundTicketInfoList;
    /**
     * 取消类型
     */
    private int cancelType;

    @JSONField(name = "ErrorCode")
    public String getErrorCode() {
        return ErrorCode;
    }

    @JSONField(name = "ErrorCode")
    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    @JSONField(name = "ErrorMessage")
    public String getErrorMessage() {
        return ErrorMessage;
    }

    @JSONField(name = "ErrorMessage")
    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    @JSONField(name = "IsError")
    public boolean getIsError() {
        return IsError;
    }

    @JSONField(name = "IsError")
    public void setIsError(boolean isError) {
        IsError = isError;
    }

    @JSONField(name = "canRefundMoney")
    public BigDecimal getCanRefundMoney() {
        return canRefundMoney;
    }

    @JSONField(name = "canRefundMoney")
    public void setCanRefundMoney(BigDecimal canRefundMoney) {
        this.canRefundMoney = canRefundMoney;
    }

    @JSONField(name = "totalCutAmount")
    public BigDecimal getTotalCutAmount() {
        return totalCutAmount;
    }

    @JSONField(name = "totalCutAmount")
    public void setTotalCutAmount(BigDecimal totalCutAmount) {
        this.totalCutAmount = totalCutAmount;
    }

    /**
     * This pair binds totalPaymentAmount to the JSON key totalAmount, so renaming the field leaves
     * the wire format alone, while changing the annotation does not.
     */
    @JSONField(name = "totalAmount")
    public BigDecimal getTotalPaymentAmount() {
        return totalPaymentAmount;
    }

    @JSONField(name = "totalAmount")
    public void setTotalPaymentAmount(BigDecimal totalPaymentAmount) {
        this.totalPaymentAmount = totalPaymentAmount;
    }

    @JSONField(name = "orderRefundItemList")
    public List<RefundTicketInfo> getRefundTicketInfoList() {
        return refundTicketInfoList;
    }

    @JSONField(name = "orderRefundItemList")
    public void setRefundTicketInfoList(List<RefundTicketInfo> refundTicketInfoList) {
        this.refundTicketInfoList = refundTicketInfoList;
    }

    @JSONField(name = "cancelType")
    public int getCancelType() {
        return cancelType;
    }

    @JSONField(name = "cancelType")
    public void setCancelType(int cancelType) {
        this.cancelType = cancelType;
    }

    /**
     * Prints every field for logs; the BigDecimal amounts print with their own scale, so a value
     * of 12.50 appears as 12.50, not 12.5.
     */
    @Override
    public String toString() {
        return "RefundApplyResponseData{" +
                "IsError=" + IsError +
                ", ErrorMessage='" + ErrorMessage + '\'' +
                ", ErrorCode='" + ErrorCode + '\'' +
                ", refundTicketInfoList=" + refundTicketInfoList +
                ", canRefundMoney=" + canRefundMoney +
                ", totalCutAmount=" + totalCutAmount +
                ", totalPaymentAmount=" + totalPaymentAmount +
                ", cancelType=" + cancelType +
                '}';
    }
}
