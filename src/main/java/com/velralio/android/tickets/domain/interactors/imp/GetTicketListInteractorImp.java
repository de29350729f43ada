/*
 * Requests the ticket resources for one scenic spot and hands the parsed list to the callback.
 * getTicketList sends the sceneryId as a JSON parameter under the getResourceList action, and
 * onTaskPost maps a successful reply onto ResourceListResponseData.
 */
package com.velralio.android.tickets.domain.interactors.imp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.tickets.data.network.ElongVolleyClient;
import com.velralio.android.tickets.data.network.TicketsApi;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.GetTicketListInteractor;
import com.velralio.android.tickets.domain.interactors.base.AbsNetInteractor;
import com.velralio.android.tickets.domain.model.response.ResourceListResponseData;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;

public class GetTicketListInteractorImp extends AbsNetInteractor<GetTicketListInteractor.Callback> implements
		GetTicketListInteractor {

	public GetTicketListInteractorImp(MainThread mainThread, Callback callback) {
		super(mainThread, callback);
	}

	@Override
	public void getTicketList(String sceneryId) {
		RequestOption option = new RequestOption();
		JSONObject param = new JSONObject();
		// The parameter name must be "sceneryId", which is the key this request sends to the
		// server.
		param.put("sceneryId", sceneryId);
		option.setJsonParam(param);
		ElongVolleyClient.performHttp(option, TicketsApi.getResourceList, StringResponse.class, this);
	}

	@Override
	public void onTaskPost(ElongRequest elongRequest, IResponse<?> t) {
		super.onTaskPost(elongRequest, t);
		// Only successful responses are handled; errors produce no callback from this class.
		if (!isError(t)) {
			TicketsApi aciton = (TicketsApi) elongRequest.getRequestOption().getHusky();
			JSONObject result = JSONObject.parseObject(((StringResponse) t).getContent());
			// Other actions are ignored, since this interactor issues only getResourceList.
			if (aciton == TicketsApi.getResourceList) {
				// The parsed object is serialized again and mapped onto the response type; the
				// callback receives the result without checking its contents.
				ResourceListResponseData data = JSONObject.parseObject(JSON.toJSONString(result),
						ResourceListResponseData.class);
				mCallback.onTicketsGeted(data);
			}
		}
	}
}
