/*
 * Reduces the device's connection state, read from ConnectivityManager, WifiManager and
 * TelephonyManager, to simple answers: connected or not, mobile or wifi, a generation bucket, a
 * WAP proxy host, a wifi MAC address and a carrier label. getNetworkInfo is the shared core that
 * isWap, getNetworkType and getWapProxyIP read from, and getCarrierNetworkType builds on
 * getNetworkType. The other checks query the wifi and mobile networks directly. isNetworkReady
 * alone writes shared state, the static s_macAddress.
 */
package com.velralio.android.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.infrastructure.net.NetworkEntity;

/**
 * 网络检测工具类
 */
public class NetUtils {

	public static final String TAG = "NetUtils";

	public static final String CTWAP_IP = "10.0.0.200";

	/** 默认的WAP代理服务器 **/
	public static final String CMWAP_IP = "10.0.0.172";

	public static final int CMWAP_PORT = 80;

	public static final String CMWAP_GATEWAY = CMWAP_IP + ":" + CMWAP_PORT;

	public static final String UNIWAP_IP = "10.0.0.172";

	public static final String CMWAP_XHOST = "X-Online-Host";

	public static final String WAPTYPE_CMWAP = "cmwap";

	public static final String WAPTYPE_CTWAP = "ctwap";

	public static final String WAPTYPE_UNIWAP = "uniwap";

	/** 2G网络定义 **/
	public static final int NETWORK_TYPE_2G = 1;

	/** 3G网络定义 **/
	public static final int NETWORK_TYPE_3G = 0;

	/** wifi网络定义 **/
	public static final int NETWORK_TYPE_WIFI = 2;

	/** 4G网络定义 **/
	public static final int NETWORK_TYPE_4G = 3;

	public static final String WAP3G_SYMBOL = "3gwap";

	/**
	 * Keeps its initial value until isNetworkReady finds wifi connected, then holds the last value
	 * WifiInfo.getMacAddress returned.
	 */
	public static String s_macAddress = "00:00:00:00:00:00";

	/**
	 * 判断wap
	 * 
	 * @param context
	 * @return
	 */
	public static final boolean isWap(Context context) {
		// True only when the active network is mobile and its extra info contains one of the three
		// WAP type names.
		return getNetworkInfo(context).isWap;
	}

	/**
	 * 判断当前网络是否为移动网络
	 * 
	 * @param context
	 * @return true:移动网络
	 *  	   false:非移动网络
	 */
	public static boolean isMobileNetwork(Context context) {
		boolean result = false;
		ConnectivityManager mWifiManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (mWifiManager != null) {
			NetworkInfo mMobileNetworkINfo = mWifiManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mMobileNetworkINfo != null) {
				 State mMobileState = mMobileNetworkINfo.getState();
				 // Reads the mobile network's own state rather than the active network, so this
				 // can be true while wifi carries traffic; CONNECTING also counts, unlike in
				 // isNetworkReady.
				 if (mMobileState == State.CONNECTED
	                     || mMobileState == State.CONNECTING) {
	                 result = true;
	             }
			}
		}
		return result;
	}

	/**
	 * 获取WIFI连接时的设备MAC地址
	 * 
	 * @param context
	 * @return
	 */
	public static final String getMacAddress(Context context) {
		// Stays empty unless wifi is CONNECTED; any exception is logged and also yields the empty
		// string.
		String macAddress = "";
		try {
			ConnectivityManager conMan = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (ni != null && ni.getState() == State.CONNECTED) {
				WifiManager wifiManager = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				macAddress = wifiInfo.getMacAddress();

			}
		} catch (Exception e) {
			LogWriter.logException(TAG, "", e);
		}
		return macAddress;
	}

	/**
	 * 判断网络是否就绪 移动网络或者wifi网络
	 * 
	 * @param context
	 * @return 网络连接状态
	 */
	public static final boolean isNetworkReady(Context context) {
		// 是否有网络
		boolean hasNetwork = false;

		try {
			ConnectivityManager conMan = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Wifi is checked first and, when connected, refreshes s_macAddress; mobile is only
			// checked when wifi is not connected. Both need CONNECTED exactly, and any exception
			// leaves the result false.
			if (ni != null && ni.getState() == State.CONNECTED) {
				WifiManager wifiManager = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				s_macAddress = wifiInfo.getMacAddress();
				hasNetwork = true;
			} else {
				ni = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (ni != null && ni.getState() == State.CONNECTED) {
					hasNetwork = true;
				}
			}
		} catch (Exception e) {
			LogWriter.logException(TAG, "", e);
		}
		return hasNetwork;
	}

	/**
	 * 获取网络类型
	 * NETWORK_TYPE_2G /NETWORK_TYPE_3G/NETWORK_TYPE_WIFI/NETWORK_TYPE_4G
	 * 
	 * @param context
	 * @return 网络类型
	 */
	public static final int getNetworkType(Context context) {
		// Unlisted mobile subtypes fall into this 3G default, e.g. NETWORK_TYPE_UMTS matches
		// neither test below. The constants are not in generation order (3G is 0, 2G is 1), so
		// compare against them, not by size.
		int networkType = NETWORK_TYPE_3G;
		NetworkEntity networkInfo = getNetworkInfo(context);
		if (networkInfo.networkType == ConnectivityManager.TYPE_WIFI) {
			networkType = NETWORK_TYPE_WIFI;
		} else {
			if (networkInfo.networkSubType == TelephonyManager.NETWORK_TYPE_GPRS
					|| networkInfo.networkSubType == TelephonyManager.NETWORK_TYPE_CDMA
					|| networkInfo.networkSubType == TelephonyManager.NETWORK_TYPE_EDGE
					|| networkInfo.networkSubType == TelephonyManager.NETWORK_TYPE_1xRTT) {
				networkType = NETWORK_TYPE_2G;
			} else if (networkInfo.networkSubType == TelephonyManager.NETWORK_TYPE_LTE) { // 13代表4G网络
				networkType = NETWORK_TYPE_4G;
			}
		}
		return networkType;
	}

	/**
	 * 获取wap网络的代理服务器IP
	 * 
	 * @param context
	 * @return 代理服务器IP
	 */
	public static final String getWapProxyIP(Context context) {
		NetworkEntity networkInfo = getNetworkInfo(context);
		// Set only for WAP mobile connections; otherwise whatever NetworkEntity holds initially is
		// returned.
		return networkInfo.wapProxyServer;
	}

	/**
	 * 获取网络信息，包括网络类型、子网络类型、是否为wap网络
	 * 
	 * @param context
	 * @return
	 */
	public static final NetworkEntity getNetworkInfo(Context context) {
		NetworkEntity networkInfo = new NetworkEntity();
		ConnectivityManager connectivityMaanger = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityMaanger.getActiveNetworkInfo();

		if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
			String extraInfo = info.getExtraInfo();
			if (extraInfo != null) {
				// Lowercasing plus substring matching means "CMWAP" also counts; cmwap is tested
				// before ctwap and uniwap, and the first hit sets the proxy host.
				extraInfo = extraInfo.toLowerCase();
				if (extraInfo.contains(WAPTYPE_CMWAP)) {
					networkInfo.isWap = true;
					networkInfo.wapProxyServer = CMWAP_IP;
				} else if (extraInfo.contains(WAPTYPE_CTWAP)) {
					networkInfo.isWap = true;
					networkInfo.wapProxyServer = CTWAP_IP;
				} else if (extraInfo.contains(WAPTYPE_UNIWAP)) {
					networkInfo.isWap = true;
					networkInfo.wapProxyServer = UNIWAP_IP;
				}
			}
			networkInfo.networkType = ConnectivityManager.TYPE_MOBILE;
			// Subtype is recorded only for mobile connections; getNetworkType uses it for the 2G
			// and 4G split.
			networkInfo.networkSubType = info.getSubtype();
		}
		// Wifi sets only the type; isWap, proxy host and subtype are left as NetworkEntity
		// initialises them.
		if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
			networkInfo.networkType = ConnectivityManager.TYPE_WIFI;
		}
		return networkInfo;
	}

	/**
	 * 获取运营商名称
	 * 
	 * @param context
	 * @return
	 */
	public static final String getCarrier(Context context) {
		String carrier = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			carrier = telephonyManager.getNetworkOperatorName();
		} catch (Exception e) {
			LogWriter.logException(TAG, "No carrier found", e);
			carrier = "unknown";
		}
		return carrier;
	}
	/**
	 * 获取运营商名称  和 获取网络状态
	 * 
	 * @param context
	 * @return
	 */
	public static final String getCarrierNetworkType(Context context) {
		String carrier = "";
		String networkType = "unknown";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			int type = getNetworkType(context);
			// getNetworkType returns only these four constants, so one case always matches and
			// "unknown" is replaced.
			switch (type) {
			case NetUtils.NETWORK_TYPE_2G:
				networkType = "2G";
				break;
			case NetUtils.NETWORK_TYPE_3G:
				networkType = "3G";
				break;
			case NetUtils.NETWORK_TYPE_WIFI:
				networkType = "WIFI";
				break;
			case NetUtils.NETWORK_TYPE_4G:
				networkType = "4G";
				break;
			}
			// Joins operator name and label with a semicolon, e.g. operator X on LTE gives "X;4G";
			// any exception inside the try makes the whole result "unknown", without a semicolon.
			carrier = telephonyManager.getNetworkOperatorName() + ";" + networkType;
		} catch (Exception e) {
			LogWriter.logException(TAG, "No carrier found", e);
			carrier = "unknown";
		}
		
		return carrier;
	}
}
