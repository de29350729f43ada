/*
 * Holds the hot-search reply, a list of popular Scenic items and a list of HotTopic items with the
 * shared error status, filled by fastjson through annotated getter and setter pairs. It does not
 * implement Serializable, so it cannot be passed where Java serialization is required.
 */
package com.velralio.android.tickets.domain.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.android.tickets.domain.model.HotTopic;
import com.velralio.android.tickets.domain.model.Scenic;

import java.util.List;

public class HotSearchResponseData {

    private List<Scenic> hotScenics;
    private List<HotTopic> hotTopics;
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
     * Property hotScenics reads the key hotScenicList and hotTopics reads hotTopicList; renaming a
     * Java member leaves the binding intact as long as the annotations stay.
     */
    @JSONField(name = "hotScenicList")
    public List<Scenic> getHotScenics() {
        return hotScenics;
    }

    @JSONField(name = "hotScenicList")
    public void setHotScenics(List<Scenic> hotScenics) {
        this.hotScenics = hotScenics;
    }

    @JSONField(name = "hotTopicList")
    public List<HotTopic> getHotTopics() {
        return hotTopics;
    }

    @JSONField(name = "hotTopicList")
    public void setHotTopics(List<HotTopic> hotTopics) {
        this.hotTopics = hotTopics;
    }

}
