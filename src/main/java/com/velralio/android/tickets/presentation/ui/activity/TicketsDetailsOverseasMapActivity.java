/*
 * Shows a ticket's location for overseas sights by loading a bundled HTML map page into a WebView,
 * and hands off to TicketsDetailsMapActivity when the country id is 1. onCreate reads the address
 * (a Serializable Address or its JSON text), scenery name and country id from the intent, copies
 * the Google latitude, longitude and address description into fields, then configures and loads
 * the page. The page reads those fields through the "android" JavaScript bridge, and once it
 * finishes loading the activity calls the page's centerAt function with the coordinates. A loading
 * dialog runs from page start until the page finishes, fails, is cancelled, or a six-second timer
 * for non-local pages runs out.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.velralio.android.base.dialog.HttpLoadingDialog;
import com.velralio.android.base.utils.Log;
import com.velralio.android.base.utils.NetUtils;
import com.velralio.android.base.web.WebViewClientImpl;
import com.velralio.android.base.web.WebViewObserver;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.Address;
import com.velralio.android.tickets.presentation.presenters.AbsPresenter;

import java.io.Serializable;

/**
 * 功能描述: <海外门票地图>
 */
public class TicketsDetailsOverseasMapActivity extends BaseActivity implements WebViewObserver {

    private final String TAG = TicketsDetailsOverseasMapActivity.class.getSimpleName();
    private static final String LOCAL_MAP_URL = "file:///android_asset/googlemap.html";

    private static final String BUNDLE_KEY_ADDRESS = "ticket_map_address";
    private static final String BUNDLE_KEY_SCENERY_NAME = "scenery_name";
    private static final String BUNDLE_KEY_COUNTRY_ID = "countryId";

    /**
     * Obtained from getLoadingDialog in initMapWebView; shown in onPageStarted and dismissed on
     * page finish, load error or timer expiry.
     */
    HttpLoadingDialog m_loadingDialog;
    private CountDownTimer mCountDownTimer;
    /**
     * Reset to false in onCreate and set true once any page finishes; cancelling the loading
     * dialog before that closes the activity.
     */
    private boolean m_hasPage;

    @Bind(R.id.common_head_back)
    ImageView commonHeadBack;
    @Bind(R.id.common_head_title)
    TextView commonHeadTitle;
    @Bind(R.id.common_head_close)
    ImageView commonHeadClose;
    @Bind(R.id.tickets_common_head_ll)
    ViewGroup ticketsCommonHeadLl;
    @Bind(R.id.tickets_details_overseas_map_wv)
    WebView ticketsDetailsOverseasMapWv;
    @Bind(R.id.webview_error)
    TextView webviewError;

    private Address mAddress;
    private String mSceneryName;
    /**
     * The initializer 1 only survives when getIntent() returns null; otherwise a missing extra
     * yields -1, which keeps the overseas map.
     */
    private int mCountryId = 1;

    private String mAddressDesc;
    private StringBuilder mMapTitle = new StringBuilder("");
    /**
     * Both stay 0 when no address arrives, so the page is then centered at latitude 0, longitude
     * 0.
     */
    private double m_longitute = 0D;
    private double m_latitude = 0D;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickets_details_overseas_map);
        // Binding needs the layout set on the line above, since every view lookup is required;
        // initLocalData then runs before initMapWebView so the bridge has data when the page asks.
        ButterKnife.bind(this);
        m_hasPage = false;
        initHeader();
        initLocalData();
        initMapWebView();
    }

    @Override
    protected AbsPresenter createPresenter() {
        return null;
    }

    private void initHeader() {
        commonHeadTitle.setText(getResources().getString(R.string.tickets_map_location_title));
    }

    private void initLocalData() {
        Intent intent = getIntent();
        if (intent != null) {

            // The address extra may be an Address object or a JSON string; any other type leaves
            // mAddress null.
            Serializable obj = getIntent().getSerializableExtra(BUNDLE_KEY_ADDRESS);
            if (obj instanceof Address) {
                mAddress = (Address) getIntent().getSerializableExtra(BUNDLE_KEY_ADDRESS);
            } else if (obj instanceof String) {
                String addessJsonStr = (String) obj;
                // fastjson builds an Address from the JSON text.
                mAddress = JSON.parseObject(addessJsonStr, Address.class);
            }
            mSceneryName = getIntent().getStringExtra(BUNDLE_KEY_SCENERY_NAME);
            mCountryId = intent.getIntExtra(BUNDLE_KEY_COUNTRY_ID, -1);
            //如果是国内打开地图
            if (mCountryId == 1) {
                // finish() only schedules closing, so onCreate still continues into initMapWebView
                // after this hand-off.
                TicketsDetailsMapActivity.openMap(this, mAddress, mSceneryName, mCountryId);
                finish();
            }
        }
        // Without an address, mAddressDesc stays null, which the bridge reports as an empty
        // string.
        if (mAddress != null) {
            m_latitude = mAddress.googleLat;
            m_longitute = mAddress.googleLon;
            mAddressDesc = mAddress.addressDesc;
        }

        Log.d(TAG, "mAddress = " + mAddress + ", mSceneryName = " + mSceneryName + ", mAddressDesc = " + mAddressDesc + ", m_latitude = " + m_latitude + ", m_longitute = " + m_longitute);
    }

    private void initMapWebView() {

        // On a WAP connection, HTTP auth credentials are registered for the proxy host NetUtils
        // reports, before any page loads.
        if (NetUtils.isWap(this)) {
            String proxyIP = NetUtils.getWapProxyIP(this);
            ticketsDetailsOverseasMapWv.setHttpAuthUsernamePassword(proxyIP, "", "", "");
        }

        WebSettings webSettings = ticketsDetailsOverseasMapWv.getSettings();
        // 设置支持缩放
        webSettings.setSupportZoom(true);
        // 可缩放和移动
        webSettings.setBuiltInZoomControls(true);
        // 可使用javascript
        webSettings.setJavaScriptEnabled(true);
        // 支持应用缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_CACHE_ELSE_NETWORK serves cached resources even when expired and only goes to the
        // network when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // 设置点击WebView中的超链接页面也在当前view中显示，而不是去打开系统浏览器
        WebViewClientImpl wc = null;
        ticketsDetailsOverseasMapWv.requestFocusFromTouch();
        // This activity is passed in, and the page callbacks below are its WebViewObserver
        // methods.
        wc = new WebViewClientImpl(this, this, ticketsDetailsOverseasMapWv);


        ticketsDetailsOverseasMapWv.setWebChromeClient(new WebChromeClient());

        ticketsDetailsOverseasMapWv.setWebViewClient(wc);
        m_loadingDialog = this.getLoadingDialog();
        // Cancelling the dialog aborts the load; if no page has finished yet there is nothing to
        // show, so the activity closes.
        m_loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ticketsDetailsOverseasMapWv.stopLoading();
                if (!m_hasPage) {
                    finish();
                }
            }
        });

        // Registered before loadUrl so the page's script can reach window.android from its first
        // run.
        ticketsDetailsOverseasMapWv.addJavascriptInterface(new JavaScriptInterface(), "android");

        ticketsDetailsOverseasMapWv.loadUrl(LOCAL_MAP_URL);
    }


    @Override
    public void onPageFinished(WebView view, String url) {

        Log.d(TAG, "onPageFinished url = " + url);
        m_hasPage = true;
        if (m_loadingDialog != null && m_loadingDialog.isShowing()) {
            m_loadingDialog.dismiss();
        }

        // Skipped once the activity is closing, for example after the domestic hand-off in
        // initLocalData.
        if (!isFinishing() && ticketsDetailsOverseasMapWv != null) {
            // For latitude 48.85 and longitude 2.35 this builds
            // javascript:centerAt(+'48.85','2.35').
            ticketsDetailsOverseasMapWv.loadUrl("javascript:centerAt(" + "+'" + m_latitude + "'," + "'"
                    + m_longitute + "'" + ")");
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.d(TAG, "onPageStarted url = " + url);
        if (m_loadingDialog != null) {
            m_loadingDialog.show();
        }


        // The six-second timer only guards pages other than the bundled map; it is created on
        // first need and reused after that.
        if (!LOCAL_MAP_URL.equals(url)) {
            if (mCountDownTimer == null) {
                initCountDownTimer();
            }
            mCountDownTimer.start();
        }

        // Each new load hides the error text that onReceivedError may have shown for an earlier
        // load.
        findViewById(R.id.webview_error).setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.d(TAG, "onReceivedError errorCode = " + errorCode + ", description = " + description);
        if (m_loadingDialog != null && m_loadingDialog.isShowing()) {
            m_loadingDialog.dismiss();
        }
        // The error text stays visible until the next onPageStarted hides it.
        findViewById(R.id.webview_error).setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.common_head_back)
    public void onClick() {
        // Steps back through the WebView's own history before leaving the activity.
        if (ticketsDetailsOverseasMapWv.canGoBack()) {
            ticketsDetailsOverseasMapWv.goBack();
        } else {
            finish();
        }

    }

    /**
     * These methods run when the page's JavaScript calls them, on a WebView thread rather than the
     * main thread; each returns the current field value, with null or empty strings turned into
     * "".
     */
    private class JavaScriptInterface {
        @JavascriptInterface
        public double getLatitude() {
            return m_latitude;
        }

        @JavascriptInterface
        public double getLongitude() {
            return m_longitute;
        }

        @JavascriptInterface
        public String getSceneryName() {
            return !TextUtils.isEmpty(mSceneryName) ? mSceneryName : "";
        }

        @JavascriptInterface
        public String getHotelName() {
            // Returns the scenery name as well, so a page asking for a hotel name gets the same
            // text.
            return getSceneryName();
        }

        @JavascriptInterface
        public String getAddressDesc() {
            return !TextUtils.isEmpty(mAddressDesc) ? mAddressDesc : "";
        }
    }

    /**
     * Starts this screen with the three extras that initLocalData reads back; a countryId of 1
     * makes the new activity forward straight to TicketsDetailsMapActivity.
     */
    public static void goToTicketsDetailsOverseasMapActivity(Activity context, Address address, String sceneryName, int countryId) {

        Intent intent = new Intent(context, TicketsDetailsOverseasMapActivity.class);
        intent.putExtra(BUNDLE_KEY_ADDRESS, address);
        intent.putExtra(BUNDLE_KEY_SCENERY_NAME, sceneryName);
        intent.putExtra(BUNDLE_KEY_COUNTRY_ID, countryId);
        context.startActivity(intent);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean bool = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A repeated back event from a held key does not step through history; it goes to the
            // default handling instead.
            if (ticketsDetailsOverseasMapWv.canGoBack() && event.getRepeatCount() == 0) {
                ticketsDetailsOverseasMapWv.goBack();
            } else {
                bool = super.onKeyDown(keyCode, event);
            }
        } else {
            bool = super.onKeyDown(keyCode, event);
        }
        return bool;
    }

    private void initCountDownTimer() {
        // Both the duration and the tick interval are 6000 ms, so the timer acts as a single
        // six-second delay with an empty onTick.
        mCountDownTimer = new CountDownTimer(1000 * 6, 1000 * 6) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Dismisses the dialog if a page is still loading after six seconds, without
                // stopping the load itself.
                if (m_loadingDialog != null && m_loadingDialog.isShowing()) {
                    m_loadingDialog.dismiss();
                }
                mCountDownTimer.cancel();
            }
        };
    }
}
