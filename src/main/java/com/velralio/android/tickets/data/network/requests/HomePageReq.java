/*
 * Home-page request built from the current city, a lat/lng pair kept as strings, a search city and
 * whether to show nearby items.
 */
package com.velralio.android.tickets.data.network.requests;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.framework.netmid.request.RequestOption;

public class HomePageReq extends RequestOption {
    /**
     * Leaves cardNo null; callers that need it assign it after construction.
     */
    public HomePageReq(String currentCityId, String lat, String lng, String searchCityId, boolean showNearby) {
        this.currentCityId = currentCityId;
        this.lat = lat;
        this.lng = lng;
        this.searchCityId = searchCityId;
        this.showNearby = showNearby;
    }

    /**
     * All fields stay null, and showNearby false, until assigned.
     */
    public HomePageReq() {
        super();
    }

    @JSONField(name = "cardNo")
    public String cardNo;

    @JSONField(name = "currentCityId")
    public String currentCityId;

    @JSONField(name = "lat")
    public String lat;

    @JSONField(name = "lng")
    public String lng;

    /**
     * 搜索城市
     */
    @JSONField(name = "searchCityId")
    public String searchCityId;

    /**
     * 是否显示周边
     */
    @JSONField(name = "showNearby")
    public boolean showNearby;
}
