/*
 * City picker screen with a search box and two swipe-locked pages: domestic cities at index 0 and
 * overseas cities at index 1. The picked city goes back to the caller under "choose_city".
 * onCreate binds the views, wires the header and pager, then asks the presenter for city data. The
 * presenter answers through initCityList, which copies the per-region lists and calls setCityData
 * to build the pages, restore the saved tab and enable the tabs. Search text is sent on each edit
 * to the presenter along with the search-priority array. The "city_tab" preferences keep the last
 * tab index and whether the overseas tab has ever been clicked.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velralio.android.base.utils.Log;
import com.velralio.android.base.utils.StringUtils;
import com.velralio.android.base.utils.TicketMVTTools;
import com.velralio.android.base.utils.TicketsUtils;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.executor.MainThreadImp;
import com.velralio.android.tickets.domain.model.City;
import com.velralio.android.tickets.domain.model.CityInfo;
import com.velralio.android.tickets.presentation.presenters.CityPagePresenter;
import com.velralio.android.tickets.presentation.presenters.imp.CityPagePresenterImpl;
import com.velralio.android.tickets.presentation.ui.customview.CustomViewPager;
import com.velralio.android.tickets.presentation.ui.fragment.CityListFragment;
import com.velralio.utils.permissions.ElongPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择城市的类
 */
public class CitySelectedActivity extends BaseFragmentActivity<CityPagePresenter.CityPageView,
        CityPagePresenterImpl> implements CityPagePresenter.CityPageView,
        View.OnClickListener, TextWatcher {

    public String TAG = "CitySelectedActivity";
    /**
     * Used as the preference key, not as a file name, in the "city_tab" preferences. It records
     * that the overseas tab was clicked at least once, which hides the red dot.
     */
    private static final String OVERSEA_CITY_CLICKED_FILE_NAME = "oversea_city_tab_clicked";
    @Bind(R.id.tickets_search_input_keyword)
    EditText ticketsSearchInputKeyword;
    @Bind(R.id.tickets_search_input_keyword_clear_iv)
    ImageView ticketsSearchInputKeywordClearIv;
    @Bind(R.id.return_to_last_page)
    ImageView returnToLastPage;
    @Bind(R.id.linear_right_view)
    View rightViewGroup;
    @Bind(R.id.city_page_vp)
    CustomViewPager mCityViewPager;
    @Bind(R.id.ll_city_tab_group)
    View mCityTabGroup;
    @Bind(R.id.china_city_tab)
    RadioButton mChinaCityTab;
    @Bind(R.id.oversea_city_tab)
    RadioButton mOverseaCityTab;
    @Bind(R.id.invisible_rb)
    RadioButton invisibleRb;
    @Bind(R.id.oversea_city_tab_ll)
    View overseaCityTabLl;
    @Bind(R.id.red_point)
    ImageView redPoint;
    private SharedPreferences mSharedPreferences;
    /**
     * The eight region lists below are the backing data for the two CityListFragment pages.
     * initCityList clears and refills them every time the presenter delivers data.
     */
    private List<CityInfo> mCityInfoList = new ArrayList<>();//国内城市列表
    private List<City> mHotCities = new ArrayList<>();//国内热门城市
    private ArrayList<String> mHeaders = new ArrayList<String>();//国内城市首字母
    private List<City> mHistoryCities = new ArrayList<City>();
    private List<CityInfo> mOverseaCityInfoList = new ArrayList<>();//海外城市列表
    private List<City> mOverseaHotCities = new ArrayList<>();//海外热门城市
    private ArrayList<String> mOverseaHeaders = new ArrayList<String>();//海外城市首字母
    private List<City> mOverseaHistoryCities = new ArrayList<City>();
    private boolean mViewpagerDisableScroll=true;//viewpager默认不可以滑动
    /**
     * The pager adapter holds this same list object. setCityData changes it in place and then
     * notifies the adapter, so it must never be reassigned.
     */
    private List<Fragment> mCityFragmentList = new ArrayList<>();
    private CityViewPagerAdapter mCityViewPagerAdapter;


    // 搜索优先级，未通过Intent传入时使用默认值
    private int[] m_searchPriority = null;
    /**
     * Fallback used when the launching intent has no "city_searchpriority" int array. The array is
     * passed unchanged to the presenter with each search.
     */
    private int[] SEARCH_PRIORITIES = new int[]{3, 2, 1, 0};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. Views must be bound before initHeaderView uses the fields. The
        // preferences must be opened before initViewPager reads the red-dot flag. The adapter must
        // exist before getCityInfo, because the result path calls notifyDataSetChanged on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_selected);
        ButterKnife.bind(this);
        mSharedPreferences = getSharedPreferences("city_tab", MODE_PRIVATE);
        initHeaderView();
        initLocalData();
        initViewPager();
        mPresenter.getCityInfo();
    }

    @Override
    protected CityPagePresenterImpl createPresenter() {
        return new CityPagePresenterImpl(MainThreadImp.getInstance(),this);
    }

    @Override
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, which dims everything behind an overlay.
        // The presenter calls this through the view interface.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
    private void initLocalData() {
        // A missing extra returns null, so the default array is used in that case. Example:
        // launched without the extra, searches use {3, 2, 1, 0}.
        m_searchPriority = getIntent().getIntArrayExtra("city_searchpriority");
        if (m_searchPriority == null) {
            m_searchPriority = SEARCH_PRIORITIES;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after every edit, including the programmatic clears in onClick and closeInputState.
     * Blank or whitespace-only text gives a null keyword, and the presenter is still called with
     * that null. Example: "  " trims to empty, so the clear icon hides and null is sent. Non-blank
     * text is passed through StringUtils.stringFilter first.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String input_word = null;
        if (s != null && s.length() != 0 && !"".equals(s.toString().trim())) {
            // The search chrome is switched on only while the field has focus. Text changed while
            // unfocused shows just the clear icon.
            if (ticketsSearchInputKeyword.hasFocus()) {
                findViewById(R.id.return_to_last_page).setVisibility(View.GONE);
                findViewById(R.id.city_select_search_cancel).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_search_background).setVisibility(View.VISIBLE);
            }
            ticketsSearchInputKeywordClearIv.setVisibility(View.VISIBLE);
            input_word = StringUtils.stringFilter(s.toString());
        } else {
            ticketsSearchInputKeywordClearIv.setVisibility(View.GONE);
        }
        mPresenter.getCitySearchResults(ticketsSearchInputKeyword,input_word, m_searchPriority);
    }

    private void initHeaderView() {
        // 搜索框
        ticketsSearchInputKeyword.setHint(getResources().getString(R.string.city_search_edit_hint));
        ticketsSearchInputKeyword.addTextChangedListener(this);
        // Gaining focus swaps the back arrow for the cancel button, shows the dimmed background
        // layer, and raises the keyboard. It also logs a click event. Losing focus does nothing
        // here; closeInputState undoes these changes.
        ticketsSearchInputKeyword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    findViewById(R.id.return_to_last_page).setVisibility(View.GONE);
                    findViewById(R.id.city_select_search_cancel).setVisibility(View.VISIBLE);
                    findViewById(R.id.layout_search_background).setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) ticketsSearchInputKeyword.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(ticketsSearchInputKeyword, InputMethodManager.SHOW_IMPLICIT);
                    TicketMVTTools.recordClickEvent("cityPickingPage", "search_city");
                }
            }
        });
        ticketsSearchInputKeywordClearIv.setOnClickListener(this);
        returnToLastPage.setOnClickListener(this);
        findViewById(R.id.layout_search_background).setOnClickListener(this);
        findViewById(R.id.city_select_search_cancel).setOnClickListener(this);
        // Gives focus to a hidden view so the search field starts unfocused and the focus listener
        // does not open search mode when the screen appears.
        findViewById(R.id.text_notuse).requestFocus();
        rightViewGroup.setOnClickListener(this);
    }

    private void initViewPager() {
        //设置tabs不可点击
        mChinaCityTab.setClickable(false);
        mOverseaCityTab.setClickable(false);
        //设置viewpager的滑动属性
        mCityViewPager.setDisableScroll(mViewpagerDisableScroll);

        mCityViewPagerAdapter = new CityViewPagerAdapter(getSupportFragmentManager(), mCityFragmentList) {
        };
        mCityViewPager.setAdapter(mCityViewPagerAdapter);

        // The red dot shows on the overseas tab until the persisted clicked flag is true.
        redPoint.setVisibility(hasOverseaCityClicked() ? View.GONE : View.VISIBLE);

        //设置viewpager的监听
        mCityViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * Keeps the radio tabs and the saved tab index in step with the page actually shown, whether
     * the page changed from a tab tap or a setCurrentItem call.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * 此方法是在页面滚动时候被调用，回调函数返回参数。
         * position:当前页面数，以切换页面；positionOffset：偏移量；positionOffsetPixels：偏移的像素
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * 此方法是当新的页面被选中时调用，回调函数返回是当前页面的标号，从0开始。
         */
        @Override
        public void onPageSelected(int position) {//0 或 1

            // Page 0 is domestic, so any other position checks the overseas tab.
            Log.d("MyOnPageChangeListener", " onPageSelected position = " + position);
            //check按钮出现
            setTabState(position == 0);

        }

        /**
         * 此方法在页面滚动状态改变的时候被调用。
         */
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        private void setTabState(boolean isChinaCity) {
            mChinaCityTab.setChecked(isChinaCity);
            mOverseaCityTab.setChecked(!isChinaCity);
            // commit writes synchronously. Index 1 means overseas and 0 means domestic, matching
            // the page order set in setCityData.
            mSharedPreferences.edit().putInt("currentTabItem", !isChinaCity ? 1 : 0).commit();

        }
    }


    /**
     * Rebuilds both pages from the current lists, always domestic first and overseas second. That
     * order is what the saved index 0 or 1 and the tab ids rely on. It then restores the saved
     * tab, defaulting to 0, and finally enables tab clicks.
     */
    private void setCityData() {
        mCityFragmentList.clear();
        //给viewpager添加fragment页面
        mCityFragmentList.add(CityListFragment.newInstance(0, mCityInfoList, mHeaders, mHistoryCities, mHotCities));
        mCityFragmentList.add(CityListFragment.newInstance(1, mOverseaCityInfoList, mOverseaHeaders, mOverseaHistoryCities, mOverseaHotCities));
        mCityViewPagerAdapter.notifyDataSetChanged();
        //动态设置当前的tab项
        int currentItem = mSharedPreferences.getInt("currentTabItem", 0);//默认选中第一项
        mCityViewPager.setCurrentItem(currentItem);
        // Sets the checks directly as well, since setCurrentItem on the already-current page may
        // not trigger onPageSelected.
        if (currentItem == 0) {
            mChinaCityTab.setChecked(true);
            mOverseaCityTab.setChecked(false);
        } else {
            mOverseaCityTab.setChecked(true);
            mChinaCityTab.setChecked(false);
        }
        addListener();
    }


    private boolean hasOverseaCityClicked() {
        return mSharedPreferences.getBoolean(OVERSEA_CITY_CLICKED_FILE_NAME, false);
    }

    /**
     * Pages come straight from the shared fragment list, so the count is 0 until setCityData fills
     * it and 2 afterwards.
     */
    private class CityViewPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments;

        public CityViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    private void addListener() {
        mChinaCityTab.setClickable(true);
        mOverseaCityTab.setClickable(true);
        mChinaCityTab.setOnClickListener(tabClickListener);
        mOverseaCityTab.setOnClickListener(tabClickListener);
    }

    /**
     * Maps a tapped tab to a page index and lets the page listener update the checks and the saved
     * index. The first overseas tap, while the dot is visible, stores the clicked flag and hides
     * the dot so it stays hidden on later launches.
     */
    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = 0;
            switch (view.getId()) {
                case R.id.china_city_tab:
                    position = 0;
                    break;
                case R.id.oversea_city_tab_ll:
                case R.id.oversea_city_tab:
                    TicketMVTTools.recordClickEvent("cityPickingPage", "clickoversea");
                    if (redPoint.getVisibility() == View.VISIBLE) {
                        mSharedPreferences.edit().putBoolean(OVERSEA_CITY_CLICKED_FILE_NAME, true).commit();
                        redPoint.setVisibility(View.GONE);
                    }
                    position = 1;
                    break;
            }
            mCityViewPager.setCurrentItem(position);
        }
    };

    @Override
    public void goToHomePage(City city) {
        selectCityBack(city);
    }

    @Override
    public void onGetCityDataFailed() {
        Log.d(TAG, "后端返回海内外城市为空");
    }

    @Override
    public void initCityList(Map<String, List<CityInfo>> cityInfoListMap, Map<String, List<City>> hotCityListMap, Map<String, List<City>> historyCityListMap) {
        mCityInfoList.clear();
        mHotCities.clear();
        mHistoryCities.clear();
        mHeaders.clear();

        mOverseaCityInfoList.clear();
        mOverseaHotCities.clear();
        mOverseaHistoryCities.clear();
        mOverseaHeaders.clear();

        if (cityInfoListMap != null && cityInfoListMap.size() > 0) {
            List<CityInfo> cityInfoList = cityInfoListMap.get("china_city");
            if (cityInfoListMap.containsKey("china_city") && cityInfoList != null && cityInfoList.size() > 0) {
                mCityInfoList.addAll(cityInfoList);
                for (CityInfo cityInfo : mCityInfoList) {
                    mHeaders.add(cityInfo.getHeader());
                }
            }

            List<CityInfo> overseaCityInfos = cityInfoListMap.get("oversea_city");
            if (cityInfoListMap.containsKey("oversea_city") && overseaCityInfos != null && overseaCityInfos.size() > 0) {
                mOverseaCityInfoList.addAll(overseaCityInfos);
                for (CityInfo cityInfo : mOverseaCityInfoList) {
                    mOverseaHeaders.add(cityInfo.getHeader());
                }
            }
        }


        if (hotCityListMap != null && hotCityListMap.size() > 0) {
            if (hotCityListMap.containsKey("china_city") && hotCityListMap.get("china_city") != null) {
                mHotCities.addAll(hotCityListMap.get("china_city"));
            }
            if (hotCityListMap.containsKey("oversea_city") && hotCityListMap.get("oversea_city") != null) {
                mOverseaHotCities.addAll(hotCityListMap.get("oversea_city"));
            }
        }

        if (historyCityListMap != null && historyCityListMap.size() > 0) {
            if (historyCityListMap.containsKey("china_city") && historyCityListMap.get("china_city") != null) {
                mHistoryCities.addAll(historyCityListMap.get("china_city"));
            }
            if (historyCityListMap.containsKey("oversea_city") && historyCityListMap.get("oversea_city") != null) {
                mOverseaHistoryCities.addAll(historyCityListMap.get("oversea_city"));
            }
        }

        setCityData();

    }


    /**
     * 选择城市，并返回
     */
    private void selectCityBack(City city) {
        Intent intent = new Intent();
        // City is put in the intent as an extra, so it must be Parcelable or Serializable. The
        // caller reads it under "choose_city" when the result is RESULT_OK.
        intent.putExtra("choose_city", city);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tickets_search_input_keyword_clear_iv:
                ticketsSearchInputKeyword.setText("");
                break;
            case R.id.return_to_last_page:
                finish();
                break;
            case R.id.city_select_search_cancel:
            case R.id.layout_search_background:
                closeInputState();
                break;
            // The right-side area closes the screen only when the back arrow is visible, meaning
            // search mode is not active. While searching, a tap there does nothing.
            case R.id.linear_right_view:
                View searchCancelView = findViewById(R.id.return_to_last_page);
                if (searchCancelView.getVisibility() == View.VISIBLE) {
                    finish();
                }
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. It first leaves search mode if the presenter's popup is showing
        // or the search background is visible, and only otherwise finishes. Other keys use the
        // default handling.
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPresenter.isPopWindowShowing() || findViewById(R.id.layout_search_background).getVisibility() == View.VISIBLE) {
                closeInputState();
            } else {
                finish();
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Reverses search mode: hides the keyboard, moves focus to the hidden view, and clears the
     * text. Clearing the text triggers afterTextChanged, so the presenter receives a null keyword.
     * It then restores the back arrow.
     */
    private void closeInputState() {
        TicketsUtils.hidenputKeyboard(this, ticketsSearchInputKeyword);
        //让搜索输入框失去焦点
        findViewById(R.id.text_notuse).requestFocus();
        ticketsSearchInputKeyword.getText().clear();
        findViewById(R.id.city_select_search_cancel).setVisibility(View.GONE);
        findViewById(R.id.layout_search_background).setVisibility(View.GONE);
        findViewById(R.id.return_to_last_page).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission result to the domestic page only. This needs setCityData to have
        // run; before that the list is empty and get(0) throws IndexOutOfBoundsException.
        ElongPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, new Object[]{mCityFragmentList.get(0)});
    }
}
