/*
 * Models one sticky advertisement built from a fastjson JSONObject. The constructor copies the
 * ad's id, name, type, picture URL, jump type, jump link, sort position and dimension out of the
 * object, and the setters let callers change them afterwards. The JUMPLINK constants are link
 * values and a prefix that a jumpLink can be compared with; this class only declares them and
 * never reads them.
 */
package com.velralio.android.tickets.domain.model;

import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.base.utils.TicketsUtils;

import java.io.Serializable;

/**
 * 粘屏广告
 */
public class Stick implements Serializable {
    private static final long serialVersionUID = 6682154226470154418L;
    public static final String JUMPLINK_TO_POIHOTEL = "gotopoihotel";
    public static final String JUMPLINK_TO_HOTEL = "gotohotel";
    public static final String JUMPLINK_TO_LMHOTEL = "gotolmhotel";
    public static final String JUMPLINK_TO_HOTELDETAIL = "gotohoteldetail";
    public static final String JUMPLINK_TO_FLIGHT = "gotoflight";
    public static final String JUMPLINK_TO_RAILWAY = "gotorailway";
    public static final String JUMPLINK_TO_CUSTOM = "gotocustom";
    public static final String JUMPLINK_TO_GROUPON = "gotogroupon";
    public static final String JUMPLINK_TO_GROUPONDETAIL = "gotogroupondetail";
    public static final String JUMPLINK_TO_GROUPON_POI = "gotopoigroupon";

    /**
     * Unlike the other jump values, this one ends in a colon. It is a prefix, so a jumpLink that
     * starts with it carries more text after the colon.
     */
    public static final String JUMPLINK_TO_URI_PREFIX = "gotourl:";
    public static final String TAG = "Stick";
    // 广告id
    private String adId;

    // 广告名称
    private String adName;

    // 广告类型
    private int adType;

    // 客户端类型
    private int clientType;

    // 跳转类型
    private int jumpType;

    // 跳转链接内容
    private String jumpLink;

    // 图片链接
    private String picUrl;

    // 广告位
    private int sort;

    private String dimension;

    private int validStatus;

    /**
     * Fields are read only when TicketsUtils.isEmptyString reports the object as not empty.
     * Otherwise an error is logged under TAG and every field keeps its default: null for strings,
     * 0 for ints. clientType and validStatus are never read here, so they stay 0 until their
     * setters are called.
     */
    public Stick(JSONObject stickJson) {
        // A JSONException during the reads is logged, not thrown. Fields assigned before the
        // failing key keep their values, fields after it keep their defaults, and the caller still
        // gets an object back.
        try {
            if (!TicketsUtils.isEmptyString(stickJson)) {
                this.adId = stickJson.getString("adId");
                this.adName = stickJson.getString("adName");
                // fastjson's getIntValue returns a primitive 0 when the key is absent, so a
                // missing adType, jumpType or sort reads as 0 rather than null.
                this.adType = stickJson.getIntValue("adType");
                this.picUrl = stickJson.getString("picUrl");
                this.jumpType = stickJson.getIntValue("jumpType");
                this.jumpLink = stickJson.getString("jumpLink");
                this.sort = stickJson.getIntValue("sort");
                this.dimension = stickJson.getString("dimension");
            } else {
                Log.e(TAG, "Stick is null!");
            }
        } catch (JSONException e) {
            LogWriter.logException(TAG, "", e);
        }
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getDimension() {
        return dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public int getValidStatus() {
        return validStatus;
    }

    public void setValidStatus(int validStatus) {
        this.validStatus = validStatus;
    }
}
