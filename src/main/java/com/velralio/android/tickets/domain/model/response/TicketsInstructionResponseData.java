/*
 * Carries the instruction content for a ticket: a title, a level, an image list with a cover image
 * and a list of detail sections, plus an error flag with code and message. Each TicketDetailItem
 * section pairs a title with a list of orderFillInPurChaseRules entries, so the content is two
 * levels deep: sections, then the entries within each section. Fields are private and bound to
 * JSON keys through annotated accessors.
 */
package com.velralio.android.tickets.domain.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.android.tickets.domain.model.orderFillInPurChaseRules;

import java.io.Serializable;
import java.util.List;

public class TicketsInstructionResponseData implements Serializable {

    private boolean IsError;
    private String ErrorMessage;
    private String ErrorCode;

    private String title;
    private int level;
    /**
     * The image list and the cover image arrive under separate keys; the cover is not taken from
     * the list.
     */
    private List<String> imageList;
    private String coverImage;

    /**
     * Filled from the JSON key ticketDetailList, whose name differs from the field's.
     */
    private List<TicketDetailItem> ticketDetailItemList;

    @JSONField(name = "title")
    public String getTitle() {
        return title;
    }

    @JSONField(name = "title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JSONField(name = "level")
    public int getLevel() {
        return level;
    }

    @JSONField(name = "level")
    public void setLevel(int level) {
        this.level = level;
    }

    @JSONField(name = "imageList")
    public List<String> getImageList() {
        return imageList;
    }

    @JSONField(name = "imageList")
    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    @JSONField(name = "coverImage")
    public String getCoverImage() {
        return coverImage;
    }

    @JSONField(name = "coverImage")
    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    @JSONField(name = "ticketDetailList")
    public List<TicketDetailItem> getTicketDetailItemList() {
        return ticketDetailItemList;
    }

    @JSONField(name = "ticketDetailList")
    public void setTicketDetailItemList(List<TicketDetailItem> ticketDetailItemList) {
        this.ticketDetailItemList = ticketDetailItemList;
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

    /**
     * Static and Serializable, so the parser can create sections on their own and the whole reply,
     * sections included, can be serialized.
     */
    public static class TicketDetailItem implements Serializable {
        private String itemTitle;

        private List<orderFillInPurChaseRules> itemDataList;

        @JSONField(name = "itemTitle")
        public String getItemTitle() {
            return itemTitle;
        }

        @JSONField(name = "itemTitle")
        public void setItemTitle(String itemTitle) {
            this.itemTitle = itemTitle;
        }

        @JSONField(name = "itemDataList")
        public List<orderFillInPurChaseRules> getItemDataList() {
            return itemDataList;
        }

        /**
         * The setter keeps a reference to the given list, so later changes the caller makes to
         * that list show through getItemDataList.
         */
        @JSONField(name = "itemDataList")
        public void setItemDataList(List<orderFillInPurChaseRules> orderFillInPurChaseRulesList) {
            this.itemDataList = orderFillInPurChaseRulesList;
        }
    }

}
