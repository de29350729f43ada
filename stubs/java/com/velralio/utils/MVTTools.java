// Stand-in for the host app's tracking library: writes each event to the Android log.
package com.velralio.utils;

import android.util.Log;

import com.velralio.countly.bean.InfoEvent;

public class MVTTools {

    private static final String TAG = "MVTTools";

    public static String IF;
    public static String OF;

    public static void recordShowEvent(String page) {
        Log.d(TAG, "show " + page);
    }

    public static void recordClickEvent(String page, String spot) {
        Log.d(TAG, "click " + page + " " + spot);
    }

    public static void recordInfoEvent(String page, String info, InfoEvent event) {
        Log.d(TAG, "info " + page + " " + info + " " + event);
    }
}
