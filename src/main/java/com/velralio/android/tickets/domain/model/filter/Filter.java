/*
 * Serializable filter option holding a selection flag, a description and an id. fastjson maps each
 * getter and setter pair to the matching JSON name. toString prints all three fields.
 */
package com.velralio.android.tickets.domain.model.filter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Filter implements Serializable {

    /** 是否被选中 */
    private int isSelected;

    /** 过滤器的描述 */
    private String filterDesc;

    /** 过滤器的标识符 */
    private String filterId;

    public Filter(int isSelected, String filterDesc, String filterId) {
        this.isSelected = isSelected;
        this.filterDesc = filterDesc;
        this.filterId = filterId;
    }

    /**
     * Leaves every field at its default (0 and null), which lets a deserializer create an empty
     * instance before its setters fill it.
     */
    public Filter() {
        super();
    }

    /**
     * The JSON names are pinned on both the getters and the setters, so renaming a Java property
     * does not change the JSON keys.
     */
    @JSONField(name = "isSelected")
    public int getIsSelected() {
        return isSelected;
    }

    @JSONField(name = "isSelected")
    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    @JSONField(name = "filterDesc")
    public String getFilterDesc() {
        return filterDesc;
    }

    @JSONField(name = "filterDesc")
    public void setFilterDesc(String filterDesc) {
        this.filterDesc = filterDesc;
    }

    @JSONField(name = "filterId")
    public String getFilterId() {
        return filterId;
    }

    @JSONField(name = "filterId")
    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    @Override
    public String toString() {
        return "Filter{" +
                "isSelected=" + isSelected +
                ", filterDesc='" + filterDesc + '\'' +
                ", filterId='" + filterId + '\'' +
                '}';
    }
}
