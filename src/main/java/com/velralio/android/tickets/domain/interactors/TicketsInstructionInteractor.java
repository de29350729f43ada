/*
 * Use case that requests ticket instruction data for a product resource id and an order number,
 * and returns the response through Callback.
 */
package com.velralio.android.tickets.domain.interactors;

import com.velralio.android.tickets.domain.model.response.TicketsInstructionResponseData;

public interface TicketsInstructionInteractor {
    /**
     * @param resourceId 当前产品resourceId  orderNumber 订单详情中的 orderNumber
     */
    void requestTicketsInstructionData(String resourceId, String orderNumber);

    public interface Callback extends BaseCallback {
        void onTicketsInstructionDataGetted(TicketsInstructionResponseData ticketsInstructionResponseData);
    }
}
