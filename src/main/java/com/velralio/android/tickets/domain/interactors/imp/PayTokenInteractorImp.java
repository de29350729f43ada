/*
 * Requests a payment token for an order and hands the parsed token data back to the callback,
 * together with the order id it was requested for. getPayToken sends the id in the JSON body of
 * the getTokenRequest call and registers this object as the response handler. onTaskPost then runs
 * when the response arrives.
 */
package com.velralio.android.tickets.domain.interactors.imp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.tickets.data.network.ElongVolleyClient;
import com.velralio.android.tickets.data.network.TicketsApi;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.PayTokenInteractor;
import com.velralio.android.tickets.domain.interactors.base.AbsNetInteractor;
import com.velralio.android.tickets.domain.model.response.PayTokenResponseData;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;

public class PayTokenInteractorImp extends AbsNetInteractor<PayTokenInteractor.Callback> implements PayTokenInteractor{


    /**
     * Set by getPayToken and read in onTaskPost, so the callback receives the id from the latest
     * request made on this instance.
     */
    private String GorderId;
    public PayTokenInteractorImp(MainThread mainThread,
                                 Callback callback) {
        super(mainThread, callback);
    }


    @Override
    public void getPayToken(String GorderId) {
        this.GorderId = GorderId;
        RequestOption requestOption = new RequestOption();
        JSONObject json = new JSONObject();
        json.put("GorderId", GorderId);
        requestOption.setJsonParam(json);
        ElongVolleyClient.performHttp(requestOption, TicketsApi.getTokenRequest, StringResponse.class, this);
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> t) {
        super.onTaskPost(request, t);
        if (!isError(t)) {
            // The request records which API it was sent for, so the reply is checked against
            // getTokenRequest before it is turned into token data.
            TicketsApi api = (TicketsApi) request.getRequestOption().getHusky();
            JSONObject result = JSONObject.parseObject(((StringResponse) t).getContent().toString());
            if (api == TicketsApi.getTokenRequest) {
                // The parsed object is serialised back to text and parsed again into
                // PayTokenResponseData; when isError is true, this method calls nothing on the
                // callback.
                PayTokenResponseData responseData = JSONObject.parseObject(JSON.toJSONString(result), PayTokenResponseData.class);
                mCallback.onTokenGeted(responseData, this.GorderId);
            }
        }
    }
}
