/*
 * An Android screen for searching tickets. It takes a keyword, offers suggestions and tabs, and
 * sends the user on to a product list, a product detail page or back to the calling list. onCreate
 * reads the city ids, caller type and optional GetProductListParam from the Intent, then loads up
 * to ten saved history entries. It asks the presenter for the remaining page data, and both land
 * in a static map that the tab fragments read through getPagesData(). Any chosen suggestion, typed
 * search or nearby request goes through one of two routes, picked by where the screen came from.
 * When the caller was the product list, the shared searchParam is reset, filled and returned with
 * setResult, and the screen finishes. For any other caller a new activity is started, and the
 * screen finishes as well.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.velralio.android.base.utils.DialogUtils;
import com.velralio.android.base.utils.Log;
import com.velralio.android.base.utils.TicketMVTTools;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.data.network.param.GetProductListParam;
import com.velralio.android.tickets.domain.executor.MainThreadImp;
import com.velralio.android.tickets.domain.model.City;
import com.velralio.android.tickets.domain.model.Filter;
import com.velralio.android.tickets.domain.model.SearchInfo;
import com.velralio.android.tickets.presentation.converter.SearchConverter;
import com.velralio.android.tickets.presentation.presenters.SearchPresenter;
import com.velralio.android.tickets.presentation.presenters.imp.SearchPresenterImpl;
import com.velralio.android.tickets.presentation.ui.adapter.SuggestListAdapter;
import com.velralio.android.tickets.presentation.ui.customview.CustomDialogBuilder;
import com.velralio.android.tickets.presentation.ui.fragment.SearchPageFragment;
import com.velralio.android.tickets.presentation.ui.location.LocationManager;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's view, click handler, keyword TextWatcher, suggestion-adapter callback
 * and permission callback target, so many entry points end up in goToListOrDetailAcitivity or
 * goToNearbyScenicList.
 */
public class TicketsSearchActivity extends BaseFragmentActivity<SearchPresenter.SearchView, SearchPresenterImpl> implements SearchPresenter.SearchView,View.OnClickListener,TextWatcher,SuggestListAdapter.ClickRecommandItem,ElongPermissions.PermissionCallbacks {

    public static final String BUNDLE_KEY_SEARCH_CITY_ID = "searchCityId";
    public static final String BUNDLE_KEY_CURRENT_CITY_ID = "currentCityId";
    public static final String BUNDLE_KEY_COME_FROM = "fromWhere";

    /**
     * Caller codes stored in comeFrom; only COME_FROM_LIST switches results to setResult, while
     * HOME, OVERSEA and the unrecognised value -1 start new screens, except in
     * goToNearbyScenicList, where -1 is treated like LIST.
     */
    public static final int COME_FROM_HOME = 0;
    public static final int COME_FROM_OVERSEA = 1;
    public static final int COME_FROM_LIST = 2;


    @Bind(R.id.tickets_common_head_ll)
    ViewGroup ticketsCommonHeadLl;
    @Bind(R.id.tickets_search_input_keyword)
    EditText ticketsSearchInputKeyword;
    @Bind(R.id.tickets_search_input_keyword_clear_iv)
    ImageView ticketsSearchInputKeywordClearIv;
    @Bind(R.id.tickets_search_scenic_ll)
    RelativeLayout ticketsSearchScenicLl;
    @Bind(R.id.linear_right_view)
    View closeView;
    @Bind(R.id.return_to_last_page)
    ImageView returnToLastPage;
    @Bind(R.id.search_nearby)
    TextView searchNearby;
    @Bind(R.id.vp_search_tab)
    ViewPager vpSearchTab;
    @Bind(R.id.search_history_tab)
    RadioButton searchHistoryTab;
    @Bind(R.id.search_scenic_tab)
    RadioButton searchScenicTab;
    @Bind(R.id.search_theme_tab)
    RadioButton searchThemeTab;
    @Bind(R.id.ll_search_tab_group)
    RadioGroup llSearchTabGroup;
    /**
     * mSearchCityId scopes the hot-page request, keyword suggestions and theme searches;
     * mCurrentCityId is only passed along with keyword suggestions.
     */
    private String mSearchCityId = "";
    private String mCurrentCityId = "";
    private String TAG = "TicketsSearchActivity";

    /**
     * Parsed from the "fromWhere" string extra in onCreate; -1 when absent or not one of "0", "1",
     * "2".
     */
    private int comeFrom;

    // 3个页面的数据总和
    private static Map<String, List<SearchInfo>> mPagesData = new HashMap<String, List<SearchInfo>>();

    // 历史搜索记录，key为 history
    private List<SearchInfo> mHistory_cities = new ArrayList<SearchInfo>();

    /**
     * Holds the most recent location-failure dialog; it is only assigned here, never read.
     */
    CustomDialogBuilder mCustomDialogBuilder = null;

    /**
     * Arrives through the Intent; in the list-caller routes it is reset and refilled in place,
     * then sent back as the "searchParam" result extra.
     */
    private GetProductListParam searchParam;
    /**
     * Request code that ties the location permission request to the check in onPermissionsGranted
     * and onPermissionsDenied.
     */
    private static final int RC_LOCATION_PERM = 0x007e;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickets_search);
        // Binding must run before onInitViews, which attaches listeners to the bound views.
        ButterKnife.bind(this);

        onInitViews();
        Intent intent = getIntent();
        // An empty or missing city id is replaced by the fixed default id so later presenter calls
        // never get an empty city.
        if (intent != null) {
            mSearchCityId = intent.getStringExtra(BUNDLE_KEY_SEARCH_CITY_ID);
            mCurrentCityId = intent.getStringExtra(BUNDLE_KEY_CURRENT_CITY_ID);
            // 未传城市时使用默认城市
            if (TextUtils.isEmpty(mSearchCityId)) {
                mSearchCityId = "36";
            }
            if (TextUtils.isEmpty(mCurrentCityId)) {
                mCurrentCityId = "36";
            }
        }
        // May be null when the caller sent no parameter; only goToNearbyScenicList creates one in
        // that case.
        searchParam = (GetProductListParam) getIntent().getSerializableExtra("searchParam");
        String strComeFrom = getIntent().getStringExtra("fromWhere");
        // For example, "2" gives COME_FROM_LIST and "3" stays -1.
        comeFrom = -1;
        if (!TextUtils.isEmpty(strComeFrom)) {
            if ("0".equals(strComeFrom)) {
                comeFrom = 0;
            } else if ("1".equals(strComeFrom)) {
                comeFrom = 1;
            } else if ("2".equals(strComeFrom)) {
                comeFrom = 2;
            }
        }
        Log.e("tester","comeFrom="+comeFrom);
        // Must come before initViewPager, which decides from the "history" entry of mPagesData
        // whether the history tab and page exist.
        initLocalData();
        initViewPager();
    }

    // 初始化历史记录和热门推荐相关数据
    private void initLocalData(){
        // The map is static and outlives this instance, so it is emptied on every create before
        // new history and hot data are merged in.
        mPagesData.clear();
        mHistory_cities.clear();
        getHistoryData();
        // Asynchronous; its result comes back through onSearchPageDataDone.
        mPresenter.getSearchListData(mSearchCityId);
    }

    private void getHistoryData() {
        JSONArray json = null;
        // History is a single JSON array string stored under the same name as both the preferences
        // file and the key.
        SharedPreferences history = getSharedPreferences("search_history_tickets_json_search", MODE_PRIVATE);
        String historyStr = history.getString("search_history_tickets_json_search", ""); // 这里只拿了最近十个历史搜索记录
        if ((json = JSONArray.parseArray(historyStr)) != null) {
            int jsonSize = json.size();
            int len = 0;// 最多将10个记录存入到列表中
            // The array is walked from its last element down, so the most recently appended
            // entries come first in the list.
            for (int i = jsonSize - 1; i >= 0; i--) { // 将历史记录时间降序加入mHistory_cities
                SearchInfo info = JSONObject.parseObject(json.getJSONObject(i).toJSONString(), SearchInfo.class);
                Log.d(TAG, "getHistory size = " + json.size() + ", SearchInfo = " + info.toString());
                // The counter is checked after parsing, so at most ten entries are added; with 15
                // stored entries, indices 14 to 5 are added, and the loop stops at index 4 when
                // the counter reaches 10.
                if (len++ >= 10)
                    break;
                mHistory_cities.add(info);
            }
        }
       // Stored even when the parse gave null, so "history" is then present as an empty list and
       // the history tab is hidden.
       mPagesData.put("history",mHistory_cities);
    }

    /**
     * Read by the tab fragments and by initViewPager; it holds the "history" list plus whatever
     * keys the presenter returned.
     */
    public static Map<String, List<SearchInfo>> getPagesData(){
        return mPagesData;
    }

    @Override
    protected SearchPresenterImpl createPresenter() {
        // The activity is handed to the presenter both as its SearchView and as the other
        // constructor argument.
        return new SearchPresenterImpl(MainThreadImp.getInstance(),this,this);
    }

    @Override
    public void onSearchPageDataDone(Map<String, List<SearchInfo>> hotpagesData) {
        if(hotpagesData != null) {
            Log.d(TAG, "hotpagesData = " + hotpagesData.toString());
            // putAll overwrites matching keys, so a "history" key in the presenter data would
            // replace the locally loaded history.
            mPagesData.putAll(hotpagesData);
            setPageDataBroadCast();
        }
    }

    /**
     * Sends an empty broadcast on "action.getPageData" so any receiver registered for that action
     * can reread the merged map via getPagesData().
     */
    private void setPageDataBroadCast(){
        Intent intent = new Intent();
        intent.setAction("action.getPageData");
        sendBroadcast(intent);
    }

    private void onInitViews() {
       final String hintText  = getResources().getString(R.string.tickets_search_edit_hint);
        ticketsSearchScenicLl.setOnClickListener(this);
        ticketsSearchInputKeyword.setHint(hintText);
        ticketsSearchInputKeyword.addTextChangedListener(this);
        // A typed search is saved to history and routed as a keyword suggestion (type 5, recommend
        // type 0).
        ticketsSearchInputKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String editContent = ticketsSearchInputKeyword.getText().toString();
                // Other IME actions are ignored; whitespace-only text does not search but shows
                // the hint as a toast and puts focus back in the field.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if(!TextUtils.isEmpty(editContent) && !"".equals(editContent.trim())) {
                        SearchInfo s = new SearchInfo("",editContent,5,"",false);
                        mPresenter.saveSearchHistory(s);
                        goToListOrDetailAcitivity(s,0);
                    }else{
                        Toast.makeText(TicketsSearchActivity.this,hintText,Toast.LENGTH_SHORT).show();
                        ticketsSearchInputKeyword.requestFocus();
                    }
                }
                // Returning false leaves the editor action to the default handling as well.
                return false;
            }
        });
        ticketsSearchInputKeywordClearIv.setOnClickListener(this);
        returnToLastPage.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    public void goToListOrDetailAcitivity(SearchInfo s, int recommandtype) {
        switch (s.getType()) {
            case 1: // 城市
                if (comeFrom == TicketsSearchActivity.COME_FROM_LIST) {
                    City city = SearchConverter.converterToCity(s);
                    searchParam.reset();
                    searchParam.searchType = 2;
                    searchParam.searchCityId = city.getcityId();
                    searchParam.searchCityName = city.getcityName();
                    searchParam.searchFrom = "search_list";
                    // Coordinates are set only when location succeeded and the location manager
                    // returns a point; otherwise lat, lng and showDistanceFilter stay as reset()
                    // left them.
                    if(LocationManager.isLocateSuccess(this)) {
                        LatLng ll = BDLocationManager.getInstance().getLocation();
                        String cityName = BDLocationManager.getInstance().getCityName();
                        if (ll != null) {
                            searchParam.lat = ll.latitude;
                            searchParam.lng = ll.longitude;
                            // Names are matched by containment in either direction, so a located
                            // "Beijing City" and a chosen "Beijing" count as the same city and
                            // turn the distance filter on.
                            if(!TextUtils.isEmpty(cityName) && (cityName.contains(searchParam.searchCityName) || searchParam.searchCityName.contains(cityName))){
                                searchParam.showDistanceFilter = true;
                            }else{
                                searchParam.showDistanceFilter = false;
                            }

                        }
                    }

                    List<Filter> list = new ArrayList<Filter>();
                    Filter seletedFilter = new Filter();
                    seletedFilter.setIsSelected(1);
                    seletedFilter.setFilterDesc("智能排序");
                    seletedFilter.setFilterId("0");
                    list.add(seletedFilter);

                    searchParam.orderFilterList = list;

                    // recommandtype selects the trace tag: 0 city, 1 country, 2 province; any
                    // other value keeps the trace left by reset().
                    switch (recommandtype) {
                        case 0:
                            searchParam.trace = "city_sug_city";
                            break;
                        case 1:
                            searchParam.trace = "city_sug_country";
                            break;
                        case 2:
                            searchParam.trace = "city_sug_province";
                            break;
                    }

                    Intent i = new Intent();
                    i.putExtra("searchParam", searchParam);
                    i.putExtra("title", city.getcityName());
                    setResult(RESULT_OK, i);
                    this.finish();
                } else {
                    // Maps recommandtype to the list screen's source code: 0 to 0, 1 to 3, 2 to 2,
                    // and anything else to 0.
                    int from = 0;
                    switch (recommandtype) {
                        case 0:
                            from = 0;
                            break;
                        case 1:
                            from = 3;
                            break;
                        case 2:
                            from = 2;
                            break;
                    }
                    ProductListActivity.doSearch(this, SearchConverter.converterToCity(s), from, comeFrom);
                    this.finish();
                }
                break;
            case 5: // 关键字
                // Keyword search uses searchType 1 and, unlike the city, country, province and
                // theme branches, sets no searchFrom.
                if(comeFrom == TicketsSearchActivity.COME_FROM_LIST) {
                    searchParam.reset();
                    searchParam.searchType = 1;
                    searchParam.keyword = s.getText();

                    List<Filter> list = new ArrayList<Filter>();
                    Filter seletedFilter = new Filter();
                    seletedFilter.setIsSelected(1);
                    seletedFilter.setFilterDesc("智能排序");
                    seletedFilter.setFilterId("0");
                    list.add(seletedFilter);
                    searchParam.orderFilterList = list;

                    Intent i = new Intent();
                    i.putExtra("searchParam", searchParam);
                    i.putExtra("title", s.getText());
                    setResult(RESULT_OK,i);
                    finish();
                }else {
                    ProductListActivity.doSearch(this, s.getText());
                    this.finish();
                }
                break;
            case 2: // 景点
                // A scenic spot always opens its detail page by id, whatever the caller.
                ProductDetailsActivity.seeDetail(this,s.getId());
                this.finish();
                break;
            case 4: // 国家
                // Countries and provinces use searchType 5 and 6 with the suggestion id; for other
                // callers the id goes to ProductListActivity as "countryId" or "provinceId".
                if(comeFrom == TicketsSearchActivity.COME_FROM_LIST) {
                    searchParam.reset();
                    searchParam.searchType = 5;
                    searchParam.searchCountryId = s.getId();

                    List<Filter> list = new ArrayList<Filter>();
                    Filter seletedFilter = new Filter();
                    seletedFilter.setIsSelected(1);
                    seletedFilter.setFilterDesc("智能排序");
                    seletedFilter.setFilterId("0");
                    list.add(seletedFilter);
                    searchParam.orderFilterList = list;
                    searchParam.searchFrom = "search_list";
                    Intent i = new Intent();
                    i.putExtra("searchParam", searchParam);
                    i.putExtra("title",s.getText());
                    setResult(RESULT_OK,i );
                    finish();
                }else {
                    Intent i = new Intent(this, ProductListActivity.class);
                    i.putExtra("title", s.getText());
                    i.putExtra("countryId", s.getId());
                    i.putExtra("search_from_where", comeFrom);
                    startActivity(i);
                    this.finish();
                }
                break;
            case 6: // 省份
                if(comeFrom == TicketsSearchActivity.COME_FROM_LIST) {
                    searchParam.reset();
                    searchParam.searchType = 6;
                    searchParam.searchProvinceId = s.getId();

                    List<Filter> list = new ArrayList<Filter>();
                    Filter seletedFilter = new Filter();
                    seletedFilter.setIsSelected(1);
                    seletedFilter.setFilterDesc("智能排序");
                    seletedFilter.setFilterId("0");
                    list.add(seletedFilter);
                    searchParam.orderFilterList = list;
                    searchParam.searchFrom = "search_list";
                    Intent i = new Intent();
                    i.putExtra("searchParam", searchParam);
                    i.putExtra("title",s.getText());
                    setResult(RESULT_OK,i );
                    finish();
                } else {
                    Intent i = new Intent(this, ProductListActivity.class);
                    i.putExtra("title", s.getText());
                    i.putExtra("provinceId", s.getId());
                    i.putExtra("search_from_where", comeFrom);
                    startActivity(i);
                    this.finish();
                }
                break;
            case 3: // 主题
                // The theme is wrapped as a one-element topic filter list; other callers get it as
                // the "themeList" extra with page code 4 and the search city id.
                List<Filter> themeList = new ArrayList<Filter>();
                Filter theme = SearchConverter.converterToTopic(s);
                themeList.add(theme);
                if (comeFrom != TicketsSearchActivity.COME_FROM_LIST) {
                    Intent i = new Intent(this, ProductListActivity.class);
                    i.putExtra("themeList", (Serializable) themeList);
                    i.putExtra("page_from", 4);// 主题搜索表示标号
                    i.putExtra("cityId", mSearchCityId);
                    i.putExtra("search_from_where", comeFrom);
                    startActivity(i);
                    this.finish();
                } else {
                    searchParam.reset();
                    // A theme search in the list route uses searchType 2, the same type as a city
                    // search, with the theme carried in topicFilterList.
                    searchParam.searchType = 2;
                    searchParam.topicFilterList = themeList;
                    searchParam.trace = "topic_sug";
                    List<Filter> list = new ArrayList<Filter>();
                    Filter seletedFilter = new Filter();
                    seletedFilter.setIsSelected(1);
                    seletedFilter.setFilterDesc("智能排序");
                    seletedFilter.setFilterId("0");
                    list.add(seletedFilter);
                    searchParam.orderFilterList = list;
                    searchParam.searchFrom = "search_list";
                    Intent i = new Intent();
                    i.putExtra("searchParam", searchParam);
                    i.putExtra("title", theme.getFilterDesc());
                    setResult(RESULT_OK, i);
                    finish();
                }
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only text hides the clear icon and sends no request.
        if (s == null || s.length() == 0 || "".equals(s.toString().trim())) {
            ticketsSearchInputKeywordClearIv.setVisibility(View.GONE);
        } else {
            ticketsSearchInputKeywordClearIv.setVisibility(View.VISIBLE);
            String keyword = s.toString().trim();
            // The trimmed keyword is sent on every text change, along with the header view and
            // both city ids, and each change also records a "search" event with the keyword.
            mPresenter.searchData(ticketsCommonHeadLl, mSearchCityId, mCurrentCityId, keyword);
            InfoEvent infoEvent =new InfoEvent();
            infoEvent.put("skey", keyword);
            TicketMVTTools.recordClickAndInfoEvent("spotSearchPage", "search",infoEvent);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * The first page (history) exists only when history was loaded. The pages are then history,
     * scenic, theme at indices 0, 1, 2, or scenic, theme at 0, 1 without history. The tab
     * listeners below translate between tabs and these indices.
     */
    private void initViewPager(){
        List<Fragment> mFragments = new ArrayList<>();
        List<SearchInfo> history = TicketsSearchActivity.getPagesData().get("history");
        if(history == null || history.isEmpty()){
            searchHistoryTab.setVisibility(View.GONE);
        }else{
            mFragments.add(SearchPageFragment.newInstance(0,searchParam,comeFrom,mSearchCityId));
            searchHistoryTab.setVisibility(View.VISIBLE);
        }
        mFragments.add(SearchPageFragment.newInstance(1,searchParam,comeFrom,mSearchCityId));
        mFragments.add(SearchPageFragment.newInstance(2,searchParam,comeFrom,mSearchCityId));

        MySearchViewPagerAdapter adapter = new MySearchViewPagerAdapter(getSupportFragmentManager(),mFragments);
        vpSearchTab.setAdapter(adapter);
        // Page 0 is history when it exists and scenic otherwise, so the matching radio button is
        // checked by hand.
        vpSearchTab.setCurrentItem(0);
        vpSearchTab.setOnPageChangeListener(new MyOnPageChangeListener());

        if(searchHistoryTab.getVisibility() == View.VISIBLE){
            searchHistoryTab.setChecked(true);
        }else{
            searchScenicTab.setChecked(true);
        }
        addListener();
    }

    /**
     * Serves a fixed list of fragments built once in initViewPager; the count follows that list's
     * size.
     */
    private class MySearchViewPagerAdapter extends FragmentPagerAdapter{
        List<Fragment> fragments;

        public MySearchViewPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }
        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragments.get(position);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Failure and timeout share one handler: a retry dialog plus a toast.
     */
    @Override
    public void locationFail() {
        loactionError();
    }

    @Override
    public void locationSuccess(String cityName) {
        goToNearbyScenicList(cityName);
    }

    @Override
    public void locationTimeOut() {
        loactionError();
    }

    private void loactionError(){
        showLocationFailDailog();
        Toast.makeText(this,"定位失败",Toast.LENGTH_SHORT).show();
    }

    /**
     * Part of the view interface; sets the window's alpha, so 0.5f dims the whole screen and 1f
     * restores it.
     */
    @Override
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while the base class reports the window as locked.
        if(v == null || isWindowLocked()){
            return;
        }
        switch (v.getId()){
            case R.id.tickets_search_scenic_ll:
                TicketMVTTools.recordClickEvent("spotSearchPage","snearbyspot");
                // With both location permissions, it refreshes at once. Otherwise it requests
                // them, and the answer returns through onRequestPermissionsResult and then
                // onPermissionsGranted or onPermissionsDenied.
                if (ElongPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    mPresenter.refreshLocation();
                } else {
                    ElongPermissions.requestPermissions(this, getString(R.string.rationale_permission_request_location),
                            RC_LOCATION_PERM, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
                }
                break;
            case R.id.tickets_search_input_keyword_clear_iv:
                // Clearing the text fires afterTextChanged, which hides the clear icon.
                ticketsSearchInputKeyword.setText("");
                break;
            case R.id.linear_right_view:
            case R.id.return_to_last_page:
                TicketMVTTools.recordClickEvent("spotSearchPage", "close_search");
                finish();
                break;
        }
    }

    /**
     * Hands the raw result to ElongPermissions, which then calls back onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ElongPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
        if (requestCode == RC_LOCATION_PERM) {
            // Only the location request code re-runs the location refresh.
            mPresenter.refreshLocation();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
        // The settings dialog appears only for the location request when at least one permission
        // is permanently denied; ordinary denials do nothing but log.
        if (requestCode == RC_LOCATION_PERM && ElongPermissions.somePermissionPermanentlyDenied(this, perms)) {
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
     * Only the positive button retries location; cancel just closes the dialog.
     */
    private void showLocationFailDailog() {
        mCustomDialogBuilder = DialogUtils.showConfirmDialog(this,null,getString(R.string.nearby_location_fail_summary),
                R.string.location_again, R.string.cancel, false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            mPresenter.refreshLocation();
                        }
                    }
                });
    }


    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            Log.d("mvt",""+position);
            // Maps a page index back to its tab, using the history tab's visibility to know
            // whether index 0 is history. The event name is chosen by position alone.
            switch (position) {
                case 0:
                    if (searchHistoryTab.getVisibility() == View.VISIBLE) {
                        llSearchTabGroup.check(R.id.search_history_tab);
                    } else {
                        llSearchTabGroup.check(R.id.search_scenic_tab);
                    }
                    TicketMVTTools.recordClickEvent("spotSearchPage","shistory");
                    break;
                case 1:
                    if (searchHistoryTab.getVisibility() == View.VISIBLE) {
                        llSearchTabGroup.check(R.id.search_scenic_tab);
                    } else {
                        llSearchTabGroup.check(R.id.search_theme_tab);
                    }
                    TicketMVTTools.recordClickEvent("spotSearchPage","hotspot");
                    break;
                case 2:
                    llSearchTabGroup.check(R.id.search_theme_tab);
                    TicketMVTTools.recordClickEvent("spotSearchPage","hotsubject");
                    break;
            }

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    }

    /**
     * Inverse of the page mapping: with history visible, scenic is 1 and theme is 2; without it,
     * scenic is 0 and theme is 1.
     */
    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = 0;
            switch (v.getId()) {
                case R.id.search_history_tab:
                    index = 0;
                    break;
                case R.id.search_scenic_tab:
                    index = searchHistoryTab.getVisibility() == View.VISIBLE ? 1 : 0;
                    break;
                case R.id.search_theme_tab:
                    index = searchHistoryTab.getVisibility() == View.VISIBLE ? 2 : 1;
                    break;
            }
            vpSearchTab.setCurrentItem(index);
        }
    };

    /**
     * Called on location success; the city name is not used. The home and oversea callers open a
     * list with a 30 km distance filter, differing only in the last argument. Every other caller,
     * including -1, gets a result.
     */
    private void goToNearbyScenicList(final String cityname) {
        if (comeFrom == TicketsSearchActivity.COME_FROM_HOME) {
            Filter distanceFilter = new Filter(1, "30km", "30");
            ProductListActivity.doDistanceSearch(this, distanceFilter, 1);
            finish();
        } else if (comeFrom == TicketsSearchActivity.COME_FROM_OVERSEA) {
            Filter distanceFilter = new Filter(1, "30km", "30");
            ProductListActivity.doDistanceSearch(this, distanceFilter, -1);
            finish();
        } else {
            // Creates a param when the caller sent none, so this route works even without
            // "searchParam" in the Intent.
            if (searchParam == null) {
                searchParam = new GetProductListParam();
            }
            searchParam.reset();
            searchParam.searchType = 2;
            Filter distanceFilter = new Filter(1, "30km", "30");
            List<Filter> distanceList = new ArrayList<Filter>();
            distanceList.add(distanceFilter);

            searchParam.distanceFilterList = distanceList;
            searchParam.trace = "distance_search";

            List<Filter> list = new ArrayList<Filter>();
            Filter seletedFilter = new Filter();
            seletedFilter.setIsSelected(1);
            // Unlike the suggestion routes, the order filter here is "near to far" with id "6",
            // and the distance filter is always shown.
            seletedFilter.setFilterDesc("距离从近到远");
            seletedFilter.setFilterId("6");
            list.add(seletedFilter);

            searchParam.orderFilterList = list;

            searchParam.showDistanceFilter = true;
            Intent i = new Intent();
            i.putExtra("searchParam", searchParam);
            setResult(RESULT_OK, i);
            this.finish();
        }
    }

    private void addListener() {
        searchHistoryTab.setOnClickListener(tabClickListener);
        searchScenicTab.setOnClickListener(tabClickListener);
        searchThemeTab.setOnClickListener(tabClickListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the presenter's popup is showing, back is consumed without finishing; either
            // way the key never reaches the default handling.
            if (!mPresenter.isPopShowing()) {
                TicketMVTTools.recordClickEvent("spotSearchPage","close_search");
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On each touch down, the keyboard is hidden if the focused view is an EditText
                // and the touch lands outside it; the event is still dispatched normally.
                View v = getCurrentFocus();
                if (isShouldHideKeyboard(v, ev)) {
                    hideKeyboard(v.getWindowToken());
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    // 点击位置在当前获得焦点的输入框之外时需要收起键盘
    private  boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Bounds are exclusive: an EditText at left 20, top 100, 300 wide and 40 high keeps the
        // keyboard for 20<x<320 and 100<y<140, so a touch at (10, 120) or exactly at x=20 hides
        // it.
        if ((v != null) && (v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if ((event.getX() > left && event.getX() < right) &&
                    (event.getY() > top && event.getY() < bottom)) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        if(token != null) {
            InputMethodManager im = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED; a null
            // token skips hiding entirely.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onResume() {
        // A show event is recorded on every resume, not just on first display.
        TicketMVTTools.recordShowEvent("spotSearchPage");
        super.onResume();
    }

    @Override
    public void selectRecommandItem(SearchInfo searchInfo, int type) {
        goToListOrDetailAcitivity(searchInfo,type);
    }
}
