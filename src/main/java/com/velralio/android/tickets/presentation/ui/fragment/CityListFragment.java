/*
 * Shows a city picker for domestic or overseas cities: a grouped, always-expanded list with a
 * letter sidebar, topped by a header holding search history, hot cities and, for domestic lists
 * only, the current location. Inputs travel through the arguments `Bundle` built by `newInstance`
 * and are copied into the fragment's own lists in `onCreateView`. `onViewCreated` then binds
 * views, builds the header and fills the adapters in a fixed order. Picking a city from any of the
 * three sources saves it to history through the presenter and finishes the activity with that city
 * as its result. The presenter reports location outcomes and history changes back through the view
 * callbacks, and any location refresh first passes a runtime permission check.
 */
package com.velralio.android.tickets.presentation.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.base.utils.Log;
import com.velralio.android.base.utils.TicketMVTTools;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.executor.MainThreadImp;
import com.velralio.android.tickets.domain.model.City;
import com.velralio.android.tickets.domain.model.CityInfo;
import com.velralio.android.tickets.presentation.presenters.CityPresenter;
import com.velralio.android.tickets.presentation.presenters.imp.CityPresenterImpl;
import com.velralio.android.tickets.presentation.ui.adapter.CityListAdapter;
import com.velralio.android.tickets.presentation.ui.adapter.HeaderCityGridViewAdapter;
import com.velralio.android.tickets.presentation.ui.customview.SideBar;
import com.velralio.android.tickets.presentation.ui.customview.TestHeightGridView;
import com.velralio.android.tickets.presentation.ui.location.LocationManager;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CityListFragment extends
		BaseFragment<CityPresenter.CityView, CityPresenterImpl>
		implements CityPresenter.CityView, View.OnClickListener,
		AdapterView.OnItemClickListener, ElongPermissions.PermissionCallbacks {

	/**
	 * Argument keys shared by `newInstance`, which writes them, and `onCreateView`, which reads
	 * them; renaming one side alone leaves the fragment with empty data.
	 */
	private final static String BUNDLE_KEY_CITY_INFO_LIST = "cityInfoList";
	private final static String BUNDLE_KEY_CITY_HEADERS = "cityHeaders";
	private final static String BUNDLE_KEY_HISTORY_CITIES = "historyCities";
	private final static String BUNDLE_KEY_HOT_CITIES = "hotCities";
	private final static String BUNDLE_KEY_TYPE = "type";

	/**
	 * Request code linking the permission request in `refreshLocation` to the checks in
	 * `onPermissionsGranted` and `onPermissionsDenied`.
	 */
	private static final int RC_LOCATION_PERM = 0x7e;
	private static final String TAG = "CityListFragment";

	/**
	 * These header views are found by id in `initHeaderView` rather than bound; the location ones
	 * stay null for overseas lists because their stub is never inflated.
	 */
	LinearLayout citySearchHistoryLayout;
	TextView citySearchHistoryTitle;
	TextView clearHistoryTv;
	TextView currentLocation;
	ImageView currentLocationImage;
	TextView currentLocationTitle;

	/**
	 * Bound fields are assigned directly by the binder class in the same package, so they cannot
	 * be private, and they are only set once `onViewCreated` calls `ButterKnife.bind`.
	 */
	@Bind(R.id.city_select_list)
	ExpandableListView citySelectList;

	@Bind(R.id.city_empty_load_fail)
	TextView cityEmptyLoadFail;

	ProgressBar cityLocateProgress;
	@Bind(R.id.sidebar_city_select)
	SideBar sidebarCitySelect;

	@Bind(R.id.city_select_key)
	TextView citySelectKey;

	View hotDividerLine;

	LinearLayout currentLocationLayout;
	LinearLayout citySelectLoacationContainer;

	private HeaderCityGridViewAdapter mHistoryAdapter;
	private View mHotLayout;
	private HeaderCityGridViewAdapter mHotAdapter;

	private TextView textSeparator;

	private TestHeightGridView mHotCityGridView;
	private TestHeightGridView mHistoryCityGridView;

	private CityListAdapter adapter;
	/**
	 * The lists are never replaced, only cleared and refilled, so the same instances are handed to
	 * the adapters and passed to their `refreshData` calls.
	 */
	private List<City> mHistoryCities = new ArrayList<City>();
	private List<CityInfo> mCityInfoList = new ArrayList<CityInfo>();
	private List<City> mHotCities = new ArrayList<City>();
	private List<String> mHeaders = new ArrayList<String>();
	private View cityListHeaderView;

	private boolean isFormNearBy = false;

	// 判断选择气城市是国内还是海外 默认为国内城市
	private int mType = CHINA_CITY_TYPE;

	// 国内城市
	public final static int CHINA_CITY_TYPE = 0;
	// 海外城市
	public final static int OVERSEA_CITY_TYPE = 1;

	/**
	 * A public no-argument constructor lets the system re-create the fragment; all inputs
	 * therefore go through the arguments `Bundle` instead.
	 */
	public CityListFragment() {

	}

	/**
	 * The lists are stored with `putSerializable` after a cast, so callers must pass list types
	 * that really implement `Serializable`, such as `ArrayList`, or the cast throws
	 * `ClassCastException`.
	 */
	public static CityListFragment newInstance(int type,
			List<CityInfo> cityInfoList, ArrayList<String> headers,
			List<City> historyCities, List<City> hotCities) {
		CityListFragment instance = new CityListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(BUNDLE_KEY_TYPE, type);
		bundle.putSerializable(BUNDLE_KEY_CITY_INFO_LIST,
				(Serializable) cityInfoList);
		bundle.putStringArrayList(BUNDLE_KEY_CITY_HEADERS, headers);
		bundle.putSerializable(BUNDLE_KEY_HISTORY_CITIES,
				(Serializable) historyCities);
		bundle.putSerializable(BUNDLE_KEY_HOT_CITIES,
				(Serializable) hotCities);
		instance.setArguments(bundle);
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The header is inflated with no parent before the list view exists; `initListView`
		// attaches it to the list later.
		cityListHeaderView = LayoutInflater.from(getActivity()).inflate(
				R.layout.city_list_header, null);
		mType = getArguments().getInt(BUNDLE_KEY_TYPE);
		// Only domestic lists inflate the location stub, so every later access to the location
		// views depends on `mType` being `CHINA_CITY_TYPE`.
		if (mType == CHINA_CITY_TYPE) {
			ViewStub locationVS = (ViewStub) cityListHeaderView
					.findViewById(R.id.location_vs);
			locationVS.inflate();
		}

		List<CityInfo> cityInfoList = (List<CityInfo>) getArguments()
				.getSerializable(BUNDLE_KEY_CITY_INFO_LIST);
		List<String> headers = getArguments().getStringArrayList(
				BUNDLE_KEY_CITY_HEADERS);
		List<City> historyCities = (List<City>) getArguments()
				.getSerializable(BUNDLE_KEY_HISTORY_CITIES);
		List<City> hotCities = (List<City>) getArguments().getSerializable(
				BUNDLE_KEY_HOT_CITIES);

		// Clearing first stops a re-created view from appending the same arguments again to lists
		// that live as long as the fragment instance.
		mCityInfoList.clear();
		mHeaders.clear();
		mHistoryCities.clear();
		mHotCities.clear();

		// A null or empty argument leaves the matching list empty rather than null, so later
		// `size()` and `isEmpty()` checks never meet null.
		if (cityInfoList != null && cityInfoList.size() > 0) {
			mCityInfoList.addAll(cityInfoList);
		}

		if (headers != null && headers.size() > 0) {
			mHeaders.addAll(headers);
		}

		if (historyCities != null && historyCities.size() > 0) {
			mHistoryCities.addAll(historyCities);
		}

		if (hotCities!=null&&hotCities.size()>0){
			mHotCities.addAll(hotCities);
		}
		return inflater
				.inflate(R.layout.city_fragment_layout, container, false);
	}

	/**
	 * `onViewCreated` calls this before `initCityListData`, so the header is added before the
	 * adapter is set.
	 */
	private void initListView() {
		// 初始化城市列表

		citySelectList.addHeaderView(cityListHeaderView);
		citySelectList
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(
							ExpandableListView expandableListView, View view,
							int groupPosition, int childPosition, long id) {
						// Records the click under the page name of the current city type before
						// resolving which city was tapped.
						if (mType == CHINA_CITY_TYPE) {
							TicketMVTTools.recordClickEvent(
									"cityPickingPage",
									"citylist");
						} else {
							TicketMVTTools
									.recordClickEvent(
											"overseaCityPickingPage",
											"citylist2");
						}
						// Group and child positions index straight into `mCityInfoList` and its
						// cities, so this relies on the adapter's groups following that list's
						// order. For example, group 2, child 0 is the first city of the third
						// `CityInfo`.
						City city = mCityInfoList.get(groupPosition).getCities()
								.get(childPosition);
						if (city != null) {
							Log.d(TAG, "onChildClick groupPosition = "
									+ groupPosition + ", childPosition = "
									+ childPosition + ", city = "
									+ city.toString());
							selectCityBack(city);
						}
						return true;
					}
				});
		citySelectList
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(
							ExpandableListView expandableListView, View view,
							int groupPosition, long id) {
						// Consuming every group click blocks the default expand and collapse, so
						// groups opened by `expandList` stay open.
						return true;
					}
				});
	}

	private void initHeaderView() {

		// Location views are looked up only for domestic lists, matching the stub inflated in
		// `onCreateView`.
		if (mType == CHINA_CITY_TYPE) {
			currentLocationImage = (ImageView) cityListHeaderView
					.findViewById(R.id.current_location_img);
			currentLocationTitle = (TextView) cityListHeaderView
					.findViewById(R.id.current_location_title);
			currentLocation = (TextView) cityListHeaderView
					.findViewById(R.id.current_location);
			cityLocateProgress = (ProgressBar) cityListHeaderView
					.findViewById(R.id.city_locate_progress);
			citySelectLoacationContainer = (LinearLayout) cityListHeaderView
					.findViewById(R.id.city_select_loacation_container);
			citySelectLoacationContainer.setOnClickListener(this);
			currentLocationLayout = (LinearLayout) cityListHeaderView
					.findViewById(R.id.current_location_layout);
		}
		citySearchHistoryTitle = (TextView) cityListHeaderView
				.findViewById(R.id.city_search_history_title);
		clearHistoryTv = (TextView) cityListHeaderView
				.findViewById(R.id.clear_city_search_history_title);
		clearHistoryTv.setOnClickListener(this);
		citySearchHistoryLayout = (LinearLayout) cityListHeaderView
				.findViewById(R.id.city_search_history_layout);
		mHistoryCityGridView = (TestHeightGridView) cityListHeaderView
				.findViewById(R.id.history_city_gv);
		// 初始化历史搜索城市列表
		mHistoryAdapter = new HeaderCityGridViewAdapter(getActivity(),
				mHistoryCities);
		// The history grid's adapter works on `mHistoryCities`; `initHistoryCities` later
		// refreshes it from the same list.
		mHistoryCityGridView.setAdapter(mHistoryAdapter);
		mHistoryAdapter.notifyDataSetChanged();
		mHistoryCityGridView.setOnItemClickListener(this);
		// 初始化热门城市列表

		mHotLayout = (View) cityListHeaderView.findViewById(R.id.hot_city_ll);
		textSeparator = (TextView) cityListHeaderView
				.findViewById(R.id.textSeparator);
		mHotCityGridView = (TestHeightGridView) cityListHeaderView
				.findViewById(R.id.hot_city_gv);

		mHotAdapter = new HeaderCityGridViewAdapter(getActivity(), mHotCities);
		mHotCityGridView.setAdapter(mHotAdapter);
		mHotAdapter.notifyDataSetChanged();
		mHotCityGridView.setOnItemClickListener(this);
	}

	/**
	 * Shows the last known location first. A successful fix with a non-empty address is displayed,
	 * an address containing `?` is swapped for the nearby-spots string, and any other case shows
	 * the failure state. A fresh location is then requested either way.
	 */
	private void initLocationView() {
		// 初始化当前定位地点

		if (LocationManager.isLocateSuccess(getActivity())) {
			String address = BDLocationManager.getInstance().mAddressName;
			if (!TextUtils.isEmpty(address)) {
				if (address.contains("?")) {
					address = getText(R.string.scenic_spot_nearby).toString();
				}
				locationSuccess(address);
			} else {
				loactionError();
			}
		} else {
			loactionError();
		}
		// Runs even after a cached success, so a newer fix from the presenter can replace the
		// address shown.
		refreshLocation();

	}

	/**
	 * Reads the group count from `adapter`, so it must run after `initCityListData` creates and
	 * sets it.
	 */
	private void expandList() {
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			citySelectList.expandGroup(i);
		}
	}

	/**
	 * Order matters here. Views must be bound before any init method uses them, and the header
	 * adapters must exist before `initHistoryCities`, `initHotCities` and `initCityListData`
	 * refresh them. Location setup is skipped for overseas lists, whose location views were never
	 * inflated.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
		initListView();
		initHeaderView();
		if (mType == CHINA_CITY_TYPE) {
			initLocationView();
		}
		initHistoryCities();
		initHotCities();
		initCityListData();
		TicketMVTTools
				.recordShowEvent(mType == CHINA_CITY_TYPE ? "cityPickingPage"
						: "overseaCityPickingPage");

	}

	@Override
	protected CityPresenterImpl createPresenter() {
		return new CityPresenterImpl(MainThreadImp.getInstance(), getActivity());
	}

	/**
	 * 定位失败
	 */
	@Override
	public void locationFail() {
		loactionError();
	}

	/**
	 * Puts the address in the header and swaps the spinner for the location icon; these views
	 * exist only for domestic lists.
	 */
	@Override
	public void locationSuccess(String cityInfo) {
		currentLocation.setText(cityInfo);
		currentLocationTitle.setText("当前位置");
		currentLocationImage.setVisibility(View.VISIBLE);
		cityLocateProgress.setVisibility(View.GONE);
	}

	@Override
	public void locationTimeOut() {
		loactionError();
	}

	/**
	 * Failure state: the title becomes a retry prompt, and both the icon and the spinner are
	 * hidden; tapping the location container then retries through `onClick`.
	 */
	private void loactionError() {
		currentLocation.setText(getText(R.string.tickets_search_locate_failed_tip));
		currentLocationTitle.setText("再次定位");
		currentLocationImage.setVisibility(View.GONE);
		cityLocateProgress.setVisibility(View.GONE);
	}

	/**
	 * Saves the city to history for the current type before handing it back. The activity receives
	 * it under the extra `choose_city` with `RESULT_OK` and is finished.
	 */
	private void selectCityBack(City city) {
		Intent intent = new Intent();
		intent.putExtra("choose_city", city);
		mPresenter.saveHistoryCity(city, mType);
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}

	/**
	 * Presenter callback after history is cleared; emptying the local copy makes
	 * `initHistoryCities` hide the history section and its clear button.
	 */
	@Override
	public void citySearchHistoryCleared() {
		mHistoryCities.clear();
		initHistoryCities();
	}

	/**
	 * Presenter callback carrying the saved history; it replaces the local copy, treating null as
	 * an empty list.
	 */
	@Override
	public void onSaveHistory(List<City> citys) {
		mHistoryCities.clear();
		if (citys != null) {
			mHistoryCities.addAll(citys);
		}
		initHistoryCities();
	}

	/**
	 * With headers, the key label starts on the first header and the sidebar shows; with none, the
	 * sidebar is hidden. For example, headers `[X, Y]` first show `X`.
	 */
	private void initCityListData() {
		// 初始化城市列表相关东西
		if (mHeaders.size() > 0) {
			citySelectKey.setText(mHeaders.get(0));
			sidebarCitySelect.setVisibility(View.VISIBLE);
		} else {
			sidebarCitySelect.setVisibility(View.GONE);
		}
		Log.d(TAG, "mHeaders = " + mHeaders.toString());
		sidebarCitySelect.setCityType(mType);
		sidebarCitySelect.setSideBarHeaders(mHeaders);
		// The adapter, sidebar and list all share `mHeaders` and `mCityInfoList`, so the sidebar
		// can move the list to the group matching a header.
		adapter = new CityListAdapter(mCityInfoList, mHotCities,
				sidebarCitySelect, mHeaders, getActivity());
		citySelectList.setAdapter(adapter);
		sidebarCitySelect.setListView(citySelectList, adapter);
		sidebarCitySelect.setTextView(citySelectKey);
		expandList();
		initHistoryCities();
		initHotCities();

		// `empty` stays true only when there are no hot cities. The load-failure text appears only
		// when both hot cities and grouped cities are missing: no hot cities and no `CityInfo`
		// shows it, while hot cities alone hide it.
		boolean empty = true;
		if (mHotCities == null || mHotCities.isEmpty()) {
			mHotLayout.setVisibility(View.GONE);
		} else {
			empty = false;
			mHotLayout.setVisibility(View.VISIBLE);
		}
		if (mCityInfoList == null || mCityInfoList.isEmpty()) {
			if (empty) {
				cityEmptyLoadFail.setText("城市数据加载失败");
				cityEmptyLoadFail.setVisibility(View.VISIBLE);
			} else {
				cityEmptyLoadFail.setVisibility(View.GONE);
			}
		} else {
			cityEmptyLoadFail.setVisibility(View.GONE);
		}
	}

	/**
	 * The history section and clear button show only when history exists; the title's visibility
	 * is set only on the showing path.
	 */
	private void initHistoryCities() {
		mHistoryAdapter.refreshData(mHistoryCities);
		if (mHistoryCities == null || mHistoryCities.isEmpty()) {
			citySearchHistoryLayout.setVisibility(View.GONE);
			clearHistoryTv.setVisibility(View.GONE);
		} else {
			citySearchHistoryTitle.setVisibility(View.VISIBLE);
			citySearchHistoryLayout.setVisibility(View.VISIBLE);
			clearHistoryTv.setVisibility(View.VISIBLE);
		}
	}

	private void initHotCities() {
		mHotAdapter.refreshData(mHotCities);
	}

	/**
	 * Shared handler for the history and hot grids, told apart by the grid's id; the city comes
	 * from the tapped grid's own adapter at that position.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		City city = (City) parent.getAdapter().getItem(position);
		Log.d(TAG, "onItemClick  mPravllerPosition = " + position + ", city = "
				+ city.toString());
		if (city != null) {
			switch (parent.getId()) {
				// `finish()` only schedules the activity's end, so the analytics call still runs
				// in both cases, whichever side of `selectCityBack` it is on.
				case R.id.history_city_gv:
					mvtInfoCityClicked(false, position, city);
					selectCityBack(city);
					break;
				case R.id.hot_city_gv:
					selectCityBack(city);
					mvtInfoCityClicked(true, position, city);
					break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.clear_city_search_history_title:
				// 清除历史搜索城市
				if (mType == CHINA_CITY_TYPE) {
					TicketMVTTools.recordClickEvent(
							"cityPickingPage",
							"cleanhistory");
				} else {
					TicketMVTTools
							.recordClickEvent(
									"overseaCityPickingPage",
									"cleanhistory2");
				}
				mPresenter.clearCitySearchHistory(mType);
				break;
			// With no successful fix or an empty address, the spinner shows and location is
			// retried. Otherwise only `isFormNearBy` is set, and no city is chosen from here.
			case R.id.city_select_loacation_container:
				// 选中的是地理位置定位城市
				if (!LocationManager.isLocateSuccess(getActivity())
						|| TextUtils
								.isEmpty(BDLocationManager.getInstance().mAddressName)) {
					// 未定位情况下
					cityLocateProgress.setVisibility(View.VISIBLE);
					refreshLocation();
				} else {
					isFormNearBy = true;
				}
				break;
		}
	}

	/**
	 * Refreshes at once when both location permissions are held. Otherwise it requests them with
	 * `RC_LOCATION_PERM`, and the answer comes back in `onPermissionsGranted` or
	 * `onPermissionsDenied`.
	 */
	private void refreshLocation() {
		if (ElongPermissions.hasPermissions(
				getActivity(), new String[]{"android.permission.ACCESS_COARSE_LOCATION",
						"android.permission.ACCESS_FINE_LOCATION"})) {
			mPresenter.refreshLocation();
		}else {
			ElongPermissions.requestPermissions(getActivity(), getString(R.string
					.rationale_permission_request_location),
					RC_LOCATION_PERM, new String[]{"android.permission.ACCESS_COARSE_LOCATION",
							"android.permission.ACCESS_FINE_LOCATION"});
		}
	}

	/**
	 * Builds `{"etinf": {"click": [{"r": position, "i": cityName}]}}` and records it under a page
	 * and event chosen by grid kind and city type. For example, a hot city at position 3 in an
	 * overseas list records `hotcity2` with `r` = 3.
	 */
	private void mvtInfoCityClicked(boolean isHotCity, int position, City city) {
		JSONArray ja = new JSONArray();
		JSONObject jo = new JSONObject();
		jo.put("r", position);
		jo.put("i", city.getcityName());
		ja.add(jo);
		JSONObject info = new JSONObject();
		info.put("click", ja);
		InfoEvent event = new InfoEvent();
		event.put("etinf", info);
		if (isHotCity) {
			if (mType == CHINA_CITY_TYPE) {
				TicketMVTTools.recordClickAndInfoEvent(
						"cityPickingPage",
						"hotcity", event);
			} else {
				TicketMVTTools
						.recordClickAndInfoEvent(
								"overseaCityPickingPage",
								"hotcity2", event);
			}
		} else {
			if (mType == CHINA_CITY_TYPE) {
				TicketMVTTools.recordClickAndInfoEvent(
						"cityPickingPage",
						"searchhistory", event);
			} else {
				TicketMVTTools.recordClickAndInfoEvent(
						"overseaCityPickingPage",
						"searchhistory2", event);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Only the location request code triggers a refresh; any other code is just logged.
	 */
	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		Log.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
		if (requestCode == RC_LOCATION_PERM) {
			mPresenter.refreshLocation();
		}
	}

	/**
	 * Any denial first shows the location failure state, whatever the request code.
	 */
	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
		locationFail();
		if (requestCode == RC_LOCATION_PERM) {
			// For the location code, a permanent denial opens a dialog pointing to app settings,
			// because asking again would not bring up the system prompt.
			if (ElongPermissions.somePermissionPermanentlyDenied(getActivity(),
					perms)) {
				new AppSettingsDialog
						.Builder(getActivity())
						.setRationale(
								getString(R.string.permission_location))
						.setTitle(getString(R.string.permission_title))
						.setThemeResId(
								android.R.style.Theme_DeviceDefault_Light_Dialog)
						.setNegativeButton(android.R.string.cancel)
						.setPositiveButton(
								android.R.string.ok)
						.build().show();

			}
		}
	}
}
