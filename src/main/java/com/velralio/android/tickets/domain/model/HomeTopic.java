/*
 * Holds one home-page topic entry: an id, a name, an image address and a tag code, each mapped by
 * fastjson to the JSON key of the same name through its annotated getter and setter. A selected
 * value is kept beside them without any JSON annotation.
 */
package com.velralio.android.tickets.domain.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HomeTopic implements Serializable {
    // 专题ID
    private String topicId;
    // 专题名称
    private String topicName;
    // 专题图片地址
    private String topicUrl;
    // 专题标签类型0:无标识,1:hot标识,2:new标识,3:sale标识
    private int tag;
    // 专题是否被选中
    private int selected;

    /**
     * Leaves selected at its default 0.
     */
    public HomeTopic(String topicId, String topicName, String topicUrl, int tag) {
        this.topicId = topicId;
        this.topicName = topicName;
        this.topicUrl = topicUrl;
        this.tag = tag;
    }

    public HomeTopic() {
    }

    @JSONField(name = "topicId")
    public String getTopicId() {
        return topicId;
    }

    @JSONField(name = "topicId")
    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @JSONField(name = "topicName")
    public String getTopicName() {
        return topicName;
    }

    @JSONField(name = "topicName")
    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    @JSONField(name = "topicUrl")
    public String getTopicUrl() {
        return topicUrl;
    }

    @JSONField(name = "topicUrl")
    public void setTopicUrl(String topicUrl) {
        this.topicUrl = topicUrl;
    }

    @JSONField(name = "tag")
    public int getTag() {
        return tag;
    }

    @JSONField(name = "tag")
    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * With no JSONField name given, fastjson falls back to the property name derived from the
     * getter, selected.
     */
    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    /**
     * Prints id, name, url and tag; selected is not included.
     */
    @Override
    public String toString() {
        return "HomeTopic{" +
                "topicId='" + topicId + '\'' +
                ", topicName='" + topicName + '\'' +
                ", topicUrl='" + topicUrl + '\'' +
                ", tag=" + tag +
                '}';
    }
}
