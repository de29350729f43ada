/*
 * Contract for search. The presenter runs a search with start and end city ids, loads list data
 * for a start city, saves history and refreshes the location. It does not extend BasePresenter.
 * The nested SearchView receives list data by key, navigation targets with an int type, and three
 * location outcomes.
 */
package com.velralio.android.tickets.presentation.presenters;

import android.view.View;

import com.velralio.android.tickets.domain.model.SearchInfo;
import com.velralio.android.tickets.presentation.ui.BaseView;

import java.util.List;
import java.util.Map;

public interface SearchPresenter {

    /**
     * Takes an Android View together with the key and both city ids.
     */
    void searchData(View view,String searchKey, String startCityid, String endCityid);

    void getSearchListData(String startCityid);

    void saveSearchHistory(SearchInfo searchInfo);

    void refreshLocation();

    public interface SearchView extends BaseView {

        /**
         * Search data arrives as a map from strings to SearchInfo lists.
         */
        void onSearchPageDataDone(Map<String, List<SearchInfo>> mSearchList);

        /**
         * The SearchInfo comes with an int type that the view acts on.
         */
        void goToListOrDetailAcitivity(SearchInfo searchInfo,int type);

        void backgroundAlpha(float bgAlpha);

        /**
         * 定位成功
         */
        void locationSuccess(String city);

        /**
         * 定位失败
         */
        void locationFail();

        /**
         * 定位超时
         */
        void locationTimeOut();
    }
}
