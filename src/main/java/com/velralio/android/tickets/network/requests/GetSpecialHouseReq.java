package com.velralio.android.tickets.network.requests;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.framework.netmid.request.RequestOption;

/**
 * 获取实惠住房地理位置
 */
public class GetSpecialHouseReq extends RequestOption {

    /** 当前城市id */
    @JSONField(name = "CityID")
    public String cityId;

    /** 当前城市名 */
    @JSONField(name = "CityName")
    public String cityName;

    /** 当前位置纬度 */
    @JSONField(name = "Latitude")
    public double Latitude;

    /** 当前位置经度 */
    @JSONField(name = "Longitude")
    public double Longitude;

    /** 当前请求实惠住房的位置 */
    @JSONField(name = "IsPosition")
    public boolean IsPosition;

    /** 用户ID */
    @JSONField(name = "UserId")
    public String userId;

    /** 当前请求实惠住房的页码 */
    @JSONField(name = "PageIndex")
    public int pageIndex;

    /** 当前请求实惠住房的每页多少条数据 */
    @JSONField(name = "PageSize")
    public int pageSize;

}
