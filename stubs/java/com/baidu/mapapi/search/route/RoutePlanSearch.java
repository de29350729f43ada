// Stand-in for the Baidu search SDK: route search without Baidu's servers; every search answers
// "no result" to the listener on the main thread.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class RoutePlanSearch {

    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /**
     * The SDK routes between from and to under the policy; this stub reads only city, for the log.
     */
    public boolean transitSearch(TransitRoutePlanOption option) {
        Log.d("RoutePlanSearch", "transit in " + option.city + ": no result");
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTransitRouteResult(new TransitRouteResult());
            }
        });
        return true;
    }

    /**
     * The option goes unread here, whereas the SDK routes between its nodes.
     */
    public boolean walkingSearch(WalkingRoutePlanOption option) {
        Log.d("RoutePlanSearch", "walking: no result");
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetWalkingRouteResult(new WalkingRouteResult());
            }
        });
        return true;
    }

    private void post(final Runnable answer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    answer.run();
                }
            }
        });
    }
}
