/*
 * Cancels an order by sending the order id and user card number to one of two cancel endpoints.
 * Once the response arrives, it reports the outcome to the callback as a single boolean.
 */
package com.velralio.android.tickets.domain.interactors.imp;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.tickets.data.network.ElongVolleyClient;
import com.velralio.android.tickets.data.network.TicketsApi;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.CancelOrderInteractor;
import com.velralio.android.tickets.domain.interactors.base.AbsNetInteractor;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.myelong.usermanager.User;

public class CancelOrderInteractorImp extends
		AbsNetInteractor<CancelOrderInteractor.Callback> implements
		CancelOrderInteractor {

	public CancelOrderInteractorImp(MainThread mainThread,
			CancelOrderInteractor.Callback callback) {
		super(mainThread, callback);
	}

	@Override
	public void cancelOrder(String orderId, String userCardNo) {
		RequestOption reqOption = new RequestOption();
		// Both fields go in the JSON body whichever endpoint is chosen.
		JSONObject jsonParam = new JSONObject();
		jsonParam.put("OrderId", orderId);
		jsonParam.put("userCardNo", userCardNo);
		reqOption.setJsonParam(jsonParam);
		// card number 192928 without a login goes to the unlogin cancel API
		if ("192928".equals(userCardNo)
				&& !User.getInstance().isLogin()) {
			ElongVolleyClient.performHttp(reqOption,
					TicketsApi.cancelOrderUnlogin, StringResponse.class, this);
		} else {
			ElongVolleyClient.performHttp(reqOption, TicketsApi.cancelOrder,
					StringResponse.class, this);
		}
	}

	@Override
	public void onTaskPost(ElongRequest elongRequest, IResponse<?> response) {
		super.onTaskPost(elongRequest, response);
		// Any failure isError detects becomes false; when the server set IsError, the callback has
		// already received onServerError before this.
		if (isError(response)) {
			mCallback.onOrderCanceled(false);
		} else {
			mCallback.onOrderCanceled(true);
		}
	}

}
