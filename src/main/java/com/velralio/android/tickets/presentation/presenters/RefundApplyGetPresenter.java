/*
 * Contract for a refund apply screen. It loads page data by order serial and submits a cancel
 * request, and does not extend BasePresenter.
 */
package com.velralio.android.tickets.presentation.presenters;

import com.velralio.android.tickets.data.network.requests.UnSubscribeOrderReq;
import com.velralio.android.tickets.domain.model.response.CancelOrderResponseData;
import com.velralio.android.tickets.domain.model.response.RefundApplyResponseData;
import com.velralio.android.tickets.presentation.ui.BaseView;

public interface RefundApplyGetPresenter {

    void getRefundApplyPageData(final String orderSerial);

    /**
     * Takes an UnSubscribeOrderReq. The answer reaches the view as CancelOrderResponseData through
     * onCancelOrder.
     */
    void cancelOrder(UnSubscribeOrderReq refundApplyReq);

    interface RefundApplyView extends BaseView {
        //展示退款申请数据
        void showRefundApplyData(RefundApplyResponseData refundApplyResponseData);

        void onCancelOrder(CancelOrderResponseData cancelOrderResponseData);
    }
}
