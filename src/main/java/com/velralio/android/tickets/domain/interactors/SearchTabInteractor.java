/*
 * Use case that clears search history and reports success or failure through separate callbacks.
 */
package com.velralio.android.tickets.domain.interactors;

/**
 * 搜索界面活动的Interactor
 *
 */
public interface SearchTabInteractor {

	void clearHistoryData();
	public interface Callback extends BaseCallback {

		void onClearHistoryDataSucceed();
		void onClearHistoryDataFailded();
	}

}
