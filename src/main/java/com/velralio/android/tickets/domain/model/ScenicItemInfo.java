/*
 * Pairs an image path with a text label and a type string. These are read and written as JSON
 * under keys that match the field names, through annotated accessors. The no-argument constructor
 * leaves all three fields null, and the other constructor sets all three.
 */
package com.velralio.android.tickets.domain.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ScenicItemInfo implements Serializable {

    /**
     * The spelling imgePath is also the JSON key, so renaming it changes the data format.
     */
    private String imgePath;

    private String itemText;

    private String type;

    public ScenicItemInfo() {

    }

    public ScenicItemInfo(String imgePath, String itemText, String type) {
        this.imgePath = imgePath;
        this.itemText = itemText;
        this.type = type;
    }

    @JSONField(name = "imgePath")
    public String getImgePath() {
        return imgePath;
    }

    @JSONField(name = "imgePath")
    public void setImgePath(String imgePath) {
        this.imgePath = imgePath;
    }

    @JSONField(name = "itemText")
    public String getItemText() {
        return itemText;
    }

    @JSONField(name = "itemText")
    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    @JSONField(name = "type")
    public String getType() {
        return type;
    }

    @JSONField(name = "type")
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints type first, then the image path and text.
     */
    @Override
    public String toString() {
        return "[ScenicItemInfo = type = " + type + ", imgePath = " + imgePath
                + ", itemText = " + itemText + "]";
    }

}
