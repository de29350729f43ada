package com.velralio.android.tickets.domain.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * The description comes from the key addressDesc. Coordinates are doubles, so a missing one reads
 * as 0.0 and can't be told apart from a real zero.
 */
public class Address implements Serializable {

	//[2]	字段	示例	说明
	//desc	北京市故宫博物院	详细地址描述
	@JSONField(name = "addressDesc")
	public String addressDesc;

	// googleLat	39.92399448784483	谷歌地图维度
	@JSONField(name = "googleLat")
	public double googleLat;


	//googleLon	116.39072395018433	谷歌地图经度
	@JSONField(name = "googleLon")
	public double googleLon;

	//[2]	字段	示例	说明
	//baiduLat	39.919674114900595	百度地图纬度
	@JSONField(name = "baiduLat")
	public double baiduLat;

	//baiduLon	116.39817429550720	百度地图经度
	@JSONField(name = "baiduLon")
	public double baiduLon;

	@JSONField(name = "cityId")
	public String cityId;

	@JSONField(name = "cityName")
	public String cityName;

	@Override
	public String toString() {
		return super.toString();
	}

}
