/*
 * Fetches payment details for an order through a TicketPaymentDetailsGetInteractor and passes them
 * to the view, showing progress while the request runs and hiding it when the data arrives, both
 * only while a view is attached.
 */
package com.velralio.android.tickets.presentation.presenters.imp;

import android.content.Context;

import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.TicketPaymentDetailsGetInteractor;
import com.velralio.android.tickets.domain.interactors.imp.TicketPaymentDetailsGetInteractorImpl;
import com.velralio.android.tickets.domain.model.response.TicketPaymentDetailsResponseData;
import com.velralio.android.tickets.presentation.presenters.AbsPresenter;
import com.velralio.android.tickets.presentation.presenters.TicketPaymentDetailsPresenter;

public class TicketPaymentDetailsPresenterImpl extends AbsPresenter<TicketPaymentDetailsPresenter.TicketPaymentDetailsView> 
	implements TicketPaymentDetailsPresenter, TicketPaymentDetailsGetInteractor.Callback {

	private Context context;
	private TicketPaymentDetailsGetInteractor ticketPaymentDetailsGetInteractor;
	
	/**
	 * Leaves context and interactor null, so requestPaymentDetailsData needs the two-argument
	 * constructor.
	 */
	public TicketPaymentDetailsPresenterImpl(MainThread mainThread) {
		super(mainThread);
	}
	
	public TicketPaymentDetailsPresenterImpl(MainThread mainThread, Context context) {
		super(mainThread);
		this.context = context;
		// The interactor reports back through this presenter's callback method.
		ticketPaymentDetailsGetInteractor = new TicketPaymentDetailsGetInteractorImpl(context, mainThread, this);
	}
	

	@Override
	public void onPaymentDetailsDataGetted(TicketPaymentDetailsResponseData ticketPaymentDetailsResponseData) {
		if (isViewAttached()) {
			getView().hideProgress();
			getView().onPaymentDetailsDataGetted(ticketPaymentDetailsResponseData);
		}
	}


	@Override
	public void requestPaymentDetailsData(String mOrderId) {
		// With no view attached no request is made.
		if (isViewAttached()) {
			getView().showProgress();
			ticketPaymentDetailsGetInteractor.requestPaymentDetailsData(mOrderId);
		}
	}

}
