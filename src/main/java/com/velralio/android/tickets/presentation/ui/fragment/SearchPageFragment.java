/*
 * Shows one tab of a search page (history, scenic or theme), chosen by the type that newInstance
 * stores in the arguments and onCreateView reads back. Once the views are bound, the list is
 * filled from the map returned by TicketsSearchActivity.getPagesData, and it is filled again from
 * that map each time an "action.getPageData" broadcast arrives. The receiver is registered on the
 * activity in onViewCreated and unregistered in onDestroy. Tapping an item either starts a product
 * list or detail screen, or fills the shared search parameter and returns it as the activity
 * result; in both cases the activity is then finished. The clear-history button asks for
 * confirmation and hands off to the presenter, whose callbacks empty the list or show a toast.
 */
package com.velralio.android.tickets.presentation.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.velralio.android.tickets.presentation.presenters.SearchTabPresenter;
import com.velralio.android.tickets.presentation.presenters.imp.SearchTabPresenterImpl;
import com.velralio.android.tickets.presentation.ui.activity.ProductDetailsActivity;
import com.velralio.android.tickets.presentation.ui.activity.ProductListActivity;
import com.velralio.android.tickets.presentation.ui.activity.TicketsSearchActivity;
import com.velralio.android.tickets.presentation.ui.adapter.SearchListAdapter;
import com.velralio.android.tickets.presentation.ui.customview.AndroidLWavesTextView;
import com.velralio.android.tickets.presentation.ui.location.LocationManager;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.utils.BDLocationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPageFragment extends BaseFragment<SearchTabPresenter.SearchView, SearchTabPresenterImpl> implements SearchTabPresenter.SearchView, AdapterView.OnItemClickListener {
    /**
     * Page-type values kept in mCurrentPage; each one picks both the map key read in
     * notifyHotDataReceived and the empty-state message in setListState.
     */
    public static final int SEARCH_HISTORY = 0;
    public static final int SEARCH_SCENIC = 1;
    public static final int SEARCH_THEME = 2;
    private static final String TAG = "SearchPageActivity";
    private static final String BUNDLE_KEY_DATA_TYPE = "dataType";

    @Bind(R.id.search_list_lv)
    ListView searchListLv;
    @Bind(R.id.search_pag_no_results)
    TextView searchPageNoResults;
    @Bind(R.id.search_history_clear)
    AndroidLWavesTextView searchHistoryClear;
    @Bind(R.id.search_list_ll)
    LinearLayout searchListLl;
    private SearchListAdapter searchListAdapter;
    /**
     * Holds the page type (0 to 2) read from the arguments, not a page index; it defaults to the
     * history tab.
     */
    private int mCurrentPage = 0;
    /**
     * Backing list handed to the adapter in initContentView; notifyHotDataReceived clears it and
     * refills it, and onItemClick indexes into it.
     */
    private List<SearchInfo> mListData = new ArrayList<>();

    /**
     * Read from the arguments; onItemClick resets and fills it when the tapped item is returned to
     * the caller as a result.
     */
    private GetProductListParam searchParam;

    /**
     * Caller mode read from "fromWhere". Cases 1 and 3 of onItemClick return a result only when it
     * is 2, while cases 4 to 6 return a result whenever it is non-zero.
     */
    private int comeFrom;

    private String cityId;

    /**
     * The keys written here must match the ones read back in onCreateView. The param travels
     * through putSerializable, so it is stored in serialized form.
     */
    public static SearchPageFragment newInstance(int type, GetProductListParam param, int mComeFrom, String cityId) {
        SearchPageFragment searchPageFragment = new SearchPageFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_DATA_TYPE, type);
        args.putInt("fromWhere", mComeFrom);
        args.putSerializable("searchParam", param);
        args.putString("cityId", cityId);

        searchPageFragment.setArguments(args);
        return searchPageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments is dereferenced directly, so the fragment must be created through
        // newInstance; otherwise these calls throw a NullPointerException.
        mCurrentPage = getArguments().getInt(BUNDLE_KEY_DATA_TYPE, 0);
        searchParam = (GetProductListParam) getArguments().getSerializable("searchParam");
        comeFrom = getArguments().getInt("fromWhere", 0);
        cityId = getArguments().getString("cityId");

        return inflater.inflate(R.layout.activity_search_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initContentView();
        registPageBroadCast();

        // Must run after initContentView, because notifyHotDataReceived uses searchListAdapter. It
        // shows data that is already loaded without waiting for a broadcast.
        notifyHotDataReceived(TicketsSearchActivity.getPagesData());
    }


    private void registPageBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.getPageData");
        // The receiver is registered on the activity rather than the fragment, so onDestroy has to
        // unregister it from the same activity.
        getActivity().registerReceiver(mRefreshBroadcastReceiver, filter);
    }

    @Override
    protected SearchTabPresenterImpl createPresenter() {
        return new SearchTabPresenterImpl(MainThreadImp.getInstance(), getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registPageBroadCast.
        getActivity().unregisterReceiver(mRefreshBroadcastReceiver);
    }

    private void initContentView() {
        // The adapter is built over mListData itself, so refills of that list are what the
        // ListView shows.
        searchListAdapter = new SearchListAdapter(getActivity(), mListData);
        searchListLv.setAdapter(searchListAdapter);
        searchListLv.setOnItemClickListener(this);
        searchListAdapter.notifyDataSetChanged();

        // mListData is still empty at this point, so this shows the empty state with the message
        // for this page type.
        setListState();
    }

    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's extras are ignored; the whole shared map is read again through
            // getPagesData.
            if (intent.getAction().equals("action.getPageData"))
                notifyHotDataReceived(TicketsSearchActivity.getPagesData());

        }
    };

    /**
     * Replaces the shown items with the entry for this page's type. data must be non-null, since
     * toString is called on it for logging. When the entry is missing, both lists are cleared and
     * the empty state is shown.
     */
    public void notifyHotDataReceived(Map<String,List<SearchInfo>> data){
        Log.d(TAG, "notifyHotDataReceived data = " + data.toString());

        // The incoming map is copied into a fresh local map, and only that copy is read below.
        Map<String,List<SearchInfo>> mPagesData = new HashMap<>();
        mPagesData.clear();
        mPagesData.putAll(data);
        // Both lists are cleared first, so a missing or null entry leaves the page empty instead
        // of keeping the previous items.
        mListData.clear();
        searchListAdapter.clearData();
        // A page type outside 0 to 2 matches no case, and the list stays empty.
        switch (mCurrentPage) {
            case SEARCH_HISTORY:
                if (mPagesData.get("history") != null)
                    mListData.addAll(mPagesData.get("history"));
                break;
            case SEARCH_SCENIC:
                if (mPagesData.get("scenic") != null)
                    mListData.addAll(mPagesData.get("scenic"));
                break;
            case SEARCH_THEME:
                if (mPagesData.get("theme") != null)
                    mListData.addAll(mPagesData.get("theme"));
                break;
        }
        searchListAdapter.refreshAdapter(mListData);
        // Visibility is recomputed from the adapter count, so an empty entry switches to the
        // no-results text.
        setListState();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // pagefrom is 3 on the history tab and 2 elsewhere; it is passed to doSearch for topics
        // and picks the trace in case 3. cityfrom is 1 on the history tab and -1 elsewhere; it is
        // passed to doSearch only for cities.
        int pagefrom;
        int cityfrom = -1;

        if (mCurrentPage == 0) {
            TicketMVTTools.recordClickEvent("spotSearchPage", "clickhistory");
            // 搜索记录来自历史
            pagefrom = 3;
            cityfrom = 1;
        } else {
            pagefrom = 2;
        }
        // position indexes mListData, the same list the adapter was built over.
        SearchInfo searchInfo = mListData.get(position);
        // The item type picks the action: 1 converts the item to a city, 2 opens product details
        // by id, 3 converts it to a topic filter, 4 searches by country id, 5 by keyword text, 6
        // by province id. Any other type does nothing.
        switch (searchInfo.getType()) {
            case 1:
                if (comeFrom != 2) {
                    ProductListActivity.doSearch(getActivity(), SearchConverter.converterToCity(searchInfo), cityfrom, comeFrom);
                    getActivity().finish();
                } else {
                    City searchCity = SearchConverter.converterToCity(searchInfo);
                    // reset runs before any field is written, so it cannot undo the values set
                    // below.
                    searchParam.reset();
                    searchParam.searchType = 2;
                    searchParam.searchCityId = searchCity.getcityId();
                    searchParam.searchCityName = searchCity.getcityName();
                    searchParam.trace = "city_history";
                    searchParam.searchFrom = "search_list";
                    // The location fields are written only when location succeeded and a LatLng is
                    // available. Otherwise lat, lng and showDistanceFilter keep whatever reset
                    // left.
                    if (LocationManager.isLocateSuccess(getActivity())) {
                        LatLng latLng = BDLocationManager.getInstance().getLocation();
                        String locateCityName = BDLocationManager.getInstance().getCityName();
                        if (latLng != null) {
                            searchParam.lat = latLng.latitude;
                            searchParam.lng = latLng.longitude;
                            // The match works in either direction. A located name "Beijing City"
                            // with a chosen "Beijing" gives true, and so does the reverse;
                            // unrelated names or an empty located name give false.
                            if (!TextUtils.isEmpty(locateCityName)
                                    && (locateCityName.contains(searchParam.searchCityName) || searchParam.searchCityName.contains(locateCityName))) {
                                searchParam.showDistanceFilter = true;
                            } else {
                                searchParam.showDistanceFilter = false;
                            }
                        }
                    }

                    // A single selected sort filter with id "0" is built; cases 3 to 6 build the
                    // same list before returning a result.
                    List<Filter> mSortList = new ArrayList<>();
                    Filter mSortFilter = new Filter();
                    mSortFilter.setIsSelected(1);
                    mSortFilter.setFilterDesc("智能排序");
                    mSortFilter.setFilterId("0");
                    mSortList.add(mSortFilter);
                    searchParam.orderFilterList = mSortList;

                    Intent intent = new Intent();
                    intent.putExtra("searchParam", searchParam);
                    intent.putExtra("title", searchCity.getcityName());
                    // The caller gets the filled param plus a title, which is the city name here.
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
                break;
            case 2:
                // The hot-spot click is logged with its position only on non-history tabs; clicks
                // on the history tab were already logged above.
                if (mCurrentPage != 0) {
                    InfoEvent info = new InfoEvent();
                    info.put("orst", position);
                    TicketMVTTools.recordClickAndInfoEvent("spotSearchPage", "clickhotspot", info);
                }
                ProductDetailsActivity.seeDetail(getActivity(), searchInfo.getId());
                getActivity().finish();
                break;
            case 3:
                List<Filter> topics = new ArrayList<>();
                Filter topic = SearchConverter.converterToTopic(searchInfo);
                topics.add(topic);
                if (comeFrom != 2) {
                    Log.e("Tickets_request_param", "主题来自  " + comeFrom);
                    ProductListActivity.doSearch(getActivity(), topics, pagefrom, comeFrom);
                    getActivity().finish();
                } else {
                    searchParam.reset();
                    searchParam.searchType = 2;
                    searchParam.topicFilterList = topics;

                    List<Filter> mSortList = new ArrayList<>();
                    Filter mSortFilter = new Filter();
                    mSortFilter.setIsSelected(1);
                    mSortFilter.setFilterDesc("智能排序");
                    mSortFilter.setFilterId("0");
                    mSortList.add(mSortFilter);
                    searchParam.orderFilterList = mSortList;

                    // The trace records whether the topic came from the history tab (pagefrom 3)
                    // or from a hot-search tab.
                    if (pagefrom == 3) {
                        searchParam.trace = "topic_history";
                    } else {
                        searchParam.trace = "topic_hotsearch";
                    }
                    searchParam.searchFrom = "search_list";

                    Intent intent = new Intent();
                    intent.putExtra("searchParam", searchParam);
                    intent.putExtra("title", topic.getFilterDesc());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
                // This runs on both branches after finish has been requested; it logs only on
                // non-history tabs.
                mvtInfoHotTopic(position, topic);
                break;
            case 4:
                // Unlike cases 1 and 3, the test here is against 0. So comeFrom 1 returns a result
                // for countries, keywords and provinces, but starts a new screen for cities and
                // topics.
                if (comeFrom != 0) {
                    searchParam.reset();
                    searchParam.searchType = 5;
                    searchParam.searchCountryId = searchInfo.getId();

                    List<Filter> mSortList = new ArrayList<>();
                    Filter mSortFilter = new Filter();
                    mSortFilter.setIsSelected(1);
                    mSortFilter.setFilterDesc("智能排序");
                    mSortFilter.setFilterId("0");
                    mSortList.add(mSortFilter);
                    searchParam.orderFilterList = mSortList;

                    Intent intent = new Intent();
                    intent.putExtra("searchParam", searchParam);
                    intent.putExtra("title", searchInfo.getText());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    // The product list is opened directly with a country id extra, instead of
                    // going through doSearch.
                    Intent intent = new Intent(getActivity(), ProductListActivity.class);
                    intent.putExtra("title", searchInfo.getText());
                    intent.putExtra("countryId", searchInfo.getId());
                    getActivity().startActivity(intent);
                    getActivity().finish();
                }
                break;
            case 5:
                if (comeFrom != 0) {
                    searchParam.reset();
                    searchParam.searchType = 1;
                    searchParam.keyword = searchInfo.getText();
                    List<Filter> mSortList = new ArrayList<>();
                    Filter mSortFilter = new Filter();
                    mSortFilter.setIsSelected(1);
                    mSortFilter.setFilterDesc("智能排序");
                    mSortFilter.setFilterId("0");
                    mSortList.add(mSortFilter);
                    searchParam.orderFilterList = mSortList;
                    Intent intent = new Intent();
                    intent.putExtra("searchParam", searchParam);
                    intent.putExtra("title", searchInfo.getText());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    // finish only schedules the activity to close, so getActivity still returns it
                    // for the doSearch call that follows.
                    getActivity().finish();
                    ProductListActivity.doSearch(getActivity(), searchInfo.getText());
                }
                break;
            case 6:
                if (comeFrom != 0) {
                    searchParam.reset();
                    searchParam.searchType = 6;
                    searchParam.searchProvinceId = searchInfo.getId();
                    List<Filter> mSortList = new ArrayList<>();
                    Filter mSortFilter = new Filter();
                    mSortFilter.setIsSelected(1);
                    mSortFilter.setFilterDesc("智能排序");
                    mSortFilter.setFilterId("0");
                    mSortList.add(mSortFilter);
                    searchParam.orderFilterList = mSortList;
                    Intent intent = new Intent();
                    intent.putExtra("searchParam", searchParam);
                    intent.putExtra("title", searchInfo.getText());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    Intent intent = new Intent(getActivity(), ProductListActivity.class);
                    intent.putExtra("title", searchInfo.getText());
                    intent.putExtra("provinceId", searchInfo.getId());
                    startActivity(intent);
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The event is logged only on non-history tabs. It is shaped as
     * {"click":[{"r":index,"i":desc}]} under "orst"; for example, index 2 with desc "Hot Springs"
     * gives {"click":[{"r":2,"i":"Hot Springs"}]}.
     */
    private void mvtInfoHotTopic(int index, Filter mFilter) {
        if (mCurrentPage != 0) {
            InfoEvent info = new InfoEvent();
            JSONArray clickInfoArray = new JSONArray();
            JSONObject hotTopic = new JSONObject();
            hotTopic.put("r", index);
            hotTopic.put("i", mFilter.getFilterDesc());
            clickInfoArray.add(hotTopic);
            JSONObject topicInfoObject = new JSONObject();
            topicInfoObject.put("click", clickInfoArray);
            info.put("orst", topicInfoObject);
            TicketMVTTools.recordClickAndInfoEvent("spotSearchPage", "clickhotsubject", info);
        }
    }

    @Override
    public void onClearHistoryDataSucceed() {
        // The adapter is emptied and given a new empty list, and the empty-state message for this
        // tab is then shown.
        searchListAdapter.clearData();
        searchListAdapter.refreshAdapter(new ArrayList<SearchInfo>());
        setListState();
    }

    @Override
    public void onClearHistoryDataFailded() {
        Toast.makeText(getActivity(), "清除历史失败", Toast.LENGTH_SHORT).show();
    }

    private void setListState() {
        // A null adapter is treated like an empty one. In the non-empty branch, the clear button
        // is shown only on the history tab.
        if (searchListAdapter != null && searchListAdapter.getCount() > 0) {
            searchListLl.setVisibility(View.VISIBLE);
            searchPageNoResults.setVisibility(View.GONE);
            searchHistoryClear.setVisibility(mCurrentPage == SEARCH_HISTORY ? View.VISIBLE : View.GONE);
        } else {
            Resources resources = getActivity().getResources();
            // Any other page type keeps whatever text the view already had. This branch changes
            // only the container and the message, never the clear button.
            switch (mCurrentPage) {
                case SEARCH_HISTORY:
                    searchPageNoResults.setText(resources.getString(R.string.search_page_history_no_results));
                    break;
                case SEARCH_SCENIC:
                    searchPageNoResults.setText(resources.getString(R.string.search_page_scenic_no_results));
                    break;
                case SEARCH_THEME:
                    searchPageNoResults.setText(resources.getString(R.string.search_page_theme_no_results));
                    break;
            }
            searchListLl.setVisibility(View.GONE);
            searchPageNoResults.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.search_history_clear)
    public void onClick() {
        // The click is logged before the dialog opens, whatever the user then chooses.
        TicketMVTTools.recordClickEvent("spotSearchPage", "cleanshistory");
        DialogUtils.showConfirmDialog(getActivity(), getString(R.string.clear_history_notice), getString(R.string.clear_history_summary), R.string.sure, R.string.cancel, false, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // -1 is DialogInterface.BUTTON_POSITIVE, so only the confirm button clears the
                // history; the presenter then calls back onClearHistoryDataSucceed or
                // onClearHistoryDataFailded.
                if (which == -1) {
                    mPresenter.clearHistoryData();
                }

            }
        });
    }
}
