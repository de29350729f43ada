/*
 * Contract for loading ticket instruction data by product id and order serial id and handing the
 * response to the nested view. It does not extend BasePresenter.
 */
package com.velralio.android.tickets.presentation.presenters;

import com.velralio.android.tickets.domain.model.response.TicketsInstructionResponseData;
import com.velralio.android.tickets.presentation.ui.BaseView;

public interface TicketsInstructionPresenter {


    /**
     * 请求门票说明数据
     *
     * @param orderSerialId
     * @param productId
     */
    public void requestTicketsInstructionData(final String productId,final String orderSerialId);

    /**
     * 门票说明相关回调
     */
    public interface TicketsInstructionView extends BaseView {

        /**
         * 门票说明数据获取完成
         */
        public void onTicketsInstructionDataGetted(TicketsInstructionResponseData ticketsInstructionResponseData);


    }
}
