/*
 * Contract for clearing search history, with success and failure callbacks on the nested view.
 */
package com.velralio.android.tickets.presentation.presenters;

import com.velralio.android.tickets.presentation.ui.BaseView;

public interface SearchTabPresenter extends BasePresenter {
    public void clearHistoryData();

    public interface SearchView extends BaseView {
        public void onClearHistoryDataSucceed();

        public void onClearHistoryDataFailded();
    }
}
