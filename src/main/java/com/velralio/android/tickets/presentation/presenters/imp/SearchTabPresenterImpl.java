/*
 * Forwards search history clearing to a SearchTabInteractor and relays its success or failure
 * callback to the view.
 */
package com.velralio.android.tickets.presentation.presenters.imp;

import android.content.Context;

import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.SearchTabInteractor;
import com.velralio.android.tickets.domain.interactors.imp.SearchTabInteractorImpl;
import com.velralio.android.tickets.presentation.presenters.AbsPresenter;
import com.velralio.android.tickets.presentation.presenters.SearchTabPresenter;

public class SearchTabPresenterImpl extends AbsPresenter<SearchTabPresenter.SearchView> implements
		SearchTabPresenter, SearchTabInteractor.Callback {

	private SearchTabInteractor searchTabInteractor;
	private Context mContext;

	public SearchTabPresenterImpl(MainThread mainThread, Context context) {
		super(mainThread);
		mContext = context;
		// The interactor reports back through this presenter's SearchTabInteractor.Callback
		// methods.
		searchTabInteractor = new SearchTabInteractorImpl(mainThread, context, this);
	}

	@Override
	public void clearHistoryData() {
		// The outcome arrives later through onClearHistoryDataSucceed or
		// onClearHistoryDataFailded.
		searchTabInteractor.clearHistoryData();
	}

	@Override
	public void onClearHistoryDataSucceed() {
		getView().onClearHistoryDataSucceed();
	}

	@Override
	public void onClearHistoryDataFailded() {
		getView().onClearHistoryDataFailded();
	}
}
