/*
 * Contract for the home page. The presenter fetches page data from a HomePageReq, saves a city and
 * fetches ads by a type string. It does not extend BasePresenter, so the lifecycle hooks are not
 * part of this contract.
 */
package com.velralio.android.tickets.presentation.presenters;

import com.velralio.android.tickets.data.network.requests.HomePageReq;
import com.velralio.android.tickets.domain.model.City;
import com.velralio.android.tickets.domain.model.Info;
import com.velralio.android.tickets.domain.model.response.HomePageResponseData;
import com.velralio.android.tickets.presentation.ui.BaseView;

import java.util.List;

public interface HomePagePresenter {
    /**
     * 获取首页数据
     */
    public void getHomePageData(HomePageReq homePageReq);

    public void saveCity(City city);

    /**
     * 获取广告
     */
    public void getHomeAds(String type);

    interface HomePageView extends BaseView {
        public void showHomePageView(HomePageResponseData homePageResponse);

        /**
         * Ads reach the view as a list of Info items, separate from the page response.
         */
        public void onGetAds(List<Info> infoList);
    }
}
