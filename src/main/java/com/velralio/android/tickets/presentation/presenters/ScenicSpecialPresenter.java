/*
 * Contract for a scenic special screen that loads data by city id and reports success or failure
 * to the nested view.
 */
package com.velralio.android.tickets.presentation.presenters;

import com.velralio.android.tickets.domain.model.response.ScenicSpecialResponseData;
import com.velralio.android.tickets.presentation.ui.BaseView;

public interface ScenicSpecialPresenter extends BasePresenter {

    void getSceniSpeciaData(String cityId);

    interface ScenicSpecialView extends BaseView {

        void onSceniSpecialDataGet(ScenicSpecialResponseData scenicSpecialResponseData);

        /**
         * The failure callback still receives the response object.
         */
        void onFailedGetSceniSpeciaData(ScenicSpecialResponseData scenicSpecialResponseData);

    }

}
