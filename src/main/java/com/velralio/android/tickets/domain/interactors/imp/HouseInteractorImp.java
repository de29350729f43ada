/*
 * Sends a request for a city's special-house list and passes the raw reply text to a callback.
 * getSpecialHouseList fills a GetSpecialHouseReq and gives it to the shared HTTP client, with this
 * object as the listener. The client then calls onTaskPost, which unwraps the StringResponse and
 * calls onHouseListGeted on the callback. The callback is stored at construction, so it must be
 * given before any request is sent.
 */
package com.velralio.android.tickets.domain.interactors.imp;

import com.velralio.android.base.utils.Log;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.HouseInteractor;
import com.velralio.android.tickets.domain.interactors.base.AbsNetInteractor;
import com.velralio.android.tickets.data.network.ElongVolleyClient;
import com.velralio.android.tickets.data.network.TicketsApi;
import com.velralio.android.tickets.network.requests.GetSpecialHouseReq;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;

public class HouseInteractorImp extends AbsNetInteractor<HouseInteractor.Callback> implements HouseInteractor{

    private static final String TAG = HouseInteractorImp.class.getSimpleName();

    public HouseInteractorImp(MainThread mainThread, Callback callback) {
        super(mainThread, callback);
        // Keeps the callback that onTaskPost reports to; every reply goes to this one receiver.
        mCallback = callback;
    }


    @Override
    public void getSpecialHouseList(String cityId) {
        GetSpecialHouseReq req = new GetSpecialHouseReq();
        req.cityId = cityId;
        // Always asks for page 1 with up to 40 entries, so a city with more than 40 houses returns
        // only the first 40.
        req.pageIndex = 1;
        req.pageSize = 40;
        // Passing this object makes onTaskPost receive the reply, and StringResponse.class picks
        // the response type that onTaskPost casts to.
        ElongVolleyClient.performHttp(req, TicketsApi.getSpecialHouseApi, StringResponse.class, HouseInteractorImp.this);

    }

    @Override
    public void onTaskPost(ElongRequest elongRequest, IResponse<?> iResponse) {
        Log.e(TAG,"post");
        // The cast holds because the request above named StringResponse; the content is turned to
        // text before it is logged and forwarded.
        String response = ((StringResponse)iResponse).getContent().toString();
        Log.e("response",response);
        mCallback.onHouseListGeted(response);
    }
}
