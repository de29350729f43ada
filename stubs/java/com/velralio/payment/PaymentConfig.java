// Stand-in for the host app's payment library: its settings; the
// billing stand-in needs none of them.
package com.velralio.payment;

import com.velralio.payment.utils.CAPwdResetClientUtil;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.UserClientUtil;

public class PaymentConfig {

    public static void setAPIUrl(String url) {
    }

    public static void setDebugOn(boolean on) {
    }

    public static void setAutoTestOn(boolean on) {
    }

    public static void useHttpsForPayment(boolean https) {
    }

    public static void setPaymentChannel(int channel) {
    }

    public static void setWxUseable(boolean useable) {
    }

    public static void setWxAppKey(String key) {
    }

    public static void setQQPayUseable(boolean useable) {
    }

    public static void setQQAppId(String id) {
    }

    public static void setWxPayActivity(Class<?> activity) {
    }

    public static void setDebugHttpActivity(Class<?> activity) {
    }

    public static void setCAPwdResetClient(CAPwdResetClientUtil.CAPwdResetClient client) {
    }

    public static void setLogWriter(PaymentLogWriter.LogWriterClient client) {
    }

    public static void setUserClient(UserClientUtil.UserClient client) {
    }
}
