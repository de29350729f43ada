/*
 * Presents the refund application screen: it loads refund page data for an order and submits order
 * cancellations through one interactor. Progress is shown before each request and hidden when the
 * interactor calls back, and the result is forwarded to the view unchanged. Requests and results
 * are ignored while no view is attached.
 */
package com.velralio.android.tickets.presentation.presenters.imp;

import android.content.Context;

import com.velralio.android.tickets.data.network.requests.UnSubscribeOrderReq;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.RefundApplyGetInteractor;
import com.velralio.android.tickets.domain.interactors.imp.RefundApplyGetInteractorImpl;
import com.velralio.android.tickets.domain.model.response.CancelOrderResponseData;
import com.velralio.android.tickets.domain.model.response.RefundApplyResponseData;
import com.velralio.android.tickets.presentation.presenters.AbsPresenter;
import com.velralio.android.tickets.presentation.presenters.RefundApplyGetPresenter;

public class RefundApplyGetPresenterImpl extends AbsPresenter<RefundApplyGetPresenter.RefundApplyView>
		implements
			RefundApplyGetPresenter,
			RefundApplyGetInteractor.Callback {

	private RefundApplyGetInteractor refundApplyGetInteractor;
	private Context context;
	
	
	public RefundApplyGetPresenterImpl(MainThread mainThread) {

		super(mainThread);
	}
	
	/**
	 * The interactor that both request methods call is created only here, with this presenter as
	 * its callback.
	 */
	public RefundApplyGetPresenterImpl(MainThread mainThread, Context context) {

		super(mainThread);
		this.context = context;
		refundApplyGetInteractor = new RefundApplyGetInteractorImpl(context,
				mainThread, this);
	}

	@Override
	public void getRefundApplyPageData(String orderId) {
		if(isViewAttached()){
			getView().showProgress();
			refundApplyGetInteractor.getRefundApplyPageData(orderId);
		}
	}

	@Override
	public void cancelOrder(UnSubscribeOrderReq unSubscribeOrderReq) {
		if(isViewAttached()){
			getView().showProgress();
			refundApplyGetInteractor.cancelOrder(unSubscribeOrderReq);
		}
		
	}
	
	@Override
	public void onCancelOrder(CancelOrderResponseData cancelOrderResponseData) {
		// If the view has detached the result is dropped; otherwise the response reaches the view
		// without a null check.
		if(isViewAttached()){
			getView().hideProgress();
			getView().onCancelOrder(cancelOrderResponseData);
		}
		
	}
	

	@Override
	public void showRefundApplyData(RefundApplyResponseData refundApplyResponseData) {
		if(isViewAttached()){
			getView().hideProgress();
			getView().showRefundApplyData(refundApplyResponseData);
		}
	}

}
