/*
 * Describes one order from the order detail reply: ids, total price, resources, ticket type and
 * count, status code, contact, timing, scenery details and refund history. Every field is public
 * and bound directly by @JSONField. The three nested classes group the contact, scenery and
 * refund-log parts of the reply, and the class has no error status fields of its own.
 */
package com.velralio.android.tickets.domain.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.android.tickets.domain.model.Address;
import com.velralio.android.tickets.domain.model.OrderResourceItem;

import java.math.BigDecimal;
import java.util.List;

public class OrderDetailResponseData {

    @JSONField(name = "orderId")
    public String orderId;

    @JSONField(name = "gorderId")
    public String gorderId;

    /**
     * BigDecimal keeps the total exact, so sums and comparisons should use BigDecimal methods
     * rather than double arithmetic.
     */
    @JSONField(name = "totalPrice")
    public BigDecimal totalPrice;

    @JSONField(name = "itemList")
    public List<OrderResourceItem> itemList;

    @JSONField(name = "ticketTypeName")
    public String ticketTypeName;

    @JSONField(name = "ticketCounts")
    public int ticketCounts;

    /**
     * An int code whose meanings are listed beside it; a value outside that list is stored as is
     * and matches none of them.
     */
    @JSONField(name = "status")
    public int status; //0 未付款1 已付款2 出票成功3 审核未通过4 审核未通过5 出票失败 6.已关闭(取消出票退款) 7.退款中 8已退款

    @JSONField(name = "contactInfo")
    public ContactInfo contactInfo;

    /**
     * Times are kept as the reply's strings, except lastPayTime, which is a long; no parsing
     * happens in this class.
     */
    @JSONField(name = "payTime")
    public String payTime;

    @JSONField(name = "orderTime")
    public String orderTime;

    @JSONField(name = "sceneryInfo")
    public SceneryInfo sceneryInfo;

    @JSONField(name = "playDate")
    public String playDate;

    @JSONField(name = "orderRefundLogs")
    public List<RefundLogItem> orderRefundLogs;

    @JSONField(name = "countryId")
    public int countryId;

    @JSONField(name = "isExistRefund")
    public boolean isExistRefund;

    @JSONField(name = "cancelPayState")
    public String cancelPayState;

    @JSONField(name = "sendMsgCount")
    public int sendMsgCount;

    /**
     * The field unCommentResourceCount reads the key unCommentCount.
     */
    @JSONField(name = "unCommentCount")
    public int unCommentResourceCount;

    @JSONField(name = "lastPayTime")
    public long lastPayTime;

    /**
     * A separate class from PayTokenResponseData.ContactInfo and adds a name field.
     */
    public static class ContactInfo {

        @JSONField(name = "name")
        public String name;

        @JSONField(name = "mobile")
        public String mobile;

        @JSONField(name = "email")
        public String email;

    }

    public static class SceneryInfo {
        @JSONField(name = "sceneryName")
        public String sceneryName;

        @JSONField(name = "sceneryId")
        public String sceneryId;

        @JSONField(name = "openTimeDesc")
        public String openTimeDesc;

        @JSONField(name = "address")
        public Address address;

        @JSONField(name = "sceneryLevel")
        public int sceneryLevel;
    }

    //退款记录
    public static class RefundLogItem {
        @JSONField(name = "refundDate")
        public String refundDate;

        @JSONField(name = "refundTitle")
        public String refundTitle;

        @JSONField(name = "ticketCounts")
        public int ticketCounts;

        @JSONField(name = "refundPrice")
        public BigDecimal refundPrice;

        /**
         * An int flag with two documented values, 0 and 1; any other value is stored unchanged.
         */
        @JSONField(name = "refundType")
        public int refundType;   // 0:终端退款 1：驴妈妈退款

        @JSONField(name = "refundDesc")
        public String refundDesc;

    }

}
