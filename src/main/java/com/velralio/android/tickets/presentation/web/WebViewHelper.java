package com.velralio.android.tickets.presentation.web;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers for the links an H5 page hands to the app.
 */
public class WebViewHelper {

    /**
     * The query parameters of url, name to value; e.g. "...pageJump?app=ticketDetail&sceneryId=1"
     * gives {app=ticketDetail, sceneryId=1}.
     */
    public static Map<String, String> parseUrl(String url) {
        Map<String, String> params = new HashMap<String, String>();
        Uri uri = Uri.parse(url);
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }
}
