/*
 * Sets the shared payment library's static configuration: the WeChat entry activity, debug flag,
 * WeChat and QQ keys, HTTPS choice, channel, server URL, logging and user-session callbacks.
 * initPayment must run before payment screens rely on this configuration. updateServerURL later
 * changes only the API URL and leaves everything else as initPayment set it. The registered
 * callbacks read the User singleton each time they are called rather than copying its values once.
 */
package com.velralio.android.tickets.paymentimp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dp.android.elong.AppConstants;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.dp.android.elong.wxapi.WXPayEntryActivity;
import com.velralio.myelong.usermanager.User;
import com.velralio.payment.PaymentConfig;
import com.velralio.payment.utils.CAPwdResetClientUtil;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.UserClientUtil;

public class PaymentHelper {

	public static void initPayment(Context context){
		//默认微信客户端，如果需要更改，请更改
		PaymentConfig.setWxPayActivity(WXPayEntryActivity.class);
		//调试http请求作记录的后台
		PaymentConfig.setDebugHttpActivity(null);
		PaymentConfig.setDebugOn(IConfig.getDebugOn());
		PaymentConfig.setWxUseable(true);
		PaymentConfig.setWxAppKey("WX_APP_ID_PLACEHOLDER");
		PaymentConfig.setQQPayUseable(true);
		PaymentConfig.setQQAppId("QQ_APP_ID_PLACEHOLDER");
		//添加参数 http还是https
		PaymentConfig.useHttpsForPayment(AppConstants.isHttpsOpen);
		PaymentConfig.setPaymentChannel(9103);
        PaymentConfig.setAutoTestOn(false);
        PaymentConfig.setAPIUrl(AppConstants.SERVER_URL);
		//恢复密码
		PaymentConfig.setCAPwdResetClient(new CAPwdResetClientUtil.CAPwdResetClient() {
			@Override
			public Intent getCAPwdIntent(Activity context) {
				Intent cashPwdIntent = null;
				// If the plugin package cannot be found, the exception is swallowed and null is
				// returned, so the payment library gets no intent to start.
				try {
					cashPwdIntent =  Mantis.getPluginIntent(context,"com.velralio.android.myelong",
							"MyElongCashSetPwdActivity");
				} catch (PackageManager.NameNotFoundException e) {
				}
				return cashPwdIntent;
			}
		});
		// Sends both crash reports and logged exceptions from the payment library to the app's
		// LogWriter, so payment errors go through the same logging as the rest of the app.
		PaymentLogWriter.LogWriterClient logWriterClient = new PaymentLogWriter.LogWriterClient() {
			@Override
			public void sendCrashLogToServer(Exception e, int type) {
				LogWriter.sendCrashLogToServer(e,type);
			}

			@Override
			public void logException(String tag, String method, Exception e) {
				LogWriter.logException(tag,method,e);
			}
		};
		PaymentConfig.setLogWriter(logWriterClient);

		// Each getter asks User.getInstance() on every call, so the library sees login and
		// session-token changes made after initialisation.
		PaymentConfig.setUserClient(new UserClientUtil.UserClient() {

			@Override
			public boolean isLogin() {
				return User.getInstance()
						.isLogin();
			}

			@Override
			public boolean isHasSetPwdForCashAccount() {
				return User.getInstance()
						.isHasSetPwdForCashAccount();
			}

			@Override
			public long getCardNo() {
				return User.getInstance().getCardNo();
			}

			@Override
			public String getPassword() {
				// No password is passed on: this always returns an empty string, and getProxy
				// below always returns null.
				return "";
			}

			@Override
			public String getProxy() {
				return null;
			}

			@Override
			public String getSessionToken() {
				return User.getInstance().getSessionToken();
			}

			@Override
			public void setHasSetPwdForCashAccount(boolean b) {
				User.getInstance().setHasSetPwdForCashAccount(b);
			}
		});
	}


	/**
	 * Only the API URL changes, and a later initPayment call resets it to AppConstants.SERVER_URL.
	 */
	public static void updateServerURL(String serverurl){
		PaymentConfig.setAPIUrl(serverurl);
	}

}
