/*
 * Static helpers that turn page-open and click events into calls on the LPSCountly event library.
 * The static block configures the library the first time this class is loaded, unless it was
 * already initialized elsewhere. Its ISupportConfig callback returns the mutable OF and AID
 * fields, so each event carries whatever values they hold when it is built. Every helper only
 * forwards to LPSCountly, which queues, persists and uploads the events.
 */
package com.velralio.android.base.utils;

import com.dp.android.elong.AppConstants;
import com.dp.android.elong.Globals;
import com.velralio.lps.countly.LPSCountly;
import com.velralio.lps.countly.utils.ISupportConfig;
import com.velralio.lps.countly.utils.LPSCountlyConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于事件采集
 */
public class EventReportTools {

    public static final int OF_DEFAULT = 0;
    /**
     * Read through getOFId each time an Event is constructed, so assigning a new value affects
     * only events recorded afterwards.
     */
    public static int OF = 0;


    public static final int AID_DEFAULT = 0;
    /**
     * Read through getActivityId when each Event is built, so it behaves like OF: a change applies
     * to later events only.
     */
    public static int AID = 0;
    static {
        // Skipping init when a config already exists means a config installed earlier by other
        // code is kept and this one is never built.
        if (!LPSCountly.isInit()) {
            initLPSCountly();
        }
    }

    private static void initLPSCountly() {
        // The callback returns the static fields themselves rather than copies taken now, which is
        // what lets later assignments reach new events.
        LPSCountlyConfig lpsCountlyConfig = new LPSCountlyConfig(Globals.getContext(), AppConstants.SERVER_URL + "house/", 5, new ISupportConfig() {
            @Override
            public int getOFId() {
                return OF;
            }

            @Override
            public int getActivityId() {
                return AID;
            }
        });

        // Without this flag every LPSCountly record and send call checks isCountlyOn and does
        // nothing.
        lpsCountlyConfig.setCountlyOn(true);
        lpsCountlyConfig.setPrintLog(true);

        LPSCountly.init(lpsCountlyConfig);
    }

    public static final void sendPageOpenEvent(String pageName) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", pageName);

        LPSCountly.recordShowEvent(pageName);
    }

    public static final void sendPageOpenEventWithInfo(String pageName, Map<String, Object> extendInfo) {
        LPSCountly.recordInfoEvent(pageName, extendInfo);
    }


    public static final void sendInfoEvent(String pageName, String clickSpot, Map<String, Object> extendInfo) {
    }

    public static final void sendPageSpotEvent(String pageName, String clickSpot) {
        HashMap<String, Object> map = new HashMap<String,Object>();
        map.put("page", pageName);
        map.put("clickSpot", clickSpot);
        LPSCountly.recordClickEvent(pageName, clickSpot);
    }

    /**
     * Produces two queued events for one call: a plain click with no extra data, then an info
     * event with the same page and spot plus the map.
     */
    public static final void sendPageSpotEventWithInfo(String pageName, String clickSpot, Map<String, Object> extendInfo) {
        LPSCountly.recordClickEvent(pageName, clickSpot);
        LPSCountly.recordInfoEvent(pageName, clickSpot, extendInfo);
    }


    /**
     * With isSendImmediately true, the manager hands the whole pending queue to the connection
     * queue right after recording this event.
     */
    public static final void sendPageSpotEvent(String pageName, String clickSpot, boolean isSendImmediately) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("page", pageName);
        map.put("clickSpot", clickSpot);
        LPSCountly.recordClickEvent(pageName, clickSpot, isSendImmediately);
    }

    public static final void sendEventImmediately() {
        LPSCountly.sendEventImmediately();
    }

}
