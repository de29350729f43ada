/*
 * Use case for the home page. It fetches page data from a HomePageReq and the rotating ads for a
 * city id, and each result has its own Callback method. Errors from both share the BaseCallback
 * methods.
 */
package com.velralio.android.tickets.domain.interactors;

import com.velralio.android.tickets.data.network.requests.HomePageReq;
import com.velralio.android.tickets.domain.model.Info;
import com.velralio.android.tickets.domain.model.response.HomePageResponseData;

import java.util.List;

/**
 * HomePageInteractor
 * <p/>
 * Interface representing a use case.
 */
public interface HomePageInteractor {

    /**
     * 获取首页数据
     *
     * @param requestParam
     */
    void getHomePageData(HomePageReq requestParam);

    /**
     * 获取轮播广告
     */
    void getHomeAds(String cityId);

    interface Callback extends BaseCallback {

        void onGetPageDataDone(HomePageResponseData result);

        void onGetAds(List<Info> list);

    }
}
