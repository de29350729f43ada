/*
 * Baidu map route-planning callback with one method per travel mode: walking, transit, mass
 * transit, driving, indoor and biking. Every body is empty, so an instance passed to a route
 * search discards all results. A subclass needs to override only the modes it actually requests.
 */
package com.velralio.android.tickets.presentation.ui.interfaces;

import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

/**
 * 地图路径规划查询监听器.
 */
public class RequestRouteListener implements OnGetRoutePlanResultListener{

	public static final String TAG = "RequestPOIListener";

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
	}

	@Override
	public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
	}

	@Override
	public void onGetIndoorRouteResult(IndoorRouteResult result) {
	}

	@Override
	public void onGetBikingRouteResult(BikingRouteResult result) {
	}
}
