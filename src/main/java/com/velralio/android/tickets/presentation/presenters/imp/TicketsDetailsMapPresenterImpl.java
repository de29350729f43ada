/*
 * Runs the map on a ticket-details screen with Baidu search and location. initMKSearch creates the
 * POI and route-plan search clients and registers their listeners. It then hands both clients, the
 * step list and the overlay list to the view inside an MKInfo. Failed or empty search results show
 * a toast and clear the step list, and POI results go to the view for drawing. The location
 * methods draw on mBaiduMap, so setBaidMap must be called before them. They read the current fix
 * from the BDLocationManager singleton, mark it on the map, open an info window with the address
 * and ask the view to move there.
 */
package com.velralio.android.tickets.presentation.presenters.imp;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.base.utils.DialogUtils;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.model.MKInfo;
import com.velralio.android.tickets.presentation.presenters.AbsPresenter;
import com.velralio.android.tickets.presentation.presenters.TicketsDetailsMapPresenter;
import com.velralio.android.tickets.presentation.ui.activity.TicketsDetailsMapActivity;
import com.velralio.android.tickets.presentation.ui.interfaces.RequestPoiListener;
import com.velralio.android.tickets.presentation.ui.interfaces.RequestRouteListener;
import com.velralio.android.tickets.presentation.ui.location.LocationManager;
import com.velralio.utils.BDLocationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TicketsDetailsMapPresenterImpl extends AbsPresenter<TicketsDetailsMapPresenter.View> implements
        TicketsDetailsMapPresenter {

    private BaiduMap mBaiduMap;
    private PoiSearch mPoiSearch;
    private RoutePlanSearch mRoutePlanSearch;
    /**
     * One row per route step, each row a map whose "text" key holds that step's instructions. It
     * is handed to the view through MKInfo and cleared whenever a search fails.
     */
    private ArrayList<HashMap<String, String>> mStepsData;
    /**
     * Created empty in initMKSearch and passed along in MKInfo; nothing in this class adds to it.
     */
    private ArrayList<android.view.View> poiOverlays;
    /**
     * Distance of the first route line handled by processSearchResult, as returned by
     * RouteLine.getDistance.
     */
    private int mTotalDistance;
    private TicketsDetailsMapPresenter.View mTicketsDetailsMapView;
    private static final String TAG = "TicketsDetailsMapPresenter";
    private Context context;


    /**
     * The context serves toasts, string resources and layout inflation. The view receives search
     * clients, POI results and map movement requests.
     */
    public TicketsDetailsMapPresenterImpl(Context context, MainThread mainThread, TicketsDetailsMapPresenter.View view) {
        super(mainThread);
        this.context = context;
        this.mTicketsDetailsMapView = view;
    }

    @Override
    public void setBaidMap(BaiduMap baidMap) {
        mBaiduMap = baidMap;
    }

    @Override
    public void initMKSearch() {

        // The lists are built before the listeners so the clear calls inside them and the MKInfo
        // at the end all refer to these instances. Calling initMKSearch again replaces the lists
        // and both search clients with new ones.
        poiOverlays = new ArrayList<android.view.View>();
        mStepsData = new ArrayList<HashMap<String, String>>();
        // 初始化搜索模块，注册事件监听
        mPoiSearch = PoiSearch.newInstance();
        mRoutePlanSearch = RoutePlanSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(new RequestPoiListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // A null result and any error code take the same path: a short toast saying
                // nothing is nearby, then the step list is emptied.
                if (poiResult == null || poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(context,
                            R.string.tickets_map_nonearby, Toast.LENGTH_SHORT).show();
                    if (mStepsData != null)
                        mStepsData.clear();
                    return;
                }
                else {// 正常返回结果的时候，此处可以获得很多相关信息
                    // An exception while drawing is logged and swallowed, so it never escapes into
                    // the search callback.
                    try {
                        mTicketsDetailsMapView.drawPoiOverlayV2(poiResult);
                    } catch (Exception e) {
                        LogWriter.logException("RequestPOIListener","",e);
                    }
                }
            }
        });
        // The no-route text is read from resources once here, and all three route handlers use
        // that same string.
        final String tickets_map_no_route = context.getResources().getString(R.string.tickets_map_noroute);
        mRoutePlanSearch.setOnGetRoutePlanResultListener(new RequestRouteListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
                // A walking result is rejected when it is null, carries any error, or has a null
                // or empty route-line list.
                if (walkingRouteResult == null
                        || walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR
                        || walkingRouteResult.getRouteLines() == null || walkingRouteResult.getRouteLines().size() < 1) {
                    DialogUtils.showToast(context, tickets_map_no_route, true);
                    if (mStepsData != null)
                        mStepsData.clear();
                    return;
                }
                if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                }
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
                // Null is rejected first so the getRouteLines calls below never run on a null
                // result.
                if (transitRouteResult == null) {
                    DialogUtils.showToast(context, tickets_map_no_route, true);
                    if (mStepsData != null)
                        mStepsData.clear();
                    return;
                }

                // A transit result passes only with no error and 1 to 9999 route lines. Its first
                // line must then have null steps or 3 to 9998 steps. For example, 2 lines whose
                // first line has 2 steps are rejected.
                if (transitRouteResult.getRouteLines() == null) {
                    DialogUtils.showToast(context, tickets_map_no_route, true);
                    if (mStepsData != null)
                        mStepsData.clear();
                    return;
                } else if (transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR
                        && transitRouteResult.getRouteLines().size() >= 1
                        && transitRouteResult.getRouteLines().size() <= 9999
                ) {
                    TransitRouteLine routeLine = transitRouteResult.getRouteLines().get(0);
                    if (routeLine.getAllStep() == null || (routeLine.getAllStep().size() >= 3 && routeLine.getAllStep().size() <= 9998)) {
                    } else {
                        DialogUtils.showToast(context, tickets_map_no_route, true);
                        if (mStepsData != null)
                            mStepsData.clear();
                        return;
                    }
                } else {
                    DialogUtils.showToast(context, tickets_map_no_route, true);
                    if (mStepsData != null)
                        mStepsData.clear();
                    return;
                }

                if (transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                }
            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                // Same rejection rule as walking: null, any error, or a null or empty route-line
                // list.
                if (drivingRouteResult == null
                        || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR
                        || drivingRouteResult.getRouteLines() == null || drivingRouteResult.getRouteLines().size() < 1) {
                    DialogUtils.showToast(context, tickets_map_no_route, true);
                    if (mStepsData != null)
                        mStepsData.clear();
                    return;
                }
                if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                }
            }
        });

        // The view gets the two search clients together with the step and overlay lists created
        // above.
        mTicketsDetailsMapView.initMKSearch(new MKInfo(mPoiSearch, mRoutePlanSearch, mStepsData, poiOverlays));

    }


    @Override
    public void getMyLocation() {
        // Delegates to myLocation, which also runs when the user taps the location marker.
        myLocation();
    }


    @Override
    public void updateMyLacationOverlay() {
        // Nothing is drawn unless LocationManager reports a successful locate; the fix itself
        // comes from the BDLocationManager singleton.
        if (LocationManager.isLocateSuccess(context)) {
            BDLocation location = BDLocationManager.getInstance().mCurrentLocation;
            // The accuracy circle uses the fix's radius, and the direction is fixed at 100 rather
            // than read from the fix.
            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            android.view.View myLocationView = ((LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.tickets_detail_map_mylocation_overlay, null);
            // The marker bitmap is rendered from an inflated layout, so the icon comes from that
            // layout rather than the SDK default.
            BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromView(myLocationView);
            // The second argument turns on direction display for the marker.
            MyLocationConfiguration config = new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker);
            mBaiduMap.setMyLocationConfigeration(config);
            mBaiduMap.setMyLocationData(locData);
            // Tapping the marker opens the address info window again and recentres the map through
            // myLocation.
            mBaiduMap.setOnMyLocationClickListener(new BaiduMap.OnMyLocationClickListener() {
                @Override
                public boolean onMyLocationClick() {
                    myLocation();
                    return false;
                }
            });
        }
    }

    /**
     * Builds the info window from the destination layout. The name line shows the current address
     * and the details line is hidden.
     */
    private void myLocation() {
        android.view.View poi_info_window = null;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        poi_info_window = inflater.inflate(
                R.layout.tickets_list_map_destination, null);
        TextView poiPopName= ((TextView) poi_info_window.findViewById(R.id.tickets_list_map_tickets_name));
        TextView poiPopAddr = (TextView) poi_info_window.findViewById(R.id.tickets_list_map_tickets_details);
        String address = BDLocationManager.getInstance().getAddressName();
        poiPopName.setText(address);
        poiPopAddr.setVisibility(android.view.View.GONE);
        // Without a location fix it returns before anything is shown or moved.
        if (BDLocationManager.getInstance().getLocation() == null || poi_info_window == null) {
            return;
        }
        // 创建 infowindow，添加至覆盖物图层
        InfoWindow mInfoWindow = new InfoWindow(poi_info_window, BDLocationManager.getInstance().getLocation(),
                TicketsDetailsMapActivity.dip2px(context, -20));
        mBaiduMap.showInfoWindow(mInfoWindow);
        mTicketsDetailsMapView.animateToPointView(BDLocationManager.getInstance().getLocation());
    }

    /**
     * A non-null result must hold at least one route line, because get(0) is taken without a size
     * check. Only the first route line of a walking, driving or transit result is read.
     */
    private void processSearchResult(SearchResult result) {
        if (result != null) {
            RouteLine routeLine = null;
            if (result instanceof WalkingRouteResult)
                routeLine = ((WalkingRouteResult) result).getRouteLines().get(0);
            else if (result instanceof DrivingRouteResult) {
                routeLine = ((DrivingRouteResult) result).getRouteLines().get(0);
            } else if (result instanceof TransitRouteResult) {
                routeLine = ((TransitRouteResult) result).getRouteLines().get(0);
            }
            if (routeLine != null) {
                // Steps are appended, not replaced, so rows pile up across calls unless the list
                // is cleared. For example, a first line with 3 walking steps adds 3 rows, each
                // holding "text" and that step's instructions.
                mTotalDistance = routeLine.getDistance();
                List<RouteStep> routeSteps = routeLine.getAllStep();
                for (RouteStep routeStep : routeSteps) {
                    HashMap<String, String> mapData = new HashMap<String, String>();
                    // A step of any other type still adds a row, but an empty one with no "text"
                    // key.
                    if (routeStep instanceof WalkingRouteLine.WalkingStep) {
                        mapData.put("text", ((WalkingRouteLine.WalkingStep) routeStep).getInstructions());
                    } else if (routeStep instanceof DrivingRouteLine.DrivingStep) {
                        mapData.put("text", ((DrivingRouteLine.DrivingStep) routeStep).getInstructions());
                    } else if (routeStep instanceof TransitRouteLine.TransitStep) {
                        mapData.put("text", ((TransitRouteLine.TransitStep) routeStep).getInstructions());
                    }
                    mStepsData.add(mapData);
                }
            }
            // The list becomes visible for any non-null result, even one whose type matched none
            // of the three branches.
            mTicketsDetailsMapView.setMapListVisibility(android.view.View.VISIBLE);
        }
    }
}
