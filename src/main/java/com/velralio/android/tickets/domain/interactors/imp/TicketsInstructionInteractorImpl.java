/*
 * Sends the ticket-instruction request for one scenery and ticket, then turns the text reply into
 * a TicketsInstructionResponseData handed to the callback. requestTicketsInstructionData builds a
 * JSON body and passes it to ElongVolleyClient with this object as listener, so the reply comes
 * back through onTaskPost. onTaskPost runs the base-class handling first and stops on an error
 * result. Otherwise it reads the TicketsApi value back from the request option to decide how to
 * parse. Only getTicketsInstruction replies are parsed; any other value is ignored.
 */
package com.velralio.android.tickets.domain.interactors.imp;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.base.utils.Log;
import com.velralio.android.tickets.data.network.ElongVolleyClient;
import com.velralio.android.tickets.data.network.TicketsApi;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.TicketsInstructionInteractor;
import com.velralio.android.tickets.domain.interactors.base.AbsNetInteractor;
import com.velralio.android.tickets.domain.model.response.TicketsInstructionResponseData;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;

public class TicketsInstructionInteractorImpl extends AbsNetInteractor<TicketsInstructionInteractor.Callback> implements TicketsInstructionInteractor {

    private final static String TAG = "TicketsInstructionInteractorImpl";
    private Context context;

    public TicketsInstructionInteractorImpl(Context context, MainThread mainThread,
                                            Callback callback) {
        super(mainThread, callback);
        this.context = context;
        // Sets the callback field that onTaskPost reports parsed data to.
        this.mCallback = callback;
    }

    @Override
    public void requestTicketsInstructionData(String sceneryId, String ticketId) {

        RequestOption ro = new RequestOption();
        JSONObject json = new JSONObject();
        json.put("sceneryId",sceneryId);
        json.put("ticketId",ticketId);
        // imageSize is sent as the fixed value 1 on every request, whatever the caller passes.
        json.put("imageSize", 1);
        ro.setJsonParam(json);
        // Asks for a StringResponse, matching the cast in onTaskPost, and passes this as listener
        // so the reply is routed there.
        ElongVolleyClient.performHttp(ro, TicketsApi.getTicketsInstruction, StringResponse.class, this);
    }

    @Override
    public void onTaskPost(ElongRequest elongRequest, IResponse<?> result) {
        super.onTaskPost(elongRequest, result);

        // Error results never reach mCallback here; only the super.onTaskPost call above sees
        // them.
        if (isError(result)) {
            // don't consume this callback internal
            return;
        }
        // consume callback
        TicketsApi api = (TicketsApi) elongRequest.getRequestOption().getHusky();
        StringResponse stringResponse = (StringResponse) result;
        // Parses the reply text as a JSON object; text that is not a JSON object fails this cast.
        JSONObject test = (JSONObject) JSONObject.parse(stringResponse.getContent());
        switch (api) {
            case getTicketsInstruction:
                Log.e(TAG, test.toString());
                // Re-serialises the parsed object and binds that text to
                // TicketsInstructionResponseData before handing it on.
                TicketsInstructionResponseData ticketsInstructionResponseData = JSON.parseObject(test.toString(), TicketsInstructionResponseData.class);
                mCallback.onTicketsInstructionDataGetted(ticketsInstructionResponseData);
                break;
            default:
                break;
        }
    }

}
