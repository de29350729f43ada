/*
 * Contract for city search history and location. The presenter saves a city under a search type,
 * clears history for a search type, and refreshes the location. The nested view hears about saved
 * history, cleared history and three location outcomes.
 */
package com.velralio.android.tickets.presentation.presenters;

import com.velralio.android.tickets.domain.model.City;
import com.velralio.android.tickets.presentation.ui.BaseView;

import java.util.List;

public interface CityPresenter extends BasePresenter {

    /**
     * Saving takes the same kind of int searchType as clearCitySearchHistory, so a caller passes
     * matching values to work on the same history.
     */
    public void saveHistoryCity(City city,int searchType);

    public void refreshLocation();

    /**
     * 清除历史搜索城市
     */
    public void clearCitySearchHistory(int searchType);

    /**
     * The view gets the updated history as a list of cities. Location success carries the city as
     * a plain string.
     */
    public interface CityView extends BaseView {

        void onSaveHistory(List<City> historyCities);

        /**
         * 清除历史城市记录成功
         */
        void citySearchHistoryCleared();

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
