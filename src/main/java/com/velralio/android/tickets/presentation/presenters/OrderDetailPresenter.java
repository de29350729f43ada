/*
 * Contract for an order detail screen. Every request is keyed by the order serial id. The
 * presenter loads details, resends a message, fetches a pay token and cancels. It does not extend
 * BasePresenter.
 */
package com.velralio.android.tickets.presentation.presenters;

import com.velralio.android.tickets.domain.model.response.OrderDetailResponseData;
import com.velralio.android.tickets.domain.model.response.PayTokenResponseData;
import com.velralio.android.tickets.presentation.ui.BaseView;

public interface OrderDetailPresenter {

    /**
     * The boolean isAboutPay travels with the load request. The view has a single showOrderDetail
     * callback for the response.
     */
    void getOrderDetail(String orderSerialId, boolean isAboutPay);

    void resendMsg(String orderSerialId);

    void getPayToken(String orderSerialId);

    /**
     * Cancelling needs a pay token string as well as the serial id. getPayToken is this
     * interface's way to request a token.
     */
    void cancelOrder(String orderSerialId, String payTokenString);

    interface View extends BaseView {

        void showOrderDetail(OrderDetailResponseData orderDetailResponse);

        void showOnPayTokenGeted(PayTokenResponseData payTokenResponse,String orderId);

        /**
         * Resend and cancel outcomes reach the view only as booleans.
         */
        void showOnMsgResend(boolean result);

        void showOnOrderCanceled(boolean result);

    }
}
