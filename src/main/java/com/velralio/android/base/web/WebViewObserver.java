package com.velralio.android.base.web;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Page events forwarded by WebViewClientImpl, except alipay:back starts.
 */
public interface WebViewObserver {

	public void onPageStarted(WebView view, String url, Bitmap facicon);
	
	public void onPageFinished(WebView view, String url);
	
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl);
}
