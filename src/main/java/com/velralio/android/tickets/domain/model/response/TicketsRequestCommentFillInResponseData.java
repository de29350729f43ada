/*
 * Supplies the data for filling in a ticket comment: the scenic area's name, one entry per ticket
 * that may be commented on and a list of filter tags, plus an error flag with code and message.
 * TicketCommentFillInItem describes one ticket: its id, type and name, whether it has been
 * commented on, an image URL and a selection value. The outer class reaches its private fields
 * only through annotated accessors. The nested class is static and Serializable, so the parser can
 * build items alone and the whole reply can be serialized with its list.
 */
package com.velralio.android.tickets.domain.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.android.tickets.domain.model.Filter;

import java.io.Serializable;
import java.util.List;

public class TicketsRequestCommentFillInResponseData implements Serializable {

    private String sceneryName;
    /**
     * Bound to the JSON key commentFillItemList, which is shorter than the field name; the
     * accessors below carry that key.
     */
    private List<TicketCommentFillInItem> ticketCommentFillInItemList;
    /**
     * Uses the same Filter type as the product list's filter lists, so the tags share that shape.
     */
    private List<Filter> filterTagList;

    private String ErrorCode;
    private String ErrorMessage;
    private boolean IsError;

    @JSONField(name = "sceneryName")
    public String getSceneryName() {
        return sceneryName;
    }

    @JSONField(name = "sceneryName")
    public void setSceneryName(String sceneryName) {
        this.sceneryName = sceneryName;
    }

    @JSONField(name = "commentFillItemList")
    public List<TicketCommentFillInItem> getTicketCommentFillInItemList() {
        return ticketCommentFillInItemList;
    }

    @JSONField(name = "commentFillItemList")
    public void setTicketCommentFillInItemList(List<TicketCommentFillInItem> ticketCommentFillInItemList) {
        this.ticketCommentFillInItemList = ticketCommentFillInItemList;
    }

    @JSONField(name = "filterTagList")
    public List<Filter> getFilterTagList() {
        return filterTagList;
    }

    @JSONField(name = "filterTagList")
    public void setFilterTagList(List<Filter> filterTagList) {
        this.filterTagList = filterTagList;
    }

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

    public static class TicketCommentFillInItem implements Serializable {
        private String ticketId;
        private String ticketType;
        private String ticketName;
        /**
         * The commented state is a boolean while the selection is an int, so selection is tested
         * by comparing numbers rather than as true or false.
         */
        private boolean hasCommented;
        private String imgUrl;
        private int isSelected;

        @JSONField(name = "ticketId")
        public String getTicketId() {
            return ticketId;
        }

        @JSONField(name = "ticketId")
        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }

        @JSONField(name = "ticketType")
        public String getTicketType() {
            return ticketType;
        }

        @JSONField(name = "ticketType")
        public void setTicketType(String ticketType) {
            this.ticketType = ticketType;
        }

        @JSONField(name = "ticketName")
        public String getTicketName() {
            return ticketName;
        }

        @JSONField(name = "ticketName")
        public void setTicketName(String ticketName) {
            this.ticketName = ticketName;
        }

        /**
         * JavaBeans rules name the boolean getter isHasCommented; the annotation keeps the key as
         * hasCommented.
         */
        @JSONField(name = "hasCommented")
        public boolean isHasCommented() {
            return hasCommented;
        }

        @JSONField(name = "hasCommented")
        public void setHasCommented(boolean hasCommented) {
            this.hasCommented = hasCommented;
        }

        @JSONField(name = "imgUrl")
        public String getImgUrl() {
            return imgUrl;
        }

        @JSONField(name = "imgUrl")
        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        /**
         * Because this field is an int, not a boolean, its getter is getIsSelected; the annotation
         * ties both accessors to the key isSelected.
         */
        @JSONField(name = "isSelected")
        public int getIsSelected() {
            return isSelected;
        }

        @JSONField(name = "isSelected")
        public void setIsSelected(int isSelected) {
            this.isSelected = isSelected;
        }

        /**
         * Prints the item's fields for logging; the string fields are wrapped in quotes, so a null
         * name prints as 'null'.
         */
        @Override
        public String toString() {
            return "TicketCommentFillInItem{" +
                    "ticketId='" + ticketId + '\'' +
                    ", ticketType='" + ticketType + '\'' +
                    ", ticketName='" + ticketName + '\'' +
                    ", hasCommented=" + hasCommented +
                    ", imgUrl='" + imgUrl + '\'' +
                    ", isSelected=" + isSelected +
                    '}';
        }
    }
}
