/*
 * Shows a domestic attraction's location on a Baidu map and offers routes and navigation from the
 * user to it. On creation the activity reads the address, scenery name and country id from the
 * launching intent, and for any country id other than 1 opens the overseas map screen and
 * finishes. It then converts the stored coordinates, draws the attraction marker and an info
 * window, and centres the map there. Route and nearby searches use search objects that the
 * presenter hands over through initMKSearch, and POI results are drawn by drawPoiOverlayV2 as
 * markers kept in overlayList. The start and end points and names are shared fields that the route
 * popup, POI marker clicks and both navigation paths read and overwrite.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.IllegalNaviArgumentException;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.base.utils.BDMapUtils;
import com.velralio.android.base.utils.TicketMVTTools;
import com.velralio.android.base.utils.TicketsUtils;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.executor.MainThreadImp;
import com.velralio.android.tickets.domain.model.Address;
import com.velralio.android.tickets.domain.model.MKInfo;
import com.velralio.android.tickets.presentation.presenters.TicketsDetailsMapPresenter;
import com.velralio.android.tickets.presentation.presenters.imp.TicketsDetailsMapPresenterImpl;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's view: the presenter receives the map and calls back into initMKSearch,
 * popNormalInfo, animateToPointView, setMapListVisibility and drawPoiOverlayV2. Permission results
 * arrive through PermissionCallbacks, and the delayed popup message arrives through
 * Handler.Callback.
 */
public class TicketsDetailsMapActivity extends BaseMapActivity<TicketsDetailsMapPresenter.View, TicketsDetailsMapPresenterImpl>
        implements TicketsDetailsMapPresenter.View, ElongPermissions.PermissionCallbacks, Handler.Callback {
    private final String TAG = "TicketsDetailsMap";
    @Bind(R.id.tickets_common_head_ll)
    ViewGroup ticketsCommonHeadLl;
    @Bind(R.id.common_head_back)
    ImageView commonHeadBack;
    @Bind(R.id.common_head_title)
    TextView commonHeadTitle;
    @Bind(R.id.tickets_detail_map_mylocationn_img)
    ImageView ticketsDetailMapMylocationnImg;
    @Bind(R.id.tickets_detail_map_mylocationn)
    RelativeLayout ticketsDetailMapMylocationn;
    @Bind(R.id.tickets_detail_map_tickets_locationn)
    RelativeLayout ticketsDetailMapTicketlocationn;
    @Bind(R.id.tickets_detail_map_navigation_img)
    ImageView ticketsDetailMapNavigationImg;
    @Bind(R.id.tickets_detail_map_navigation)
    RelativeLayout ticketsDetailMapNavigation;
    @Bind(R.id.tickets_detail_map_list)
    ImageView ticketsDetailMapList;

    @Bind(R.id.mapView)
    MapView mapView;
    @Bind(R.id.tickets_detail_map_page)
    FrameLayout ticketsDetailMapPage;
    @Bind(R.id.tickets_detail_map_ticket_locationn_img)
    ImageView ticketsDetailMapTicketlocationnImg;
    @Bind(R.id.common_edit_layout)
    LinearLayout commonEditLayout;
    @Bind(R.id.return_to_last_page)
    ImageView returnToLastPage;
    @Bind(R.id.tickets_search_input_keyword)
    EditText ticketsSearchInputKeyword;
    @Bind(R.id.tickets_search_input_keyword_clear_iv)
    ImageView ticketsSearchInputKeywordClearIv;
    /**
     * Request code sent with the location permission request; onPermissionsGranted and
     * onPermissionsDenied act only on results that carry this code.
     */
    private static final int RC_LOCATION_PERM = 126;

    /**
     * Intent extra keys. openMap writes the first three, and initLocalData reads all four,
     * accepting the address either as an Address object or as its JSON string.
     */
    private static final String BUNDLE_KEY_ADDRESS = "ticket_map_address";
    private static final String BUNDLE_KEY_SCENERY_NAME = "scenery_name";
    private static final String BUNDLE_KEY_COUNTRY_ID = "countryId";
    private static final String BUNDLE_KEY_MAP_PARAMS = "mapParams";

    private static final int NEARBY_SEARCH_WINDOW = 0;

    private static final int POPUPWINDOW_DELAY = 1000;
    /**
     * The what value of the delayed message; handleMessage turns it into popupRoutePlanWindow, and
     * back() removes it while it is still pending.
     */
    private static final int MESSAGE_POPUPWINDOW = 0;

    /**
     * When mNearbySearchType equals this value, drawPoiOverlayV2 draws results with the
     * name-and-point overload and skips the distance-based zoom.
     */
    private static final int NEARBY_SEARCH_BUS = 3;

    /**
     * Starts at 0, which differs from NEARBY_SEARCH_BUS, so drawPoiOverlayV2 takes its second
     * branch while the value is unchanged.
     */
    private int mNearbySearchType = 0;

    /**
     * Created only for launches from an order and otherwise stays null, which is why back() checks
     * for null before removing messages.
     */
    private Handler s_handler;
    /**
     * Marker view for the attraction. It is inflated again by ticketsLocation and drawn again at
     * the end of drawPoiOverlayV2, after the POI markers.
     */
    View mTicketsView = null;
    View mPopView = null;
    /**
     * Inflated in onCreate; each mode button in the route popup hides it after starting its
     * search.
     */
    View mMyLocation = null;
    /**
     * 门票所在的位置坐标点
     */
    private LatLng m_ticketPoint = null;

    /**
     * Route endpoints. A null m_startPoint means the start text was edited and no coordinate is
     * known for it. SearchButtonProcess refills it from the current location only when the start
     * text equals the 'my location' string.
     */
    private LatLng m_startPoint = null;
    private LatLng m_endPoint = null;
    /**
     * Names shown in the route popup's fields. drawTicketsOverlay sets the start to the 'my
     * location' string and the end to the address description; POI marker clicks replace both.
     */
    private String mStartPlace = "";
    private String mEndPlace = "";
    private Address mAddress;
    private String mSceneryName;
    /**
     * Stays -1 unless the intent supplies a value; initLocalData redirects every value other than
     * 1, including -1.
     */
    private int mCountryId = -1;
    /**
     * Both popups are dismissed in onDestroy if they are still showing.
     */
    private PopupWindow routePlanWindow;
    private PopupWindow routeStepsWindow;
    /**
     * 添加覆盖物的标记
     */
    public static final String overlayTag = "myoverlay";
    /**
     * 门票详细信息
     **/
    public static final int TICKET_DETAIL_OVERLAY_TYPE_NORMAL = 110;

    /**
     * Assigned when the presenter calls initMKSearch and null before that; searchNearby and
     * SearchButtonProcess call them directly.
     */
    private PoiSearch mPoiSearch;
    private RoutePlanSearch mRoutePlanSearch;
    /**
     * Cleared at the start of each route search in SearchButtonProcess.
     */
    private ArrayList<HashMap<String, String>> mStepsData;
    /**
     * Vertical offset in dp for info windows, converted to pixels through dip2px each time a
     * window is built.
     */
    protected static final int INFOWINDOW_Y_OFFSET = -40;
    /**
     * Views removed from the map view at the start of every drawPoiOverlayV2 call.
     */
    private ArrayList<View> poiOverlays;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, and ButterKnife.bind has to
        // follow it so the @Bind fields find their views.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tickets_details_map);
        ButterKnife.bind(this);
        initHeaderView();
        // initLocalData may call finish() for non-domestic addresses, but finish() does not return
        // early, so the rest of onCreate still runs.
        initLocalData();

        // Hands the map to the presenter first, then asks it to set up its search objects, which
        // come back through initMKSearch(MKInfo).
        mPresenter.setBaidMap(mBaiduMap);
        mPresenter.initMKSearch();

        // 初始化地图View
        initMapView();
        // 绘制门票地点所在的覆盖物
        drawTicketsOverlay();

        // 创建弹出窗口View
        mPopView = getLayoutInflater().inflate(R.layout.tickets_detail_map_popview, null);
        // 创建我的位置View
        mMyLocation = getLayoutInflater().inflate(R.layout.map_mylocation, null);
        // 展示门票地点的名称和详细地址
        showTicketLocationInfo();
        // Only a launch with from_hotelorder true posts MESSAGE_POPUPWINDOW, delayed by
        // POPUPWINDOW_DELAY (1000 ms), on the handler. back() removes the pending message.
        boolean isFromTicketsOrder = getIntent().getBooleanExtra("from_hotelorder", false);
        if (isFromTicketsOrder) {
            s_handler = new Handler(this);
            s_handler.sendEmptyMessageDelayed(MESSAGE_POPUPWINDOW, POPUPWINDOW_DELAY);
        }
    }

    @Override
    protected TicketsDetailsMapPresenterImpl createPresenter() {
        return new TicketsDetailsMapPresenterImpl(this, MainThreadImp.getInstance(), this);
    }

    /**
     * Returns true only for MESSAGE_POPUPWINDOW, telling the Handler the message was consumed; any
     * other what value returns false.
     */
    public boolean handleMessage(Message msg) {
        boolean ret = false;

        switch (msg.what) {
            case MESSAGE_POPUPWINDOW:
                popupRoutePlanWindow();
                ret = true;
                break;
            default:
                break;
        }

        return ret;
    }

    /**
     * Hides the search edit layout and shows only the back button and a fixed title in the header.
     */
    private void initHeaderView() {
        // actionbar
        commonEditLayout.setVisibility(View.GONE);
        commonHeadBack.setVisibility(View.VISIBLE);
        commonHeadTitle.setText(getResources().getString(R.string.tickets_map_location_title));
        commonHeadTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the address, name and country fields from the launch extras. A Serializable Address is
     * used directly, a String is parsed with JSON.parseObject, and any other type leaves mAddress
     * null.
     */
    private void initLocalData() {
        Intent intent = getIntent();
        if (intent != null) {
            Serializable address = intent.getSerializableExtra(BUNDLE_KEY_ADDRESS);
            if (address instanceof Address) {
                mAddress = (Address) intent.getSerializableExtra(BUNDLE_KEY_ADDRESS);
            } else if (address instanceof String) {
                mAddress = JSON.parseObject((String) address, Address.class);
            }

            mSceneryName = intent.getStringExtra(BUNDLE_KEY_SCENERY_NAME);
            mCountryId = intent.getIntExtra(BUNDLE_KEY_COUNTRY_ID, -1);
            // The optional mapParams extra, given as a Map or as a JSON string, can carry its own
            // countryId.
            if (intent.hasExtra(BUNDLE_KEY_MAP_PARAMS)) {
                Map<String, Object> params = null;
                Serializable mapParams = intent.getSerializableExtra(BUNDLE_KEY_MAP_PARAMS);
                if (mapParams != null) {
                    if (mapParams instanceof Map) {
                        params = (Map<String, Object>) mapParams;
                    } else if (mapParams instanceof String) {
                        params = JSON.parseObject((String) mapParams, Map.class);
                    }
                }
                if (params != null && params.containsKey(BUNDLE_KEY_COUNTRY_ID)) {
                    // Overrides the top-level extra. For example, countryId 5 as an extra and 1
                    // inside mapParams gives 1, so the domestic map stays.
                    mCountryId = (Integer) params.get(BUNDLE_KEY_COUNTRY_ID);
                }
            }

            // Only country id 1 stays on this screen; every other value opens the overseas map
            // with the same data and closes this one.
            if (mCountryId != 1) {
                TicketsDetailsOverseasMapActivity.goToTicketsDetailsOverseasMapActivity(this, mAddress, mSceneryName, mCountryId);
                finish();
            }
        }
    }


    /**
     * 初始化地图
     */
    private void initMapView() {
        updateMyLacationOverlay();
    }

    @Override
    public void popNormalInfo(String address, LatLng mWhichselectPoint) {
        if (!TextUtils.isEmpty(address)) {
            View view = getLayoutInflater().inflate(R.layout.tickets_list_map_destination, null);
            TextView txt = (TextView) view.findViewById(R.id.tickets_list_map_tickets_name);
            if (txt != null) {
                txt.setText(address);
                InfoWindow mInfoWindow = new InfoWindow(view, mWhichselectPoint, dip2px(this, INFOWINDOW_Y_OFFSET));
                mBaiduMap.showInfoWindow(mInfoWindow);
                /**
                 * 以选中的地点为地图中心，进行展示
                 */
                animateToPoint(mWhichselectPoint);
            }
        }
    }

    /**
     * 绘制门票地点的覆盖物
     */
    private void drawTicketsOverlay() {
        try {
            if (mAddress != null) {
                // Converts the stored coordinates through TicketsUtils.convertGPS2Baidu with false
                // as the flag; the result becomes the attraction point.
                m_ticketPoint = TicketsUtils.convertGPS2Baidu(new LatLng(mAddress.baiduLat, mAddress.baiduLon), false);

            }
            // The route end starts as the attraction point, so navigation targets the attraction
            // until a POI marker click changes it.
            m_endPoint = m_ticketPoint;
            mStartPlace = getString(R.string.tickets_map_mylocation);
            mEndPlace = mAddress.addressDesc;
            animateToPoint(m_ticketPoint);

            mTicketsView = getLayoutInflater().inflate(R.layout.tickets_detail_map_tickets_overlay, null);
            drawTicketsDetailsOverlay(m_ticketPoint, mTicketsView);
            // 地图显示缩放到级别
            zoomToLevel(16f);
        } catch (Exception e) {
            LogWriter.logException(TAG, "", e);
        }
    }

    /**
     * 展示门票地点的名称和详细地址
     */
    private void showTicketLocationInfo() {
        // Needs both an address and a non-empty scenery name. The info window uses a bitmap
        // snapshot of the inflated view, taken through BitmapDescriptorFactory.fromView, and is
        // anchored at m_ticketPoint with a click listener that does nothing.
        if (mAddress != null && !TextUtils.isEmpty(mSceneryName)) {
            View view = getLayoutInflater().inflate(R.layout.tickets_details_map_marker_popinfo, null);
            TextView ticketName = (TextView) view.findViewById(R.id.tickets_details_map_pop_title);
            TextView ticketDetail = (TextView) view.findViewById(R.id.tickets_details_map_pop_detail);
            if (ticketName != null) {
                ticketName.setText(mSceneryName);
                ticketDetail.setText(mAddress.addressDesc);
                InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), m_ticketPoint, dip2px(this, INFOWINDOW_Y_OFFSET), new InfoWindow.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick() {

                    }
                });
                mBaiduMap.showInfoWindow(mInfoWindow);
            }
        }
    }

    /**
     * Builds a bottom popup with start and end fields prefilled from mStartPlace and mEndPlace,
     * plus drive, transit and walk buttons. The cancel view is hidden, and the confirm button is
     * relabelled so that it closes the popup.
     */
    public void popupRoutePlanWindow() {
        // Returns early while the activity is finishing, because the delayed message can fire
        // after the user has left.
        if(isFinishing()){
            return;
        }
        final View view = LayoutInflater.from(this).inflate(R.layout.routeplan, null);
        // The popup is focusable and set to INPUT_METHOD_NEEDED with ADJUST_RESIZE, so the
        // keyboard can open for the text fields and the window resizes around it.
        routePlanWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        routePlanWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        routePlanWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        routePlanWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        ((TextView) view.findViewById(R.id.bottom_popup_title)).setText(R.string.tickets_navigate);

        ((TextView) view.findViewById(R.id.start)).setText(mStartPlace);
        ((TextView) view.findViewById(R.id.end)).setText(mEndPlace);

        view.findViewById(R.id.bottom_popup_cancel).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.bottom_popup_confirm)).setText(R.string.cancel_popup);

        // Only the drive button compares trimmed text with the stored names and sets the matching
        // point to null when they differ. The transit and walk buttons store the raw text and keep
        // both points.
        view.findViewById(R.id.drive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = ((EditText) view.findViewById(R.id.start)).getText().toString();
                if (!str.trim().equals(mStartPlace)) {
                    mStartPlace = str.trim();
                    m_startPoint = null;
                }
                str = ((EditText) view.findViewById(R.id.end)).getText().toString();
                if (!str.trim().equals(mEndPlace)) {
                    mEndPlace = str.trim();
                    m_endPoint = null;
                }
                // The search runs before the popup closes; SearchButtonProcess uses the clicked
                // view's id to choose the mode.
                SearchButtonProcess(v);
                routePlanWindow.dismiss();
                mMyLocation.setVisibility(View.GONE);
            }
        });

        view.findViewById(R.id.transit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStartPlace = ((EditText) view.findViewById(R.id.start)).getText().toString();
                mEndPlace = ((EditText) view.findViewById(R.id.end)).getText().toString();
                SearchButtonProcess(v);
                routePlanWindow.dismiss();
                mMyLocation.setVisibility(View.GONE);
            }
        });

        view.findViewById(R.id.walk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStartPlace = ((EditText) view.findViewById(R.id.start)).getText().toString();
                mEndPlace = ((EditText) view.findViewById(R.id.end)).getText().toString();
                SearchButtonProcess(v);
                routePlanWindow.dismiss();
                mMyLocation.setVisibility(View.GONE);
            }
        });

        view.findViewById(R.id.bottom_popup_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                routePlanWindow.dismiss();
            }
        });
        routePlanWindow.setAnimationStyle(R.style.popupwindow_animation);
        // Checks for finishing again just before showing; any exception from showAtLocation is
        // caught and ignored, so the popup just does not appear.
        if (!this.isFinishing()) {
            try {
                routePlanWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds the start and end nodes, then dispatches on the clicked view id. The end node is the
     * attraction point whenever that point is known, so editing the end text never changes the
     * searched destination; without the point the end node stays null.
     */
    private void SearchButtonProcess(View v) {
        if (mStepsData != null) {
            mStepsData.clear();
        }
        // 处理搜索按钮响应
        PlanNode stNode;
        // If the start text equals the 'my location' string, the current location is used and also
        // stored in m_startPoint for startNavigate; otherwise whatever m_startPoint holds is used.
        if (getString(R.string.tickets_map_mylocation).equals(mStartPlace.trim())) {
            stNode = PlanNode.withLocation(BDLocationManager.getInstance().getLocation());
            m_startPoint = BDLocationManager.getInstance().getLocation();
        } else {
            stNode = PlanNode.withLocation(m_startPoint);
        }
        PlanNode enNode = null;
        if (m_ticketPoint != null) {
            enNode = PlanNode.withLocation(m_ticketPoint);
            m_endPoint = m_ticketPoint;
        }

        // The city name defaults to empty when the location manager has none. Transit search uses
        // it as its city, and it is also passed to startNavigate.
        String cityName = "";
        if (!TextUtils.isEmpty(BDLocationManager.getInstance().mCityName)) {
            cityName = BDLocationManager.getInstance().mCityName;
        }
        int id = v.getId();
        switch (id) {
            //起点到终点执行规划路线操作
            case R.id.transit:
                // Transit search uses the time-first bus policy.
                mRoutePlanSearch.transitSearch(new TransitRoutePlanOption().city(cityName).from(stNode).to(enNode).policy(TransitRoutePlanOption.TransitPolicy.EBUS_TIME_FIRST));
                break;
            case R.id.drive:
                startNavigate(cityName, stNode, enNode);
                break;
            case R.id.walk:
                mRoutePlanSearch.walkingSearch(new WalkingRoutePlanOption().from(stNode).to(enNode));
                break;
        }
        // Every search, whatever the mode, hides the list button through clearRouteOverlays.
        clearRouteOverlays();
    }

    private void clearRouteOverlays() {
        // 隐藏列表按钮
        ticketsDetailMapList.setVisibility(View.GONE);
    }

    /**
     * Opens navigation in the map app from the current field values. If the app is missing or too
     * old, a dialog offers the web navigator instead. If the library rejects the arguments, a
     * dialog says navigation is not available.
     */
    private void startNavigate(String cityName, PlanNode stNode, PlanNode enNode) {
        NaviParaOption para = new NaviParaOption().startPoint(m_startPoint).startName(mStartPlace).endPoint(m_endPoint).endName(mEndPlace);
        try {
            BaiduMapNavigation.openBaiduMapNavi(para, this);
        } catch (BaiduMapAppNotSupportNaviException e) {
            LogWriter.logException(TAG, "", e);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
            builder.setTitle("提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // para is captured by the anonymous listener, so it must stay effectively
                    // final.
                    BaiduMapNavigation.openWebBaiduMapNavi(para, TicketsDetailsMapActivity.this);
                }
            });

            builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.create().show();
        } catch (IllegalNaviArgumentException ex) {
            Log.d(TAG, "startNavigate e = " + ex.toString());
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("地理位置信息缺失,暂时无法导航!");
            builder.setTitle("提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.create().show();
        }
    }

    /**
     * Multiplies dp by the display density and adds 0.5 before the int cast truncates. For
     * example, 10 dp at density 1.75 gives 18 px, and INFOWINDOW_Y_OFFSET of -40 at density 2.0
     * gives -79.5, which truncates toward zero to -79.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void setMapListVisibility(int visibility) {
        ticketsDetailMapList.setVisibility(visibility);

    }

    /**
     * The presenter's progress callbacks do nothing on this screen.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    /**
     * Takes the search objects and shared lists from the presenter. It needs to run before any
     * search or drawPoiOverlayV2, since those call the searches and iterate poiOverlays.
     */
    @Override
    public void initMKSearch(MKInfo mkinfo) {
        mPoiSearch = mkinfo.getPoiSearch();
        mRoutePlanSearch = mkinfo.getRoutePlanSearch();
        mStepsData = mkinfo.getStepsData();
        poiOverlays = mkinfo.getPoiOverlays();

    }

    @Override
    public void animateToPointView(LatLng startLatlng) {
        animateToPoint(startLatlng);

    }

    /**
     * Removes earlier POI views, draws one marker per result, and then draws the attraction marker
     * again. A null or empty result list returns early and skips that last step. Each POI marker's
     * click listener sets the route from the attraction to that POI, using the scenery name as the
     * start name.
     */
    @Override
    public void drawPoiOverlayV2(PoiResult result) {
        int tmp = 0;
        for (View overlay : poiOverlays) {
            mMapView.removeView(overlay);
        }

        if (mNearbySearchType == NEARBY_SEARCH_BUS) {// 点搜索
            List<PoiInfo> listO = result.getAllPoi();
            if (listO == null || listO.size() < 1) {
                return;
            }
            for (final PoiInfo item : listO) {
                final String name = item.name;
                final LatLng point = item.location;
                View view = getLayoutInflater().inflate(R.layout.tickets_detail_map_common_overlay, null);
                view.setTag(overlayTag);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        m_startPoint = m_ticketPoint;
                        m_endPoint = point;
                        mStartPlace = mSceneryName;
                        mEndPlace = name;
                    }
                });
                // The bus branch uses the name-and-point overload and recentres on the attraction
                // instead of zooming by distance.
                drawNormalItemOverlay(name, point, view);
            }
            animateToPoint(m_ticketPoint);
        } else {
            List<PoiInfo> listO = result.getAllPoi();
            if (listO == null || listO.size() < 1) {
                return;
            }
            for (final PoiInfo item : listO) {
                final String name = item.name;
                final LatLng point = item.location;
                View view = getLayoutInflater().inflate(R.layout.tickets_detail_map_common_overlay, null);
                view.setTag(overlayTag);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        m_startPoint = m_ticketPoint;
                        m_endPoint = point;
                        mStartPlace = mSceneryName;
                        mEndPlace = name;
                    }
                });
                drawNormalItemOverlay(item, view);
                // tmp limits the zoom choice to the first result, so later results never change
                // the zoom.
                if (tmp < 1) {
                    tmp++;
                    // DistanceUtil returns metres, and the bands step the zoom down from 16 to 9.
                    // For example, 1500 m falls in (1000, 2000] and gives 14, while anything above
                    // 25000 m gives 9.
                    double soce = DistanceUtil.getDistance(item.location, m_ticketPoint);
                    // 地图显示缩放到级别
                    if (soce <= 500.0) {
                        zoomToLevel(16f);
                    } else if (soce > 500.0 && soce <= 1000.0) {
                        zoomToLevel(15f);
                    } else if (soce > 1000.0 && soce <= 2000.0) {
                        zoomToLevel(14f);
                    } else if (soce > 2000.0 && soce <= 5000.0) {
                        zoomToLevel(13f);
                    } else if (soce > 5000.0 && soce <= 10000.0) {
                        zoomToLevel(12f);
                    } else if (soce > 10000.0 && soce <= 20000.0) {
                        zoomToLevel(11f);
                    } else if (soce > 20000.0 && soce <= 25000.0) {
                        zoomToLevel(10f);
                    } else {
                        zoomToLevel(9f);
                    }
                }
            }
        }
        // Draws the reinflated attraction view again after the POI markers.
        drawTicketsDetailsOverlay(m_ticketPoint, mTicketsView);
    }

    @OnClick({R.id.tickets_detail_map_navigation, R.id.tickets_detail_map_mylocationn, R.id.common_head_back, R.id.tickets_detail_map_tickets_locationn, R.id.tickets_detail_map_list, R.id.return_to_last_page, R.id.tickets_search_input_keyword_clear_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tickets_detail_map_navigation:
                TicketMVTTools.recordClickEvent("navigationPage", "navigation");
                startBaiduNavi();
                break;
            case R.id.tickets_detail_map_mylocationn:
                TicketMVTTools.recordClickEvent("navigationPage", "mylocation");
                showMyLocation();
                break;
            case R.id.tickets_detail_map_tickets_locationn:
                TicketMVTTools.recordClickEvent("navigationPage", "spotlocation");
                ticketsLocation();
                break;
            case R.id.common_head_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void showMyLocation() {
        // Asks the presenter for the location if both location permissions are held; otherwise it
        // requests them with RC_LOCATION_PERM, and onPermissionsGranted retries the fetch after a
        // grant.
        if (ElongPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            mPresenter.getMyLocation();
        } else {
            ElongPermissions.requestPermissions(this, getString(R.string.rationale_permission_request_location), RC_LOCATION_PERM,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results to the permission helper with this activity as the callback receiver.
        ElongPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        com.velralio.android.base.utils.Log.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
        if (requestCode == RC_LOCATION_PERM) {
            mPresenter.getMyLocation();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        com.velralio.android.base.utils.Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());


        // The dialog that leads to app settings appears only after a permanent denial; an ordinary
        // denial is just logged.
        if (requestCode == RC_LOCATION_PERM && ElongPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // 已经勾选不再提醒权限，进入设置中手动设置权限
            new AppSettingsDialog.Builder(this)
                    .setRationale(getString(R.string.permission_location))
                    .setTitle(getString(R.string.permission_title))
                    .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                    .setNegativeButton(android.R.string.cancel)
                    .setPositiveButton(android.R.string.ok)
                    .build()
                    .show();
        }
    }

    /**
     * 门票地点
     */
    private void ticketsLocation() {
        // Removes the POI markers added through drawNormalItemOverlay, then recentres at zoom 16
        // and redraws the attraction marker and its info window.
        for (Overlay overlay : overlayList) {
            overlay.remove();
        }
        if (mBaiduMap != null) {
            // Skips the camera move when there is no map, but the marker and info window are still
            // rebuilt.
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(m_ticketPoint, 16f);
            mBaiduMap.animateMapStatus(u);
        }
        mTicketsView = getLayoutInflater().inflate(R.layout.tickets_detail_map_tickets_overlay, null);
        drawTicketsDetailsOverlay(m_ticketPoint, mTicketsView);
        showTicketLocationInfo();
    }

    /**
     * Records only non-null overlays, so overlayList holds the markers this method added;
     * ticketsLocation and searchNearby later remove them.
     */
    protected void drawNormalItemOverlay(PoiInfo item, View view) {
        if (mBaiduMap != null) {
            Overlay tmp = mBaiduMap.addOverlay(createCustumizeOverlay(item, view));
            if (tmp != null) {
                overlayList.add(tmp);
            }
        }
    }

    /**
     * Declared after the methods that use it; field initialisers run at construction, so the list
     * exists before any of those methods are called.
     */
    private List<Overlay> overlayList = new ArrayList<Overlay>();

    @Override
    public boolean onMarkerClick(Marker marker) {
        super.onMarkerClick(marker);
        Bundle bundle = marker.getExtraInfo();
        if (bundle != null && bundle.getInt("OverlayType") == TICKET_DETAIL_OVERLAY_TYPE_NORMAL) {
            popNormalDetailInfo(marker, marker.getPosition());
        }
        return false;
    }

    /**
     * Expects the marker's extra bundle to be non-null, which onMarkerClick checks before calling.
     * The title always shows, and the address only when it is non-empty.
     */
    public void popNormalDetailInfo(Marker marker, LatLng mWhichselectPoint) {
        if (marker != null) {
            View view = getLayoutInflater().inflate(R.layout.tickets_list_map_destination, null);
            TextView txt = (TextView) view.findViewById(R.id.tickets_list_map_tickets_name);
            TextView txtDetail = (TextView) view.findViewById(R.id.tickets_list_map_tickets_details);
            Bundle bundle = marker.getExtraInfo();
            String address = bundle.getString("address");
            String phoneNum = bundle.getString("phoneNum");
            txt.setText(marker.getTitle());
            if (!TextUtils.isEmpty(address)) {
                txtDetail.setText(address);
            }
            InfoWindow mInfoWindow = new InfoWindow(view, mWhichselectPoint, dip2px(this, INFOWINDOW_Y_OFFSET));
            mBaiduMap.showInfoWindow(mInfoWindow);
            animateToPoint(mWhichselectPoint);
        }
    }

    /**
     * Returns null for a null item. Otherwise it turns the view into a bitmap icon, adds it to
     * BDMapUtils.BITMAP_LIST when that list exists, and puts the type tag, address and phone
     * number into the marker's extra bundle for onMarkerClick to read.
     */
    public final static OverlayOptions createCustumizeOverlay(PoiInfo item, View view) {
        OverlayOptions mOverlayOptions = null;
        if (item == null)
            return mOverlayOptions;
        final String name = item.name;
        final LatLng point = item.location;
        final String address = item.address;
        final String phoneNum = item.phoneNum;
        // 创建覆盖物参数
        BitmapDescriptor tmp = BitmapDescriptorFactory.fromView(view);
        if (BDMapUtils.BITMAP_LIST != null) {
            BDMapUtils.BITMAP_LIST.add(tmp);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("OverlayType", TICKET_DETAIL_OVERLAY_TYPE_NORMAL);
        bundle.putString("address", address);
        bundle.putString("phoneNum", phoneNum);
        mOverlayOptions = new MarkerOptions().position(point).title(name).icon(tmp).extraInfo(bundle);
        return mOverlayOptions;
    }

    /**
     * 根据搜索条件搜索
     *
     * @param keyword
     *            搜索条件
     */
    private void searchNearby(String keyword) {
        // Does nothing without an attraction point. Otherwise it removes earlier POI markers and
        // searches within 5000 m of the attraction, 15 results per page, for drawPoiOverlayV2 to
        // draw.
        if (m_ticketPoint == null) {
            return;
        }
        for (Overlay overlay : overlayList) {
            overlay.remove();
        }
        mPoiSearch.searchNearby(new PoiNearbySearchOption().keyword(keyword).location(m_ticketPoint).radius(5000).pageCapacity(15));
    }

    /**
     * Cancels the pending route popup message, if one was scheduled, so it cannot open later.
     */
    public void back() {
        if (s_handler != null) {
            s_handler.removeMessages(MESSAGE_POPUPWINDOW);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TicketMVTTools.recordShowEvent("navigationPage");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any popup still showing so it does not outlive the activity's window.
        if (routePlanWindow != null && routePlanWindow.isShowing()) {
            routePlanWindow.dismiss();
        }
        if (routeStepsWindow != null && routeStepsWindow.isShowing()) {
            routeStepsWindow.dismiss();
        }
    }

    /**
     * Sends the Address as a Serializable extra; initLocalData also accepts it as a JSON string
     * from other callers.
     */
    public static void openMap(Activity activity, Address address, String scenicSpotName, int countryId) {
        Intent intent = new Intent(activity, TicketsDetailsMapActivity.class);
        intent.putExtra(BUNDLE_KEY_ADDRESS, address);
        intent.putExtra(BUNDLE_KEY_SCENERY_NAME, scenicSpotName);
        intent.putExtra(BUNDLE_KEY_COUNTRY_ID, countryId);

        activity.startActivity(intent);
    }

    /**
     * Builds an intent URI for driving directions, with origin and destination as
     * latitude,longitude plus URI-encoded names, the region set to the encoded city, and a
     * fragment naming the bdapp scheme and the map package. For example, a start of (39.9, 116.4)
     * named A yields origin=latlng:39.9,116.4|name:A. Returns an empty string if either point is
     * null.
     */
    public String getBaiduNavigationURL(LatLng StartPosition, String StartPositionName, LatLng DestinationPosition, String DestinationName, String cityName) {
        if (StartPosition == null || DestinationPosition == null) {
            return "";
        }
        StringBuilder buf = new StringBuilder();
        buf.append("intent://map/direction?origin=latlng:");
        buf.append(StartPosition.latitude);
        buf.append(",");
        buf.append(StartPosition.longitude);
        buf.append("|name:");
        buf.append(Uri.encode(StartPositionName));
        buf.append("&destination=latlng:");
        buf.append(DestinationPosition.latitude);
        buf.append(",");
        buf.append(DestinationPosition.longitude);
        buf.append("|name:");
        buf.append(Uri.encode(DestinationName));
        buf.append("&mode=driving&region=");
        buf.append(Uri.encode(cityName));
        buf.append("&src=exampleapp|exampleapp#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
        return buf.toString();
    }

    private void startBaiduNavi() {
        // If the map app is installed, it launches the URL from the current location to m_endPoint
        // and returns silently when the URL is empty. If it is not installed, it opens the web
        // navigator using the stored start point and name.
        if (isAvilible(this, "com.baidu.BaiduMap")) {
            try {
                String url = getBaiduNavigationURL(BDLocationManager.getInstance().getLocation(), "我的位置", m_endPoint, mEndPlace, BDLocationManager.getInstance().mCityName);
                if (url == null || url.length() == 0) {
                    return;
                }
                // Intent.getIntent parses the URI, including its #Intent fragment, into an Intent;
                // a malformed URI only prints the stack trace.
                Intent intent = Intent.getIntent(url);
                startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            NaviParaOption para = new NaviParaOption().startPoint(m_startPoint).startName(mStartPlace).endPoint(m_endPoint).endName(mEndPlace);
            BaiduMapNavigation.openWebBaiduMapNavi(para, this);
        }
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param packageName
     *            ：应用包名
     */
    public static boolean isAvilible(Context context, String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // 用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            // Copies every installed package name into a list and checks whether the target is in
            // it; a null package list leaves the list empty and gives false.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // 判断packageNames中是否有目标程序的包名，有TRue，没有False
        return packageNames.contains(packageName);
    }

}
