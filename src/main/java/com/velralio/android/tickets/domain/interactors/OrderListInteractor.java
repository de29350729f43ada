/*
 * Use case for the order list. It loads orders by state, optionally from cache, and deletes an
 * order by product type and order id.
 */
package com.velralio.android.tickets.domain.interactors;

import com.velralio.android.tickets.data.network.requests.OrderListReq;
import com.velralio.android.tickets.domain.model.response.OrderListResponseData;

/**
 * 订单列表InteractorLisenner
 *
 */
public interface OrderListInteractor {

    /**
     * 获取订单列表
     */
    void getOrderListByState(OrderListReq req, boolean loadCache);

    /**
     * 删除某一订单
     *  @param orderType  产品类型
     * @param orderId    订单号
     * @param itemAdapterPosition
     */
    void deleteOrderById(String orderType, String orderId, int itemAdapterPosition);

    public interface Callback extends BaseCallback {

        void onOrderDataGeted(OrderListResponseData data);

        /**
         * Pairs the success flag with a position, matching the itemAdapterPosition argument of
         * deleteOrderById.
         */
        void onDeleteCompleted(boolean success, int position);
    }

}
