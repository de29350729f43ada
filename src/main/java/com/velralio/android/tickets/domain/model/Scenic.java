/*
 * One hot-data entry read from JSON keys hotDataName, hotDataId, hotTag and hotDataType through
 * annotated accessors. The field names therefore differ from the keys. It implements an
 * infrastructure entity interface and Comparable, but compareTo serves as a match test rather than
 * an ordering.
 */
package com.velralio.android.tickets.domain.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.infrastructure.entity.ElongTravelEntity;

import java.io.Serializable;

public class Scenic implements Serializable, ElongTravelEntity,
        Comparable<Scenic> {

    private static final long serialVersionUID = 1L;

    public Scenic() {

    }

    /**
     * Sets title, id and tag; hotDataType stays 0.
     */
    public Scenic(String scenicTitle, String scenicId, int scenicTag) {
        this.scenicTitle = scenicTitle;
        this.scenicId = scenicId;
        this.scenicTag = scenicTag;
    }

    private String scenicTitle;

    private String scenicId;

    private int scenicTag;

    private int hotDataType;

    @JSONField(name ="hotDataName")
    public String getScenicTitle() {
        return scenicTitle;
    }

    @JSONField(name ="hotDataName")
    public void setScenicTitle(String scenicTitle) {
        this.scenicTitle = scenicTitle;
    }

    @JSONField(name ="hotDataId")
    public String getScenicId() {
        return scenicId;
    }

    @JSONField(name ="hotDataId")
    public void setScenicId(String scenicId) {
        this.scenicId = scenicId;
    }

    @JSONField(name ="hotTag")
    public int getScenicTag() {
        return scenicTag;
    }

    @JSONField(name ="hotTag")
    public void setScenicTag(int scenicTag) {
        this.scenicTag = scenicTag;
    }

    @JSONField(name ="hotDataType")
    public int getHotDataType() {
        return hotDataType;
    }

    @JSONField(name ="hotDataType")
    public void setHotDataType(int hotDataType) {
        this.hotDataType = hotDataType;
    }

    @Override
    public String toString() {
        // The id is printed under the label "Scenic".
        return "Scenic [scenicTitle=" + scenicTitle + ", Scenic ="
                + scenicId + ",scenicTag = " + scenicTag + ", hotDataType = " + hotDataType + "]";
    }

    @Override
    public int compareTo(Scenic scenic) {
        // Returns 1 only when the argument is non-null, both ids are non-empty and the titles are
        // equal; every other case gives 0, and the result is never negative. The ids need only be
        // present, not equal: ids "1" and "2" with the same title "Park" give 1. With a null title
        // on the argument, the result is 0.
        boolean same = false;
        if (scenic != null && !TextUtils.isEmpty(scenic.getScenicId())
                && !TextUtils.isEmpty(getScenicId())
                && scenic.getScenicTitle() != null
                && (scenic.getScenicTitle().equals(getScenicTitle())))
            same = true;

        return same ? 1 : 0;
    }
}
