// Stand-in for the Baidu map SDK: navigation. The Baidu Map app is never there, so app navigation
// reports it missing; web navigation hands the destination to any map app through a geo: intent.
package com.baidu.mapapi.navi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class BaiduMapNavigation {

    public static void openBaiduMapNavi(NaviParaOption option, Context context) {
        if (option.startPoint == null || option.endPoint == null) {
            throw new IllegalNaviArgumentException("start or end point missing");
        }
        throw new BaiduMapAppNotSupportNaviException("Baidu Map app not installed");
    }

    public static void openWebBaiduMapNavi(NaviParaOption option, Context context) {
        if (option.endPoint == null) {
            Log.w("BaiduMapNavigation", "no destination");
            return;
        }
        String q = option.endPoint.latitude + "," + option.endPoint.longitude
                + (option.endName != null ? "(" + option.endName + ")" : "");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(q)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("BaiduMapNavigation", "no map app for " + q);
        }
    }
}
