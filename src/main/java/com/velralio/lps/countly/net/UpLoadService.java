/*
 * Sends one request through the network framework and reports the outcome to the listener as a
 * single logId string. It sets the response class, defaulting to BaseResponse, attaches the API,
 * processes the option and optionally logs URL, parameters and headers. The response callback
 * parses the result as JSON. A set IsError flag, any exception and a network error each report
 * null. A successful addFlowData call reports the logId held by the original option.
 */
package com.velralio.lps.countly.net;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.lps.countly.LPSCountly;

public class UpLoadService {

	/**请求网络
	 * @param husky 接口
	 * @param listener 回执, 出错时回传 null
	 * @param beanClass 响应对象,传null 系统默认 BaseResponse
	 */
	public static ElongRequest requestHttp(final RequestOption option, IHusky husky,
			final Class<? extends IResponse<?>> beanClass,
			final onTaskPostListener listener) {
		// A null beanClass selects BaseResponse, so the callback always receives some response
		// object to parse.
		if (beanClass != null) {
			option.setBeanClass(beanClass);
		} else {
			option.setBeanClass(BaseResponse.class);
		}
		option.setHusky(husky);
		// process() yields the option that is executed; the logging below reads the unprocessed
		// option.
		final RequestOption requestOption = option.process();

        if(LPSCountly.getConfig().isLog()){
            Log.d("LPSCountly_requestUrl", option.getHusky().getUrl());
            Log.d("LPSCountly_request",option.getHusky().getName()+"  parmas  "+option.build());
            Log.d("LPSCountly_header",option.getHttpHeader().toString());
        }

		ElongRequest request = RequestExecutor.executeRequest(requestOption,
				new IResponseCallback() {

					@Override
					public void onTaskReady(ElongRequest request) {

					}

					@Override
					public void onTaskDoing(ElongRequest request) {

					}

					@Override
					public void onTaskPost(ElongRequest request, IResponse<?> result) {
						try {
							// Any exception in this block is reported to the listener as a null
							// logId.
							JSONObject response = JSON.parseObject(result.toString());
							if (LPSCountly.getConfig().isLog()) {
								Log.d("LPSCountly_response", response.toString());
							}

							// 回复错误 则不做更新
							if (response.getBooleanValue("IsError")) {
								if (listener != null) {
									listener.onTaskPost(null);
								}
								return;
							}

							// Only addFlowData reports a logId; for any other API value the
							// listener is not called at all.
							API husky = (API) request.getRequestOption().getHusky();
							switch (husky) {
							case addFlowData:
								// Casts the original option, not the processed one; a
								// ClassCastException here falls into the catch and reports null.
								AddFlowDataReq req = (AddFlowDataReq) option;
								if (listener != null) {
									listener.onTaskPost(req.logId);
								}
								break;
							default:
								break;
							}
						} catch (Exception e) {
							if (listener != null) {
								listener.onTaskPost(null);
							}
						}

					}

					@Override
					public void onTaskTimeoutMessage(ElongRequest request) {

					}

					// Network errors report null, while the timeout and cancel callbacks leave the
					// listener uncalled.
					@Override
					public void onTaskError(ElongRequest request,
							NetFrameworkError error) {
						if (listener != null) {
							listener.onTaskPost(null);
						}
					}

					@Override
					public void onTaskCancel(ElongRequest request) {

					}
				});
		return request;
	}

	/**上传结果回执
	 *
	 */
	public interface onTaskPostListener {
		/**回执logId, 出错时为 null
		 * @param logId
		 */
		void onTaskPost(String logId);
	}

}
