/*
 * Fetches descriptive data for one scenic spot. getSceniSpeciaData builds a GetScenicSpecialReq
 * for the given id and sends it as the getSceneryDescription call. When the reply arrives,
 * onTaskPost parses the body into ScenicSpecialResponseData and passes it to the callback.
 */
package com.velralio.android.tickets.domain.interactors.imp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.tickets.data.network.ElongVolleyClient;
import com.velralio.android.tickets.data.network.TicketsApi;
import com.velralio.android.tickets.data.network.requests.GetScenicSpecialReq;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.ScenicSpecialInteractor;
import com.velralio.android.tickets.domain.interactors.base.AbsNetInteractor;
import com.velralio.android.tickets.domain.model.response.ScenicSpecialResponseData;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;

public class SceniSpecialInteractorImpl extends AbsNetInteractor<ScenicSpecialInteractor.Callback> implements ScenicSpecialInteractor{
    private static final String TAG = "SceniSpecialInteractor";

    public SceniSpecialInteractorImpl(MainThread mainThread, Callback callback) {
        super(mainThread, callback);
        this.mCallback = callback;
    }
    @Override
    public void getSceniSpeciaData(String scenicId) {
        GetScenicSpecialReq req = new GetScenicSpecialReq();
        req.sceneryId = scenicId;
        // TagCode is always sent as 0 from here; callers of getSceniSpeciaData cannot choose
        // another value.
        req.TagCode = 0;
        ElongVolleyClient.performHttp(req, TicketsApi.getSceneryDescription,
                StringResponse.class, this);
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> t) {
        super.onTaskPost(request, t);
        if(!isError(t)) {
            TicketsApi api = (TicketsApi) request.getRequestOption().getHusky();
            JSONObject result = (JSONObject) JSONObject
                    .parse(((StringResponse) t).getContent());
            // Only getSceneryDescription replies reach the callback; other APIs fall to default
            // and are dropped, and error responses never get this far.
            switch (api) {
                case getSceneryDescription:

                    ScenicSpecialResponseData scenicSpecialResponseData= JSON.parseObject(result.toString(), ScenicSpecialResponseData.class);
                    mCallback.onSceniSpecialDataGet(scenicSpecialResponseData);
                    break;

                default:
                    break;


            }
        }
    }
}
