/*
 * Presents a scenic spot's special information. getSceniSpeciaData shows progress and asks the
 * interactor for one scenic id's data, and the callback hides progress and routes the response to
 * the view's success or failure method.
 */
package com.velralio.android.tickets.presentation.presenters.imp;

import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.executor.MainThreadImp;
import com.velralio.android.tickets.domain.interactors.ScenicSpecialInteractor;
import com.velralio.android.tickets.domain.interactors.imp.SceniSpecialInteractorImpl;
import com.velralio.android.tickets.domain.model.response.ScenicSpecialResponseData;
import com.velralio.android.tickets.presentation.presenters.AbsPresenter;
import com.velralio.android.tickets.presentation.presenters.ScenicSpecialPresenter;

public class ScenicSpecialPresenterImpl extends AbsPresenter<ScenicSpecialPresenter.ScenicSpecialView>
		implements
			ScenicSpecialPresenter,
			ScenicSpecialInteractor.Callback {


	
	
	private static final String TAG = "CommentListPresenter"; 

	
	private ScenicSpecialInteractor scenicSpecialInteractor;

	public ScenicSpecialPresenterImpl(MainThread mainThread) {
		super(mainThread);
		// The interactor gets the MainThreadImp singleton, while the mainThread argument goes only
		// to the superclass.
		scenicSpecialInteractor = new SceniSpecialInteractorImpl(
				MainThreadImp.getInstance(), this);
	}

	@Override
	public void getSceniSpeciaData(String scenicId) {

		if (isViewAttached()) {
			getView().showProgress();
			scenicSpecialInteractor.getSceniSpeciaData(scenicId);
		}

	}

	@Override
	public void onSceniSpecialDataGet(ScenicSpecialResponseData scenicSpecialResponseData) {
		if (isViewAttached()) {
			getView().hideProgress();
			// Success needs a non-null response with a non-null, non-empty info list. Anything
			// else, including a null response, goes to the failure method.
			if (scenicSpecialResponseData != null
					&& scenicSpecialResponseData.getScenicSpecialInfoList() != null
					&& scenicSpecialResponseData.getScenicSpecialInfoList().size() != 0) {
				getView().onSceniSpecialDataGet(scenicSpecialResponseData);
			} else {
				getView().onFailedGetSceniSpeciaData(scenicSpecialResponseData);
			}
		}
		
	}
}
