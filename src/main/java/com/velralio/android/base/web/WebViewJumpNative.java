package com.velralio.android.base.web;

/**
 * Held by WebViewClientImpl through setJumpNative, receiving a URL.
 */
public interface WebViewJumpNative {
	public abstract void onJump(String url);
}
