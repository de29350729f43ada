/*
 * Serializable filter option with an integer selection flag, a description and a string id, bound
 * to the JSON keys isSelected, filterDesc and filterId through annotated accessors.
 */
package com.velralio.android.tickets.domain.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Filter implements Serializable {


    /**
     * isSelected : 1
     * filterDesc : 可预订
     * filterId : 1
     */

    private int isSelected;
    private String filterDesc;
    private String filterId;

    /**
     * Builds a filter in code; the arguments go straight into the fields in the given order.
     */
    public Filter(int isSelected,String filterDesc,String filterId){
        this.isSelected = isSelected;
        this.filterDesc = filterDesc;
        this.filterId = filterId;
    }
    /**
     * Gives the JSON binder an empty instance to fill through the setters.
     */
    public Filter(){
        super();
    }

    /**
     * An int flag, as in the sample above where 1 is shown; nothing here limits it to 0 or 1.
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
