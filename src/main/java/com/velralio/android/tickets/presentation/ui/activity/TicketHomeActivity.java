/*
 * Drives the ticket home screen. It settles which city to search, sends one home-page data request
 * and one ads request through the presenter, and shows the results as an always-expanded list. The
 * list header holds the city title, a search box, the ad banner and two shortcut rows. setReqData
 * is the hub: it combines the location result, any city passed in the Intent or saved earlier, and
 * fallbacks, fills the shared mHomePageReq, and raises flags that showHomePageView turns into
 * dialogs once data arrives. City changes from the picker, sticky EventBus events and the location
 * dialog all update the same request fields and call saveCity.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.dp.android.elong.AppConstants;
import com.velralio.android.base.utils.DateTimeUtils;
import com.velralio.android.base.utils.DialogUtils;
import com.velralio.android.base.utils.Log;
import com.velralio.android.base.utils.TicketMVTTools;
import com.velralio.android.base.utils.TicketsUtils;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.data.network.requests.HomePageReq;
import com.velralio.android.tickets.data.storage.file.SPManager;
import com.velralio.android.tickets.domain.executor.MainThreadImp;
import com.velralio.android.tickets.domain.model.City;
import com.velralio.android.tickets.domain.model.Filter;
import com.velralio.android.tickets.domain.model.Info;
import com.velralio.android.tickets.domain.model.response.HomePageResponseData;
import com.velralio.android.tickets.presentation.presenters.HomePagePresenter;
import com.velralio.android.tickets.presentation.presenters.imp.HomePagePresenterImpl;
import com.velralio.android.tickets.presentation.ui.adapter.HomePageListAdapter;
import com.velralio.android.tickets.presentation.ui.customview.CustomDialogBuilder;
import com.velralio.android.tickets.presentation.ui.customview.PtrClassicRefreshLayout;
import com.velralio.android.tickets.presentation.ui.customview.banner.Banner;
import com.velralio.android.tickets.presentation.ui.customview.banner.BannerUtil;
import com.velralio.android.tickets.presentation.ui.interfaces.IValueSelectorListener;
import com.velralio.android.tickets.presentation.ui.location.LocationManager;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.utils.BDLocationManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the HomePageView the presenter reports to (showHomePageView, onGetAds, hideProgress),
 * as the click listener for the top bar and list header views, and as the IValueSelectorListener
 * for the debug server picker.
 */
public class TicketHomeActivity extends BaseActivity<HomePagePresenter.HomePageView, HomePagePresenterImpl> implements HomePagePresenter.HomePageView, View.OnClickListener,IValueSelectorListener {

    private static final String TAG                          = "TicketHomeActivity";

    @Bind(R.id.test_tv)
    TextView                    testTv;

    @Bind(R.id.common_head_back)
    ImageView                   commonHeadBack;

    @Bind(R.id.tickets_search_input_keyword_tv)
    TextView                    ticketsHeadSearchInputKeywordTv;       //首页头部搜索栏

    @Bind(R.id.header)
    View                        commonHeadLl;                          //头部布局

    @Bind(R.id.home_lv)
    ExpandableListView          homeLv;

    // <editor-fold desc="列表头部视图">

    TextView                    mCityTitle;                            //头部城市标题

    View                        verticalDivider;                       //城市搜索分隔线

    TextView                    ticketsSearchInputKeyword;             //城市搜索栏

    View                        commonEditLayout;                      //城市搜索栏背景

    Banner                      mBanner;                               //广告位轮播图

    View                        mDefaultAdsView;                       //广告位默认显示

    ImageView                   localSceneryImg;                       //本地景点Logo

    TextView                    localSceneryTitle;                     //本地景点标题

    View                        localSceneryLl;                        //本地景点布局

    ImageView                   nearbyCityImg;                          //周边城市Logo

    TextView                    nearbyCityTitle;                        //周边城市标题

    View                        nearbyCityLl;                           //周边城市布局

    // </editor-fold>

    HomePageListAdapter                        mHomePageListAdapter;                   //列表适配器

    /**
     * Inflated once in initListHeaderView; every header field above points into this view, so it
     * must exist before initListView adds it to the list.
     */
    private View                               mPageListHeaderView;                    //列表头部布局

    private DisplayImageOptions                mOptions;                               //广告位图片的displayImageOption
    private ImageLoader                        mImageLoader                 = ImageLoader.getInstance();

    /**
     * One request object is reused for every home-page load, and each path overwrites only some of
     * its fields. Values left by an earlier call carry into the next: onCityChange, for example,
     * changes searchCityId and showNearby but keeps currentCityId.
     */
    private HomePageReq                        mHomePageReq                 = new HomePageReq();

    /**
     * After setReqData has run it is non-null on every branch, which onCityChange relies on when
     * it compares ids.
     */
    private City                                mCurrentSearchCity;                    //当前选中的   城市
    /**
     * Key under which the city picker returns its Serializable City, read in onActivityResult.
     */
    public static final String                 CHOOSE_CITY_BUNDLE_KEY       = "choose_city";
    /**
     * Request code used for every launch of CitySelectedActivity here and matched in
     * onActivityResult.
     */
    public static final int                    CHOOSE_CITY_REQUEST_CODE     = 100;
    /**
     * Set when a pull-to-refresh starts and cleared by the next showHomePageView.
     */
    private boolean                            isRefreshList                = false;

    @Bind(R.id.ptr_home)
    PtrClassicRefreshLayout                    ptrFrameLayout;

    /**
     * Banner height in pixels, set from 140 through BannerUtil.dp2px; the scroll distance is
     * divided by it to fade in the top bar.
     */
    private int                                mBannerHeight;

    /**
     * Row of the chosen debug server. It is passed to the picker as the preselected row and
     * compared against server.length to detect the custom-URL entry.
     */
    private int                                m_selectServerIndex          = 0;

    /**
     * Raised in setReqData when the located city differs from the searched one; read and cleared
     * by showLocationSucceedDialog after the next result.
     */
    private boolean                            isShowLocationSucceedDialog  = false;

    /**
     * Raised when location fails, or when no city resolves and the fixed fallback city is used;
     * read and cleared by showLocationFailedDialog.
     */
    private boolean                            isShowLocationFailedDialog   = false;

    /**
     * Each dialog builder is kept so that a dialog still on screen is not stacked again by the
     * next result.
     */
    private CustomDialogBuilder                mLocationFailedDialogBuilder;                                   // 定位失败的弹窗

    private CustomDialogBuilder                mLocationSucceedDialogBuilder;                                  // 定位成功并且为当前城市的弹窗

    private CustomDialogBuilder                mNullDataDialogBuilder;                                         // 当前城市无法预定门票弹窗

    /**
     * Resolved in setReqData from the SDK's city name. It stays null when location failed or the
     * name did not map to a City, and then showNearby is never true.
     */
    private City                                addressCity                  = null;                            //当前定位城市

    /**
     * Copied from each non-null home-page result; a null result keeps the previous value.
     */
    private boolean                            mShowFeedback                = false;                           //是否显示反馈图片

    private static final int                   ANIMATION_TIME               = 1000;                            //反馈图片动画运行时间

    @Bind(R.id.feedBackImg)
    ImageView                                  feedBackImg;

    /**
     * A sticky subscription, so the last City posted is delivered on registration even if it was
     * posted before this activity existed. onCreate registers last, once the current city is set.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCityChangeEvent(City city) {
        Log.d("hahaha", JSON.toJSONString(city));
        // Delivered on the main thread, so onCityChange can update views directly.
        onCityChange(city);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_home);
        // Binds the @Bind fields; every init step below uses them, so binding has to come first.
        ButterKnife.bind(this);

        //初始化广告位图片视图的imageloader属性
        mOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(getResources().getDrawable(R.drawable.home_ad_default))
                .showImageOnLoading(getResources().getDrawable(R.drawable.home_ad_default))
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisk(true).build();

        initPtrFrame();
        // The order matters: initListHeaderView creates mCityTitle and mBanner, which setReqData
        // and onGetAds use, and initListView adds that header view.
        initHeaderView();
        initListHeaderView();
        // The adapter starts with null data; the first showHomePageView replaces it.
        initListView(null);

        Intent intent = getIntent();
        if (intent != null) {
            String cityName = intent.getStringExtra("cityName");
            String cityId = intent.getStringExtra("cityId");
            Log.d(TAG, "cityId = " + cityId + ", cityName = " + cityName);
            // A city from the Intent is used only when both name and id are non-empty. It is
            // saved, so later launches can read it back from storage.
            if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(cityId)) {
                mCurrentSearchCity = new City(cityName, cityId);
                mPresenter.saveCity(mCurrentSearchCity);
            }
        }
        // Without an Intent city, the city saved earlier as JSON is used.
        if (mCurrentSearchCity == null) {
            getCityDataFromLocal();
        }
        // May replace or confirm the city chosen above, and always sends the first data and ads
        // requests.
        setReqData();
        // Registered last because a sticky City is delivered at once, and onCityChange
        // dereferences mCurrentSearchCity, which setReqData has set by now on every branch.
        EventBus.getDefault().register(this);
    }

    @Override
    protected HomePagePresenterImpl createPresenter() {
        // Built with the main-thread executor and this activity as its view.
        return new HomePagePresenterImpl(MainThreadImp.getInstance(), this);
    }

    /**
     * Reads the JSON string stored under currentSelectedCity in the ticket_sp_data file. A parse
     * error is only logged and leaves mCurrentSearchCity as it was, which is null when called from
     * onCreate.
     */
    private void getCityDataFromLocal() {
        String selectedCity = SPManager.getInstance().getStringFromPreferences(this,
                "ticket_sp_data", "currentSelectedCity");
        try {
            mCurrentSearchCity = JSON.parseObject(selectedCity, City.class);
            Log.d(TAG, "getCityDataFromLocal selectedCity = " + selectedCity);
        } catch (JSONException e) {
            Log.d(TAG, "getCityDataFromLocal e = " + e.toString());
        }
    }

    /**
     * Chooses the search city and the request fields, sends exactly one getHomePageData on every
     * branch, then requests ads for the city's name. It covers three cases: location succeeded and
     * the city resolved, location succeeded but the city did not resolve, and location failed. It
     * also runs on pull-to-refresh and after a debug server change, so the location dialogs can be
     * flagged again each time.
     */
    private void setReqData() {
        if (LocationManager.isLocateSuccess(this)) {
            BDLocation bdLocation = BDLocationManager.getInstance().getCurrentLocation();
            Log.d(TAG, "bdLocation succeed , bdLocation = " + bdLocation);
            if (bdLocation != null) {
                String address = bdLocation.getAddrStr();
                // retriveCity maps the SDK's city name to a City; null sends control to the
                // unresolved-city branch further down.
                addressCity = TicketsUtils.retriveCity(this, bdLocation.getCity());
                Log.d(TAG, "address = " + address + ", addressCity = "  + (addressCity == null ? "null" : addressCity.toString()) + ", Latitude = " + bdLocation.getLatitude()
                        + ", Longitude =  " + bdLocation.getLongitude());
            }

            // Real coordinates are sent only when both the location and its City exist; otherwise
            // the same fixed pair as the failure branch is used.
            mHomePageReq.lat = String.valueOf(bdLocation != null && addressCity != null ? bdLocation.getLatitude() : "39.982833");
            mHomePageReq.lng = String.valueOf(bdLocation != null && addressCity != null ? bdLocation.getLongitude() : "116.501081");
            Log.d(TAG, "bdLocation succeed , addressCity = " + addressCity + ", mCurrentSearchCity = " + mCurrentSearchCity);
            // Example: located id "10" and searched id "20" differ, so the searched city is kept,
            // showNearby is false and the succeed dialog is flagged to offer a switch.
            if (addressCity != null) {
                // When located, currentCityId is always the located city, even when the search
                // city differs.
                mHomePageReq.currentCityId = addressCity.getcityId();
                // With no city chosen yet, the located city is adopted with nearby content on and
                // saved.
                if (mCurrentSearchCity == null) {
                    mCurrentSearchCity = addressCity;
                    mHomePageReq.currentCityId = mCurrentSearchCity.getcityId();
                    mHomePageReq.searchCityId = mCurrentSearchCity.getcityId();
                    mHomePageReq.showNearby = true;
                    mPresenter.getHomePageData(mHomePageReq);
                    mPresenter.saveCity(addressCity);
                } else {
                    if (!addressCity.getcityId().equals(mCurrentSearchCity.getcityId())) {
                        isShowLocationSucceedDialog = true;
                        mHomePageReq.searchCityId = mCurrentSearchCity.getcityId();
                        mHomePageReq.showNearby = false;
                        mPresenter.getHomePageData(mHomePageReq);
                    } else {
                        mHomePageReq.searchCityId = mCurrentSearchCity.getcityId();
                        mHomePageReq.showNearby = true;
                        mPresenter.getHomePageData(mHomePageReq);
                    }
                }
            } else {
                // Location succeeded but the name did not resolve. currentCityId starts as "36",
                // the same id the fallback City below is built with.
                mHomePageReq.currentCityId = "36";
                if (mCurrentSearchCity == null) {
                    // The city stored in the hotel_search_city preferences is tried next. Only if
                    // it does not resolve is the fixed fallback used and the failed dialog
                    // flagged.
                    String hotelCityStr = getSharedPreferences("hotel_search_city", MODE_PRIVATE)
                            .getString("hotelsearch_general_city", "");
                    City hotelCity = TicketsUtils.retriveCity(this, hotelCityStr);
                    if (hotelCity == null) {
                        mHomePageReq.searchCityId = "36";
                        mCurrentSearchCity = new City("北京", "36");
                        isShowLocationFailedDialog = true;
                    } else {
                        // In this branch currentCityId follows the hotel city as well.
                        mHomePageReq.currentCityId = hotelCity.getcityId();
                        mHomePageReq.searchCityId = hotelCity.getcityId();
                        mCurrentSearchCity = hotelCity;
                    }
                    mPresenter.saveCity(mCurrentSearchCity);
                } else {
                    mHomePageReq.searchCityId = mCurrentSearchCity.getcityId();
                }
                // showNearby stays off whenever the located city is unknown.
                mHomePageReq.showNearby = false;
                mPresenter.getHomePageData(mHomePageReq);
            }
        } else {
            Log.d(TAG, "BD location failed , mCurrentSearchCity = " + mCurrentSearchCity);
            // A failed location always flags the failed dialog, whether or not a city was already
            // chosen.
            isShowLocationFailedDialog = true;
            mHomePageReq.lat = "39.982833";
            mHomePageReq.lng = "116.501081";
            mHomePageReq.currentCityId = "36";
            if (mCurrentSearchCity == null) {
                String hotelCityStr = getSharedPreferences("hotel_search_city", MODE_PRIVATE)
                        .getString("hotelsearch_general_city", "");
                City hotelCity = TicketsUtils.retriveCity(this, hotelCityStr);
                Log.d(TAG, "BD location failed, hotelCityStr = " + hotelCityStr + ", hotelCity = " + (hotelCity == null ? "null" : hotelCity.toString()));
                if (hotelCity == null) {
                    mHomePageReq.searchCityId = "36";
                    mCurrentSearchCity = new City("北京", "36");
                    isShowLocationFailedDialog = true;
                } else {
                    // Here currentCityId stays at "36" even when the hotel city is used.
                    mHomePageReq.searchCityId = hotelCity.getcityId();
                    mCurrentSearchCity = hotelCity;
                }
                mPresenter.saveCity(mCurrentSearchCity);
            } else {
                mHomePageReq.searchCityId = mCurrentSearchCity.getcityId();
            }
            mHomePageReq.showNearby = false;
            mPresenter.getHomePageData(mHomePageReq);
        }

        // The title and the ads request follow the resolved search city's name.
        if (mCurrentSearchCity != null) {
            mCityTitle.setText(mCurrentSearchCity.getcityName());
            mPresenter.getHomeAds(mCurrentSearchCity.getcityName());
        } else {
            mPresenter.getHomeAds("");
        }
    }

    /**
     * A pull starts a refresh only when the content can be pulled down, and horizontal drags are
     * ignored so banner swipes do not start one. A refresh reruns setReqData; hideProgress ends it
     * with refreshComplete, and the close animation takes 500 ms.
     */
    private void initPtrFrame() {
        ptrFrameLayout.setDurationToClose(500);
        ptrFrameLayout.disableWhenHorizontalMove(true);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                isRefreshList = true;
                setReqData();
            }
        });
    }

    /**
     * The top bar starts transparent with a light arrow and an invisible search box.
     * setHeaderAlphaState changes all three as the list scrolls.
     */
    private void initHeaderView() {
        commonHeadLl.setBackgroundColor(getResources().getColor(R.color.transparent));
        ticketsHeadSearchInputKeywordTv.setAlpha(0);
        ticketsHeadSearchInputKeywordTv.setOnClickListener(this);
        commonHeadBack.setOnClickListener(this);
        commonHeadBack.setImageResource(R.drawable.back_arrow_light);
        testTv.setVisibility("pluginFlavor".equals("apkFlavor") ? View.VISIBLE : View.GONE);
        testTv.setOnClickListener(this);
        feedBackImg.setOnClickListener(this);
    }

    /**
     * 初始化列表的头部视图
     */
    private void initListHeaderView() {
        // Inflated with a null parent because addHeaderView attaches it. The lookups below search
        // this header, not the activity layout.
        mPageListHeaderView = LayoutInflater.from(this).inflate(R.layout.home_page_list_header, null);
        mCityTitle = (TextView) mPageListHeaderView.findViewById(R.id.city_title);
        mCityTitle.setOnClickListener(this);

        verticalDivider = (View) mPageListHeaderView.findViewById(R.id.certical_divider);
        ticketsSearchInputKeyword = (TextView) mPageListHeaderView.findViewById(R.id.tickets_search_input_keyword);
        ticketsSearchInputKeyword.setOnClickListener(this);
        commonEditLayout = mPageListHeaderView.findViewById(R.id.common_edit_layout);


        mBanner = (Banner) mPageListHeaderView.findViewById(R.id.banner);
        mBannerHeight = BannerUtil.dp2px(this, 140);
        mDefaultAdsView = mPageListHeaderView.findViewById(R.id.default_ads_view);

        localSceneryImg = (ImageView) mPageListHeaderView.findViewById(R.id.local_scenery_img);
        localSceneryTitle = (TextView) mPageListHeaderView.findViewById(R.id.local_scenery_title);
        localSceneryLl = mPageListHeaderView.findViewById(R.id.local_scenery_ll);
        localSceneryLl.setOnClickListener(this);

        nearbyCityImg = (ImageView) mPageListHeaderView.findViewById(R.id.nearby_city_img);
        nearbyCityTitle = (TextView) mPageListHeaderView.findViewById(R.id.nearby_city_title);
        nearbyCityLl = mPageListHeaderView.findViewById(R.id.nearby_city_ll);
        nearbyCityLl.setOnClickListener(this);
    }

    /**
     * Group clicks return true, so tapping a group never collapses it; showHomePageView expands
     * every group after each load.
     */
    private void initListView(HomePageResponseData homePageResponseData) {
        mHomePageListAdapter = new HomePageListAdapter(this, homePageResponseData);

        homeLv.addHeaderView(mPageListHeaderView);
        homeLv.setAdapter(mHomePageListAdapter);
        homeLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });

        homeLv.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Highest child index reported so far. It only grows and lives as long as this
            // listener, so refreshes do not reset it.
            int lastVisiblePosition = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops, takes the row 48 px above the screen bottom and converts
                // its flat position into a packed group/child position.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    ExpandableListView elv = (ExpandableListView) view;
                    int npos = view.pointToPosition(0, TicketsUtils.getScreenHeight(TicketHomeActivity.this) - 48);

                    if (npos != AbsListView.INVALID_POSITION) {
                        long pos = elv.getExpandableListPosition(npos);
                        final int childPosition = ExpandableListView.getPackedPositionChild(pos);
                        // A sweep event is logged only when the child index beats the previous
                        // maximum; stops at children 3, 2 and 5 log 3 and 5 only. A group row
                        // yields child -1 and is never logged.
                        if (lastVisiblePosition < childPosition) {
                            lastVisiblePosition = childPosition;
                            InfoEvent event = new InfoEvent();
                            event.put("orst", lastVisiblePosition);
                            TicketMVTTools.recordClickAndInfoEvent("spotHomePage", "sweep_home", event);
                        }
                    }
                }
            }

            // calculateScrollYList returns a positive distance. It is negated here, and
            // setHeaderAlphaState negates it back.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //根据scrollY动态设置头部的透明度
                setHeaderAlphaState(-calculateScrollYList());
            }
        });
    }

    public ExpandableListView getListView() {
        return homeLv;
    }

    /**
     * Y arrives as the negated scroll distance, so top is the distance scrolled. With
     * mBannerHeight at 400: 100 px gives 0.25 (light arrow, search alpha 0.25), 200 px gives 0.5
     * (deep arrow, bar still transparent), and 320 px reaches 0.8, where the bar turns white and
     * opaque. Beyond the banner the ratio exceeds 1, but the first branch fixes everything at 1.
     */
    private void setHeaderAlphaState(int Y) {
        int top = -Y;                     //当前panel的top位置

        float alpha = (float) top / mBannerHeight;  //根据滑动的距离与广告位高度的比例动态计算透明度
        if (alpha >= 0.8) {
            commonHeadBack.setImageResource(R.drawable.back_arrow_deep);
            commonHeadLl.setBackgroundColor(getResources().getColor(R.color.white));
            commonHeadLl.setAlpha(1);
            ticketsHeadSearchInputKeywordTv.setAlpha(1);
        } else {
            commonHeadLl.setBackgroundColor(getResources().getColor(R.color.transparent));
            if (alpha > 0.4) {
                commonHeadBack.setImageResource(R.drawable.back_arrow_deep);
            } else {
                commonHeadBack.setImageResource(R.drawable.back_arrow_light);
            }
            ticketsHeadSearchInputKeywordTv.setAlpha(alpha);
        }
    }

    /**
     * 计算滚动距离
     */
    private int calculateScrollYList() {
        // Estimates the scroll distance as the hidden part of the first visible row, plus that
        // row's height times its position, plus the top bar height once the list header has
        // scrolled off. It treats every row above as tall as the current first row. Example:
        // position 2, top -30, height 200, bar 150 gives 30 + 400 + 150 = 580. With no child it
        // returns 0.
        int position = 0;
        int i = 0;
        View c = homeLv.getChildAt(0); //this is the first visible row
        if (c != null) {
            position = homeLv.getFirstVisiblePosition();
            int headerHeight;
            if (position >= 1) {
                headerHeight = commonHeadLl.getHeight();
            } else {
                headerHeight = 0;
            }
            i = -c.getTop() + c.getHeight() * position + headerHeight;
        }
        return i;
    }

    @Override
    public void showHomePageView(HomePageResponseData homePageResponseData) {
        Log.d(TAG, "homePageResponseData = " + homePageResponseData);
        if (homePageResponseData != null) {
            mShowFeedback = homePageResponseData.isFeedBackFlag();
        }

        if (isRefreshList) {
            isRefreshList = false;
        }
        for (int i = 0; i < mHomePageListAdapter.getGroupCount(); i++) {
            homeLv.collapseGroup(i);
        }
        mHomePageListAdapter.replaceAll(homePageResponseData);
        for (int i = 0; i < mHomePageListAdapter.getGroupCount(); i++) {
            homeLv.expandGroup(i);
        }

        // The null-data dialog is checked first, then the location dialogs raised by the last
        // setReqData.
        showNullDataDialog();
        showLocationSucceedDialog();
        showLocationFailedDialog();
    }

    /**
     * 根据反馈标志和传入参数来控制反馈按钮是否显示
     */
    public void showFeedbackImg(boolean isLocalMustPlayLast) {
        if (mShowFeedback && isLocalMustPlayLast) {
            if (feedBackImg.getVisibility() != View.VISIBLE) {
                setfeedBackImgAnimation();
                feedBackImg.setVisibility(View.VISIBLE);
                TicketMVTTools.recordShowEvent("suggestionShow");
            }
        } else {
            feedBackImg.setVisibility(View.GONE);
        }
    }

    /**
     * 设置弹出form反馈图片的动画
     */
    private void setfeedBackImgAnimation() {
        // Fades from 10% to full opacity over ANIMATION_TIME, which is 1000 ms.
        AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
        aa.setDuration(ANIMATION_TIME);

        feedBackImg.startAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }

    /**
     * A group count of exactly one is taken to mean no bookable data for the city. The message
     * names the current city, or is built with an empty name if there is none, and its positive
     * button opens the city picker.
     */
    private void showNullDataDialog() {
        if (mHomePageListAdapter == null || mHomePageListAdapter.getGroupCount() == 1) {
            String select_city = String.format(getString(R.string.home_data_empty_warning_txt),
                    mCurrentSearchCity != null ? mCurrentSearchCity.getcityName() : "");

            // A dialog that is still showing is not built again.
            if (mNullDataDialogBuilder == null || !mNullDataDialogBuilder.isShowing()) {
                mNullDataDialogBuilder = DialogUtils.showNoCancelInfo(this,
                        null,
                        select_city,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        dialog.dismiss();
                                        Intent cityIntent = new Intent(TicketHomeActivity.this, CitySelectedActivity.class);
                                        startActivityForResult(cityIntent, CHOOSE_CITY_REQUEST_CODE);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
            }
        }
    }

    /**
     * 展示定位信息弹窗
     */
    private void showLocationSucceedDialog() {
        if (isShowLocationSucceedDialog) {
            // The flag is cleared before the time check, so a dialog suppressed now is not retried
            // on later results.
            isShowLocationSucceedDialog = false;
            //根据上次弹出的时间决定是否再次弹出
            long locationTime = SPManager.getInstance().getLongFromPreferences(this, "TicketHomePage", "location_warning_time");
            Calendar lastCalendar = Calendar.getInstance();
            lastCalendar.setTimeInMillis(locationTime);
            Calendar currentCalendar = Calendar.getInstance();
            // Shows when no time was stored yet (0), or when compareCalendar returns 1 for now
            // against the last shown time.
            if (locationTime == 0 || DateTimeUtils.compareCalendar(currentCalendar, lastCalendar) == 1) {
                // Captures the located city when the dialog is built, for use when the user
                // confirms.
                final City tempCity = addressCity;
                String dialogContent = String.format(getString(R.string.home_location_succeed_warning_txt),
                        addressCity == null ? "" : addressCity.getcityName());

                if (mLocationSucceedDialogBuilder == null || !mLocationSucceedDialogBuilder.isShowing()) {
                    mLocationSucceedDialogBuilder = DialogUtils.showConfirmDialog(this,
                            null,
                            dialogContent,
                            R.string.confirm,
                            R.string.cancel,
                            false,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        // Confirm switches the search to the located city with
                                        // nearby content on, reloads list and ads, and saves the
                                        // city; any other button only dismisses.
                                        case DialogInterface.BUTTON_POSITIVE:
                                            dialog.dismiss();
                                            mCurrentSearchCity = addressCity;
                                            mCityTitle.setText(mCurrentSearchCity.getcityName());
                                            mHomePageReq.searchCityId = mCurrentSearchCity.getcityId();
                                            mHomePageReq.currentCityId = mCurrentSearchCity.getcityId();
                                            mHomePageReq.showNearby = true;
                                            mPresenter.getHomePageData(mHomePageReq);
                                            mPresenter.getHomeAds(tempCity.getcityName());
                                            mPresenter.saveCity(tempCity);
                                            break;
                                        default:
                                            dialog.dismiss();
                                            break;
                                    }
                                }
                            });
                    // The time is written only when a new dialog is actually built.
                    SPManager.getInstance().writeToPreferences(this, "TicketHomePage", "location_warning_time", System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * Uses the same gating as the succeed dialog under its own stored time key, so the two dialogs
     * are limited independently. Confirm opens the city picker.
     */
    private void showLocationFailedDialog() {
        if (isShowLocationFailedDialog) {
            isShowLocationFailedDialog = false;
            //根据上次弹出的时间决定是否再次弹出
            long locationTime = SPManager.getInstance().getLongFromPreferences(this, "TicketHomePage", "location_fail_time");
            Calendar lastCalendar = Calendar.getInstance();
            lastCalendar.setTimeInMillis(locationTime);
            Calendar currentCalendar = Calendar.getInstance();
            if (locationTime == 0 || DateTimeUtils.compareCalendar(currentCalendar, lastCalendar) == 1) {
                if (mLocationFailedDialogBuilder == null || !mLocationFailedDialogBuilder.isShowing()) {
                    String dialogContent = getString(R.string.home_location_failed_warning_txt);
                    mLocationFailedDialogBuilder = DialogUtils.showConfirmDialog(this,
                            null,
                            dialogContent,
                            R.string.confirm,
                            R.string.cancel,
                            false,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            dialog.dismiss();
                                            Intent cityIntent = new Intent(TicketHomeActivity.this, CitySelectedActivity.class);
                                            startActivityForResult(cityIntent, CHOOSE_CITY_REQUEST_CODE);
                                            break;
                                        default:
                                            dialog.dismiss();
                                            break;
                                    }
                                }
                            });
                    SPManager.getInstance().writeToPreferences(this, "TicketHomePage", "location_fail_time", System.currentTimeMillis());
                }
            }
        }
    }

    @Override
    public void onGetAds(final List<Info> infoList) {
        // A non-empty list replaces the placeholder with the banner, which autoplays only with
        // more than one ad. A null or empty list shows the placeholder instead.
        if (infoList != null && infoList.size() > 0) {
            mDefaultAdsView.setVisibility(View.GONE);
            mBanner.setAutoPlayAble(infoList.size() > 1);
            mBanner.setAdapter(new Banner.Adapter() {
                @Override
                public void fillBannerItem(Banner banner, View view, Object model, int position) {
                    if (model instanceof Info) {
                        Info info = (Info) model;

                        ImageView imageView = (ImageView) view.findViewById(R.id.ads_img);
                        View colorView = view.findViewById(R.id.color_view);
                        mImageLoader.displayImage(info.getPicUrl(), imageView, mOptions);

                        // Each ad's skinTemplate is parsed as the color of the strip behind its
                        // image, with a fixed color used when it is empty.
                        int color = Color.parseColor(!TextUtils.isEmpty(info.getSkinTemplate()) ? info.getSkinTemplate() : "#1f2a64");
                        colorView.setBackgroundColor(color);
                    }
                }
            });
            mBanner.setData(R.layout.banner_item_layout, infoList, null);
            mBanner.setOnItemClickListener(new Banner.OnItemClickListener() {
                @Override
                public void onBannerItemClick(Banner banner, View view, Object model, int position) {
                    // position % len maps the banner position onto the list: with 3 ads, position
                    // 4 selects ad 1.
                    int len = infoList.size();
                    if (len > 0) {
                        //点击事件
                        mvtInfoClickBanner(position, infoList.get(position % len).getAdId());

                        String jumpLink = infoList.get(position % len).getJumpLink();
                        Info around = infoList.get(position % len);
                        TicketsUtils.handleAdvClick(TicketHomeActivity.this, around, jumpLink);

                        Log.d(TAG, "position = " + position + ", jumpLink = " + jumpLink);
                    }
                }
            });
        } else {
            mDefaultAdsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds {"etinf": {"click": [{"r": position, "i": bannerId}]}}; position 1 with ad id 88
     * gives click[0] = {r: 1, i: 88}.
     */
    private void mvtInfoClickBanner(int position, int bannerId) {
        InfoEvent event = new InfoEvent();
        JSONArray ja = new JSONArray();
        JSONObject jo = new JSONObject();
        jo.put("r", position);
        jo.put("i", bannerId);
        ja.add(jo);
        JSONObject info = new JSONObject();
        info.put("click", ja);
        event.put("etinf", info);
        TicketMVTTools.recordClickAndInfoEvent("spotHomePage", "adbannerclick", event);
    }

    private void getTopAddDataFromElongHomePage() {

    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored while isWindowLocked() reports true; otherwise they are dispatched by
        // view id.
        if (isWindowLocked()) {
            return;
        }
        if (view == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.test_tv:
                showTestEnterDialog();
                break;
            case R.id.feedBackImg:
                FeedbackActivity.goToFeedbackActivity(this);
                TicketMVTTools.recordClickEvent("spotHomePage", "suggestionclick");
                break;
            case R.id.city_title:
                TicketMVTTools.recordClickEvent("spotHomePage", "switchcity");
                Intent cityIntent = new Intent(this, CitySelectedActivity.class);
                startActivityForResult(cityIntent, CHOOSE_CITY_REQUEST_CODE);
                break;
            case R.id.tickets_search_input_keyword:
                goToSearchPage();
                break;
            case R.id.local_scenery_ll:
                //搜索参数赋值
                TicketMVTTools.setIf("12309");
                TicketMVTTools.recordClickEvent("spotHomePage", "localspot_click");
                Intent localSceneryIntent = new Intent(this, ProductListActivity.class);
                startActivity(localSceneryIntent);
                break;
            case R.id.nearby_city_ll:
                //搜索参数赋值
                TicketMVTTools.setIf("12310");
                TicketMVTTools.recordClickEvent("spotHomePage", "surroundingspotclick");
                ProductListActivity.doSurroundSearch(this, new Filter(1, "首页周边", "-1"));
                break;
            case R.id.common_head_back:
                back();
                break;
            case R.id.tickets_search_input_keyword_tv:
                // The top bar's search box responds only when fully opaque. setHeaderAlphaState
                // sets alpha 1 only from the 0.8 ratio up, and keeps it below 0.8 otherwise, so a
                // partly faded box ignores taps.
                if (ticketsHeadSearchInputKeywordTv.getAlpha() == 1) {
                    goToSearchPage();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 前往搜索页面
     */
    private void goToSearchPage() {
        TicketMVTTools.recordClickEvent("spotHomePage", "search_spothome");
        Intent intent = new Intent(this, TicketsSearchActivity.class);
        intent.putExtra("searchCityId", mHomePageReq.searchCityId);
        intent.putExtra("currentCityId", mHomePageReq.currentCityId);
        intent.putExtra("fromWhere", "0");
        startActivity(intent);
    }

    /**
     * Debug base URLs, in the same order as the first seven labels in
     * popupDebugServerSelectWindow.
     */
    private String[] server = new String[]{"http://mobile-api.example/", "http://203.0.113.70/",
            "http://203.0.113.28/", "http://203.0.113.41/", "http://203.0.113.206/", "http://203.0.113.140/", "http://203.0.113.49:8948/"};

    private void popupDebugServerSelectWindow() {
        String[] servers_gamma = new String[]{"生产环境", "灰度环境", "928环境", "233.41环境", "206环境", "140环境", "49环境", "自定义" };
        String[] servers = servers_gamma;

        // Unless isTravelAPP is true, the stored ticket_server_url is matched against server to
        // preselect its row; with no match the previous index is kept.
        if (!TicketsUtils.isTravelAPP(this)) {
            for (int i = 0; i < server.length; i++) {
                if (server[i].equals(PreferenceManager.getDefaultSharedPreferences(this).getString(
                        "ticket_server_url", ""))) {
                    m_selectServerIndex = i;
                }
            }
        }

        ArrayAdapter serverAdapter = new ArrayAdapter(this, R.layout.checklist_item,
                R.id.checklist_item_text, servers);

        // the last entry "自定义" opens an input window for a custom URL
        TicketsUtils.popupValueSingleCheckListAutoSelect(this, 0, getString(R.string.debug_server),
                serverAdapter, m_selectServerIndex, this);
    }

    @Override
    public void onValueSelected(int id, Object... values) {
        // There are eight labels but seven URLs, so index 7 (custom) exceeds server.length - 1 = 6
        // and opens the URL input window. Indexes 0 to 6 switch the server, reload through
        // setReqData and store the URL with a synchronous commit.
        m_selectServerIndex = TicketsUtils.convertToInt(values[0], 0);
        if (m_selectServerIndex > server.length - 1) {
            TicketsUtils.popupValueInputWindow(this, 0, getString(R.string.debug_server));
        } else {
            TicketsUtils.setServerURL(server[m_selectServerIndex]);
            setReqData();
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString("ticket_server_url", server[m_selectServerIndex]).commit();
            Log.d("SERVER_URL", AppConstants.SERVER_URL);
        }
    }

    /**
     * Each row index maps to one case. Cases that only build an Intent start it after the switch;
     * the others open their page or the server picker themselves.
     */
    private void showTestEnterDialog() {
        String[] items = new String[]{"选择服务器", "酒店门票介绍详情页", "发表评论页", "评论成功页", "订单列表", "申请退款页", "订单详情页", "反馈页","我的点评","test"};
        AlertDialog.Builder listDialog = new AlertDialog.Builder(this);
        listDialog.setTitle("页面跳转测试");
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = null;
                switch (which) {
                    case 0:
                        popupDebugServerSelectWindow();
                        break;
                    case 1:
                        intent = new Intent(TicketHomeActivity.this, TicketsInstructionActivity.class);
                        intent.putExtra("sceneryId", "6283");
                        intent.putExtra("ticketId", "90157");
                        break;
                    case 2:
                        TicketCommentPublishActivity.goToPublishCommentActivity(TicketHomeActivity.this, "6017", "2017111450135053", 1, 2001);
                        break;
                    case 3:
                        PublishCommentSuccessActivity.goToPublishCommentSuccessActivity(TicketHomeActivity.this, "", "", 1, 1, 1);
                        break;
                    case 4:
                        intent = new Intent(TicketHomeActivity.this, OrderListActivity.class);
                        break;
                    case 5:
                        intent = new Intent(TicketHomeActivity.this, RefundApplyActivity.class);
                        intent.putExtra("orderId", "2016122632833545");
                        break;
                    case 6:
                        intent = new Intent(TicketHomeActivity.this, OrderDetailActivity.class);
                        intent.putExtra("orderId", "2016122632833545");
                        break;
                    case 7:
                        FeedbackActivity.goToFeedbackActivity(TicketHomeActivity.this);
                        break;
                    case 8:
                        intent = new Intent(TicketHomeActivity.this, MyCommentListActivity.class);
                        break;
                    case 9:
                        intent = new Intent(TicketHomeActivity.this, VerticalBannerTestActivity.class);
                        break;
                    default:
                        break;
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
        listDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only RESULT_OK from the city picker with non-null data; the City arrives as a
        // Serializable extra under CHOOSE_CITY_BUNDLE_KEY.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_CITY_REQUEST_CODE:
                    if (data != null) {
                        City city = (City) data.getSerializableExtra(CHOOSE_CITY_BUNDLE_KEY);
                        onCityChange(city);
                    }
                    break;
            }
        }
    }

    /**
     * Does nothing when the id matches the current city. Otherwise it keeps the name up to the
     * first comma ("A,B" becomes "A") and writes it back into the passed City before using it.
     * showNearby is true only when the new city is the located one, and currentCityId is left
     * unchanged.
     */
    private void onCityChange(City city) {
        if (!mCurrentSearchCity.getcityId().equals(city.getcityId())) {
            String cityname = city.getcityName().split(",")[0];
            city.setcityName(cityname);
            mCurrentSearchCity = city;
            mHomePageReq.searchCityId = mCurrentSearchCity.getcityId();
            mHomePageReq.showNearby = addressCity == null ? false : mCurrentSearchCity.getcityId().equals(addressCity.getcityId());
            mCityTitle.setText(mCurrentSearchCity.getcityName());
            mPresenter.getHomePageData(mHomePageReq);
            mPresenter.getHomeAds(mCurrentSearchCity.getcityName());
            mPresenter.saveCity(city);
        }
    }

    public City getCurrentSearchCity() {
        return mCurrentSearchCity;
    }

    /**
     * Records the back event before finishing, for both the bar button and the hardware back key.
     */
    private void back() {
        TicketMVTTools.recordClickEvent("spotHomePage", "back");
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner autoplays only while the screen is in front; onPause stops it.
        mBanner.startAutoPlay();
        // Resets the setIf value that the shortcut rows change before leaving.
        TicketMVTTools.setIf("10000");
        TicketMVTTools.recordShowEvent("spotHomePage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBanner.stopAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        // Also ends the pull-to-refresh indicator whenever progress is hidden, so a refresh
        // started by a pull finishes here.
        ptrFrameLayout.refreshComplete();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = false;
        // The back key goes through back(), so the event is recorded; returning true skips the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            isHandled = true;
        } else {
            isHandled = super.onKeyDown(keyCode, event);
        }

        return isHandled;
    }

    public static void goToTicketHomeActivity(Activity activity) {
        Intent intent = new Intent(activity, TicketHomeActivity.class);
        // With CLEAR_TOP, any activities above an existing instance in the task are cleared when
        // this screen is opened.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public PtrClassicRefreshLayout getPtrLayout() {
        return ptrFrameLayout;
    }

}
