/*
 * Bundles Baidu map search handles for points of interest and route planning with route step rows
 * and a list of overlay views, so they travel as one object. Each step row is a string-to-string
 * map. Getters and setters hand the same references in and out without copying them.
 */
package com.velralio.android.tickets.domain.model;

import android.view.View;

import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.RoutePlanSearch;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 地图信息类
 */
public class MKInfo implements Serializable{

	private PoiSearch mPoiSearch = null;

	private RoutePlanSearch mRoutePlanSearch = null;

	private ArrayList<HashMap<String,String>> mStepsData ;

	private  ArrayList<View> poiOverlays;

	public MKInfo(PoiSearch mPoiSearch,RoutePlanSearch mRoutePlanSearch,ArrayList<HashMap<String,String>> steps,ArrayList<View> poiOverlays){
		this.mPoiSearch = mPoiSearch;
		this.mRoutePlanSearch = mRoutePlanSearch;
		this.mStepsData = steps;
		this.poiOverlays = poiOverlays;
	}

	/**
	 * Leaves both search handles null, so callers must set them or check for null before searching
	 * with them.
	 */
	public MKInfo(ArrayList<HashMap<String,String>> steps, ArrayList<View> poiOverlays){
		this.mStepsData = steps;
		this.poiOverlays = poiOverlays;
	}

	public PoiSearch getPoiSearch() {
		return mPoiSearch;
	}

	public void setPoiSearch(PoiSearch mPoiSearch) {
		this.mPoiSearch = mPoiSearch;
	}

	public RoutePlanSearch getRoutePlanSearch() {
		return mRoutePlanSearch;
	}

	public void setRoutePlanSearch(RoutePlanSearch mRoutePlanSearch) {
		this.mRoutePlanSearch = mRoutePlanSearch;
	}

	public ArrayList<HashMap<String,String>> getStepsData() {
		return mStepsData;
	}

	public void setStepsData(ArrayList<HashMap<String,String>> stepData) {
		this.mStepsData = stepData;
	}

	public void setPoiOverlays(ArrayList<View> poiOverlays) {
		this.poiOverlays = poiOverlays;
	}

	public ArrayList<View> getPoiOverlays() {
		return poiOverlays;
	}
}
