/*
 * Contract for a city selection page. The presenter loads city info, saves a chosen city to
 * history and runs keyword searches. The nested view receives the grouped city maps, is told when
 * loading fails, and is sent to the home page with a chosen city.
 */
package com.velralio.android.tickets.presentation.presenters;

import com.velralio.android.tickets.domain.model.City;
import com.velralio.android.tickets.domain.model.CityInfo;
import com.velralio.android.tickets.presentation.ui.BaseView;

import java.util.List;
import java.util.Map;

public interface CityPagePresenter extends BasePresenter {

    public void getCityInfo();

    public void saveHistoryCity(City city);

    /**
     * Takes the Android view the search starts from, together with the key and an int array type.
     */
    public void getCitySearchResults(android.view.View view, String key, int[] type);

    public interface CityPageView extends BaseView {

        /**
         * Receives three string-keyed maps: city info lists, plus two maps of city lists.
         */
        void initCityList(Map<String, List<CityInfo>> mAllCityNames, Map<String, List<City>> mCitiyLetterMap,Map<String, List<City>> mHistoryCityMap);

        void onGetCityDataFailed();

        void goToHomePage(City city);

        void backgroundAlpha(float bgAlpha);

    }
}
