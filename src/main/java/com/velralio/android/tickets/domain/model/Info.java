/*
 * Holds one home-page ad: a numeric id and type, a name, a picture URL, a jump link, a dimension
 * string and a skin template colour. It is Serializable, so it can be placed in an Intent or
 * written out whole. adName, adType and dimension have setters but no getters here.
 */
package com.velralio.android.tickets.domain.model;

import java.io.Serializable;

/**
 * 首页广告
 */
public class Info implements Serializable {

    private int adId;
    private String adName;
    private int adType;
    private String picUrl;
    private String jumpLink;
    private String dimension;
    private String skinTemplate;

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    /** 背景色，如 #1f2a64 */
    public String getSkinTemplate() {
        return skinTemplate;
    }

    public void setSkinTemplate(String skinTemplate) {
        this.skinTemplate = skinTemplate;
    }
}
