/*
 * Use case that fetches the ticket list for an order number and delivers the resource list
 * response through Callback.
 */
package com.velralio.android.tickets.domain.interactors;

import com.velralio.android.tickets.domain.model.response.ResourceListResponseData;

public interface GetTicketListInteractor {

    /**
     * 获取电子码
     *
     * @param orderNumber
     */
    void getTicketList(String orderNumber);

    public interface Callback extends BaseCallback {

        void onTicketsGeted(ResourceListResponseData data);
    }
}
