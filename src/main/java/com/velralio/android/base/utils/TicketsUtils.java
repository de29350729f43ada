/*
 * Gathers helpers for the ticket screens: unit and screen-size conversion, keyboard hiding and
 * list-height adjustment, dialogs, routing of ad links to native screens or a web page, city
 * lookup, and coordinate conversion. The server address lives in the shared static
 * AppConstants.SERVER_URL; setServerURL overwrites it, and popupValueInputWindow reads it and
 * updates it through setServerURL. City lookup reads the saved city JSON first and falls back to
 * the bundled copy only when the saved data yields no cities; parseChinaCities turns either source
 * into one flat list.
 */
package com.velralio.android.base.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.dp.android.elong.AppConstants;
import com.velralio.android.tickets.TicketConstant;
import com.velralio.android.tickets.data.storage.file.FileManager;
import com.velralio.android.tickets.domain.model.City;
import com.velralio.android.tickets.domain.model.CityInfo;
import com.velralio.android.tickets.domain.model.response.CitiesResponseData;
import com.velralio.android.tickets.presentation.ui.activity.AdsWebViewActivity;
import com.velralio.android.tickets.presentation.ui.activity.ProductDetailsActivity;
import com.velralio.android.tickets.presentation.ui.activity.ProductListActivity;
import com.velralio.android.tickets.presentation.ui.activity.TicketHomeActivity;
import com.velralio.android.tickets.presentation.ui.customview.LimitedListView;
import com.velralio.android.tickets.presentation.ui.interfaces.IValueSelectorListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 门票通用工具
 */
public class TicketsUtils {

    private static final String TAG = "TicketsUtils";

    /** 宿主旅行App的包名 */
    private static final String TRAVEL_APP_PACKAGE = "com.dp.android.elong";

    /** 是否运行在宿主旅行App中 */
    public static boolean isTravelAPP(Context context) {
        return TRAVEL_APP_PACKAGE.equals(context.getPackageName());
    }

    /** 切换服务器地址，之后的请求都发往新地址 */
    public static void setServerURL(String url) {
        AppConstants.SERVER_URL = url;
    }

    public static int convertToInt(Object value, int defaultValue) {
        try {
            // String.valueOf turns null into "null", which fails to parse like any non-integer
            // text, so "12.5", "" and null all give defaultValue, while " 12 " gives 12 after the
            // trim.
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean isEmptyString(JSONObject json) {
        return json == null || json.isEmpty();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest whole number: 3 dp
        // at density 1.5 is 4.5, plus 0.5 is 5.0, giving 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 首页主题格子的高度：一行4个，正方形 */
    public static int getTopicItemHeight(Context context) {
        // On a 1080 px wide screen this is 270; integer division drops any remainder.
        return getScreenWidth(context) / 4;
    }

    public static void hidenputKeyboard(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /** LimitedListView 的高度设为全部条目高度之和 */
    public static void setLimitListViewHeightBasedOnChildren(LimitedListView listView) {
        int totalHeight = 0;
        // Only views currently attached as children are measured, not every adapter item, so rows
        // that are not laid out add nothing.
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            // measure(0, 0) passes unspecified specs, so each child reports the height it wants
            // with no limit from the parent.
            child.measure(0, 0);
            totalHeight += child.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params != null) {
            // Padding is added on top of the children's sum; divider heights are not counted, and
            // a view without layout params keeps its height.
            params.height = totalHeight + listView.getPaddingTop() + listView.getPaddingBottom();
            listView.setLayoutParams(params);
        }
    }

    /**
     * 广告/模块点击：门票H5协议的链接跳本地页面（app=ticketHome/ticketDetail/ticketList），其他链接用网页打开
     */
    public static void handleAdvClick(Activity activity, Object adv, String jumpLink) {
        if (TextUtils.isEmpty(jumpLink)) {
            return;
        }
        Uri uri = Uri.parse(jumpLink);
        // The scheme of TICKET_H5_SCHEME is compared with the link's without regard to case; a
        // link with no scheme gives null, which never matches, so it opens in the web view.
        if (Uri.parse(TicketConstant.TICKET_H5_SCHEME).getScheme().equalsIgnoreCase(uri.getScheme())) {
            // The app query parameter chooses the native screen; any other value, or none, opens
            // nothing but still returns without falling through to the web view.
            String page = uri.getQueryParameter(TicketConstant.JS_ATTR_APP);
            if (TicketConstant.JS_ATTR_PAGE_HOME.equals(page)) {
                activity.startActivity(new Intent(activity, TicketHomeActivity.class));
            } else if (TicketConstant.JS_ATTR_PAGE_DETAIL.equals(page)) {
                String sceneryId = uri.getQueryParameter(TicketConstant.JS_ATTR_SCENERY_ID);
                if (!TextUtils.isEmpty(sceneryId)) {
                    ProductDetailsActivity.seeDetail(activity, sceneryId);
                }
            } else if (TicketConstant.JS_ATTR_PAGE_LIST.equals(page)) {
                // ProductListActivity.getDataFromAd 读取这些字符串参数
                Intent intent = new Intent(activity, ProductListActivity.class);
                // Every query parameter is forwarded as a string extra under its own name.
                for (String key : uri.getQueryParameterNames()) {
                    intent.putExtra(key, uri.getQueryParameter(key));
                }
                activity.startActivity(intent);
            }
            return;
        }
        Intent intent = new Intent(activity, AdsWebViewActivity.class);
        intent.putExtra(AdsWebViewActivity.BUNDLE_KEY_URL, jumpLink);
        // The title extra is set only when adv is a String; any other ad object opens the page
        // without one.
        if (adv instanceof String) {
            intent.putExtra(AdsWebViewActivity.BUNDLE_KEY_TITLE, (String) adv);
        }
        activity.startActivity(intent);
    }

    /** 单选列表弹窗，点选后关闭并回调所选位置 */
    public static void popupValueSingleCheckListAutoSelect(Activity activity, final int id, String title,
            ArrayAdapter adapter, int selectedIndex, final IValueSelectorListener listener) {
        new AlertDialog.Builder(activity).setTitle(title)
                .setSingleChoiceItems(adapter, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes before the listener runs, and the id passed in is
                        // handed back so one listener can tell several lists apart.
                        dialog.dismiss();
                        listener.onValueSelected(id, which);
                    }
                }).show();
    }

    /** 输入服务器地址的弹窗，确定后切换服务器 */
    public static void popupValueInputWindow(Activity activity, int id, String title) {
        final EditText editText = new EditText(activity);
        editText.setText(AppConstants.SERVER_URL);
        new AlertDialog.Builder(activity).setTitle(title).setView(editText)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = editText.getText().toString().trim();
                        if (!TextUtils.isEmpty(url)) {
                            // Blank input leaves the address unchanged; otherwise a trailing slash
                            // is ensured, so a value ending in "api" is stored ending in "api/",
                            // and one already ending in "/" is kept as it is.
                            setServerURL(url.endsWith("/") ? url : url + "/");
                        }
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }

    /** 由城市名（如定位得到的“北京市”）找到城市，找不到返回 null */
    public static City retriveCity(Context context, String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            return null;
        }
        List<City> cities = getCitiesDataFromSave(context);
        // The bundled list is parsed only when the saved data yields no cities at all.
        if (cities.isEmpty()) {
            cities = getCitiesDataFromAsset(context);
        }
        for (City city : cities) {
            String name = city.getcityName();
            // Cities are tried in list order, and the first one whose name equals the input or is
            // a prefix of it wins, so a located name ending in a suffix such as 市 still matches
            // the stored name without it.
            if (!TextUtils.isEmpty(name) && (cityName.equals(name) || cityName.startsWith(name))) {
                return city;
            }
        }
        return null;
    }

    /** 服务器获取并保存在本地的国内城市 */
    public static List<City> getCitiesDataFromSave(Context context) {
        String path = "/data/data/" + context.getPackageName() + "/cache/ticket_city_data";
        return parseChinaCities(FileManager.restoreStringData(path));
    }

    /** 安装包内置的国内城市 */
    public static List<City> getCitiesDataFromAsset(Context context) {
        return parseChinaCities(FileManager.getCitiesData(context));
    }

    private static List<City> parseChinaCities(String json) {
        List<City> cities = new ArrayList<City>();
        // TextUtils.isEmpty also covers null, so missing or empty data gives an empty list rather
        // than null.
        if (TextUtils.isEmpty(json)) {
            return cities;
        }
        try {
            // The JSON holds groups of cities (CityInfo), which the loops flatten into one list,
            // skipping null groups, groups without cities and null entries.
            CitiesResponseData data = JSON.parseObject(json, CitiesResponseData.class);
            if (data != null && data.getCityList() != null) {
                for (CityInfo cityInfo : data.getCityList()) {
                    if (cityInfo != null && cityInfo.getCities() != null) {
                        for (City city : cityInfo.getCities()) {
                            if (city != null) {
                                cities.add(city);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A parse error is logged, and any cities added before it are still returned.
            Log.d(TAG, "parseChinaCities e = " + e.toString());
        }
        return cities;
    }

    /**
     * 坐标转为百度坐标；isGps 为 false 时已是百度坐标，原样返回
     */
    public static LatLng convertGPS2Baidu(LatLng latLng, boolean isGps) {
        // Non-GPS input is returned as the same object, not a copy.
        if (!isGps) {
            return latLng;
        }
        // WGS-84 -> GCJ-02
        double a = 6378245.0, ee = 0.00669342162296594323;
        double x = latLng.longitude - 105.0, y = latLng.latitude - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        // magic and sqrtMagic turn the offsets into degrees: latitude divides by the meridian
        // radius a(1-ee)/magic^1.5, and longitude by a/sqrtMagic times cos(latitude).
        double radLat = latLng.latitude / 180.0 * Math.PI;
        double magic = 1 - ee * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        double gcjLat = latLng.latitude + (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        double gcjLng = latLng.longitude + (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        // GCJ-02 -> BD-09
        double xPi = Math.PI * 3000.0 / 180.0;
        // The GCJ-02 point is put into polar form, radius z and angle theta, each nudged by a
        // small sine or cosine term, then rebuilt and shifted by 0.006 in latitude and 0.0065 in
        // longitude.
        double z = Math.sqrt(gcjLng * gcjLng + gcjLat * gcjLat) + 0.00002 * Math.sin(gcjLat * xPi);
        double theta = Math.atan2(gcjLat, gcjLng) + 0.000003 * Math.cos(gcjLng * xPi);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
