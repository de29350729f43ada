/*
 * Holds the reply that lists ticket resources, grouped as key-value entries where each key maps to
 * a list of OrderFillTicketItemInfo, plus a list of ticket tag strings and the shared error
 * status. Fastjson binds every property through annotated accessors, including those on the nested
 * entry type.
 */
package com.velralio.android.tickets.domain.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.android.tickets.domain.model.OrderFillTicketItemInfo;

import java.io.Serializable;
import java.util.List;

public class GetResourceListResponseData implements Serializable {

    /**
     * Mirrors a JSON object of the form key and value, so the grouping arrives as a list of pairs;
     * nothing here merges entries, so a repeated key yields separate entries.
     */
    public static class OrderFillInTicket implements Serializable {
        /**
         * These fields have no access modifier, so code in the same package can read them directly
         * as well as through the accessors.
         */
        String key;
        List<OrderFillTicketItemInfo> value;

        @JSONField(name = "key")
        public String getKey() {
            return key;
        }

        @JSONField(name = "key")
        public void setKey(String key) {
            this.key = key;
        }

        @JSONField(name = "value")
        public List<OrderFillTicketItemInfo> getValue() {
            return value;
        }

        @JSONField(name = "value")
        public void setValue(List<OrderFillTicketItemInfo> value) {
            this.value = value;
        }
    }

    List<OrderFillInTicket> ticketList;
    List<String> ticketTagList;
    private String ErrorCode;
    private String ErrorMessage;
    private boolean IsError;

    @JSONField(name = "ErrorCode")
    public String getErrorCode() {
        return ErrorCode;
    }

    @JSONField(name = "ErrorCode")
    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    @JSONField(name = "ErrorMessage")
    public String getErrorMessage() {
        return ErrorMessage;
    }

    @JSONField(name = "ErrorMessage")
    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    @JSONField(name = "IsError")
    public boolean getIsError() {
        return IsError;
    }

    @JSONField(name = "IsError")
    public void setIsError(boolean IsError) {
        this.IsError = IsError;
    }

    /**
     * Bound to the JSON key ticketIdList even though the property is called ticketList.
     */
    @JSONField(name = "ticketIdList")
    public List<OrderFillInTicket> getTicketList() {
        return ticketList;
    }

    @JSONField(name = "ticketIdList")
    public void setTicketList(List<OrderFillInTicket> ticketList) {
        this.ticketList = ticketList;
    }

    @JSONField(name = "ticketTagList")
    public List<String> getTicketTagList() {
        return ticketTagList;
    }

    @JSONField(name = "ticketTagList")
    public void setTicketTagList(List<String> ticketTagList) {
        this.ticketTagList = ticketTagList;
    }
}
