package com.velralio.android.tickets.domain.interactors;

public interface CancelOrderInteractor {

    /**
     * 退货取消
     *
     * @param productType 产品类型
     * @param orderId     orderId
     */
    void cancelOrder(String productType, String orderId);

    public interface Callback extends BaseCallback {

        /**
         * Result of cancelOrder; timeouts and errors can arrive through the BaseCallback methods
         * instead.
         */
        void onOrderCanceled(boolean success);

    }

}
