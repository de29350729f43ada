/*
 * Base class for network interactors. It receives request lifecycle events from the network layer
 * and turns them into calls on a typed callback, which it holds for the interactor's lifetime.
 * Subclasses override onTaskPost, call super to log the body, then use isError to decide whether
 * to parse it. Because isError reports server-side failures to the callback itself, subclasses
 * only handle the success path. Timeouts and transport errors cancel the request and notify the
 * callback with no payload.
 */
package com.velralio.android.tickets.domain.interactors.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.base.utils.Log;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.BaseCallback;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.framework.netmid.response.StringResponse;

public abstract class AbsNetInteractor<C extends BaseCallback> implements
		IResponseCallback {
	private static final String TAG = AbsNetInteractor.class.getSimpleName();
	protected MainThread mMainThread;
	protected C mCallback;

	public AbsNetInteractor(MainThread mainThread, C callback) {
		this.mMainThread = mainThread;
		this.mCallback = callback;
	}

	@Override
	public void onTaskReady(ElongRequest request) {

	}

	@Override
	public void onTaskDoing(ElongRequest request) {
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> response) {
		// Logs the API name and raw body; the cast assumes every response is a StringResponse, so
		// any other type throws here before subclass handling runs.
		Log.e("response",
				request.getRequestOption().getHusky().getName() + "--->"
						+ ((StringResponse) response).getContent()
								.toString());

	}

	/**
	 * Returns true for a null response, an unparsable body, a non-numeric ErrorCode, or IsError
	 * true, but only the IsError case calls onServerError; the others return silently and the
	 * caller must react. Example: {"IsError":true,"ErrorCode":"12"} yields onServerError(12,
	 * fallback text) and true.
	 */
	protected boolean isError(IResponse<?> response) {
		boolean isError = false;
		int errorCode = 0; // 错误码
		String errorMessage = ""; // 错误描述信息
		String errorCodeJson = "";
		if (response == null) {
			isError = true;
		} else {
			try {
				JSONObject result = JSON
						.parseObject((((StringResponse) response).getContent()
								.toString()));
				// getBooleanValue gives false when the key is absent, so a body without IsError
				// counts as success.
				isError = result.getBooleanValue("IsError");
				errorCodeJson = result.getString("ErrorCode");
				// An absent or empty ErrorCode leaves the code at 0; non-numeric text throws and
				// falls into the catch below.
				if (!TextUtils.isEmpty(errorCodeJson)) {
					errorCode = Integer.parseInt(errorCodeJson);
				}

				if (isError) {
					if (result.containsKey("ErrorMessage")) {
						errorMessage = result.getString("ErrorMessage");
					}
					if ("".equals(errorMessage)) {
						mCallback.onServerError(errorCode, "服务器连接出错了");
					} else {
						mCallback.onServerError(errorCode, errorMessage);
					}
				}
			} catch (Exception e) {
				Log.d(TAG, "isError e = " + e.toString());
				// Parse failures count as errors so callers never parse the body again.
				isError = true;
			}
		}
		return isError;
	}

	@Override
	public void onTaskCancel(ElongRequest request) {

	}

	@Override
	public void onTaskTimeoutMessage(ElongRequest request) {
		Log.e("response", "timeout");
		// Cancels first so the request stops before the callback reacts.
		request.cancel();
		mCallback.onTaskTimeOut();
	}

	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError error) {
		Log.e("response",
				"error code " + error.getErrorCode() + "message "
						+ error.getMessage());
		request.cancel();
		mCallback.onTaskError();
	}

}
