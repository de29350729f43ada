/*
 * Contract for an order list. The presenter loads orders by state, with a flag for further pages.
 * It deletes an order and fetches a pay token for an order at a list position, and decides whether
 * editing is shown. The nested view receives each result; deletes and tokens come back with the
 * list position.
 */
package com.velralio.android.tickets.presentation.presenters;

import com.velralio.android.tickets.data.network.requests.OrderListReq;
import com.velralio.android.tickets.domain.model.OrderItem;
import com.velralio.android.tickets.domain.model.response.OrderListResponseData;
import com.velralio.android.tickets.domain.model.response.PayTokenResponseData;
import com.velralio.android.tickets.presentation.ui.BaseView;

import java.util.List;

public interface OrderListPresenter extends BasePresenter {

    /**
     * The isMore flag travels with the request, so one method serves both an initial load and a
     * further load.
     */
    void getOrderListByState(OrderListReq req, boolean isMore);

    /**
     * The position is carried through to showDeleteCompleted, along with a boolean result.
     */
    void deleteOrderById(final String orderSerialid, String orderContactMobile, int pos);

    /**
     * The position comes back in showOnTokenGeted, together with the order id, so the view can
     * update that row.
     */
    void getPayToken(String orderSerialId, int position);

    /**
     * Takes the current order items and answers through showEdit with a single boolean.
     */
    void isShowEdit(List<OrderItem> orderItemList);

    public interface View extends BaseView {

        void showOrderList(OrderListResponseData orderListResponse);

        void showDeleteCompleted(boolean result,int postion);

        void showOnTokenGeted(PayTokenResponseData payTokenResponse,String orderId,int position);

        void showEdit(boolean isShowEdit);
    }
}
