package com.velralio.android.base.web;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dp.android.elong.IConfig;
import com.dp.android.elong.Utils;
import com.velralio.android.tickets.TicketConstant;
import com.velralio.android.tickets.presentation.ui.activity.BaseActivity;

/**
 * Forwards page start, finish and error callbacks to an optional observer. Intercepts tel: links
 * and alipay:back page starts, hands ticket H5 jump links to the jump handler, and refuses pages
 * with certificate errors.
 */
public class WebViewClientImpl extends WebViewClient {

	private static final String TICKET_H5_SCHEME = Uri.parse(TicketConstant.TICKET_H5_SCHEME).getScheme() + ":";

	private WebViewObserver m_observer;
	private WebViewJumpNative m_jumpNative;
	private Context m_context;
	private String shareContent;
	private WebView webview;
	public WebViewClientImpl(Context context,WebViewObserver o,WebView webView) {
		m_observer = o;
		m_context = context;
		this.webview=webView;
	}

	public void setJumpNative(WebViewJumpNative j) {
		m_jumpNative = j;
	}

	/**
	 * Stored and returned only; no code in this class reads callback or shareContent.
	 */
	private String callback;

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean result = false;
			// A tel: link is always consumed, even when no call is placed, so the WebView never
			// loads it as a page. With a null context the link falls through and loads normally.
			if (url.startsWith("tel:") && m_context != null) {
				// no phone calls while automated tests run
				if (!IConfig.getAutoTestOn()) {
					// Example: "tel:4001234567" becomes "4001234567". replace drops every "tel:"
					// in the string, not just the prefix.
					String phone = url.replace("tel:", "");
					Utils.callServerPhone(m_context, phone);
				}
				result = true;
			}

		// A link in the ticket H5 scheme goes to the jump handler, which opens the native screen.
		if (m_jumpNative != null && url.regionMatches(true, 0, TICKET_H5_SCHEME, 0, TICKET_H5_SCHEME.length())) {
			m_jumpNative.onJump(url);
			result = true;
		}
		return result;

	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap icon) {
		if (null != m_observer) {
			// An alipay:back start ends the host screen with RESULT_OK and skips the observer's
			// onPageStarted. Here the observer must be a BaseActivity, or the cast throws.
			if (!TextUtils.isEmpty(url)&&url.startsWith("alipay:back")){
				((BaseActivity)m_observer).setResult(Activity.RESULT_OK);
				((BaseActivity)m_observer).finish();
				return ;
			}else

			m_observer.onPageStarted(view, url, icon);
		}
		
	}
	


	@Override
	public void onPageFinished(WebView view, String url) {
		if (null != m_observer) {
			m_observer.onPageFinished(view, url);
		}
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		if (null != m_observer) {
			m_observer.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	public String getCallback() {
		return callback;
	}

	public void setCallback(String callback) {
		this.callback = callback;
	}
	
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Any certificate error aborts that load, and the observer gets no error callback for it.
		handler.cancel();
	}
}
