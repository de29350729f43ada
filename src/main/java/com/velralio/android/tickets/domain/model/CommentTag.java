/*
 * Serializable comment filter tag with a description, a count, an id, a selection flag and a type.
 * The JSON keys are set by annotations on the private fields, while the accessors carry none, so
 * the field annotations are what bind the keys.
 */
package com.velralio.android.tickets.domain.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CommentTag implements Serializable {

    /**
     * A fixed stream id, so Java serialization does not derive one from the class shape and reject
     * older streams after a field is added.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 标签描述
     */
    @JSONField(name = "filterDesc")
    private String filterDesc;

    /**
     * 评论的次数
     */
    @JSONField(name = "extraDesc")
    private int extraDesc;

    /**
     * 过滤器的Id
     */
    @JSONField(name = "filterId")
    private String filterId;

    /**
     * 是否选中 过滤器
     */
    @JSONField(name = "isSelected")
    private int isSelected;

    /**
     * 过滤器的名称
     */
    @JSONField(name = "filterType")
    private String filterType;

    public String getFilterDesc() {
        return filterDesc;
    }

    public void setFilterDesc(String filterDesc) {
        this.filterDesc = filterDesc;
    }

    public int getExtraDesc() {
        return extraDesc;
    }

    public void setExtraDesc(int extraDesc) {
        this.extraDesc = extraDesc;
    }

    public String getFilterId() {
        return filterId;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    /**
     * The selection flag is kept as the int received; nothing here maps it to a boolean.
     */
    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public String getFilterType() {
        return filterType;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    /**
     * Prints every field, quoting the strings.
     */
    @Override
    public String toString() {
        return "CommentTag{" +
                "filterDesc='" + filterDesc + '\'' +
                ", extraDesc=" + extraDesc +
                ", filterId='" + filterId + '\'' +
                ", isSelected=" + isSelected +
                ", filterType='" + filterType + '\'' +
                '}';
    }
}
