package com.velralio.android.tickets.domain.interactors;

import com.velralio.android.tickets.domain.model.City;

import java.util.List;

/**
 * CityInfoInteractor
 * <p/>
 * Interface representing a use case.
 */
public interface CityInfoInteractor {
    /**
     * 清空城市搜索历史
     *
     * @param productType
     */
    void clearCitySearchHistory(int productType);

    /**
     * 历史记录
     *
     * @param productType
     */
    void saveHistoryCity(City city, int productType);

    /**
     * onFail serves both methods, so it alone cannot tell which call failed.
     */
    interface CallBack extends BaseCallback {

        /**
         * 如果历史记录为空时为清空历史记录
         */
        void onClearHistorySuccessed();

        /**
         * Hands back the updated history list after saveHistoryCity.
         */
        void onSaveHistorySuccessed(List<City> historyCitys);

        void onFail();

    }
}
