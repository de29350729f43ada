/*
 * Requests the payment details for one order and hands the parsed reply to the callback.
 * requestPaymentDetailsData posts the order id as JSON with this object as the listener.
 * onTaskPost handles only the findPayOrderInfo reply, binding the body to
 * TicketPaymentDetailsResponseData with fastjson, and ignores every other tag.
 */
package com.velralio.android.tickets.domain.interactors.imp;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.base.utils.Log;
import com.velralio.android.tickets.data.network.ElongVolleyClient;
import com.velralio.android.tickets.data.network.TicketsApi;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.TicketPaymentDetailsGetInteractor;
import com.velralio.android.tickets.domain.interactors.base.AbsNetInteractor;
import com.velralio.android.tickets.domain.model.response.TicketPaymentDetailsResponseData;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;

/**
 * 获取支付详情的数据
 */
public class TicketPaymentDetailsGetInteractorImpl extends
		AbsNetInteractor<TicketPaymentDetailsGetInteractor.Callback> implements
		TicketPaymentDetailsGetInteractor {

	private static final String TAG = "RefundApplyGetInteractorImpl";
	private Context context;

	public TicketPaymentDetailsGetInteractorImpl(Context context, MainThread mainThread,
                                                 TicketPaymentDetailsGetInteractor.Callback callback) {
		super(mainThread, callback);
		this.context = context;
		mCallback = callback;
	}

	@Override
	public void requestPaymentDetailsData(String orderId) {
		JSONObject getJson = new JSONObject();
		getJson.put("orderId",orderId);
        RequestOption ticketPaymentDetailsReq = new RequestOption();
		ticketPaymentDetailsReq.setJsonParam(getJson);
		// The reply arrives through onTaskPost, which reads the TicketsApi value back from the
		// request option to choose the parser.
		ElongVolleyClient.performHttp(ticketPaymentDetailsReq, TicketsApi.findPayOrderInfo, StringResponse.class, this);
	}



	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> response) {
		super.onTaskPost(request, response);
		// On a failed response the method returns before parsing, so onPaymentDetailsDataGetted is
		// not called for that request.
		if (isError(response)) {
			return;
		}

		TicketsApi action = ((TicketsApi) request.getRequestOption().getHusky());
		StringResponse responseString = (StringResponse) response;
		JSONObject result = (JSONObject) JSONObject
				.parse(responseString.getContent());
		switch (action) {
			case findPayOrderInfo:
				Log.e(TAG, result.toString());
				// The parsed JSON object is serialized again and bound to the response type. The
				// result goes straight to the callback with no null check.
				TicketPaymentDetailsResponseData ticketPaymentDetailsResponseData = (TicketPaymentDetailsResponseData) JSON
						.parseObject(result.toString(),
								TicketPaymentDetailsResponseData.class);

				mCallback.onPaymentDetailsDataGetted(ticketPaymentDetailsResponseData);
				break;
			default:
				break;
		}


	}

}
