/*
 * Use case that requests a payment token for an order number. The callback receives the token data
 * together with an order number.
 */
package com.velralio.android.tickets.domain.interactors;

import com.velralio.android.tickets.domain.model.response.PayTokenResponseData;

/**
 * Token订单支付Interactor
 *
 */
public interface PayTokenInteractor {

    /**
     * 去支付
     *
     * @param orderNumber
     */
    void getPayToken(String orderNumber);

    public interface Callback extends BaseCallback {

        void onTokenGeted(PayTokenResponseData data, String orderNumber);

    }

}
