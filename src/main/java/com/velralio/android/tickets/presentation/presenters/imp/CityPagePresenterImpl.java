/*
 * Presenter for the city picker page. It loads the full, hot and history city lists through a
 * CityPageInfoInteractorImpl, saves a chosen city to history, and shows keyword suggestions in a
 * drop-down PopupWindow under the search field. getCitySearchResults records the anchor view and
 * keywords, the interactor answers through onSearchSuccessed, and onSearchFinish fills the list
 * and shows or refreshes the window. A tap on a suggestion comes back through onItemClick, which
 * hands the trimmed city to the view. The list view and the window are created once and reused for
 * later searches.
 */
package com.velralio.android.tickets.presentation.presenters.imp;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.android.base.utils.Log;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.CityPageInfoInteractor;
import com.velralio.android.tickets.domain.interactors.imp.CityPageInfoInteractorImpl;
import com.velralio.android.tickets.domain.model.City;
import com.velralio.android.tickets.domain.model.CityInfo;
import com.velralio.android.tickets.presentation.presenters.AbsPresenter;
import com.velralio.android.tickets.presentation.presenters.CityPagePresenter;

import java.util.List;
import java.util.Map;

public class CityPagePresenterImpl extends AbsPresenter<CityPagePresenter.CityPageView> implements CityPagePresenter, CityPageInfoInteractor.CallBack, AdapterView.OnItemClickListener {

    /**
     * Offsets in pixels passed to showAsDropDown; -2 raises the drop-down two pixels so it
     * overlaps the anchor's bottom edge.
     */
    private static final int DROPDOWN_OFFY = -2;
    private static final int DROPDOWN_OFFX = 0;
    private Activity context;
    private CityPageInfoInteractor cityInfoInteractor;

    /**
     * Set on each getCitySearchResults call and read when the drop-down is shown, so the popup
     * sits under the latest search field.
     */
    View mPopAnchorView;
    public static final int MESSAGE_LOCATE_TIMEOUT = 0;
    private Handler _handler;
    private PopupWindow m_searchResultWindow;// 城市联想
    private ListView m_searchResultList;
    /**
     * Latest search text; onSearchSuccessed drops any suggestion reply that arrives after this has
     * become empty.
     */
    private String mKeywords;

    private static final String TAG = "CityPresenterImpl";

    public CityPagePresenterImpl(MainThread mainThread, Activity context) {
        super(mainThread);
        this.context = context;
        cityInfoInteractor = new CityPageInfoInteractorImpl(mainThread, context, this);

    }

    /**
     * 获取城市列表信息
     */
    @Override
    public void getCityInfo() {
        if (isViewAttached()) {
            getView().showProgress();
            cityInfoInteractor.getCityInfo();
        }
    }

    @Override
    public void onCityDataGeted(Map<String, List<CityInfo>> cityInfoListMap, Map<String, List<City>> hotCityListMap, Map<String, List<City>> historyCityListMap) {
        if (isViewAttached()) {
            getView().hideProgress();
            getView().initCityList(cityInfoListMap, hotCityListMap, historyCityListMap);
        }

    }

    @Override
    public void onFail() {
        if (isViewAttached()) {
            getView().hideProgress();
            getView().onGetCityDataFailed();
        }
    }

    @Override
    public void onSearchSuccessed(List<City> cities) {
        // A late reply for text the user has already cleared is ignored here. getCitySearchResults
        // hid the drop-down at that point, and showing results would reopen it.
        if (TextUtils.isEmpty(mKeywords)) {
            return;
        }
        onSearchFinish(cities);
    }

    @Override
    public void onSearchFail() {

    }

    @Override
    public void saveHistoryCity(City selectedCity) {
        cityInfoInteractor.saveHistoryCity(selectedCity);
    }

    @Override
    public void onSaveHistorySuccessed() {
    }

    @Override
    public void getCitySearchResults(View v, String keywords, int[] mParamValue) {
        mPopAnchorView = v;
        mKeywords = keywords;
        // Empty text hides the suggestions instead of querying. mParamValue goes to the interactor
        // unchanged.
        if (TextUtils.isEmpty(keywords)) {
            hideDropdwonList();
        } else {
            cityInfoInteractor.citySuggest(keywords, mParamValue);
        }
    }

    /**
     * Despite its name, this also dismisses a showing popup. It returns true when a window was
     * showing and is now closed, and false when nothing changed.
     */
    public boolean isPopWindowShowing() {
        if (m_searchResultWindow != null && m_searchResultWindow.isShowing()) {
            m_searchResultWindow.dismiss();
            return true;
        }
        return false;
    }

    private boolean hideDropdwonList() {

        if (m_searchResultWindow != null && m_searchResultWindow.isShowing()) {

            m_searchResultWindow.dismiss();
            return true;
        }
        return false;
    }

    private void onSearchFinish(List<City> cities) {

        // A fresh layout is inflated on every call, but only the first one supplies the list and
        // the popup content, because both are kept in fields afterwards.
        View searchDropDownListView =
                LayoutInflater.from(context).inflate(R.layout.tickets_search_dropdown_list, null);

        com.velralio.android.base.utils.Log.d(TAG, "onSearchFinish cities = " + cities.toString());

        if (m_searchResultList == null)
            m_searchResultList = (ListView) searchDropDownListView
                    .findViewById(R.id.search_dropdown_list);
        // The adapter is rebuilt around each new result list. That same cities list backs it, so
        // getView reads names from it by position.
        final ArrayAdapter<City> m_searchAdapter = new ArrayAdapter<City>(context, R.layout.city_select_item, R.id.cityselect_item_name, cities) {
            @Override
            public View getView(final int position, View convertView,
                                final ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView textiew = (TextView) v.findViewById(R.id.cityselect_item_name);
                String cityName = cities.get(position).getcityName();
                if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(mKeywords)) {
                    textiew.setText(cityName);
                } else {
                    textiew.setText(cityName);
                }

                // search结果条目点击事件
                v.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A click listener on the row view stops the list's own item handling.
                        // Forwarding the click to the parent list lets it still reach onItemClick
                        // with this position.
                        AdapterView<?> adapterView = (AdapterView<?>) parent;
                        adapterView.performItemClick(v, position, 0);
                    }
                });
                return v;
            }
        };
        m_searchResultList.setAdapter(m_searchAdapter);
        m_searchAdapter.notifyDataSetChanged();
        // The presenter itself handles item clicks, and onItemClick tells lists apart by view id.
        m_searchResultList.setOnItemClickListener(this);
        // On the first search only, the window is built, configured and shown here. Later searches
        // skip this block and reach the branch below.
        if (m_searchResultWindow == null) {

            m_searchResultWindow = new PopupWindow(searchDropDownListView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            m_searchResultWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.darker_gray)));
            m_searchResultWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // On a touch down, the event is also fed to the list, and the window is set
                    // back to needing the soft keyboard and refreshed so typing stays possible.
                    // Returning false lets the popup handle the touch as usual.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        m_searchResultList.onTouchEvent(event);
                        m_searchResultWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                        m_searchResultWindow.update();
                    }
                    return false;
                }
            });
            m_searchResultWindow.setOutsideTouchable(true);
            m_searchResultWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            m_searchResultWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            m_searchResultWindow.showAsDropDown(mPopAnchorView, DROPDOWN_OFFX, DROPDOWN_OFFY);
        }
        // A window that is still showing is refreshed with the new adapter content. One closed by
        // hideDropdwonList or isPopWindowShowing is shown again under the current anchor.
        if (m_searchResultWindow.isShowing()) {
            m_searchResultWindow.update();
        } else {
            m_searchResultWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            m_searchResultWindow.showAsDropDown(mPopAnchorView, DROPDOWN_OFFX, DROPDOWN_OFFY);
        }
    }

    private SpannableStringBuilder highLightKeyWord(String searchResultListItemCity) {
        SpannableStringBuilder highLightedText = new SpannableStringBuilder(searchResultListItemCity);
        ForegroundColorSpan clearSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.search_light_color));
        int keyWordPosition = mKeywords.length();
        highLightedText.setSpan(clearSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return highLightedText;
    }

    /**
     * 联想列表item项点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.search_dropdown_list:
                // The name is cut at the first comma, so a suggestion named "A,B" is passed on as
                // "A". An entry whose first part is empty is ignored.
                if (m_searchResultList.getAdapter().getCount() > 0) {
                    City city = (City) parent.getAdapter().getItem(position);
                    String cityName = city.getcityName();
                    String[] cityNames = cityName.split(",");
                    Log.d(TAG, "onItemClick cityName = " + cityName + ", cityNames[0] = " + cityNames[0]);
                    if (!TextUtils.isEmpty(cityNames[0])) {
                        city.setcityName(cityNames[0]);
                        // The City taken from the adapter is renamed in place before it goes to
                        // the view.
                        getView().goToHomePage(city);
                    }
                }
                break;
            default:
                break;
        }
    }
}
