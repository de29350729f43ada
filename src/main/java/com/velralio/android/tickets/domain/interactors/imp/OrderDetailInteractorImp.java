/*
 * Requests one order's detail by id and passes the parsed OrderDetailResponseData to the callback.
 * The caller's login flag picks between the logged-in and not-logged-in endpoints, and onTaskPost
 * parses both replies the same way.
 */
package com.velralio.android.tickets.domain.interactors.imp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.tickets.data.network.ElongVolleyClient;
import com.velralio.android.tickets.data.network.TicketsApi;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.OrderDetailInteractor;
import com.velralio.android.tickets.domain.interactors.base.AbsNetInteractor;
import com.velralio.android.tickets.domain.model.response.OrderDetailResponseData;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;

public class OrderDetailInteractorImp extends AbsNetInteractor<OrderDetailInteractor.Callback>
		implements
			OrderDetailInteractor
{

	public OrderDetailInteractorImp(MainThread mainThread,
			Callback callback)
	{
		super(mainThread, callback);
	}

	@Override
	public void getOrderDetail(String orderId, boolean isLog)
	{
		RequestOption requestOption = new RequestOption();
		JSONObject jsonObject = new JSONObject();
		// The body holds only the orderId field, and the same JSON shape goes to either endpoint.
		jsonObject.put("orderId", orderId);
		requestOption.setJsonParam(jsonObject);
		if (isLog)
		{
			ElongVolleyClient.performHttp(requestOption,
					TicketsApi.getOrderDetail, StringResponse.class, this);
		}
		else
		{
			ElongVolleyClient.performHttp(requestOption,
					TicketsApi.getOrderDetailUnlogin, StringResponse.class, this);
		}

	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> response)
	{
		super.onTaskPost(request, response);

		// An error response produces no callback, so the caller hears nothing when the request
		// fails.
		if (!isError(response))
		{
			TicketsApi method = (TicketsApi) request
					.getRequestOption().getHusky();
			JSONObject jsonBody = JSONObject.parseObject(((StringResponse) response)
					.getContent().toString());
			if (method == TicketsApi.getOrderDetail || method == TicketsApi.getOrderDetailUnlogin)
			{
				// Round-trips the parsed body through a JSON string to bind it to
				// OrderDetailResponseData; replies with any other husky value are ignored.
				OrderDetailResponseData order = JSON.parseObject(
						JSON.toJSONString(jsonBody), OrderDetailResponseData.class);
				mCallback.onOrderDetailGeted(order);
			}
		}

	}
}
