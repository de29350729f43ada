/*
 * Models a hot-list entry whose JSON keys differ from its field names: hotDataName, hotDataId and
 * hotTag fill topicName, topicId and topicTag, while hotDataType keeps its own name. It is
 * Serializable with a fixed serialVersionUID, and compareTo orders entries by topic name, so a
 * list of them can be sorted with Collections.sort.
 */
package com.velralio.android.tickets.domain.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.infrastructure.entity.ElongTravelEntity;

import java.io.Serializable;

public class HotTopic implements Serializable ,ElongTravelEntity,Comparable<HotTopic> {

    private static final long serialVersionUID = 1L;

    private String topicName;

    private String topicId;

    private int topicTag;

    private int hotDataType;


    public HotTopic(){

    }

    public HotTopic(String topicName, String topicId,
                    int topicTag) {
        super();
        this.topicName = topicName;
        this.topicId = topicId;
        this.topicTag = topicTag;
    }

    @JSONField(name = "hotDataName")
    public String getTopicName() {
        return topicName;
    }
    @JSONField(name = "hotDataName")
    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    @JSONField(name = "hotDataId")
    public String getTopicId() {
        return topicId;
    }

    @JSONField(name = "hotDataId")
    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @JSONField(name = "hotTag")
    public int getTopicTag() {
        return topicTag;
    }

    @JSONField(name = "hotTag")
    public void setTopicTag(int topicTag) {
        this.topicTag = topicTag;
    }

    @JSONField(name = "hotDataType")
    public int getHotDataType() {
        return hotDataType;
    }

    @JSONField(name = "hotDataType")
    public void setHotDataType(int hotDataType) {
        this.hotDataType = hotDataType;
    }

    @Override
    public String toString() {
        return "HotTopic [topicName=" + topicName + ", topicId =" + topicId + ", topicTag = " + topicTag + ", hotDataType = " + hotDataType + "]";
    }

    /**
     * Orders by topic name with nulls first. A null other entry makes this one larger (1); equal
     * names or two null names give 0; a null own name gives -1; otherwise String order applies.
     * Example: "Beijing" against "Shanghai" returns a negative number, and null against "Beijing"
     * returns -1.
     */
    @Override
    public int compareTo(HotTopic another) {
        if(another == null){
            return 1;
        }
        String name = this.getTopicName();
        String otherName = another.getTopicName();
        // TextUtils.equals is true when both names are null, so the null checks below never see
        // two nulls.
        if(TextUtils.equals(name, otherName)){
            return 0;
        }
        if(name == null){
            return -1;
        }
        if(otherName == null){
            return 1;
        }
        return name.compareTo(otherName);
    }
}
