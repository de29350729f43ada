/*
 * Builds Baidu map marker options whose icons are rendered from views. Each one is tagged with a
 * marker kind in its extra-info Bundle under OVERLAY_TYPE_KEY. Every icon is also recorded in the
 * shared static BITMAP_LIST, so recycleMarkers can release them all in one pass. A separate check
 * reports whether the Baidu Maps app is installed.
 */
package com.velralio.android.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BDMapUtils {

	//订单目的地圖層優先級
	public final static int DESTINATION_ZINDEX = 10000 ;

	/**
	 * Marker kinds stored under OVERLAY_TYPE_KEY; code reading a marker's extraInfo can switch on
	 * these values to tell the four kinds apart.
	 */
	public final static int OVERLAY_TYPE_DESTINATION = 1;

	public final static int OVERLAY_TYPE_TICKETS_ITEM = 2;

	public final static int OVERLAY_TYPE_TICKETS_DETAILS = 3;

	public final static int OVERLAY_TYPE_NORMAL = 4;

	public final static String OVERLAY_TYPE_KEY = "OverlayType";

	/**
	 * Shared by all callers; it grows by one descriptor per create call until recycleMarkers
	 * empties it.
	 */
	public static final List<BitmapDescriptor> BITMAP_LIST = new ArrayList<BitmapDescriptor>();


	/**
	 * 创建 整个站点的marker
	 */
	public static final OverlayOptions createTicketsItemOverlay(LatLng point, View customview,int zindex){
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(customview);
		if(BITMAP_LIST!=null) BITMAP_LIST.add(bitmap);
		Bundle bundle = new Bundle() ;
		bundle.putInt(OVERLAY_TYPE_KEY, OVERLAY_TYPE_TICKETS_ITEM) ;

		// The caller's zindex orders this marker against others, while the destination marker uses
		// the fixed 10000 so it sits above lower values.
		OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).zIndex(zindex).extraInfo(bundle);
		return option;
	}

	public static final OverlayOptions createTicketsDetailsOverlay(LatLng point, View customview){
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(customview);
		if(BITMAP_LIST!=null) BITMAP_LIST.add(bitmap);
		Bundle bundle = new Bundle() ;
		bundle.putInt(OVERLAY_TYPE_KEY, OVERLAY_TYPE_TICKETS_DETAILS) ;
		OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).extraInfo(bundle);
		return option;
	}

	/**
	 * 创建 预定目的地的marker
	 */
	public static final OverlayOptions createDestinationOverlay(LatLng point, View customview){
		// A null point yields null options and creates no icon, so nothing is added to
		// BITMAP_LIST.
		if(point==null) return null ;
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(customview);
		if(BITMAP_LIST!=null) BITMAP_LIST.add(bitmap);

		Bundle bundle = new Bundle() ;
		bundle.putInt(OVERLAY_TYPE_KEY, OVERLAY_TYPE_DESTINATION) ;

		OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).zIndex(DESTINATION_ZINDEX).extraInfo(bundle);
		return option;
	}

	/**
	 * 创建用户自定义的marker
	 */
	public static final OverlayOptions createCustumizeOverlay(String text, LatLng point, View customview){
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(customview);
		if(BITMAP_LIST!=null) BITMAP_LIST.add(bitmap);
		Bundle bundle = new Bundle() ;
		bundle.putInt(OVERLAY_TYPE_KEY, OVERLAY_TYPE_NORMAL) ;
		OverlayOptions option = new MarkerOptions().position(point).title(text).icon(bitmap).extraInfo(bundle);
		return option;
	}

	/**
	 * Recycles each recorded descriptor, skipping null entries, then clears the list so a later
	 * call does not recycle the same descriptors again.
	 */
	public static final void recycleMarkers(){
		if(BITMAP_LIST!=null) {
			for(BitmapDescriptor b:BITMAP_LIST){
				if(b!=null) b.recycle();
			}
			BITMAP_LIST.clear();
		}
	}

	public static boolean isInstallBaiduApp(Context context){
		PackageManager packageManager = context.getPackageManager();
		// Flag 0 asks for basic package info only; the loop stops at the first exact package-name
		// match and returns false when there is none.
		List<PackageInfo> pInfo = packageManager.getInstalledPackages(0);
		boolean isInstallBaiduApp = false;
		for(PackageInfo packageInfo : pInfo){
			if("com.baidu.BaiduMap".equals(packageInfo.packageName)){
				isInstallBaiduApp = true;
				break;
			}
		}
		return isInstallBaiduApp;
	}
}
