/*
 * Asks the server to resend an order's message: resendMsg posts the order id as the resendMsg
 * call, and onTaskPost reports only whether the response was an error.
 */
package com.velralio.android.tickets.domain.interactors.imp;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.tickets.data.network.ElongVolleyClient;
import com.velralio.android.tickets.data.network.TicketsApi;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.ResendMsgInteractor;
import com.velralio.android.tickets.domain.interactors.base.AbsNetInteractor;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;

public class ResendMsgInteractorImp extends AbsNetInteractor<ResendMsgInteractor.Callback> implements ResendMsgInteractor{
    public ResendMsgInteractorImp(MainThread mainThread, Callback callback) {
        super(mainThread, callback);
    }

    @Override
    public void resendMsg(String orderId) {
        RequestOption requestOption = new RequestOption();
        JSONObject json = new JSONObject();
        json.put("orderId", orderId);
        requestOption.setJsonParam(json);
        ElongVolleyClient.performHttp(requestOption, TicketsApi.resendMsg, StringResponse.class, this);
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> t) {
        super.onTaskPost(request, t);
        // The reply body is never read; isError alone decides between false and true, after the
        // base class has handled the response.
        if (isError(t)) {
            mCallback.onMsgResend(false);
        }else {
            mCallback.onMsgResend(true);
        }
    }
}
