/*
 * Use case for the city selection page: load the city list grouped by category along with hot and
 * history cities, suggest cities for a keyword and product filter array, and record a chosen city
 * in history, with or without a product type. Each request answers through CallBack.
 */
package com.velralio.android.tickets.domain.interactors;

import com.velralio.android.tickets.domain.model.City;
import com.velralio.android.tickets.domain.model.CityInfo;

import java.util.List;
import java.util.Map;

/**
 * CityPageInfoInteractor获取城市列表、历史记录、热门城市
 * <p/>
 * Interface representing a use case.
 */
public interface CityPageInfoInteractor {

    /**
     * 获取城市数据
     */
    void getCityInfo();

    /**
     * query city name
     */
    void citySuggest(String keyword, int[] ft);

    /**
     * 历史记录
     *
     * @param productType
     */
    void saveHistoryCity(City city, int productType);

    void saveHistoryCity(City city);

    interface CallBack extends BaseCallback {

        /**
         * Delivers three string-keyed maps: categorized city info, hot cities and history cities.
         */
        void onCityDataGeted(
                Map<String, List<CityInfo>> categoryMap,
                Map<String, List<City>> hotCityMap,
                Map<String, List<City>> mCityHistory);

        void onFail();

        void onSearchSuccessed(List<City> citys);

        void onSearchFail();

        /**
         * Carries no list, unlike the history save callback in CityInfoInteractor.
         */
        void onSaveHistorySuccessed();

    }
}
