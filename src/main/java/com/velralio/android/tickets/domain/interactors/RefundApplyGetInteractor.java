/*
 * Use case for the refund application page. It fetches the page data by order id and submits a
 * cancellation built from an UnSubscribeOrderReq, and each result has its own Callback method.
 */
package com.velralio.android.tickets.domain.interactors;

import com.velralio.android.tickets.data.network.requests.UnSubscribeOrderReq;
import com.velralio.android.tickets.domain.model.response.CancelOrderResponseData;
import com.velralio.android.tickets.domain.model.response.RefundApplyResponseData;

public interface RefundApplyGetInteractor {

    void getRefundApplyPageData(String orderId);

    void cancelOrder(UnSubscribeOrderReq unSubscribeOrderReq);

    public interface Callback extends BaseCallback {

        void showRefundApplyData(RefundApplyResponseData data);

        void onCancelOrder(CancelOrderResponseData cancelOrderResponseData);

    }

}
