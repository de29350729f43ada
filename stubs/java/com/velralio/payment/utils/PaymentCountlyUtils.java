// Stand-in for the host app's payment library: payment page tracking, written to the Android log.
package com.velralio.payment.utils;

import android.util.Log;

public class PaymentCountlyUtils {

    public static void sendPageBack(String page) {
        Log.d("PaymentCountly", "back " + page);
    }

    public static void sendClickSpot(String page, String spot) {
        Log.d("PaymentCountly", "click " + page + " " + spot);
    }
}
