/*
 * Paged request by city id and name and user id, with an IsPosition flag and an optional
 * coordinate pair.
 */
package com.velralio.android.tickets.data.network.requests;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.framework.netmid.request.RequestOption;

public class GetSpecialHouseReq extends RequestOption {
    /**
     * All keys are PascalCase through JSONField; Longitude and Latitude are primitives, so if
     * never set they go out as 0.0 rather than being left out.
     */
    @JSONField(name = "CityID")
    public String cityId;

    @JSONField(name = "CityName")
    public String cityName;

    @JSONField(name = "UserId")
    public String userId;

    @JSONField(name = "IsPosition")
    public boolean IsPosition;

    @JSONField(name = "Longitude")
    public double Longitude;

    @JSONField(name = "Latitude")
    public double Latitude;

    @JSONField(name = "PageIndex")
    public int pageIndex;

    @JSONField(name = "PageSize")
    public int pageSize;
}
