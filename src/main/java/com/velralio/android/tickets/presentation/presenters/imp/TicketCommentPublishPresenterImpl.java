/*
 * Runs the comment-publishing screen: it loads form data for a scenic spot and order, publishes
 * comment text and uploads comment images through a TicketCommentPublishInteractor, and passes
 * each result to the view. Each request shows progress before calling the interactor, and each
 * callback hides progress before passing its result on, both only while a view is attached. Server
 * error code 1099 is sent to the view's onBindPhone; any other code goes to AbsPresenter's
 * handling.
 */
package com.velralio.android.tickets.presentation.presenters.imp;

import android.content.Context;

import com.velralio.android.tickets.data.network.requests.TicketCommentImgPublishReq;
import com.velralio.android.tickets.data.network.requests.TicketCommentPublishReq;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.TicketCommentPublishInteractor;
import com.velralio.android.tickets.domain.interactors.imp.TicketCommentPublishInteractorImpl;
import com.velralio.android.tickets.domain.model.TicketCommentImgUrlItem;
import com.velralio.android.tickets.domain.model.response.TicketsRequestCommentFillInResponseData;
import com.velralio.android.tickets.presentation.presenters.AbsPresenter;
import com.velralio.android.tickets.presentation.presenters.TicketCommentPublishPresenter;

import java.util.List;

public class TicketCommentPublishPresenterImpl extends AbsPresenter<TicketCommentPublishPresenter.CommentPublishView> 
	implements TicketCommentPublishPresenter, TicketCommentPublishInteractor.Callback {

	private static final String TAG = "CommentListPresenter";
	
	private Context context;
	
	private TicketCommentPublishInteractor ticketCommentPublishInteractor;
	
	public TicketCommentPublishPresenterImpl(MainThread mainThread, Context context) {
		super(mainThread);
		this.context = context;
		// The interactor reports back through this presenter's
		// TicketCommentPublishInteractor.Callback methods.
		ticketCommentPublishInteractor = new TicketCommentPublishInteractorImpl(context, mainThread, this);
	}

	@Override
	public void requestCommentFillInData(String scenicId, String orderId) {
		// With no view attached the request is not sent at all.
		if (isViewAttached()) {
			getView().showProgress();
			ticketCommentPublishInteractor.requestCommentFillInData(scenicId, orderId);
		}
	}

	@Override
	public void onRequestFillInData(TicketsRequestCommentFillInResponseData ticketsRequestCommentFillInResponseData) {
		if (isViewAttached()) {
			getView().hideProgress();
			getView().onRequestFillInData(ticketsRequestCommentFillInResponseData);
		}
	}

	@Override
	public void onPublishSuccess() {
		if (isViewAttached()) {
			getView().hideProgress();
			getView().onPublishSuccess();
		}
	}

	@Override
	public void onPublishFail() {
		if (isViewAttached()) {
			getView().hideProgress();
			getView().onPublishFail();
		}
	}

	@Override
	public void onServerError(int errorCode, String exceptionMessage) {
		// With no view attached the error is dropped, including the base class handling.
		if (isViewAttached()) {
			if (errorCode == 1099) {
				// 手机号未绑定
				getView().hideProgress();
				getView().onBindPhone();
			}else {
				// Any code other than 1099 goes to the base class unchanged.
				super.onServerError(errorCode, exceptionMessage);
			}
		}
	}

	@Override
	public void publishComment(TicketCommentPublishReq ticketCommentPublishReq) {
		if (isViewAttached()) {
			getView().showProgress();
			// The result arrives through onPublishSuccess or onPublishFail, which hide the
			// progress shown here.
			ticketCommentPublishInteractor.publishComment(ticketCommentPublishReq);
		}
	}

	@Override
	public void publishCommentImg(TicketCommentImgPublishReq ticketCommentImgPublishReq) {
		if (isViewAttached()) {
			getView().showProgress();
			// The result arrives through onUploadImgSuccess or onUploadImgFail, which hide the
			// progress shown here.
			ticketCommentPublishInteractor.publishCommentImg(ticketCommentImgPublishReq);
		}		
	}

	@Override
	public void onUploadImgSuccess(List<TicketCommentImgUrlItem> commentImgUrlItemList) {
		if (isViewAttached()) {
			getView().hideProgress();
			getView().onUploadImgSuccess(commentImgUrlItemList);
		}
	}

	@Override
	public void onUploadImgFail() {
		if (isViewAttached()) {
			getView().hideProgress();
			getView().onUploadImgFail();
		}
	}
}
