/*
 * Home-page request carrying the located city, its coordinates, the destination city and a nearby
 * flag, each sent under its @JSONField name.
 */
package com.velralio.android.tickets.network.requests;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.framework.netmid.request.RequestOption;

public class HomePageReq extends RequestOption{

    /** 当前定位城市id */
    @JSONField(name = "currentCityId")
    public String currentCityId ;

    /** 当前定位纬度 */
    @JSONField(name = "lat")
    public String lat ;

    /** 当前定位经度 */
    @JSONField(name = "lng")
    public String lng ;

    /** 搜索城市id(目的地) */
    @JSONField(name = "searchCityId")
    public String searchCityId ;

    /** 是否显示附近 */
    @JSONField(name = "showNearby")
    public boolean showNearby ;

    public HomePageReq() {
        super();
    }

    /**
     * Takes every value from the caller. Through the no-argument constructor, the strings stay
     * null and showNearby stays false.
     */
    public HomePageReq(String currentCityId, String lat, String lng, String searchCityId, boolean showNearby) {
        this.currentCityId = currentCityId;
        this.lat = lat;
        this.lng = lng;
        this.searchCityId = searchCityId;
        this.showNearby = showNearby;
    }
}
