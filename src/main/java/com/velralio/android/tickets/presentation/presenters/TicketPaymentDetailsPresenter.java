/*
 * Contract for loading payment details by order id and handing the response to the nested view. It
 * does not extend BasePresenter, so no lifecycle hooks apply.
 */
package com.velralio.android.tickets.presentation.presenters;

import com.velralio.android.tickets.domain.model.response.TicketPaymentDetailsResponseData;
import com.velralio.android.tickets.presentation.ui.BaseView;

public interface TicketPaymentDetailsPresenter {


    /**
     * 请求支付详情数据
     *
     * @param orderId
     */
    public void requestPaymentDetailsData(final String orderId);

    /**
     * 支付详情相关回调
     */
    public interface TicketPaymentDetailsView extends BaseView {

        /**
         * 支付详情数据获取完成
         */
        public void onPaymentDetailsDataGetted(TicketPaymentDetailsResponseData ticketPaymentDetailsResponseData);


    }
}
