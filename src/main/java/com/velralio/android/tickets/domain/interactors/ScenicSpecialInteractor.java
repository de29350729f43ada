/*
 * Use case that loads featured scenic spot data for a city id and returns it through Callback.
 */
package com.velralio.android.tickets.domain.interactors;

import com.velralio.android.tickets.domain.model.response.ScenicSpecialResponseData;

/**
 * 主打的景点Interactor
 *
 */
public interface ScenicSpecialInteractor {

    void getSceniSpeciaData(String cityId);

    public interface Callback extends BaseCallback {

        void onSceniSpecialDataGet(ScenicSpecialResponseData data);

    }

}
