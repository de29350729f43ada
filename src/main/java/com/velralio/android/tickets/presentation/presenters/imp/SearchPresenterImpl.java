/*
 * Runs the search screen: it asks the shared BDLocationManager for a location fix with a 20-second
 * timeout, sends keyword queries to a SearchInteractor, and shows the returned suggestions in a
 * PopupWindow dropdown under an anchor view. searchData stores the anchor, keywords and both city
 * ids in fields that later callbacks read, so it must run before searchDataSucceed builds the
 * popup or either analytics method reports. Tapping a suggestion saves it to history, closes the
 * popup, records it and asks the view to open the list or detail screen. Each analytics event is
 * recorded twice, once as a nested JSON InfoEvent and once as a flat map.
 */
package com.velralio.android.tickets.presentation.presenters.imp;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.velralio.android.base.utils.Log;
import com.velralio.android.base.utils.TicketMVTTools;
import com.velralio.android.base.utils.TicketsUtils;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.SearchInteractor;
import com.velralio.android.tickets.domain.interactors.imp.SearchInteractorImpl;
import com.velralio.android.tickets.domain.model.City;
import com.velralio.android.tickets.domain.model.SearchInfo;
import com.velralio.android.tickets.presentation.presenters.AbsPresenter;
import com.velralio.android.tickets.presentation.presenters.SearchPresenter;
import com.velralio.android.tickets.presentation.ui.adapter.SuggestListAdapter;
import com.velralio.android.tickets.presentation.ui.location.LocationManager;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.interfaces.RequestLocationListener;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.MVTTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <strong>类描述： </strong> 搜索
 *
 */
public class SearchPresenterImpl extends AbsPresenter<SearchPresenter.SearchView> implements SearchPresenter, SearchInteractor.Callback, AdapterView.OnItemClickListener {
    /**
     * What-code of the timeout message; onReceiveLocation removes it, so handleMessage only sees
     * it when no fix arrives within the delay.
     */
    public static final int MESSAGE_LOCATE_TIMEOUT = 0;

    /***
     * 关键字列表数据返回
     */
    ArrayList<SearchInfo> mListSearchData;

    /**
     * 当前城市ID
     */
    String mCurrentCityId = "";

    private Context context;

    private SearchInteractor mSearchInteractor;

    /**
     * Reused for every keyword event and cleared first, so no key from an earlier event remains.
     */
    private Map<String, Object> keywordSearchClickPointMap = new HashMap<String, Object>();

    /**
     * Reused for every suggestion tap and cleared first, like keywordSearchClickPointMap.
     */
    private Map<String, Object> suggestItemClickPointMap = new HashMap<String, Object>();

    /**
     * 关键字关联
     */
    private int DROPDOWN_OFFY = 0;
    private static final int DROPDOWN_OFFX = 0;
    /**
     * Created on the first non-empty result and reused for later results; dismissing it does not
     * release it.
     */
    private PopupWindow m_searchResultWindow;

    /**
     * Taken from the first inflated layout and kept; later inflations only supply a view that is
     * never attached.
     */
    private ListView m_searchResultList;

    /**
     * Passed to each new SuggestListAdapter; null when the one-argument constructor is used.
     */
    private SuggestListAdapter.ClickRecommandItem clickRecommandItemls;

    String mSearchCityId;

    private String mKeywords;

    /**
     * Anchor for showAsDropDown; searchData must set it before any result is displayed.
     */
    View mPopAnchorView;

    /**
     * Created on the first refreshLocation call and reused; its callback routes messages to
     * handleMessage.
     */
    private Handler _handler;


    /**
     * Leaves context, interactor and click listener null, so searchData, refreshLocation and the
     * popup need the three-argument constructor.
     */
    public SearchPresenterImpl(MainThread mainThread) {
        super(mainThread);
        mListSearchData = new ArrayList<SearchInfo>();
    }

    public SearchPresenterImpl(MainThread mainThread, Context context, SuggestListAdapter.ClickRecommandItem ls) {
        super(mainThread);
        mListSearchData = new ArrayList<SearchInfo>();
        this.context = context;
        // The interactor reports back through this presenter's SearchInteractor.Callback methods.
        mSearchInteractor = new SearchInteractorImpl(context, mainThread, this);
        clickRecommandItemls = ls;
    }

    @Override
    public void refreshLocation() {
        BDLocationManager.getInstance().requestLocation(new RequestLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Clears the pending timeout first so a late timeout cannot report after a result
                // has arrived.
                if (_handler != null) {
                    _handler.removeMessages(MESSAGE_LOCATE_TIMEOUT);
                }
                // Both coordinates must be above 1.0; for example a fix at latitude 0.0 counts as
                // a failure and goes to locationFail.
                if (bdLocation != null && bdLocation.getLatitude() > 1.0 && bdLocation.getLongitude() > 1.0){
                    String addrstr = "";
                    // Only a fix with a non-empty address is stored; the city name becomes the
                    // looked-up City's name, or "" when retriveCity returns null.
                    if (!TextUtils.isEmpty(bdLocation.getAddrStr())) {
                        addrstr = bdLocation.getAddrStr();
                        City city = null;
                        city = TicketsUtils.retriveCity(context, bdLocation.getCity());
                        BDLocationManager.getInstance().mCityName = city == null ? "" : city.getcityName();
                        BDLocationManager.getInstance().mAddressName = addrstr;
                        BDLocationManager.getInstance().mCurrentLocation = bdLocation;
                        // Location updates are stopped only on success; failures leave the service
                        // running.
                        BDLocationManager.getInstance().stopLocationService(this);
                        // Reports the name read back from the singleton, not the raw city from the
                        // fix.
                        getView().locationSuccess(BDLocationManager.getInstance().getCityName());
                    }else {
                        getView().locationFail();
                    }
                }else {
                    getView().locationFail();
                }
            }
        });
        // One handler serves all calls; each call queues another timeout, and removeMessages on a
        // fix clears all of them.
        if (_handler == null)
            _handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    return SearchPresenterImpl.this.handleMessage(msg);
                }
            });
        // 1000 * 20 = 20000 ms before handleMessage gets MESSAGE_LOCATE_TIMEOUT.
        _handler.sendEmptyMessageDelayed(MESSAGE_LOCATE_TIMEOUT, 1000 * 20); // 定位超时定时
    }

    /**
     * A timeout reports locationTimeOut to an attached view only if LocationManager has not
     * recorded a successful locate. The method returns false in every case.
     */
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_LOCATE_TIMEOUT:
                if (isViewAttached() && !LocationManager.isLocateSuccess(context)) {
                    getView().locationTimeOut();
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void searchData(View anchorView, String cityId, String currentCityId, String keywords) {
        // Fields are stored before the empty check, so they always hold the latest call's values.
        mPopAnchorView = anchorView;
        mKeywords = keywords;
        mSearchCityId = cityId;
        mCurrentCityId = currentCityId;
        // Null or empty keywords close the dropdown and send no query and no analytics event.
        if (TextUtils.isEmpty(keywords)){
            hideDropdwonList();
            return;
        }
        mSearchInteractor.searchData(cityId, keywords);
    }

    @Override
    public void searchDataSucceed(ArrayList<SearchInfo> listData) {
        // The list is refilled only while a view is attached; otherwise the result and its
        // analytics event are both dropped.
        if (isViewAttached()) {
            mListSearchData.clear();
            if (listData != null) {
                mListSearchData.addAll(listData);
            }
            // A null or empty result closes any open dropdown instead of showing an empty one.
            if (listData == null || listData.isEmpty()) {
                hideDropdwonList();
            } else {
                onSearchFinish(mListSearchData);
            }
            // hasResult is true only for two or more suggestions: zero or one gives false, three
            // gives true.
            keywordSearchClickPoint(!(mListSearchData == null || mListSearchData.size() < 2));
        }
    }

    @Override
    public void searchDataFailed() {
        if (isViewAttached()) {
            hideDropdwonList();
        }
        // Recorded even when no view is attached, unlike the success path.
        keywordSearchClickPoint(false);
    }

    /**
     * Builds {"etinf":{"click":[{"r":current city,"i":search city,"k":keywords,"P":hasResult}]}}
     * for the InfoEvent, then the same values under readable keys in the map.
     */
    private void keywordSearchClickPoint(boolean hasResult) {
        InfoEvent infoEvent = new InfoEvent();
        JSONArray clickArray = new JSONArray();
        JSONObject clickObject = new JSONObject();
        clickObject.put("r", mCurrentCityId);
        clickObject.put("i", mSearchCityId);
        clickObject.put("k", mKeywords);
        clickObject.put("P", hasResult);
        clickArray.add(clickObject);

        JSONObject etinfObject = new JSONObject();
        etinfObject.put("click", clickArray);
        infoEvent.put("etinf", etinfObject);

        if ("pluginFlavor".equals("pluginFlavor")) {
            MVTTools.recordInfoEvent("spotSearchPage", "search", infoEvent);
        }

        keywordSearchClickPointMap.clear();
        keywordSearchClickPointMap.put("CurrentCityId", mCurrentCityId);
        keywordSearchClickPointMap.put("SearchCityId", mSearchCityId);
        keywordSearchClickPointMap.put("Keyword", mKeywords);
        keywordSearchClickPointMap.put("HasResult", hasResult);


        Log.d("keywordSearchClickPoint", "mCurrentCityId = " + mCurrentCityId + ", mSearchCityId = " + mSearchCityId);
        TicketMVTTools.recordClickAndExpandInfo("spotSearchPage", "search", keywordSearchClickPointMap);
    }

    @Override
    public void getSearchListData(String cityId) {
        if (isViewAttached()) {
            getView().showProgress();
            mSearchInteractor.getSearchPageListData(cityId);
        }
    }

    @Override
    public void onSearchPageDataDone(Map<String, List<SearchInfo>> dataMap) {
        if (isViewAttached()) {
            getView().hideProgress();
            getView().onSearchPageDataDone(dataMap);
        }
    }

    /**
     * 搜索弹出框是否在显示，显示时将其关闭
     *
     * @return 弹出框原先是否在显示
     */
    public boolean isPopShowing() {
        if (m_searchResultWindow != null && m_searchResultWindow.isShowing()) {
            m_searchResultWindow.dismiss();
            return true;
        }
        return false;
    }

    /**
     * 关闭搜索联想界面
     */
    private void hideDropdwonList() {
        if (m_searchResultWindow != null && m_searchResultWindow.isShowing()) {
            m_searchResultWindow.dismiss();
        }
    }

    /**
     * 实现搜索下拉
     *
     * @param arraylist
     *            搜索联想结果
     */
    private void onSearchFinish(ArrayList<SearchInfo> arraylist) {
        // Inflates a fresh layout on every call, but only the first one ends up in the popup.
        View view = null;
        view = LayoutInflater.from(context).inflate(R.layout.tickets_search_dropdown_list, null);
        if (m_searchResultList == null) {
            m_searchResultList = (ListView) view.findViewById(R.id.search_dropdown_list);
        }

        // A new adapter is built each time with the current keywords and the shared
        // mListSearchData, replacing the previous adapter.
        SuggestListAdapter m_searchAdapter = new SuggestListAdapter(context, mKeywords, arraylist, clickRecommandItemls);
        m_searchResultList.setAdapter(m_searchAdapter);
        m_searchAdapter.notifyDataSetChanged();
        m_searchResultList.setOnItemClickListener(this);

        if (m_searchResultWindow == null) {
            m_searchResultWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            m_searchResultWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.common_transparent)));
            // On ACTION_DOWN the event is also passed to the list and input mode is applied again;
            // returning false lets the popup handle the touch as usual.
            m_searchResultWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        m_searchResultList.onTouchEvent(event);
                        m_searchResultWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                        m_searchResultWindow.update();
                    }
                    return false;
                }
            });
            // With a background drawable set, touches outside the popup dismiss it.
            m_searchResultWindow.setOutsideTouchable(true);
            m_searchResultWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            m_searchResultWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // First display; the isShowing check below then just updates the new window.
            m_searchResultWindow.showAsDropDown(mPopAnchorView, DROPDOWN_OFFX, DROPDOWN_OFFY);
        }
        // Later results refresh an open popup in place, or show it again after hideDropdwonList or
        // isPopShowing dismissed it.
        if (m_searchResultWindow.isShowing()) {
            m_searchResultWindow.update();
        } else {
            m_searchResultWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            m_searchResultWindow.showAsDropDown(mPopAnchorView, DROPDOWN_OFFX, DROPDOWN_OFFY);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            // Only clicks from the dropdown list are handled; the row count check skips an empty
            // adapter, and position indexes mListSearchData because the adapter shares that list.
            case R.id.search_dropdown_list: // 搜索联想列表
                if (m_searchResultList.getAdapter().getCount() > 0) {
                    SearchInfo searchInfo = mListSearchData.get(position);
                    // History is saved before the popup closes, the event is recorded and the view
                    // navigates.
                    mSearchInteractor.saveSearchHistory(searchInfo);
                    if (m_searchResultWindow != null && m_searchResultWindow.isShowing()) {
                        m_searchResultWindow.dismiss();
                    }
                    suggestItemClickPoint(searchInfo);
                    getView().goToListOrDetailAcitivity(searchInfo, 0);
                }
                break;
        }

    }

    /**
     * A null item records nothing; otherwise type goes in as "r" and id as "i" in the JSON, and
     * the map adds the city ids and keywords from the last searchData call.
     */
    private void suggestItemClickPoint(SearchInfo searchInfo) {
        if (searchInfo != null) {
            InfoEvent infoEvent = new InfoEvent();
            JSONArray clickArray = new JSONArray();
            JSONObject clickObject = new JSONObject();
            clickObject.put("r", searchInfo.getType());
            clickObject.put("i", searchInfo.getId());
            clickArray.add(clickObject);

            JSONObject etinfObject = new JSONObject();
            etinfObject.put("click", clickArray);
            infoEvent.put("etinf", etinfObject);


            if ("pluginFlavor".equals("pluginFlavor")) {
                MVTTools.recordInfoEvent("spotSearchPage", "clicksug", infoEvent);
            }

            suggestItemClickPointMap.clear();
            suggestItemClickPointMap.put("CurrentCityId", mCurrentCityId);
            suggestItemClickPointMap.put("SearchCityId", mSearchCityId);
            suggestItemClickPointMap.put("Keyword", mKeywords);
            suggestItemClickPointMap.put("SuggestType", searchInfo.getType());
            suggestItemClickPointMap.put("ProductId", searchInfo.getId());


            Log.d("suggestItemClickPoint", "mCurrentCityId = " + mCurrentCityId + ", mSearchCityId = " + mSearchCityId);
            TicketMVTTools.recordClickAndExpandInfo("spotSearchPage", "clicksug", suggestItemClickPointMap);
        }
    }

    @Override
    public void saveSearchHistory(SearchInfo searchInfo) {
        mSearchInteractor.saveSearchHistory(searchInfo);
    }

}
