/*
 * Use case that requests payment details for an order number and passes the response to Callback,
 * with timeouts and errors through BaseCallback.
 */
package com.velralio.android.tickets.domain.interactors;

import com.velralio.android.tickets.domain.model.response.TicketPaymentDetailsResponseData;

/**
 * Interface representing a use case.
 */
public interface TicketPaymentDetailsGetInteractor {
    /**
     * @param orderNo
     */
    void requestPaymentDetailsData(String orderNo);

    public interface Callback extends BaseCallback {
        void onPaymentDetailsDataGetted(TicketPaymentDetailsResponseData data);
    }
}
