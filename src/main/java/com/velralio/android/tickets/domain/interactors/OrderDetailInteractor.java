/*
 * Use case that fetches order details by order number together with an auth flag, and returns them
 * through Callback.
 */
package com.velralio.android.tickets.domain.interactors;

import com.velralio.android.tickets.domain.model.response.OrderDetailResponseData;

/**
 * 订单详情InteractorLisenner
 *
 */
public interface OrderDetailInteractor {

    /**
     * 获取订单详情
     *
     * @param orderNumber
     */
    void getOrderDetail(String orderNumber, boolean auth);

    public interface Callback extends BaseCallback {

        void onOrderDetailGeted(OrderDetailResponseData data);

    }

}
