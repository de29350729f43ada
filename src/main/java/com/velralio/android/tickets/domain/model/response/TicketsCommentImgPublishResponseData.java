/*
 * Holds the reply to a comment image upload: a success flag, an error flag with code and message,
 * and one item describing the uploaded image's URL. The private fields are reached only through
 * the annotated accessor pairs.
 */
package com.velralio.android.tickets.domain.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.android.tickets.domain.model.TicketCommentImgUrlItem;

import java.io.Serializable;

public class TicketsCommentImgPublishResponseData implements Serializable {
    private boolean isSuccess;

    private String ErrorCode;
    private String ErrorMessage;
    private boolean IsError;

    private TicketCommentImgUrlItem ticketCommentImgUrlItem;

    /**
     * The commentImgUrl key holds a single JSON object, not a list, so one reply carries one image
     * item.
     */
    @JSONField(name = "commentImgUrl")
    public TicketCommentImgUrlItem getTicketCommentImgUrlItem() {
        return ticketCommentImgUrlItem;
    }

    @JSONField(name = "commentImgUrl")
    public void setTicketCommentImgUrlItem(TicketCommentImgUrlItem ticketCommentImgUrlItem) {
        this.ticketCommentImgUrlItem = ticketCommentImgUrlItem;
    }

    /**
     * Without the annotation, the JavaBeans name of isSuccess() and setSuccess() would be success;
     * the annotation pins the key to isSuccess.
     */
    @JSONField(name = "isSuccess")
    public boolean isSuccess() {
        return isSuccess;
    }

    @JSONField(name = "isSuccess")
    public void setSuccess(boolean success) {
        isSuccess = success;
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
}
