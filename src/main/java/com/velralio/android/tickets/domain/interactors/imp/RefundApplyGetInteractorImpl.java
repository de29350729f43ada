/*
 * Loads refund application data for an order and cancels orders, sending each as a network call
 * and routing the reply in onTaskPost by the API it was sent for. getRefundApplyPageData posts the
 * order id as the refundValidate call, and its reply becomes RefundApplyResponseData for
 * showRefundApplyData. cancelOrder picks one of two unsubscribe calls by the user's login state.
 * Either reply becomes CancelOrderResponseData for onCancelOrder.
 */
package com.velralio.android.tickets.domain.interactors.imp;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.base.utils.Log;
import com.velralio.android.tickets.data.network.ElongVolleyClient;
import com.velralio.android.tickets.data.network.TicketsApi;
import com.velralio.android.tickets.data.network.requests.UnSubscribeOrderReq;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.RefundApplyGetInteractor;
import com.velralio.android.tickets.domain.interactors.base.AbsNetInteractor;
import com.velralio.android.tickets.domain.model.response.CancelOrderResponseData;
import com.velralio.android.tickets.domain.model.response.RefundApplyResponseData;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.myelong.usermanager.User;

public class RefundApplyGetInteractorImpl extends AbsNetInteractor<RefundApplyGetInteractor.Callback> implements RefundApplyGetInteractor{

    private static final String TAG="RefundApplyGetInteractorImpl";
    private Context context;
    public RefundApplyGetInteractorImpl(Context context,MainThread mainThread, RefundApplyGetInteractor.Callback callback) {
        super(mainThread, callback);
        this.context=context;
        this.mCallback=callback;

    }


    @Override
    public void getRefundApplyPageData(String orderId) {

        JSONObject searchJson = new JSONObject();
        // The order id is sent under the key "orderId" in the JSON body of the request.
        searchJson.put("orderId", orderId);
        RequestOption rq = new RequestOption();
        rq.setJsonParam(searchJson);
        ElongVolleyClient.performHttp(rq, TicketsApi.refundValidate,
                StringResponse.class, this);


    }

    @Override
    public void cancelOrder(UnSubscribeOrderReq unSubscribeOrderReq) {
        // Login state is read when the request is sent, so logged-in and logged-out users reach
        // different endpoints with the same request object.
        if(User.getInstance().isLogin()) {
            ElongVolleyClient.performHttp(unSubscribeOrderReq, TicketsApi.unsubscribeOrder,
                    StringResponse.class, this);
        }else{
            ElongVolleyClient.performHttp(unSubscribeOrderReq, TicketsApi.unsubscribeOrderUnlogin,
                    StringResponse.class, this);
        }
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> t) {
        super.onTaskPost(request, t);
        if(!isError(t)) {
            TicketsApi api = (TicketsApi) request.getRequestOption().getHusky();
            // The body is parsed once as a JSON object, then mapped to a typed class that depends
            // on the API.
            JSONObject result = (JSONObject) JSONObject
                    .parse(((StringResponse) t).getContent());
            switch (api) {
                case refundValidate:

                    // Logs the full validation reply before it is parsed.
                    Log.e(TAG, result.toString());
                    RefundApplyResponseData refundApplyResponseData= JSON.parseObject(result.toString(), RefundApplyResponseData.class);
                    mCallback.showRefundApplyData(refundApplyResponseData);

                    break;
                // Both unsubscribe endpoints yield the same response type and go to the same
                // callback method, so the receiver cannot tell which one was used.
                case unsubscribeOrder:
                    CancelOrderResponseData cancelOrderResponseData = JSON.parseObject(result.toString(), CancelOrderResponseData.class);
                    mCallback.onCancelOrder(cancelOrderResponseData);

                    break;
                case unsubscribeOrderUnlogin:
                    CancelOrderResponseData cancelOrderResponseDataUnlogin = JSON.parseObject(result.toString(), CancelOrderResponseData.class);
                    mCallback.onCancelOrder(cancelOrderResponseDataUnlogin);

                    break;

                // Replies from other APIs are ignored, and error responses never reach this
                // switch.
                default:
                    break;


            }
        }
    }
}
