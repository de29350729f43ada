/*
 * Adds a Baidu map to a BaseActivity. setContentView starts the SDK, inflates the layout and, if
 * the layout has a mapView, stores its map and registers this activity for marker and map clicks.
 * Subclasses draw the destination, ticket-item, detail and normal overlays through helpers that
 * keep the destination overlay and the ticket-item overlays so they can be removed later.
 * onMarkerClick reads the type a marker carries in its extra bundle and calls one of the empty
 * popup hooks. The pause and resume callbacks are passed on to the MapView.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.velralio.android.base.utils.BDMapUtils;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.presentation.presenters.AbsPresenter;
import com.velralio.android.tickets.presentation.ui.BaseView;
import com.velralio.android.tickets.presentation.ui.location.LocationManager;
import com.velralio.utils.BDLocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽象处理百度地图的Activity，处理百度地图初始化、marker的管理
 * 
 * 
 * @param <V>
 * @param <T>
 */

public abstract class BaseMapActivity<V extends BaseView, T extends AbsPresenter<V>> extends BaseActivity<V, T>
		implements BaiduMap.OnMarkerClickListener, BaiduMap.OnMapLongClickListener, BaiduMap.OnMapClickListener {

	/** Overlay分层 */
	public static final int OVERLAY_TYPE_DESTINATION = 0;
	/**
	 * These values are matched against the "OverlayType" int in a marker's extra bundle by
	 * onMarkerClick.
	 */
	public static final int OVERLAY_TYPE_TICKETS_ITEM = 1;
	public static final int OVERLAY_TYPE_TICKETS_DETAILS = 2;
    public static final int OVERLAY_TYPE_NORMAL = 3;

	public static final float ZOOM_LEVEL_DRAW_POINT_VIEW = 14.5f;
	public static final int ZOOM_LEVEL_TICKETS_LIST = 15;
	public static final int ZOOM_LEVEL_TICKETS_DETAILS = 16;

	protected final static int INFOWINDOW_Y_OFFSET = -130;

    protected static final int ADVANCED_SEARCH_NUM = 3;

	/** 百度地图 */
	protected BaiduMap mBaiduMap = null;
	protected MapView mMapView = null;
	/** 地图中心覆盖物 */
	protected Overlay mDestinationOverlay = null;
	/** 景点列表覆盖物列表 */
	protected List<Overlay> mTicketsItemsOnMap = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public void setContentView(int layoutResID) {

		// The Baidu SDK must be initialized before a layout containing a MapView is inflated.
		SDKInitializer.initialize(getApplicationContext());

		super.setContentView(layoutResID);

		// When the layout has no mapView, mBaiduMap stays null, and the helpers that do not check
		// for null, such as drawDestinationOverlay and onMapClick, then throw.
		mMapView = (MapView) this.findViewById(R.id.mapView);
		if (null != mMapView) {
			mBaiduMap = mMapView.getMap();
			mBaiduMap.setOnMarkerClickListener(this);
			mBaiduMap.setOnMapLongClickListener(this);
			mBaiduMap.setOnMapClickListener(this);
			mBaiduMap.setMyLocationEnabled(true);
			mMapView.showZoomControls(false);
            // This list collects the ticket-item overlays so that recycleTicketsItemsMarker can
            // remove them later.
            mTicketsItemsOnMap = new ArrayList<Overlay>();
		}
	};

	protected void animateToPoint(LatLng centerPoint) {
		if (null != mBaiduMap) {
			// The builder copies the current status and changes only the target, so zoom and
			// rotation are kept; zoomToLevel does the same with the zoom level.
			MapStatus ms = new MapStatus.Builder(mBaiduMap.getMapStatus()).target(centerPoint).build();
			MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
			mBaiduMap.animateMapStatus(u);
		}

	}

	protected void zoomToLevel(float level) {
		if (null != mBaiduMap) {
			MapStatus ms = new MapStatus.Builder(mBaiduMap.getMapStatus()).zoom(level).build();
			MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
			mBaiduMap.animateMapStatus(u);
		}

	}

    //更新我的位置图层
	protected void updateMyLacationOverlay() {
		// The layer is updated only after a successful location, with a fixed direction of 100 and
		// the fix's radius as accuracy.
		if (LocationManager.isLocateSuccess(this)) {
			BDLocation location = BDLocationManager.getInstance().mCurrentLocation;
			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
		}
	}

    @Override
    public void onMapLongClick(LatLng latlng) {

    }

    @Override
	public void onMapClick(LatLng latlng) {
		mBaiduMap.hideInfoWindow();

	}

	@Override
	public boolean onMapPoiClick(MapPoi mappoi) {
		return false;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Type 2 opens popTicketsItemInfo with the marker's z-index and consumes the click. Type 3
		// calls popTicketsDetailsInfo, and type 4 calls popNormalInfo with the marker's title and
		// position. Both of these return false, and types 0 and 1 do nothing. A bundle without the
		// key reads as 0.
		Bundle bundle = marker.getExtraInfo();
		if (bundle != null) {
			int overlayType = bundle.getInt("OverlayType");
			if (overlayType == OVERLAY_TYPE_TICKETS_DETAILS) {
				popTicketsItemInfo(marker.getZIndex());
				return true;
			} else if (overlayType == OVERLAY_TYPE_NORMAL) {
				popTicketsDetailsInfo();
			} else if (overlayType == 4) {
                popNormalInfo(marker.getTitle(),marker.getPosition());
            }
		}
		return false;
	}

	/**
	 * 景点大头针的INFO框popup
	 * 
	 * 
	 * @param ZIndex
	 */
	public void popTicketsItemInfo(int ZIndex ) {
	}

    /**
     * 景点大头针的INFO框popup
     *
     *
	 * @param title
	 * @param point
	 *
     */
    public void popNormalInfo(String title,LatLng point) {
    }

	/**
	 * 景点对应门票的INFO框popup
	 * 
	 */
	public void popTicketsDetailsInfo() {
	}

	/**
	 * 画景点的大头针
	 * 
	 * @param view
	 * @param ZIndex
	 */
	protected void drawTicketsItemOverlay(LatLng point, View view, int ZIndex) {
        // The list is recreated here because recycleTicketsItemsMarker sets it to null.
        if (mTicketsItemsOnMap == null){
            mTicketsItemsOnMap = new ArrayList<Overlay>();
        }
		// The overlay returned by the map is kept so it can be removed later.
		mTicketsItemsOnMap.add(mBaiduMap.addOverlay(BDMapUtils.createTicketsItemOverlay(point, view, ZIndex)));
	}

    /**
     * 画景点的大头针
     *
     * @param view
     */
    protected void drawTicketsDetailsOverlay(LatLng point, View view) {
        // This overlay is not kept anywhere, so recycleTicketsItemsMarker does not remove it.
        if (mBaiduMap != null && point != null) {
            mBaiduMap.addOverlay(BDMapUtils.createTicketsDetailsOverlay(point, view));
        }
    }

	/**
	 * 画景点对应门票的大头针
	 * 
	 * @param view
	 */
	protected void drawNormalItemOverlay(String title, LatLng point, View view) {
		if (mBaiduMap != null) {
			mBaiduMap.addOverlay(BDMapUtils.createCustumizeOverlay(title, point, view));
		}
	}

	/**
	 * 画地图中心
	 * 
	 * @param view
	 */
	protected void drawDestinationOverlay(LatLng point, View view) {
		// Only one destination overlay exists at a time, and the old one is removed before the new
		// one is added.
		if (mDestinationOverlay != null) {
			mDestinationOverlay.remove();
			mDestinationOverlay = null;
		}
		mDestinationOverlay = mBaiduMap.addOverlay(BDMapUtils.createDestinationOverlay(point, view));
	}

	/**
	 * 回收景点大头针和景点
	 * 
	 */
	protected void recycleTicketsItemsMarker() {
		// Nothing is done when the list is null or empty. Otherwise every overlay is removed, the
		// list is dropped and the marker helper recycles its markers.
		if (mTicketsItemsOnMap != null && mTicketsItemsOnMap.size() > 0) {
			for (Overlay item : mTicketsItemsOnMap) {
				if (item != null) {
					item.remove();
				}
			}
			mTicketsItemsOnMap.clear();
			mTicketsItemsOnMap = null;
			BDMapUtils.recycleMarkers();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The map view is paused and resumed together with the activity.
		if (mMapView != null) {
			mMapView.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mMapView != null) {
			mMapView.onResume();
		}

	}

	@Override
	protected void onDestroy() {
		// The markers are recycled while the map references are still set, before they are cleared
		// below.
		recycleTicketsItemsMarker();
		super.onDestroy();
		if (null != mMapView) {
		}
		mMapView = null;
		mBaiduMap = null;
        mDestinationOverlay = null;
	}


}
