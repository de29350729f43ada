/*
 * Single collected event, serialized by fastjson under the names given in the JSONField
 * annotations. The constructor stamps client type, product line and the current activity and OF
 * ids from the LPSCountly config, so init must have run first; EventQueue fills in page, point,
 * time and extra data.
 */
package com.velralio.lps.countly.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.lps.countly.LPSCountly;

import java.util.Map;

/** 事件对象 */
public class Event {
	
	@JSONField(name="Page")
	public String Page;
	
	@JSONField(name="Point")
	public String Point;
	
	@JSONField(name="ExtendInfo")
	public Map<String, Object> ExtendInfo;
	
	@JSONField(name="ClickTime")
	public String ClickTime;
	
	@JSONField(name="ClientType")
	public int ClientType;
	
	@JSONField(name="ProductLine")
	public int ProductLine;
	
	@JSONField(name="ActivityId")
	public int ActivityId;
	
	@JSONField(name="OfId")
	public int OfId;
	
	@JSONField(name="Eventid")
	public int Eventid;
	
	/**
	 * Ids are captured once here, so an event keeps the values current at its creation.
	 */
	public Event(){
		Page = null;
		Point = null;
		ClickTime = null;
		
		ClientType = LPSCountly.getConfig().getClientType();
		ProductLine = LPSCountly.getConfig().getProductLine();
		
		ActivityId= LPSCountly.getConfig().getSupportConfig().getActivityId();
		OfId= LPSCountly.getConfig().getSupportConfig().getOFId();
	}
	
}
