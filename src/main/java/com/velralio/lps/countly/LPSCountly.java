/*
 * Static facade over the event collection code. init stores the config that CountlyManager and
 * Event read, and isInit reports whether that has happened. The public record overloads pass
 * page-open and info events with an empty click point and funnel everything into two private
 * recordEvent methods. Those methods, like the send and lifecycle wrappers, act only when
 * collection is switched on and swallow every exception with a log line.
 */
package com.velralio.lps.countly;

import android.util.Log;

import com.velralio.lps.countly.utils.LPSCountlyConfig;

import java.util.Map;

/** 事件采集类  */
public class LPSCountly {
	private static final String TAG = "LPSCountly";
	/*配置选项 */
	private static LPSCountlyConfig countlyConfig; 
	
	public static void init(LPSCountlyConfig config) {
		countlyConfig = config;
	}
	
	public static boolean isInit(){
		return countlyConfig != null;
	}

	/**
	 * Throws rather than returning null, so CountlyManager and Event construction fail fast when
	 * init was skipped.
	 */
	public static LPSCountlyConfig getConfig() {
		if (countlyConfig == null) {
			throw new IllegalStateException("LPSCountlyConfig has not init.");
		}
		return countlyConfig;
	}
	
	
	public static void recordShowEvent(String pageName){
		recordEvent(pageName,"",false);
	}
	
	public static void recordShowEvent(String pageName,boolean isSendImmediately){
		recordEvent(pageName,"" ,isSendImmediately);
	}
	
	public static void recordClickEvent(String pageName,String clickPoint){
		recordEvent(pageName,clickPoint, false);
	}
	
	public static void recordClickEvent(String pageName,String clickPoint, boolean isSendImmediately){
		recordEvent(pageName,clickPoint, isSendImmediately);
	}
	
	/**
	 * Info events are never sent immediately; they wait for the manager's threshold, timer or stop
	 * flush.
	 */
	public static void recordInfoEvent(String pageName, Map<String, Object> extendInfo){
		recordEvent(pageName, "", extendInfo,false);
	}
	
	public static void recordInfoEvent(String pageName, String clickPoint, Map<String, Object> extendInfo){
		recordEvent(pageName, clickPoint, extendInfo,false);
	}
	
	
	/**
	 * If init never ran, countlyConfig is null and the NullPointerException is caught here, so the
	 * event is dropped with only a log line.
	 */
	private static void recordEvent(String pageName,String clickPoint, boolean isSendImmediately) {
		try {
			if (countlyConfig.isCountlyOn()) {
				CountlyManager.sharedInstance().recordEvent(pageName,clickPoint, isSendImmediately);
			}
		} catch (Exception e) {
			Log.e(TAG, "LPSCountly init failed");
		}
	}

	
	private static void recordEvent(String pageName,String clickPoint, Map<String, Object> extendInfo,boolean isSendImmediately) {
		try {
			if (countlyConfig.isCountlyOn()) {
				CountlyManager.sharedInstance().recordEvent(pageName,clickPoint, extendInfo, isSendImmediately);
			}
		} catch (Exception e) {
			Log.e(TAG, "LPSCountly init failed");
		}
	}

	
	public static void sendEventImmediately(){
		try {
			if (countlyConfig.isCountlyOn()) {
				CountlyManager.sharedInstance().sendEventImmediately();
			}
		} catch (Exception e) {
			Log.e(TAG, "LPSCountly init failed");
		}
	}
	
	/**
	 * Each call raises the manager's started-activity count; it must be paired with onStop so the
	 * count can return to zero and end the session.
	 */
	public static final void onStart() {
		try {
			if (countlyConfig.isCountlyOn()) {
				CountlyManager.sharedInstance().onStart();
			}
		} catch (Exception e) {
			Log.e(TAG, "LPSCountly start failed");
		}
	}
	
	public static final void onStop() {
		try {
			if (countlyConfig.isCountlyOn()) {
				CountlyManager.sharedInstance().onStop();
			}
		} catch (Exception e) {
			Log.e(TAG, "LPSCountly stop failed");
		}
	}
}
