/*
 * Carries the form template reply: one contact template and a list of per-resource fill-in
 * entries, with the shared error status. Fastjson binds each property through paired annotated
 * getters and setters, so a key name change must be made on both methods of a pair.
 */
package com.velralio.android.tickets.domain.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.android.tickets.domain.model.ResourceFillInInfo;
import com.velralio.android.tickets.domain.model.UserTemplate;

import java.io.Serializable;
import java.util.List;

public class DynamicFormTemplateResponseData implements Serializable {

    private String ErrorCode;
    private String ErrorMessage;
    private boolean IsError;

    private UserTemplate contactTemplate;
    private List<ResourceFillInInfo> resourceFillInInfoList;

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
     * A single UserTemplate, whereas resource fill-in data arrives as a list.
     */
    @JSONField(name = "contactTemplate")
    public UserTemplate getContactTemplate() {
        return contactTemplate;
    }

    @JSONField(name = "contactTemplate")
    public void setContactTemplate(UserTemplate contactTemplate) {
        this.contactTemplate = contactTemplate;
    }

    /**
     * Reads the JSON key resourceFillInInfos, not resourceFillInInfoList; only the annotation
     * links the two names.
     */
    @JSONField(name = "resourceFillInInfos")
    public List<ResourceFillInInfo> getResourceFillInInfoList() {
        return resourceFillInInfoList;
    }

    @JSONField(name = "resourceFillInInfos")
    public void setResourceFillInInfoList(List<ResourceFillInInfo> resourceFillInInfoList) {
        this.resourceFillInInfoList = resourceFillInInfoList;
    }
}
