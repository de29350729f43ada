/*
 * Models the payment summary of a ticket order: an error flag with code and message, the resources
 * booked, the amount paid and the scenic area's name. Resource, a static nested class, holds one
 * booked item with its name, play date, refund tag, ticket count and unit price. Because Resource
 * is static, the JSON parser can create it without an outer instance. Both classes are
 * Serializable, so the summary and its list can be serialized together.
 */
package com.velralio.android.tickets.domain.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class TicketPaymentDetailsResponseData implements Serializable {
    private boolean IsError;
    private String ErrorMessage;
    private String ErrorCode;

    //使用资源
    private List<Resource> resourceList;

    //支付金额
    private BigDecimal payAmount;
    /**
     * 景区名称
     */
    private String sceneryName;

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

    @JSONField(name = "resourceList")
    public List<Resource> getResourceList() {
        return resourceList;
    }

    @JSONField(name = "resourceList")
    public void setResourceList(List<Resource> resourceList) {
        this.resourceList = resourceList;
    }

    /**
     * The paid total is stored as sent and is not recomputed here from the resources' unitPrice
     * and ticketCount; BigDecimal keeps its exact cents.
     */
    @JSONField(name = "payAmount")
    public BigDecimal getPayAmount() {
        return payAmount;
    }

    @JSONField(name = "payAmount")
    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    @JSONField(name = "sceneryName")
    public String getSceneryName() {
        return sceneryName;
    }

    @JSONField(name = "sceneryName")
    public void setSceneryName(String sceneryName) {
        this.sceneryName = sceneryName;
    }

    /**
     * 预定的资源
     */
    public static class Resource implements Serializable {
        //资源名称
        public String resourceName;

        //游玩日期
        public String playDate;

        //可退款或不可退款标志
        public String refundTag;

        //预订票数
        public String ticketCount;

        //资源价格
        public BigDecimal unitPrice;

        /**
         * Resource's fields are public, so callers may read them directly, and the annotated
         * accessors give the same values under the same JSON keys.
         */
        @JSONField(name = "resourceName")
        public String getResourceName() {
            return resourceName;
        }

        @JSONField(name = "resourceName")
        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        @JSONField(name = "playDate")
        public String getPlayDate() {
            return playDate;
        }

        @JSONField(name = "playDate")
        public void setPlayDate(String playDate) {
            this.playDate = playDate;
        }

        @JSONField(name = "refundTag")
        public String getRefundTag() {
            return refundTag;
        }

        @JSONField(name = "refundTag")
        public void setRefundTag(String refundTag) {
            this.refundTag = refundTag;
        }

        /**
         * The ticket count stays the String it arrived as, so callers that need a number, for
         * example to multiply by unitPrice, must parse it first.
         */
        @JSONField(name = "ticketCount")
        public String getTicketCount() {
            return ticketCount;
        }

        @JSONField(name = "ticketCount")
        public void setTicketCount(String ticketCount) {
            this.ticketCount = ticketCount;
        }

        /**
         * A BigDecimal keeps its scale in arithmetic: multiplying 50.00 by a parsed count of 2
         * gives 100.00.
         */
        @JSONField(name = "unitPrice")
        public BigDecimal getUnitPrice() {
            return unitPrice;
        }

        @JSONField(name = "unitPrice")
        public void setUnitPrice(BigDecimal unitPrice) {
            this.unitPrice = unitPrice;
        }

    }
}
