/*
 * Holds the server's reply for one uploaded comment image: the image id and URL, read from the
 * keys imageId and imageURL, plus an error code, an error message and an error flag under their
 * capitalised keys.
 */
package com.velralio.android.tickets.domain.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.infrastructure.entity.ElongTravelEntity;

import java.io.Serializable;

/**
 * 上传图片返回模型
 */
public class TicketCommentImgUrlItem implements Serializable,
        ElongTravelEntity {

    private static final long serialVersionUID = 1L;

    /**
     * 图片ID
     */
    private String Id;
    /**
     * 图片URL
     */
    private String imgUrl;
    /**
     * 错误码
     */
    public String ErrorCode;
    /**
     * 错误消息
     */
    public String ErrorMessage;
    /**
     * 是否错误
     */
    public boolean IsError;

    /**
     * The id is exchanged as imageId. The annotation sets the key, so the field name Id plays no
     * part in it.
     */
    @JSONField(name = "imageId")
    public String getId() {
        return Id;
    }

    @JSONField(name = "imageURL")
    public String getImageUrl() {
        return imgUrl;
    }

    @JSONField(name = "imageId")
    public void setId(String Id) {
        this.Id = Id;
    }

    @JSONField(name = "imageURL")
    public void setImageUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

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

    /**
     * The error fields are public as well as having accessors, so code can set IsError directly.
     * isError and setError both bind the IsError key.
     */
    @JSONField(name = "IsError")
    public boolean isError() {
        return IsError;
    }

    @JSONField(name = "IsError")
    public void setError(boolean isError) {
        this.IsError = isError;
    }

    /**
     * Prints only the id and the URL; the error fields are left out.
     */
    @Override
    public String toString() {
        return "TicketCommentImgUrlItem{" +
                "Id='" + Id + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                '}';
    }
}
