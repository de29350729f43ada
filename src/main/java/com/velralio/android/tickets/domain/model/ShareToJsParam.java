/*
 * Groups the outcome of a share into one JSON object: the platform type, a success flag stored as
 * a string rather than a boolean, and a nested ShareData under the key Parameter.
 */
package com.velralio.android.tickets.domain.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ShareToJsParam implements Serializable {
    private static final long serialVersionUID = 1L;
    private String platformType;
    private String isSuccess;
    /**
     * The field name and its JSON key both begin with a capital P. The annotations on the
     * accessors keep the key exactly Parameter.
     */
    private ShareData Parameter;

    @JSONField(name = "platformType")
    public String getPlatformType() {
        return platformType;
    }

    @JSONField(name = "platformType")
    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    @JSONField(name = "isSuccess")
    public String getIsSuccess() {
        return isSuccess;
    }

    @JSONField(name = "isSuccess")
    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    @JSONField(name = "Parameter")
    public ShareData getParameter() {
        return Parameter;
    }

    @JSONField(name = "Parameter")
    public void setParameter(ShareData parameter) {
        Parameter = parameter;
    }
}
