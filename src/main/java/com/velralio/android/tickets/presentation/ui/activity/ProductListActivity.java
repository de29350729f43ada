/*
 * Shows a searchable, filterable list of ticket products and drives every reload through one
 * shared GetProductListParam, mSearchParam. onCreate reads the launching intent, which one of the
 * static doSearch helpers or an ad deep link fills. It then builds mSearchParam from those values,
 * wires the drop-down filter menus, pull-to-refresh and paging, and asks the presenter for the
 * first page. The presenter answers through the View callbacks: showFilterData fills the filter
 * menus, showProducts fills or extends the list, showSearchEmpty and showFilteringEmpty swap in
 * the empty screens, and hideProgress ends the refresh and load-more states. Each filter tap,
 * refresh or search-page result changes mSearchParam, usually sets page.pageIndex back to 0, and
 * calls loadProductList again.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.velralio.android.base.utils.Log;
import com.velralio.android.base.utils.PriceUtils;
import com.velralio.android.base.utils.TicketMVTTools;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.data.network.param.GetProductListParam;
import com.velralio.android.tickets.data.network.param.Page;
import com.velralio.android.tickets.data.storage.file.SPManager;
import com.velralio.android.tickets.domain.executor.MainThreadImp;
import com.velralio.android.tickets.domain.model.City;
import com.velralio.android.tickets.domain.model.Filter;
import com.velralio.android.tickets.domain.model.Product;
import com.velralio.android.tickets.domain.model.RecommandItem;
import com.velralio.android.tickets.domain.model.Type;
import com.velralio.android.tickets.presentation.converter.SearchConverter;
import com.velralio.android.tickets.presentation.presenters.ProductListPresenter;
import com.velralio.android.tickets.presentation.presenters.imp.ProductListPresenterImp;
import com.velralio.android.tickets.presentation.ui.adapter.ProductRecommandAdapter;
import com.velralio.android.tickets.presentation.ui.adapter.ThemeAdapter;
import com.velralio.android.tickets.presentation.ui.adapter.common.BaseViewHolder;
import com.velralio.android.tickets.presentation.ui.adapter.common.MultiItemType;
import com.velralio.android.tickets.presentation.ui.adapter.common.PowerAdapter;
import com.velralio.android.tickets.presentation.ui.customview.ClearableEditText;
import com.velralio.android.tickets.presentation.ui.customview.DropDownMenu;
import com.velralio.android.tickets.presentation.ui.customview.LimitedListView;
import com.velralio.android.tickets.presentation.ui.customview.LoadMoreListView;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.utils.BDLocationManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the View half of ProductListPresenter. The presenter instance arrives through
 * createPresenter and is reached as mPresenter.
 */
public class ProductListActivity extends BaseActivity<ProductListPresenter.View, ProductListPresenterImp>
        implements ProductListPresenter.View {
  private static final String TAG = ProductListActivity.class.getSimpleName();
  /**
   * Tab titles in the same order as popupFilterViews. Handlers write indices 0, 1 and 2 back to
   * the tab when the first ("reset") entry of the matching menu is picked.
   */
  private final String[] headers = { "距离", "排序", "主题筛选", "可订今日" };
  /**
   * Popup bodies for the tabs, added in initFilterView in the order of headers. The fourth entry
   * is an empty placeholder because that tab acts as a toggle.
   */
  private List<View> popupFilterViews = new ArrayList<>();
  /**
   * Topics passed in by the caller or built from ad extras. This can be null when no such extra
   * exists, and getSearchParam allows for that.
   */
  private List<Filter> topicFilterList = new ArrayList<>();
  /**
   * City chosen by the caller or the ad. When it is null, getSearchParam searches the current city
   * instead.
   */
  private City searchCityData;
  /**
   * Set by initSearchParam from the stored "currentSelectedCity" JSON. When it is null, the
   * fallback city is used.
   */
  private City currentCityData;
  /**
   * Distance filter. When present, getSearchParam adds it and switches the default sort to
   * distance ("6").
   */
  private Filter nearbyFilter;
  /**
   * A home "surrounding" filter that forces searchType 3. The first tap in the near-city list
   * removes it from the list and clears this field.
   */
  private Filter mHomeSurroundFilter;
  private String title;
  /**
   * Flag for today-bookable items: 0 means off and 1 means on. Ad extras can overwrite the intent
   * value.
   */
  private int todayAvailable;
  private String keyword;
  /**
   * Read under a literal key, not a BUNDLE_KEY constant. A non-empty value switches searchType to
   * 5.
   */
  private String countryId;
  private String provinceId;
  /**
   * Copied unchanged into mSearchParam.specialSaleSelected. The special-sale toggle then flips it
   * between "0" and "1".
   */
  private String dailySpecial;

  /**
   * The views below are bound by ButterKnife.bind in onCreate. That must run before getIntentData,
   * which writes to etSearchTitle.
   */
  @Bind(R.id.filter) DropDownMenu mDropDownMenu;
  @Bind(R.id.back) ImageView ivBack;
  @Bind(R.id.et_search) ClearableEditText etSearchTitle;
  /**
   * Screen shown by showSearchEmpty. Its list, lvHotScenic, is set up by initSearchEmptyView.
   */
  @Bind(R.id.rl_product_search_view) RelativeLayout rlSearchEmptyView; // 搜索无结果view

  /**
   * Back-to-top button. The scroll listener shows it only once the first visible row index is
   * above 7.
   */
  ImageView ivBackTop;
  /**
   * Inflated with no parent and passed to mDropDownMenu as the content under the tabs. Hiding the
   * menu therefore hides the product list as well.
   */
  private View productContentView;
  private ListView lvNearby;
  private ListView lvNearCity;
  private LoadMoreListView lvProduct;
  private PtrFrameLayout ptrFrame;
  /**
   * The three adapters below and themeAdapter are refilled in showFilterData from mSearchParam's
   * lists. Item clicks then change the selection flags on those Filter objects.
   */
  private PowerAdapter<Filter> nearbyAdapter;
  private PowerAdapter<Filter> nearCityAdapter;
  private PowerAdapter<Filter> sortAdapter;
  private ThemeAdapter themeAdapter;
  /**
   * The one request state used throughout. Every handler edits it in place before calling
   * loadProductList, and onActivityResult may replace the whole object.
   */
  private GetProductListParam mSearchParam;
  private TextView tvNearby;
  private TextView tvNearCity;
  private LinearLayout llBottom;
  private TextView tvClear;
  private TextView tvSure;
  /**
   * Holds Product rows plus any RecommandItem rows from the presenter. Code that reads it must
   * check the type of each item.
   */
  private PowerAdapter<Object> mAdapter;
  private ListView lvHotScenic; // 搜索为空时热门搜索
  /**
   * Holds real products together with marker rows whose scenicLevel is 100, 101 or 102.
   * initSearchEmptyView maps each kind to its own layout.
   */
  private PowerAdapter<Product> hotScenicAdapter;
  private View filterEmptyView;
  /**
   * Tag list of the active filters, filled by showFilteringEmpty. Tapping a tag removes that
   * filter.
   */
  private LimitedListView llvSelectedFilters;

  /**
   * Server total from the latest showProducts. isHaveMore compares it with the number of Product
   * rows loaded.
   */
  private int totalCount;
  /**
   * Shows the no_pic drawable while loading, for a missing URL and on failure. Images are cached
   * in memory and on disk.
   */
  private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.no_pic)
      .showImageForEmptyUri(R.drawable.no_pic)
      .showImageOnFail(R.drawable.no_pic)
      .cacheInMemory(true)
      .cacheOnDisk(true)
      .build();

  public static final String BUNDLE_KEY_SEARCH_PARAM = "searchParam";
  public static final String BUNDLE_KEY_THEME_LIST = "themeList";
  public static final String BUNDLE_KEY_SEARCH_INFO_CITY = "searchInfoCity";
  public static final String BUNDLE_KEY_SEARCH_INFO_DISTANCE = "searchInfoDistance";
  public static final String BUNDLE_KEY_SEARCH_HOME_SURROUND = "homeSurroundFilter";
  public static final String BUNDLE_KEY_SEARCH_TODAY_AVAILABLE = "todayAvailable";
  public static final String BUNDLE_KEY_TITLE = "title";
  public static final String BUNDLE_KEY_KEYWORD = "keyword";
  public static final String BUNDLE_KEY_DAILY_SPECIAL = "dailySpecial";
  /**
   * The code onActivityResult checks for, to accept the edited search param returned by
   * TicketsSearchActivity.
   */
  public static final int REQUEST_CODE_SEARCH_PAGE = 998;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_product_list);
    ButterKnife.bind(this);
    // Reads the caller's extras first. getDataFromAd runs after it, so any ad extra that is
    // present overrides the matching field.
    getIntentData(getIntent()); // 从intent中取出数据
    getDataFromAd(getIntent());// 从深度页（指ad点击数据）中取数据
    // Must come after both readers, because it turns the collected fields into mSearchParam.
    getSearchParam(); // 设置searchparam
    // Must run before initFilterView, which passes productContentView to the menu, and before
    // initPtrView and initListview, which use ptrFrame and lvProduct.
    initListContentView();
    initFilterView();
    initPtrView();
    initListview();
    initSearchEmptyView();
    // First request, with pageIndex 0 set by initSearchParam, so showProducts replaces the list.
    mPresenter.loadProductList(mSearchParam);
  }

  @Override
  protected ProductListPresenterImp createPresenter() {
    return new ProductListPresenterImp(MainThreadImp.getInstance());
  }

  private void getIntentData(Intent intent) {
    // Reads from getIntent() instead of the intent parameter. In onCreate both are the same
    // object.
    title = getIntent().getStringExtra(BUNDLE_KEY_TITLE);
    searchCityData = (City) intent.getSerializableExtra(BUNDLE_KEY_SEARCH_INFO_CITY);
    todayAvailable = intent.getIntExtra(BUNDLE_KEY_SEARCH_TODAY_AVAILABLE, 0);
    // Unchecked cast of a Serializable extra. It yields null when the caller sent no topic list.
    topicFilterList = (List<Filter>) intent.getSerializableExtra(BUNDLE_KEY_THEME_LIST);
    nearbyFilter = (Filter) intent.getSerializableExtra(BUNDLE_KEY_SEARCH_INFO_DISTANCE);
    keyword = getIntent().getStringExtra(BUNDLE_KEY_KEYWORD);
    mHomeSurroundFilter = (Filter) intent.getSerializableExtra(BUNDLE_KEY_SEARCH_HOME_SURROUND);
    countryId = intent.getStringExtra("countryId");
    provinceId = intent.getStringExtra("provinceId");
    dailySpecial = intent.getStringExtra(BUNDLE_KEY_DAILY_SPECIAL);
    Log.d(TAG, "mHomeSurroundFilter = " + mHomeSurroundFilter);

    if (!TextUtils.isEmpty(title)) {
      etSearchTitle.setText(title);
    }

    // A distance search leaves the search bar empty, even when doDistanceSearch passed the filter
    // description as the title.
    if (nearbyFilter != null) {
      etSearchTitle.setText("");
    }

  }

  /**
   * 从深度页（指ad点击数据）中取数据
   */
  private void getDataFromAd(Intent intent) {
    // Every ad flag arrives as a string. Only the exact value "1" turns a flag on.
    String cityId = intent.getStringExtra("cityId");
    String cityName = intent.getStringExtra("cityName");
    String topicId = intent.getStringExtra("topicId");
    String topicName = intent.getStringExtra("topicName");
    String isTodayAvailable = intent.getStringExtra("isTodayAvailable");
    String isNearby = intent.getStringExtra("isNearby");
    String isNearCity = intent.getStringExtra("isNearCity");

    City city = null;
    Filter topicFilter = null;

    // The city is replaced only when cityId is non-empty. cityName may still be null here.
    if (!TextUtils.isEmpty(cityId)) {
      city = new City(cityName, cityId);
      searchCityData = city;
    }

    if (!TextUtils.isEmpty(topicId)) {
      topicFilter = new Filter(1, topicName, topicId);
    }

    // The flag "1" makes a fixed 30 km distance filter with id "30". This is the same filter the
    // "30 km" row in the empty-search screen builds.
    if (!TextUtils.isEmpty(isNearby)) {
      if (isNearby.equals("1")) {
        // 附近30公里
        Filter distanceFilter = new Filter(1, "30km", "30");
        nearbyFilter = distanceFilter;
      }
    }

    // The flag "1" makes a home-surrounding filter with id "-1". getSearchParam then sets
    // searchType 3.
    if (!TextUtils.isEmpty(isNearCity)) {
      if (isNearCity.equals("1")) {
        // 周边城市
        Filter nearCityFilter = new Filter(1, "首页周边", "-1");
        mHomeSurroundFilter = nearCityFilter;
      }
    }

    // Runs only when the extra exists. Any value other than "1", such as "0" or "yes", sets
    // todayAvailable to 0 and overrides the int extra read before.
    if (isTodayAvailable != null) {
      todayAvailable = isTodayAvailable.equals("1") ? 1 : 0;
    }

    // An ad topic replaces the whole topic list with a single-item list instead of adding to it.
    if (topicFilter != null) {
      List<Filter> topicFilterList = new ArrayList<>();
      topicFilterList.add(topicFilter);
      this.topicFilterList = topicFilterList;
    }

  }

  /**
   * 初始化整个搜索条件
   */
  private void initSearchParam() {
    // Reuses an existing param object but always overwrites the page, image size, today flag,
    // search type and current city.
    if (mSearchParam == null) {
      mSearchParam = new GetProductListParam();
    }
    // A new Page with index 0 and size 20. The load-more handler raises the index by one for each
    // further page of 20.
    mSearchParam.page = new Page();
    mSearchParam.page.pageIndex = 0;
    mSearchParam.page.pageSize = 20;// 每页20条数据
    mSearchParam.imageSize = 4;
    // Copies the field built from the intent and the ad. The toggle handlers later change only
    // mSearchParam.todayAvailable.
    mSearchParam.todayAvailable = todayAvailable;

    // Default type. getSearchParam may raise it to 1, 3, 5 or 6 depending on which inputs are
    // present.
    mSearchParam.searchType = 2;

    // If parsing throws, currentCityData keeps its earlier value, which is null on first use, and
    // the fallback below applies.
    try {
      String cityInfo =
          SPManager.getInstance().getStringFromPreferences(ProductListActivity.this, "ticket_sp_data", "currentSelectedCity");
      currentCityData = JSON.parseObject(cityInfo, City.class);
    } catch (JSONException e) { // 当前城市数据解析错误
      e.printStackTrace();
    }
    if (currentCityData != null) {
      mSearchParam.currentCityId = currentCityData.getcityId();
      mSearchParam.currentCityName = currentCityData.getcityName();
    } else {
      // 当currentCity是空，默认设置北京
      mSearchParam.currentCityId = "36";
      mSearchParam.currentCityName = "北京";
    }
  }

  /**
   * 获取搜索条件
   */
  private void getSearchParam() {
    initSearchParam();

    // The search city defaults to the current city, so searchCityName is filled whenever
    // initSearchParam has run.
    if (searchCityData != null) {
      // 有searchinfocity传值
      mSearchParam.searchCityId = searchCityData.getcityId();
      mSearchParam.searchCityName = searchCityData.getcityName();
    } else {
      // 使用默认值是currentcity的数据
      mSearchParam.searchCityId = mSearchParam.currentCityId;
      mSearchParam.searchCityName = mSearchParam.currentCityName;
    }

    List<Filter> topicList = new ArrayList<>();
    // Copies into a new list, so later changes to mSearchParam.topicFilterList do not change the
    // list read from the intent.
    if (topicFilterList != null) {
      topicList.addAll(topicFilterList);
    }
    mSearchParam.topicFilterList = topicList;

    List<Filter> sortList = new ArrayList<>();
    List<Filter> distanceList = new ArrayList<>();
    // Builds a single selected sort entry: "6" (near to far) when a distance filter is present,
    // otherwise "0" (smart sort). showFilterData later swaps in the full list from the presenter.
    if (nearbyFilter != null) {
      distanceList.add(nearbyFilter);
      Filter sort = new Filter();
      sort.setIsSelected(1);
      sort.setFilterDesc("距离从近到远");
      sort.setFilterId("6");
      sortList.add(sort);
    } else {
      Filter sort = new Filter();
      sort.setIsSelected(1);
      sort.setFilterDesc("智能排序");
      sort.setFilterId("0");
      sortList.add(sort);
    }
    mSearchParam.distanceFilterList = distanceList;
    mSearchParam.orderFilterList = sortList;

    // 搜索参数中应该添加lat与lng，用于初次加载是展示距离
    if (BDLocationManager.getInstance().isLocateSuccess()) {
      LatLng latLng = BDLocationManager.getInstance().getLocation();
      String locationCityName = BDLocationManager.getInstance().getCityName();
      // With a null LatLng, lat, lng and showDistanceFilter are left unchanged.
      if (latLng != null) {
        mSearchParam.lat = latLng.latitude;
        mSearchParam.lng = latLng.longitude;
        if (!TextUtils.isEmpty(locationCityName)
            && (locationCityName.contains(mSearchParam.searchCityName) || mSearchParam.searchCityName.contains(locationCityName))) {
          mSearchParam.showDistanceFilter = true;
        } else {
          mSearchParam.showDistanceFilter = false;
        }
      }
    }

    // searchType=1时，按关键字搜索
    if (!TextUtils.isEmpty(keyword)) {
      mSearchParam.searchType = 1;
      mSearchParam.keyword = keyword;
    }

    // searchType=3时，搜索首页周边
    if (mHomeSurroundFilter != null) {
      // Starts a new list holding only the home filter. showFilterData replaces it once the
      // presenter returns two or more surrounding entries.
      mSearchParam.surroundingCityFilterList = new ArrayList<>();
      mSearchParam.searchType = 3;
      mSearchParam.surroundingCityFilterList.add(mHomeSurroundFilter);
    }

    // searchType=5/6时，按国家/省份搜索
    if (!TextUtils.isEmpty(countryId)) {
      mSearchParam.searchType = 5;
      mSearchParam.searchCountryId = countryId;
    }
    if (!TextUtils.isEmpty(provinceId)) {
      mSearchParam.searchType = 6;
      mSearchParam.searchProvinceId = provinceId;
    }
    // Passed through as given. It may be null when the caller did not use doDailySpecialSearch.
    mSearchParam.specialSaleSelected = dailySpecial;
  }

  private void initListContentView() {
    // Inflated with no parent because DropDownMenu attaches it as its content view.
    productContentView = LayoutInflater.from(ProductListActivity.this).inflate(R.layout.content_product_list, null);
    filterEmptyView = ButterKnife.findById(productContentView, R.id.rl_product_filtering_view); // 筛选为空时的view
    llvSelectedFilters = ButterKnife.findById(productContentView, R.id.llv_already_selected_filters);

    ptrFrame = ButterKnife.findById(productContentView, R.id.ptr_product_list);
    lvProduct = ButterKnife.findById(productContentView, R.id.lv_product);
    ivBackTop = ButterKnife.findById(productContentView, R.id.iv_back_top);

    // Logs the tap and then scrolls smoothly to the first row. The scroll listener hides the
    // button again once the first visible row index drops to 7 or below.
    ivBackTop.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            TicketMVTTools.recordClickEvent("spotListPage", "backtotop_list");
            lvProduct.smoothScrollToPosition(0);
          }
        });
  }

  /**
   * 初始化筛选菜单
   */
  private void initFilterView() {
    // These three views, followed by the placeholder, must match the order of headers, because the
    // menu pairs tabs with views by position.
    View nearFilterView = setupNearFilter();
    ListView sortFilterView = setupSortFilter();
    View themeView = setupThemeFilter();

    // 添加下拉菜单的各个view
    popupFilterViews.add(nearFilterView);
    popupFilterViews.add(sortFilterView);
    popupFilterViews.add(themeView);
    // Placeholder for the fourth tab. That tab is a toggle handled by the Bookable listener and
    // shows no popup.
    popupFilterViews.add(new TextView(this));

    // init mDropDownMenu
    mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupFilterViews, productContentView);
    // All three callbacks close the menu, flip one flag, set the page back to 0 and reload.
    mDropDownMenu.setBookableListener(new DropDownMenu.Bookable() {
          @Override
          public void onBookableClicked(ImageView view, TextView textView) {
            mDropDownMenu.closeMenu();
            // change todayavailable to another state
            mSearchParam.todayAvailable = mSearchParam.todayAvailable ^ 1;
            view.setImageResource(mSearchParam.todayAvailable == 1 ? R.drawable.check_box_selected : R.drawable.check_box_not_selected);
            textView.setTextColor(mSearchParam.todayAvailable == 1 ? getResources().getColor(R.color.filter_text_selected)
                : getResources().getColor(R.color.filter_text_normal));

            // Resetting to page 0 makes showProducts replace the list instead of appending to it.
            mSearchParam.page.pageIndex = 0;
            mPresenter.loadProductList(mSearchParam);

            // add mvt
            if (1 == mSearchParam.todayAvailable) {
              TicketMVTTools.recordClickEvent("spotListPage", "bookToday");
            }

          }

          @Override
          public void onBookableClicked(View view) {
            mDropDownMenu.closeMenu();
            mSearchParam.todayAvailable = mSearchParam.todayAvailable ^ 1;
            view.setSelected(mSearchParam.todayAvailable == 1);
            mSearchParam.page.pageIndex = 0;
            mPresenter.loadProductList(mSearchParam);
          }

          @Override
          public void onSpecialSaleClicked(View view) {
            mDropDownMenu.closeMenu();
            // Any value other than "1", including null, becomes "1", and "1" becomes "0".
            mSearchParam.specialSaleSelected = "1".equals(mSearchParam.specialSaleSelected) ? "0" : "1";
            view.setSelected("1".equals(mSearchParam.specialSaleSelected));
            mSearchParam.page.pageIndex = 0;
            mPresenter.loadProductList(mSearchParam);
          }
        });

  }

  /**
   * 设置主题筛选部分
   */
  private View setupThemeFilter() {
    View themeView = LayoutInflater.from(this).inflate(R.layout.view_theme_filter, null);
    GridView gvTheme = ButterKnife.findById(themeView, R.id.gv_themes);
    themeAdapter = new ThemeAdapter(this);
    gvTheme.setAdapter(themeAdapter);
    gvTheme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // 将mSearchParam里的主题筛选全部置为未选中
            mSearchParam.setFilterToUnselected(mSearchParam.topicFilterList, false);

            // The item comes from themeAdapter, which showFilterData fills from
            // mSearchParam.topicFilterList. Marking it selected therefore shapes the next request.
            Filter filter = (Filter) themeAdapter.getItem(position);
            filter.setIsSelected(1);// 点击后设置为选中

            // mvt
            mvtInfoTopic(position, filter);

            // Position 0 restores the default tab title, and any other position shows the chosen
            // topic's description.
            mDropDownMenu.setTabText(position == 0 ? headers[2] : filter.getFilterDesc());
            mDropDownMenu.closeMenu();// 关闭下拉菜单

            // 发起新请求
            mSearchParam.page.pageIndex = 0;
            mPresenter.loadProductList(mSearchParam);

          }
        });
    return themeView;
  }

  /**
   * 设置主题筛选的mvt
   */
  private void mvtInfoTopic(int position, Filter filter) {
    // Builds {"etinf":{"click":[{"r":position,"i":description}]}}. For example, the third topic
    // gives r = 2.
    InfoEvent event = new InfoEvent();
    JSONObject jo = new JSONObject();
    jo.put("r", position);
    jo.put("i", filter.getFilterDesc());
    JSONArray ja = new JSONArray();
    ja.add(jo);
    JSONObject info = new JSONObject();
    info.put("click", ja);
    event.put("etinf", info);
    TicketMVTTools.recordClickAndInfoEvent("spotListPage", "subjectFilter_areaclick", event);
  }

  /**
   * 设置产品列表列表item点击的mvt
   */
  private void mvtClickProductItem(int position, String scenicId) {
    // Same event shape as mvtInfoTopic, with the scenic id in "i". The position counts every list
    // row, including a recommendation row.
    InfoEvent event = new InfoEvent();
    JSONObject jo = new JSONObject();
    jo.put("r", position);
    jo.put("i", scenicId);
    JSONArray ja = new JSONArray();
    ja.add(jo);
    JSONObject info = new JSONObject();
    info.put("click", ja);
    event.put("etinf", info);
    TicketMVTTools.recordClickAndInfoEvent("spotListPage", "listclick", event);
  }

  /**
   * 设置排序部分
   */
  private ListView setupSortFilter() {
    // Built in code with a zero-height divider. No layout is inflated for this menu.
    ListView sortFilterView = new ListView(this);
    sortFilterView.setDividerHeight(0);
    sortAdapter = new PowerAdapter<Filter>(ProductListActivity.this, R.layout.item_default_drop_down) {

      @Override
      protected void convert(BaseViewHolder holder, Filter item) {
        CheckedTextView ct = holder.getView(R.id.sort_text);
        ct.setText(item.getFilterDesc());
        ct.setChecked(item.getIsSelected() == 1);
      }
    };

    sortFilterView.setAdapter(sortAdapter);
    sortFilterView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            InfoEvent event = new InfoEvent();
            event.put("orst", position);
            TicketMVTTools.recordClickAndInfoEvent("spotListPage", "sort_area", event);

            // Reads from mSearchParam.orderFilterList by position. This relies on sortAdapter
            // holding the same list in the same order.
            Filter filter = mSearchParam.orderFilterList.get(position);
            // Tapping the entry that is already selected only logs the event. The menu stays open
            // and no request is sent.
            if (filter.getIsSelected() != 1) {// 选中项不为1（页签选中后再次选中），发送新请求
              mDropDownMenu.setTabText(position == 0 ? headers[1] : filter.getFilterDesc());
              mDropDownMenu.closeMenu();
              mSearchParam.setFilterToUnselected(mSearchParam.orderFilterList, false);
              filter.setIsSelected(1);
              sortAdapter.notifyDataSetChanged();
              mSearchParam.page.pageIndex = 0;
              mPresenter.loadProductList(mSearchParam);
            }
          }
        });
    return sortFilterView;
  }

  /**
   * 设置附近筛选部分
   */
  private View setupNearFilter() {
    View nearFilterView = LayoutInflater.from(this).inflate(R.layout.view_distance_filter, null);
    LinearLayout ll = ButterKnife.findById(nearFilterView, R.id.ll_left_content);

    // 左侧导航
    tvNearby = ButterKnife.findById(nearFilterView, R.id.tv_nearby);
    tvNearCity = ButterKnife.findById(nearFilterView, R.id.tv_near_city);

    // 下面的确定和清空按钮
    llBottom = ButterKnife.findById(nearFilterView, R.id.ll_distance_bottom_bar);
    tvClear = ButterKnife.findById(nearFilterView, R.id.tv_clear);
    tvSure = ButterKnife.findById(nearFilterView, R.id.btn_sure);

    // The empty listener consumes taps on the left column, so they do not reach the views behind
    // it.
    ll.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 消费掉点击空白区域的事件，防止向下传递
      }
    });

    // 附近item的listview
    lvNearby = ButterKnife.findById(nearFilterView, R.id.lv_nearby);
    nearbyAdapter = new PowerAdapter<Filter>(ProductListActivity.this, R.layout.item_filter_nearby) {

      @Override
      protected void convert(BaseViewHolder holder, Filter item) {
        CheckedTextView ct = (CheckedTextView) holder.getView(R.id.tv_checked);
        ct.setText(item.getFilterDesc());
        ct.setChecked(item.getIsSelected() == 1);
      }
    };
    lvNearby.setAdapter(nearbyAdapter);
    lvNearby.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            InfoEvent event = new InfoEvent();
            event.put("orst", position);
            TicketMVTTools.recordClickAndInfoEvent("spotListPage", "nearby_click", event);

            Log.d("mvt", com.alibaba.fastjson.JSON.toJSONString(event));

            // Position 0 is the reset entry, so it removes the dot marker from the "nearby" tab.
            // Any other entry shows the dot.
            if (position == 0) {
              tvNearby.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
              tvNearby.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.selected_small_circle), null, null,
                  null);
            }
            Filter filter = nearbyAdapter.getItem(position);
            if (filter.getIsSelected() != 1) {
              mDropDownMenu.setTabText(position == 0 ? headers[0] : nearbyAdapter.getItem(position).getFilterDesc());
              mDropDownMenu.closeMenu();

              // Picking a distance switches back to the plain search type and clears the
              // surrounding-city selections, so distance and near-city never apply together.
              mSearchParam.searchType = 2;
              mSearchParam.setFilterToUnselected(mSearchParam.surroundingCityFilterList, true);
              mSearchParam.setFilterToUnselected(mSearchParam.distanceFilterList, false);

              filter.setIsSelected(1);
              nearbyAdapter.notifyDataSetChanged();

              // 清空页数
              mSearchParam.page.pageIndex = 0;
              mPresenter.loadProductList(mSearchParam);
            }
          }
        });

    // 周边城市的adapter
    nearCityAdapter = new PowerAdapter<Filter>(ProductListActivity.this, R.layout.item_filter_near_city) {

      @Override
      protected void convert(BaseViewHolder holder, Filter item) {
        CheckedTextView ct = (CheckedTextView) holder.getView(R.id.tv_checked);
        ct.setText(item.getFilterDesc());
        ct.setChecked(item.getIsSelected() == 1);
      }
    };
    // 周边城市的listview
    lvNearCity = ButterKnife.findById(nearFilterView, R.id.lv_near_city);
    lvNearCity.setAdapter(nearCityAdapter);
    lvNearCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // A near-city tap only changes selection flags. The request is sent from tvSure.
            Filter filter = mSearchParam.surroundingCityFilterList.get(position);
            int isSelected = filter.getIsSelected();

            // 从surroundingCityFilterList中移除首页周边的筛选项
            if (mHomeSurroundFilter != null && mSearchParam.surroundingCityFilterList != null) {
              if (mSearchParam.surroundingCityFilterList.contains(mHomeSurroundFilter)) {
                mSearchParam.surroundingCityFilterList.remove(mHomeSurroundFilter);
              }
              mHomeSurroundFilter = null;
            }

            // Position 0 ("no limit") resets the group only if it was not already selected. It
            // also greys out and disables the clear button.
            if (position == 0) { // 点击不限
              if (isSelected == 0) {
                mSearchParam.setFilterToUnselected(mSearchParam.surroundingCityFilterList, true);
              }
              // 状态反置
              tvClear.setTextColor(getResources().getColor(R.color.color_b2));
              tvClear.setEnabled(false);
              tvNearCity.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else { // 点击其它项
              tvClear.setTextColor(getResources().getColor(R.color.color_33));
              tvClear.setEnabled(true);
              tvNearCity.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.selected_small_circle), null, null,
                  null);
              // Choosing a real city deselects "no limit". Selecting it again does not happen
              // automatically when every city is later deselected.
              mSearchParam.surroundingCityFilterList.get(0).setIsSelected(0);

              // Toggles this city, so several can be selected. Tapping one city twice gives 0 → 1
              // → 0.
              filter.setIsSelected(isSelected ^ 1);// 点选或反选
            }

            nearCityAdapter.notifyDataSetChanged();
          }
        });

    // Shows the distance list and hides the bottom bar, which is only for near-city multi-select.
    tvNearby.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            lvNearby.setVisibility(View.VISIBLE);
            tvNearby.setBackgroundResource(R.color.white);
            lvNearCity.setVisibility(View.GONE);
            tvNearCity.setBackgroundResource(R.color.color_f0);
            llBottom.setVisibility(View.GONE);
          }
        });

    tvNearCity.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            lvNearby.setVisibility(View.GONE);
            tvNearby.setBackgroundResource(R.color.color_f0);
            lvNearCity.setVisibility(View.VISIBLE);
            tvNearCity.setBackgroundResource(R.color.white);
            llBottom.setVisibility(View.VISIBLE);
          }
        });

    // 点击清除按钮
    tvClear.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            TicketMVTTools.recordClickEvent("spotListPage", "empty");
            tvClear.setTextColor(getResources().getColor(R.color.color_b2));
            tvClear.setEnabled(false);
            tvNearCity.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mSearchParam.setFilterToUnselected(mSearchParam.surroundingCityFilterList, true);
            nearCityAdapter.notifyDataSetChanged();
          }
        });

    // 点击确定按钮，发送新请求, 这里要特别注意置为未选择
    tvSure.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            tvNearby.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mDropDownMenu.setTabText("周边城市");
            mDropDownMenu.closeMenu();

            mSearchParam.setFilterToUnselected(mSearchParam.distanceFilterList, false);
            mSearchParam.setFilterToUnselected(mSearchParam.orderFilterList, true);
            mSearchParam.setFilterToUnselected(mSearchParam.topicFilterList, true);
            mSearchParam.todayAvailable = 0;
            mSearchParam.page.pageIndex = 0;

            // 若选中任意一个商圈筛选，则searchType = 3
            if (mSearchParam.surroundingCityFilterList != null && mSearchParam.surroundingCityFilterList.size() > 0) {
              // If any entry is selected, filterSelectedIndex returns an index other than -1 and
              // searchType becomes 3. Otherwise it falls back to 2.
              if (mPresenter.filterSelectedIndex(mSearchParam.surroundingCityFilterList) != -1) {
                mSearchParam.searchType = 3;

                // mvt
                mvtInfoNearCity(mSearchParam.surroundingCityFilterList);
              } else {
                mSearchParam.searchType = 2;
              }
            } else {
              mSearchParam.searchType = 2;
            }
            mPresenter.loadProductList(mSearchParam);
          }
        });
    return nearFilterView;
  }

  /**
   * 设置周边城市确定按钮的mvt
   */
  private void mvtInfoNearCity(List<Filter> nearCityFilter) {
    InfoEvent event = new InfoEvent();
    JSONArray ja = new JSONArray();

    // Starts at index 1, skipping the "no limit" entry, and records each selected city with its
    // list index.
    for (int i = 1; i < nearCityFilter.size(); i++) {
      Filter filter = nearCityFilter.get(i);
      if (1 == filter.getIsSelected()) {
        JSONObject jo = new JSONObject();
        jo.put("r", i);
        jo.put("i", filter.getFilterDesc());
        ja.add(jo);
      }
    }
    JSONObject info = new JSONObject();
    info.put("click", ja);
    event.put("etinf", info);
    TicketMVTTools.recordClickAndInfoEvent("spotListPage", "surround_sure", event);
    Log.d("mvt", com.alibaba.fastjson.JSON.toJSONString(event));
  }

  /**
   * 设置产品列表listview
   */
  private void initListview() {
    // Rows are products; the presenter may put one RecommandItem row among them.
    mAdapter = new PowerAdapter<Object>(this, null, new MultiItemType<Object>() {
      @Override
      public int getViewTypeCount() {
        // Two row kinds are recycled separately: type 1 for RecommandItem and type 0 for Product.
        return 2;
      }

      @Override
      public int getItemViewType(int position, Object item) {
        return item instanceof RecommandItem ? 1 : 0;
      }

      @Override
      public int getLayoutId(int position, Object item) {
        return item instanceof RecommandItem ? R.layout.productlist_recommand_list : R.layout.item_product;
      }
    }) {

      @Override
      protected void convert(BaseViewHolder holder, Object item) {
        if (item instanceof RecommandItem) {
          // Gives the recommendation row a horizontal RecyclerView with a new adapter on every
          // bind. A city tapped there opens a new list screen through doSearch.
          RecyclerView rvRecommand = holder.getView(R.id.recommandlist);
          rvRecommand.setLayoutManager(new LinearLayoutManager(ProductListActivity.this, LinearLayoutManager.HORIZONTAL, false));
          rvRecommand.setAdapter(new ProductRecommandAdapter(ProductListActivity.this, ((RecommandItem) item).getList(),
              new ProductRecommandAdapter.IGetProductList() {
                @Override
                public void doSearchbyCity(City city) {
                  doSearch(ProductListActivity.this, city);
                }
              }));
        } else {
          setupHolder(holder, (Product) item);
        }
      }
    };
    lvProduct.setAdapter(mAdapter);
    lvProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps on the recommendation row are ignored. Only Product rows open the details
            // screen.
            if (!(mAdapter.getItem(position) instanceof Product)) {
              return;
            }
            String scenicId = ((Product) mAdapter.getItem(position)).scenicId;

            // mvt
            mvtClickProductItem(position, scenicId);

            ProductDetailsActivity.seeDetail(ProductListActivity.this, scenicId);
          }
        });
    lvProduct.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

      @Override
      public void onLoadMore() {
        // Asks for the next page. showProducts later sets pageIndex to the page the presenter
        // reports.
        mSearchParam.page.pageIndex++;
        mPresenter.loadProductList(mSearchParam);
      }

      @Override
      public boolean isHaveMore() {
        // More pages exist while the server total exceeds the products shown (the 为您推荐 row is
        // not one). For example, 45 total with 40 loaded (two pages of 20) gives true and loads
        // page 2, while 40 of 40 shows the toast and stops.
        int shown = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
          shown += mAdapter.getItem(i) instanceof Product ? 1 : 0;
        }
        boolean isHave = totalCount > shown;
        if (isHave == false) {
          Toast.makeText(ProductListActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
        }
        return isHave;
      }
    });

    lvProduct.setOnScrollListener(new AbsListView.OnScrollListener() {
      // Deepest row reported so far. It is kept by this listener and not reset when a new search
      // replaces the list.
      int lastPosition = 0;

      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滑动停止时，最后一项可见item的位置大于lastPosition时，生成mvtEvent
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() > lastPosition) {
          lastPosition = view.getLastVisiblePosition();
          Log.d("mvt", "last item position --> " + view.getLastVisiblePosition());

          InfoEvent event = new InfoEvent();
          event.put("orst", lastPosition);
          TicketMVTTools.recordClickAndInfoEvent("spotListPage", "sweep_list", event);
        }
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // 滚动超过7项时显示返回顶部按钮，否则隐藏
        if (firstVisibleItem > 7) {
          ivBackTop.setVisibility(View.VISIBLE);
        } else {
          ivBackTop.setVisibility(View.GONE);
        }
      }
    });

  }

  private void initPtrView() {
    // The refresh header takes 1000 ms to close.
    ptrFrame.setDurationToClose(1000);
    ptrFrame.setPtrHandler(new PtrHandler() {

          @Override
          public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
            // Allows a pull only when the content is already at its top.
            return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
          }

          @Override
          public void onRefreshBegin(PtrFrameLayout frame) {
            // A refresh reloads from page 0. hideProgress then ends the refresh only for page 0.
            mSearchParam.page.pageIndex = 0;
            mPresenter.loadProductList(mSearchParam);
          }
        });
  }

  @Override
  public void showFilterData(List<Filter> distanceFilter, List<Filter> surroundingCityFilter, List<Filter> orderFilter,
      List<Filter> topicFilter, int todayAvailable) {
    // 因为要根据是否筛选变化头部的文字变换，所以将筛选字段设置为成员变量
    mSearchParam.distanceFilterList = distanceFilter;
    mSearchParam.orderFilterList = orderFilter;
    mSearchParam.topicFilterList = topicFilter;
    mSearchParam.todayAvailable = todayAvailable;

    Log.e(TAG, com.alibaba.fastjson.JSON.toJSONString(mSearchParam.topicFilterList));

    // With fewer than two entries, for example a single item, the near-city tab is hidden and the
    // param keeps its earlier surrounding list.
    if (surroundingCityFilter == null || surroundingCityFilter.size() < 2) {
      tvNearCity.setVisibility(View.GONE);
    } else { // 当周边商圈数据大于等于2 时
      tvNearCity.setVisibility(View.VISIBLE);

      mSearchParam.surroundingCityFilterList = surroundingCityFilter;
    }

    // 向filterAdapter中添加数据
    nearbyAdapter.replaceAll(mSearchParam.distanceFilterList);
    // Receives mSearchParam's list even when it was not replaced just above, so it may show the
    // list built in getSearchParam.
    nearCityAdapter.replaceAll(mSearchParam.surroundingCityFilterList);
    sortAdapter.replaceAll(mSearchParam.orderFilterList);
    themeAdapter.replaceAll(mSearchParam.topicFilterList);

    // 是否可订今日
    mDropDownMenu.setTodayAvailable(todayAvailable == 1);

    // 当有一个surroundCityfilter有选中项的时候，选中显示
    if (surroundingCityFilter != null && mPresenter.filterSelectedIndex(surroundingCityFilter) != -1) {
      lvNearby.setVisibility(View.GONE);
      tvNearby.setBackgroundResource(R.color.color_f0);
      lvNearCity.setVisibility(View.VISIBLE);
      tvNearCity.setBackgroundResource(R.color.white);
      llBottom.setVisibility(View.VISIBLE);
      tvClear.setTextColor(getResources().getColor(R.color.color_33));
      tvClear.setEnabled(true);
      tvNearCity.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.selected_small_circle), null, null, null);
    } else {
      tvNearCity.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

  }

  /**
   * 显示筛选的页签文字
   * 
   * @param tabText
   *          要更新show的文字数组
   */
  @Override
  public void showFilterTabText(String[] tabText) {
    // Maps tabText[i] to tab index indexs[i]. Two entries update tabs 0 and 2, and at most three
    // entries are handled.
    int[] indexs = { 0, 2, 4 };

    for (int i = 0; i < tabText.length; i++) {
      mDropDownMenu.setTabText(tabText[i], indexs[i]);
    }
  }

  @Override
  public void showProducts(List<Object> products, int currentPageIndex, int totalCount) {
    // Syncs the page index to the one the presenter loaded, which keeps onLoadMore and
    // hideProgress in step.
    mSearchParam.page.pageIndex = currentPageIndex;
    this.totalCount = totalCount;

    // 显示data时让所有的empty view消失
    filterEmptyView.setVisibility(View.GONE);
    rlSearchEmptyView.setVisibility(View.GONE);
    mDropDownMenu.setVisibility(View.VISIBLE);
    lvProduct.setVisibility(View.VISIBLE);

    // Page 0 replaces the list and scrolls to the top, while later pages are appended.
    if (currentPageIndex == 0) {
      mAdapter.replaceAll(products);
      lvProduct.setSelection(0);
    } else {
      mAdapter.addAll(products);
    }
  }

  @Override
  public void setDailySpecialState(boolean isShow, int specialSaleSelected) {
    // Passes the current today flag so the menu can draw both toggles in one call. The
    // special-sale int is sent as a string.
    mDropDownMenu.showSpecialSaleLayout(isShow, false, mSearchParam.todayAvailable);
    mDropDownMenu.setOtherMenuViewState(mSearchParam.todayAvailable, String.valueOf(specialSaleSelected));
  }

  private void initSearchEmptyView() {
    lvHotScenic = ButterKnife.findById(rlSearchEmptyView, R.id.lv_search_empty);
    MultiItemType<Product> itemType = new MultiItemType<Product>() {
      @Override
      public int getLayoutId(int position, Product product) {
        int id;
        if (product.scenicLevel == 100) {
          id = R.layout.item_search_empty_section_title;
        } else if (product.scenicLevel == 101 || product.scenicLevel == 102) {
          id = R.layout.item_search_empty_section_more;
        } else {
          id = R.layout.item_product;
        }
        return id;
      }

      @Override
      public int getViewTypeCount() {
        return 3;
      }

      @Override
      public int getItemViewType(int position, Product product) {
        int type;
        if (product.scenicLevel == 100) {
          type = 1;
        } else if (product.scenicLevel == 101 || product.scenicLevel == 102) {
          type = 2;
        } else {
          type = 0;
        }
        return type;
      }

    };

    hotScenicAdapter = new PowerAdapter<Product>(ProductListActivity.this, null, itemType) {

      @Override
      protected void convert(BaseViewHolder holder, Product item) {
        // Chooses by layout. Action rows (101 and 102) match no case and show their layout
        // unchanged.
        switch (holder.mItemLayoutId) {
        case R.layout.item_product:
          setupHolder(holder, item);
          break;
        case R.layout.item_search_empty_section_title:
          holder.setText(R.id.tv_section, item.scenicTitle);

          // Hides the divider for rows at adapter positions 0 and 1 and shows it from position 2
          // on.
          if (holder.getPosition() > 1) {
            holder.setVisible(R.id.space_line, true);
          } else {
            holder.setVisible(R.id.space_line, false);
          }
          break;
        }
      }
    };
    lvHotScenic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 第一位是headerview
        if (position >= 1) {
          Product product = hotScenicAdapter.getItem(position - 1);
          // 三个类型，100 表示section title, 101 表示今日可订，102表示距离
          if (product.scenicLevel != 100) { // level=100时不用处理

            if (product.scenicLevel == 101) { // 点击可订今日
              etSearchTitle.setText("");
              // Resets the param, goes back to plain search type 2, and sets a single smart-sort
              // entry before reloading.
              mSearchParam.reset();
              mSearchParam.searchType = 2;
              // 将SearchParam中的sortFilter置为智能排序

              List<Filter> sortList = new ArrayList<>();
              Filter sort = new Filter();
              sort.setIsSelected(1);
              sort.setFilterDesc("智能排序");
              sort.setFilterId("0");
              sortList.add(sort);
              mSearchParam.orderFilterList = sortList;

              mPresenter.loadProductList(mSearchParam);

            } else if (product.scenicLevel == 102) { // 点击30公里
              // 将SearchParam中的DistanceFilter设置为30公里，按距离排序
              etSearchTitle.setText("");
              // Resets the param, then loads with a 30 km distance filter and a near-to-far sort.
              // This matches the isNearby ad path.
              mSearchParam.reset();
              mSearchParam.searchType = 2;

              Filter distanceFilter = new Filter(1, "30km", "30");
              List<Filter> distanceFilterList = new ArrayList<>();
              distanceFilterList.add(distanceFilter);
              mSearchParam.distanceFilterList = distanceFilterList;

              List<Filter> sortList = new ArrayList<>();
              Filter sort = new Filter();
              sort.setIsSelected(1);
              sort.setFilterDesc("距离从近到远");
              sort.setFilterId("6");
              sortList.add(sort);
              mSearchParam.orderFilterList = sortList;

              mPresenter.loadProductList(mSearchParam);
            } else { // 普通product点击，跳产品详情
              String scenicId = product.scenicId;
              ProductDetailsActivity.seeDetail(ProductListActivity.this, scenicId);
            }
          }
        }
      }
    });

    View header = LayoutInflater.from(this).inflate(R.layout.header_search_empty, null);
    // The header is added before setAdapter, which older ListView versions require.
    lvHotScenic.addHeaderView(header);
    lvHotScenic.setAdapter(hotScenicAdapter);
  }

  @Override
  public void showSearchEmpty(List<Product> hotProducts) {
    // Hiding the menu also hides the product list, because that list is the menu's content view.
    mDropDownMenu.setVisibility(View.GONE);
    rlSearchEmptyView.setVisibility(View.VISIBLE);
    hotScenicAdapter.replaceAll(hotProducts);
    mDropDownMenu.setVisibility(View.GONE);
  }

  @Override
  public void showFilteringEmpty(List<Type> selectedTags) {
    // Scrolls to the top and then hides the list, so the list starts at its first row when it
    // reappears.
    lvProduct.setSelection(0);
    lvProduct.setVisibility(View.GONE);
    filterEmptyView.setVisibility(View.VISIBLE);
    final PowerAdapter<Type> filterTagAdapter = new PowerAdapter<Type>(this, R.layout.item_filter_tag, selectedTags) {

      @Override
      protected void convert(BaseViewHolder holder, Type item) {
        holder.setText(R.id.tv_filter_content, item.typeDesc);
      }
    };
    llvSelectedFilters.setAdapter(filterTagAdapter);
    llvSelectedFilters.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 这里处理点击某一个已选项时的操作
        Type t = filterTagAdapter.getItem(position);
        // Each tag type clears its own filter group, and type 4 also unchecks the today toggle.
        // Any other type value just reloads.
        switch (t.type) {
        case 1:
          // near by
          mSearchParam.setFilterToUnselected(mSearchParam.distanceFilterList, true);
          break;
        case 2:
          // near city
          mSearchParam.searchType = 2;
          mSearchParam.setFilterToUnselected(mSearchParam.surroundingCityFilterList, true);
          break;
        case 3:
          // topic
          mSearchParam.setFilterToUnselected(mSearchParam.topicFilterList, true);
          break;
        case 4:
          // today available
          mSearchParam.todayAvailable = 0;
          mDropDownMenu.setTodayAvailable(false);
          break;
        }

        mSearchParam.page.pageIndex = 0;
        mPresenter.loadProductList(mSearchParam);
      }
    });

  }

  private void setupHolder(final BaseViewHolder holder, final Product item) {
    if (!TextUtils.isEmpty(item.scenicTitle)) {
      // Changes full-width parentheses to ASCII ones with two spaces before. For example, "园（东门）"
      // becomes "园  (东门)".
      String title = item.scenicTitle.replace("（", "  (").replace("）", ")");
      holder.setText(R.id.tv_product_name, title);
    }
    holder.setText(R.id.tv_product_desc, TextUtils.isEmpty(item.scenicDesc) ? "" : item.scenicDesc);
    StringBuilder sb = new StringBuilder("");
    String level = "";
    // A positive level adds text such as " 5A级景区". With a city "X", the address line reads "X
    // 5A级景区".
    if (item.scenicLevel > 0) {
      level = sb.append(" ").append(item.scenicLevel).append("A级景区").toString();
    }
    String address = TextUtils.isEmpty(item.scenicCity) ? "" : item.scenicCity;
    // Hides the address line only when both the level and the city are empty.
    if (TextUtils.isEmpty(level) && TextUtils.isEmpty(address)) {
      holder.getView(R.id.tv_product_address).setVisibility(View.GONE);
    } else {
      holder.getView(R.id.tv_product_address).setVisibility(View.VISIBLE);
      holder.setText(R.id.tv_product_address, address + level);
    }

    if (item.scenicCommentScore > 0) {
      holder.setVisible(R.id.tv_product_point, true);
      holder.setText(R.id.tv_product_point, item.scenicCommentScore + "分");
    } else {
      holder.getView(R.id.tv_product_point).setVisibility(View.GONE);
    }
    holder.setText(R.id.tv_product_distance, item.distanceDesc);
    holder.setImageUrl(R.id.iv_product, item.imageUrl, options);

    // add topic and tags
    showProductTags(holder, item);

    // 添加原价与现价
    Resources resources = getResources();
    if (item.currentPrice != null) {
      // If PriceUtils.round yields "128", the text is "￥128起". The symbol and the trailing
      // character are 12sp, the digits are 20sp and bold, the symbol and digits are red, and the
      // last character is grey.
      SpannableString currentPriceSpan = new SpannableString("￥" + PriceUtils.round(item.currentPrice) + "起");
      int priceTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, resources.getDisplayMetrics());
      int start_end_TextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, resources.getDisplayMetrics());
      currentPriceSpan.setSpan(new AbsoluteSizeSpan(start_end_TextSize, false), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      currentPriceSpan.setSpan(new AbsoluteSizeSpan(start_end_TextSize, false), currentPriceSpan.length() - 1, currentPriceSpan.length(),
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      currentPriceSpan.setSpan(new StyleSpan(Typeface.BOLD), 1, currentPriceSpan.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      currentPriceSpan.setSpan(new AbsoluteSizeSpan(priceTextSize, false), 1, currentPriceSpan.length() - 1,
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      currentPriceSpan.setSpan(new ForegroundColorSpan(resources.getColor(R.color.color_b2)), currentPriceSpan.length() - 1,
          currentPriceSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      currentPriceSpan.setSpan(new ForegroundColorSpan(resources.getColor(R.color.theme_price_red)), 0, currentPriceSpan.length() - 1,
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      holder.setText(R.id.tv_product_current_price, currentPriceSpan);

    } else {
      holder.setText(R.id.tv_product_current_price, "");
    }
    if (item.originalPrice != null) {
      holder.setText(R.id.tv_product_original_price, "￥" + PriceUtils.round(item.originalPrice));
    } else {
      holder.setText(R.id.tv_product_original_price, "");
    }

    TextView tvOriginalPrice = holder.getView(R.id.tv_product_original_price);
    // ORs the strike-through flag into the paint on every bind. Setting it again is harmless on a
    // recycled row.
    tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
  }

  private void showProductTags(BaseViewHolder holder, Product item) {
    // At most two tags: the product's first tag, then a topic.
    List<String> tags = new ArrayList<>();
    if (item.tagList != null && item.tagList.size() > 0) {
      tags.add(item.tagList.get(0));
    }

    List<Filter> selectedTopicFilters = SearchConverter.convertToSelectedFilters(mSearchParam.topicFilterList);
    // A selected topic whose id is not "0" takes the place of the product's own first topic as the
    // second tag.
    if (selectedTopicFilters != null && selectedTopicFilters.size() > 0 && !selectedTopicFilters.get(0).getFilterId().equals("0")) {
      tags.add(selectedTopicFilters.get(0).getFilterDesc());
    } else {
      if (item.topicList != null && item.topicList.size() > 0) {
        tags.add(item.topicList.get(0));
      }
    }

    LimitedListView viewTags = holder.getView(R.id.llv_show_tags);
    viewTags.setAdapter(new PowerAdapter<String>(this, R.layout.item_show_tag, tags) {

      @Override
      protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_tag, item);
      }
    });

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a RESULT_OK with the search-page request code is used. The returned param replaces
    // mSearchParam as a whole.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
      case REQUEST_CODE_SEARCH_PAGE:
        mSearchParam = (GetProductListParam) data.getSerializableExtra(BUNDLE_KEY_SEARCH_PARAM);
        String title = data.getStringExtra(BUNDLE_KEY_TITLE);
        etSearchTitle.setText(title);
        mPresenter.loadProductList(mSearchParam);
        break;
      default:
        break;
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onResume() {
    TicketMVTTools.recordShowEvent("spotListPage");
    super.onResume();
  }

  @Override
  public void hideProgress() {
    super.hideProgress();
    // Only a page-0 load ends the pull-to-refresh. The load-more footer is ended after every load.
    if (mSearchParam.page.pageIndex == 0) {
      ptrFrame.refreshComplete();
    }
    lvProduct.onLoadMoreComplete();
  }

  @OnClick(R.id.back)
  public void back() {
    TicketMVTTools.recordClickEvent("spotListPage", "back");
    finish();
  }

  /**
   * 进入搜索界面
   */
  @OnClick(R.id.rl_search_bar)
  public void gotoSearchPage() {
    TicketMVTTools.recordClickEvent("spotListPage", "search_list");
    Intent intent = new Intent(this, TicketsSearchActivity.class);
    intent.putExtra(TicketsSearchActivity.BUNDLE_KEY_SEARCH_CITY_ID, mSearchParam.searchCityId);
    intent.putExtra(TicketsSearchActivity.BUNDLE_KEY_COME_FROM, String.valueOf(TicketsSearchActivity.COME_FROM_LIST));
    // Sends the current param so the search page can edit it. The edited param comes back through
    // onActivityResult.
    intent.putExtra(BUNDLE_KEY_SEARCH_PARAM, mSearchParam);
    startActivityForResult(intent, REQUEST_CODE_SEARCH_PAGE);
  }

  /**
   * @param activity
   */
  public static void doSearch(Activity activity) {
    // With no extras, the screen searches the current city with smart sort.
    Intent intent = new Intent(activity, ProductListActivity.class);
    activity.startActivity(intent);
  }

  /**
   * @param activity
   * @param info
   *          参数
   */
  public static void doSearch(Activity activity, City info) {
    doSearch(activity, info, new Intent());
  }

  private static void doSearch(Activity activity, City info, Intent extras) {
    String titleCityName;// 城市名可能带逗号，截取第一段作为标题
    if (!TextUtils.isEmpty(info.getcityName())) {
      // For example, "A,B" gives the title "A".
      titleCityName = info.getcityName().split(",")[0];
    } else {
      // A null or empty name is passed through as the title, and getIntentData then leaves the
      // search bar unchanged.
      titleCityName = info.getcityName();
    }
    // The caller's extras are copied first, then the city and title are written over them.
    Intent intent = new Intent(activity, ProductListActivity.class).putExtras(extras);
    intent.putExtra(BUNDLE_KEY_SEARCH_INFO_CITY, info);
    intent.putExtra(BUNDLE_KEY_TITLE, titleCityName);
    activity.startActivity(intent);
  }

  /**
   * from and comeFrom are not used.
   */
  public static void doSearch(Activity activity, City info, int from, int comeFrom) {
    doSearch(activity, info);
  }

  /**
   * 每日特价
   */
  public static void doDailySpecialSearch(Activity activity, City info, String dailySpecial) {
    // Adds the special-sale value on top of an ordinary city search.
    doSearch(activity, info, new Intent().putExtra(BUNDLE_KEY_DAILY_SPECIAL, dailySpecial));
  }

  /**
   * pageFrom is not used.
   */
  public static void doSearch(Activity activity, List<Filter> topicList, int pageFrom) {
    doSearch(activity, topicList);
  }

  /**
   * pageFrom and comeFrom are not used.
   */
  public static void doSearch(Activity activity, List<Filter> topicList, int pageFrom, int comeFrom) {
    doSearch(activity, topicList);
  }

  /**
   * @param activity
   * @param topicList
   *          参数
   */
  public static void doSearch(Activity activity, List<Filter> topicList) {
    Intent intent = new Intent(activity, ProductListActivity.class);
    // The list must be serializable to travel in the intent. getIntentData reads it back under
    // BUNDLE_KEY_THEME_LIST.
    intent.putExtra(BUNDLE_KEY_THEME_LIST, (Serializable) topicList);
    activity.startActivity(intent);
  }

  /**
   * 按距离搜索
   * 
   * @param activity
   * @param distanceFilter
   *          参数
   */
  public static void doDistanceSearch(Activity activity, Filter distanceFilter) {
    Intent intent = new Intent(activity, ProductListActivity.class);
    intent.putExtra(BUNDLE_KEY_SEARCH_INFO_DISTANCE, distanceFilter);
    // The title is sent but then cleared in getIntentData because a distance filter is present.
    intent.putExtra(BUNDLE_KEY_TITLE, distanceFilter.getFilterDesc());
    activity.startActivity(intent);
  }

  /**
   * comeFrom is not used.
   */
  public static void doDistanceSearch(Activity activity, Filter distanceFilter, int comeFrom) {
    doDistanceSearch(activity, distanceFilter);
  }

  /**
   * 按关键字搜索
   * 
   * @param activity
   * @param keyword
   *          参数
   */
  public static void doSearch(Activity activity, String keyword) {
    Intent intent = new Intent(activity, ProductListActivity.class);
    // A non-empty keyword makes getSearchParam use searchType 1, and the keyword also becomes the
    // title.
    intent.putExtra(BUNDLE_KEY_KEYWORD, keyword);
    intent.putExtra(BUNDLE_KEY_TITLE, keyword);
    activity.startActivity(intent);
  }

  /**
   * 按周边城市搜索
   * 
   * @param activity
   * @param surroundingFilter
   *          参数
   */
  public static void doSurroundSearch(Activity activity, Filter surroundingFilter) {
    Intent intent = new Intent(activity, ProductListActivity.class);
    // No title is sent. getSearchParam turns this filter into searchType 3.
    intent.putExtra(BUNDLE_KEY_SEARCH_HOME_SURROUND, surroundingFilter);
    activity.startActivity(intent);
  }
}
