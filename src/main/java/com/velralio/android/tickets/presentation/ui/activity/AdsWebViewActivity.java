/*
 * Shows a web page in a WebView under an optional title header, and turns special links from that
 * page into native screens. onCreate binds the views, reads the url, title and header flag from
 * the launching intent, then sets up the header and the web view. The web view's client gets this
 * activity as its jump callback. onJump reads an "app" parameter from the link and opens the
 * ticket home, a product detail or a filtered product list. The back control steps back through
 * web history before it closes the screen.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.velralio.android.base.utils.DialogUtils;
import com.velralio.android.base.utils.Log;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.City;
import com.velralio.android.tickets.domain.model.Filter;
import com.velralio.android.base.web.WebViewClientImpl;
import com.velralio.android.tickets.presentation.web.WebViewHelper;
import com.velralio.android.base.web.WebViewJumpNative;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdsWebViewActivity extends Activity implements WebViewJumpNative {

    private static final String TAG = AdsWebViewActivity.class.getSimpleName();

    @Bind(R.id.wv_ads)
    WebView mWebView;

    @Bind(R.id.tv_common_title)
    TextView tvTitle;

    @Bind(R.id.rl_comment_header)
    RelativeLayout rlHeader;

    public static final String BUNDLE_KEY_URL = "url";
    public static final String BUNDLE_KEY_TITLE = "title";
    public static final String BUNDLE_KEY_IS_SHOW_HEADER = "isShowHeader";

    private String url;
    private String titleText;
    private boolean isShowHeader;

    WebViewClientImpl mWebViewClientImp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ads_webview);
        // Views must be bound before initHeader and initWebView run, because both use rlHeader,
        // tvTitle and mWebView directly.
        ButterKnife.bind(this);
        getDataFromIntent(getIntent());
        initHeader();
        initWebView();
    }

    private void getDataFromIntent(Intent intent) {
        this.url = intent.getStringExtra(BUNDLE_KEY_URL);
        this.titleText = intent.getStringExtra(BUNDLE_KEY_TITLE);
        // The header is shown unless the caller passes false explicitly; a missing title extra
        // leaves titleText null.
        this.isShowHeader = intent.getBooleanExtra(BUNDLE_KEY_IS_SHOW_HEADER, true);
    }

    private void initHeader() {
        if (isShowHeader) {
            rlHeader.setVisibility(View.VISIBLE);
            tvTitle.setText(titleText);
        } else {
            rlHeader.setVisibility(View.GONE);
        }
    }

    private void initWebView() {
        // Clearing the cache here, together with LOAD_NO_CACHE below, makes every load of the page
        // come from the network instead of a stored copy.
        mWebView.clearCache(true);
        WebSettings settings = mWebView.getSettings();
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebViewClientImp = new WebViewClientImpl(this, null, mWebView);
        // Passing this activity to the client as its WebViewJumpNative is the route by which
        // onJump receives links from the loaded page.
        mWebViewClientImp.setJumpNative(this);
        mWebView.setWebViewClient(mWebViewClientImp);
        mWebView.loadUrl(url);
    }

    @Override
    public void onJump(String url) {
        Map<String, String> param = WebViewHelper.parseUrl(url);
        String pageName = param.get("app");

        // A link with no "app" value shows an error toast, while a value other than the three
        // names below is ignored without any message.
        if (TextUtils.isEmpty(pageName)) {
            DialogUtils.showToast(this, "跳转参数错误", true);
        } else {
            if (pageName.equals("ticketHome")) {
                jump2Home();
                return;
            }

            if (pageName.equals("ticketDetail")) {
                // A missing or empty sceneryId is still passed on, and jump2ProductDetail then
                // opens nothing.
                String sceneryId = param.get("sceneryId");
                jump2ProductDetail(sceneryId);
                return;
            }

            if (pageName.equals("ticketList")) {
                jump2List(param);
                return;
            }
        }

    }

    private void jump2Home() {
        Intent intent = new Intent(this, TicketHomeActivity.class);
        startActivity(intent);
    }

    private void jump2ProductDetail(String sceneryId) {
        if (!TextUtils.isEmpty(sceneryId)) {
            ProductDetailsActivity.seeDetail(this, sceneryId);
        }
    }

    private void jump2List(Map<String, String> param) {
        // Each optional query value becomes a filter only when it is present. For example, a link
        // with cityId=5, cityName=X and isNearby=1 yields a City and the 30 km distance filter,
        // and the topic and near-city filters stay null.
        Log.d(TAG, JSON.toJSONString(param));
        String cityId = param.get("cityId");
        String cityName = param.get("cityName");
        String topicId = param.get("topicId");
        String topicName = param.get("topicName");
        String isTodayAvailable = param.get("isTodayAvailable");
        String isNearby = param.get("isNearby");

        String isNearCity = param.get("isNearCity");

        City city = null;
        Filter topicFilter = null;
        Filter distanceFilter = null;
        Filter nearCityFilter = null;

        if (!TextUtils.isEmpty(cityId)) {
            city = new City(cityName, cityId);
        }

        if (!TextUtils.isEmpty(topicId)) {
            topicFilter = new Filter(1, topicName, topicId);
        }

        // Only the exact string "1" turns a flag on, so values such as "true" or "0" leave it off.
        if (!TextUtils.isEmpty(isNearby) && isNearby.equals("1")) {
            distanceFilter = new Filter(1, "30km", "30");
        }

        if (!TextUtils.isEmpty(isNearCity) && isNearCity.equals("1")) {
            nearCityFilter = new Filter(1, "首页周边", "-1");
        }

        boolean todayAvailable = false;
        if (!TextUtils.isEmpty(isTodayAvailable) && isTodayAvailable.equals("1")) {
            todayAvailable = true;
        }

        Intent intent = new Intent(this, ProductListActivity.class);
        // The today flag is sent as an int, 1 or 0, not as a boolean.
        intent.putExtra("todayAvailable", todayAvailable ? 1 : 0);
        // Filters that were not built are put as null extras, so the list screen finds these keys
        // with no value.
        intent.putExtra("searchInfoCity", city);
        intent.putExtra("searchInfoDistance", distanceFilter);
        intent.putExtra("homeSurroundFilter", nearCityFilter);

        // The topic is sent under "themeList" as a one-element list, and only when a topicId was
        // given; the ArrayList is cast so that the Serializable overload of putExtra is chosen.
        if (topicFilter != null) {
            List<Filter> topicFilterList = new ArrayList<>();
            topicFilterList.add(topicFilter);
            intent.putExtra("themeList", (Serializable) topicFilterList);
        }
        startActivity(intent);

    }

    @OnClick(R.id.back)
    public void back() {
        // If the web view has history, back moves one page back, and the activity closes only from
        // the first page.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }
}
