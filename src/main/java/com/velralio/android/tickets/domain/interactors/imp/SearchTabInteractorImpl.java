/*
 * Clears the stored ticket search history in private SharedPreferences and reports success to the
 * callback. It sends no network requests, so onTaskPost has nothing to handle.
 */
package com.velralio.android.tickets.domain.interactors.imp;

import android.content.Context;
import android.content.SharedPreferences;

import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.SearchTabInteractor;
import com.velralio.android.tickets.domain.interactors.base.AbsNetInteractor;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;

public class SearchTabInteractorImpl extends
		AbsNetInteractor<SearchTabInteractor.Callback> implements
		SearchTabInteractor {

	Context mContext;

	public SearchTabInteractorImpl(MainThread mainThread, Context context,
			SearchTabInteractor.Callback callback) {
		super(mainThread, callback);
		mContext = context;
		mCallback = callback;
	}

	@Override
	public void onTaskPost(ElongRequest elongRequest, IResponse<?> iResponse) {

	}

	/** 清除所有搜索记录 */
	@Override
	public void clearHistoryData() {
		clearHistory();
		// Runs after the synchronous commit has returned, so a history read made from within the
		// callback sees the cleared value.
		mCallback.onClearHistoryDataSucceed();
	}

	/**
	 * 清除所有搜索记录
	 */
	private void clearHistory() {
		SharedPreferences prefs = mContext.getSharedPreferences(
				("search_history_tickets_json_search"),
				android.content.Context.MODE_PRIVATE);
		// Uses the same file and key that SearchInteractorImpl.saveSearchHistory reads and appends
		// to.
		prefs.edit()
				.putString("search_history_tickets_json_search", "")
				.commit();
	}

}
