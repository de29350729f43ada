/*
 * Sends user feedback to the server and reports whether it was accepted. commitFeedbackData starts
 * the request, and onTaskPost reads the IsError flag from the reply to pick the success or failure
 * callback.
 */
package com.velralio.android.tickets.domain.interactors.imp;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.tickets.data.network.ElongVolleyClient;
import com.velralio.android.tickets.data.network.TicketsApi;
import com.velralio.android.tickets.data.network.requests.FeedbackReq;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.FeedbackInteractor;
import com.velralio.android.tickets.domain.interactors.base.AbsNetInteractor;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;

public class FeedbackInteractorImpl extends AbsNetInteractor<FeedbackInteractor.Callback> implements
		FeedbackInteractor {

	private static final String TAG = "FeedbackInteractorImpl";

	public FeedbackInteractorImpl(MainThread mainThread, Callback feedbackCallback) {
		super(mainThread, feedbackCallback);
		mCallback = feedbackCallback;
	}

	@Override
	public void getFeedbackData() {

	}

	@Override
	public void commitFeedbackData(FeedbackReq feedbackReq) {
		ElongVolleyClient.performHttp(feedbackReq, TicketsApi.publishFeedback, StringResponse.class, this);
	}

	@Override
	public void onTaskPost(ElongRequest elongRequest, IResponse<?> t) {
		super.onTaskPost(elongRequest, t);
		// Transport or response errors found by isError skip the callbacks entirely.
		if (!isError(t)) {
			TicketsApi aciton = (TicketsApi) elongRequest.getRequestOption().getHusky();
			JSONObject result = (JSONObject) JSONObject.parse(((StringResponse) t).getContent());
			switch (aciton) {
				case publishFeedback:
					// The cast assumes the reply always contains a boolean IsError field; a
					// missing field would fail during unboxing.
					boolean isError = (boolean)result.get("IsError");
					if(isError){
						// The server's ErrorMessage text is passed to the failure callback as is.
						mCallback.onCommitFeedbackFail((String)result.get("ErrorMessage"));
					}else{
						mCallback.onCommitFeedbackSuccess();
					}
					break;
				default:
					break;
			}
		}
	}
}
