/*
 * Interactor contract for the affordable-housing request. getSpecialHouseList sends the request
 * with a parameter string, and Callback receives the reply as a string.
 */
package com.velralio.android.tickets.domain.interactors;

import com.velralio.android.tickets.domain.interactors.base.NetInteractor;

public interface HouseInteractor extends NetInteractor {

    /**
     * 发送[获取实惠住房]的请求
     * @param params
     */
    void getSpecialHouseList(String params);

    interface Callback extends BaseCallback {
        /**
         * 获得[获取实惠住房]的响应
         * @param houseInfo
         */
        void onHouseListGeted(String houseInfo);
    }
}
