/*
 * Pending events kept both in memory and in the database. The constructor reloads rows already
 * stored, so events survive a restart. Recording adds each event to both stores under the same
 * lock. Flushing builds the upload request from the database rows, empties both stores, and
 * returns the request as JSON.
 */
package com.velralio.lps.countly.bean;

import com.alibaba.fastjson.JSONObject;
import com.velralio.lps.countly.database.LPSCountlyDB;
import com.velralio.lps.countly.net.AddFlowDataReq;

import java.util.ArrayList;
import java.util.Map;

/** 事件队列 */
public class EventQueue {

	private ArrayList<Event> mEventList;

	private LPSCountlyDB mCountlyDB;

	public EventQueue(LPSCountlyDB mCountlyDB) {
		this.mCountlyDB = mCountlyDB;
		this.mEventList = mCountlyDB.queryEvents();
	}

	/**
	 * Counts the in-memory list, which mirrors the database only because both are updated together
	 * under this lock.
	 */
	public long size() {
		synchronized (this) {
			return mEventList.size();
		}
	}

	public void recordEvent(String pageName, String clickPoint, String clickTime) {
		synchronized (this) {
			// / 内存
			Event event = new Event();
			event.Page = pageName;
			event.Point = clickPoint;
			event.ClickTime = clickTime;
			mEventList.add(event);

			// / 存储sqlite
			mCountlyDB.insertEvent(event);
		}
	}

	public void recordEvent(String pageName, String clickPoint, Map<String, Object> extendInfo, String clickTime) {
		synchronized (this) {
			// / 内存
			Event event = new Event();
			event.Page = pageName;
			event.Point = clickPoint;
			event.ExtendInfo = extendInfo;
			event.ClickTime = clickTime;
			mEventList.add(event);

			// / 存储sqlite
			mCountlyDB.insertEvent(event);
		}
	}

	/**
	 * Example: after three recorded events, the request is built from the three database rows,
	 * both stores are emptied, size becomes 0, and serialization happens outside the lock.
	 */
	public String flushEvents() {
		AddFlowDataReq addFlowDataReq;
		synchronized (this) {
			addFlowDataReq = new AddFlowDataReq(mCountlyDB.queryEvents());
			mEventList.clear();
			mCountlyDB.clearEvents();
		}
		return JSONObject.toJSON(addFlowDataReq).toString();
	}
}
