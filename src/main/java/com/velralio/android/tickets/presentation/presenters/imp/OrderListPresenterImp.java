/*
 * Backs the order list screen: it loads pages of orders by state, deletes orders and fetches pay
 * tokens, each through an interactor whose callback forwards the result to the view while one is
 * attached. Delete and pay-token results carry the list position of the item they concern, so the
 * view can update that row. For pay tokens that position is held in a field between the request
 * and its callback. isShowEdit decides from the loaded items whether the edit control should
 * appear.
 */
package com.velralio.android.tickets.presentation.presenters.imp;

import android.content.Context;

import com.velralio.android.tickets.data.network.requests.OrderListReq;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.OrderListInteractor;
import com.velralio.android.tickets.domain.interactors.PayTokenInteractor;
import com.velralio.android.tickets.domain.interactors.imp.OrderListInteractorImp;
import com.velralio.android.tickets.domain.interactors.imp.PayTokenInteractorImp;
import com.velralio.android.tickets.domain.model.OrderItem;
import com.velralio.android.tickets.domain.model.response.OrderListResponseData;
import com.velralio.android.tickets.domain.model.response.PayTokenResponseData;
import com.velralio.android.tickets.presentation.presenters.AbsPresenter;
import com.velralio.android.tickets.presentation.presenters.OrderListPresenter;

import java.util.List;

public class OrderListPresenterImp extends AbsPresenter<OrderListPresenter.View> implements
        OrderListPresenter, OrderListInteractor.Callback, PayTokenInteractor.Callback {

    private OrderListInteractor mOrderListInteractor;
    private PayTokenInteractor interactor;
    /**
     * Position of the item whose pay token was last requested. A second request before the first
     * callback overwrites it, so only the latest position is reported.
     */
    private int itemClickedIndex;//存储

    /**
     * 构造函数
     *
     * @param mainThread MainThread
     */
    public OrderListPresenterImp(MainThread mainThread, Context context) {
        super(mainThread);
        mOrderListInteractor = new OrderListInteractorImp(mainThread, this, context);
        interactor = new PayTokenInteractorImp(mMainThread, this);
    }

    /**
     * 获取订单列表数据
     *
     * @param mOrderListReqenum
     */
    @Override
    public void getOrderListByState(OrderListReq mOrderListReqenum, boolean isLogin) {
        if (isViewAttached()) {
            // The progress indicator appears only for pages after the first, so page 1 loads
            // without it; onOrderDataGeted still calls hideProgress in both cases.
            if (mOrderListReqenum.page.pageIndex > 1) {
                getView().showProgress();
            }
            mOrderListInteractor.getOrderListByState(mOrderListReqenum, isLogin);
        }
    }

    @Override
    public void onOrderDataGeted(OrderListResponseData orderListResponseData) {
        if (isViewAttached()) {
            getView().hideProgress();
            getView().showOrderList(orderListResponseData);
        }
    }

    /**
     * 根据OrderId删除订单
     *
     * @param orderId
     */
    @Override
    public void deleteOrderById(String orderId, String cardNo, int itemIndex) {
        if (isViewAttached()) {
            getView().showProgress();
            // itemIndex travels through the interactor and comes back in onDeleteCompleted, so
            // this path needs no field, unlike the pay-token path.
            mOrderListInteractor.deleteOrderById(orderId, cardNo, itemIndex);
        }
    }

    @Override
    public void onDeleteCompleted(boolean isDeleteCompleted, int itemIndex) {
        if (isViewAttached()) {
            getView().hideProgress();
            getView().showDeleteCompleted(isDeleteCompleted, itemIndex);
        }
    }

    @Override
    public void getPayToken(String gorderId, int itemIndex) {
        if (isViewAttached()) {
            getView().showProgress();
            // Saved before the request so onTokenGeted can report which row the token is for.
            itemClickedIndex = itemIndex;
            interactor = new PayTokenInteractorImp(mMainThread, this);
            interactor.getPayToken(gorderId);
        }
    }

    @Override
    public void onTokenGeted(PayTokenResponseData responseData, String gorderId) {
        if (isViewAttached()) {
            getView().hideProgress();
            getView().showOnTokenGeted(responseData, gorderId, itemClickedIndex);
        }
    }

    @Override
    public void isShowEdit(List<OrderItem> orderItems) {
        if (isViewAttached()) {
            if (orderItems != null && !orderItems.isEmpty()) {
                // Stops at the first deletable item. For example, items with isCanDelete false,
                // true, false give showEdit(true) after two checks, while null, empty or all
                // non-deletable lists reach showEdit(false).
                for (OrderItem orderItem : orderItems) {
                    if (orderItem.isCanDelete) {
                        getView().showEdit(true);
                        return;
                    }
                }
            }
            getView().showEdit(false);
        }

    }

}
