/*
 * Baidu map POI search callback for plain, detail and indoor results. Every method body is empty,
 * so results delivered to an instance are ignored unless a subclass overrides the matching method.
 */
package com.velralio.android.tickets.presentation.ui.interfaces;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;

/**
 * 地图POI点查询监听器.
 */
public class RequestPoiListener implements OnGetPoiSearchResultListener {

	public static final String TAG = "RequestPOIListener";

	@Override
	public void onGetPoiResult(PoiResult poiResult) {

	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

	}

	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

	}
}
