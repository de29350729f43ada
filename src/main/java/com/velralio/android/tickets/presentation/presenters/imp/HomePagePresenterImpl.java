/*
 * Presenter for the ticket home page. It loads page data and ads through a HomePageInteractorImp
 * and saves a chosen city to history through a CityPageInfoInteractorImpl. It implements the city
 * interactor's callback only to receive that interactor's replies. The list, search, failure and
 * save callbacks all do nothing.
 */
package com.velralio.android.tickets.presentation.presenters.imp;

import com.velralio.android.tickets.data.network.requests.HomePageReq;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.CityPageInfoInteractor;
import com.velralio.android.tickets.domain.interactors.HomePageInteractor;
import com.velralio.android.tickets.domain.interactors.imp.CityPageInfoInteractorImpl;
import com.velralio.android.tickets.domain.interactors.imp.HomePageInteractorImp;
import com.velralio.android.tickets.domain.model.City;
import com.velralio.android.tickets.domain.model.CityInfo;
import com.velralio.android.tickets.domain.model.Info;
import com.velralio.android.tickets.domain.model.response.HomePageResponseData;
import com.velralio.android.tickets.presentation.presenters.AbsPresenter;
import com.velralio.android.tickets.presentation.presenters.HomePagePresenter;
import com.velralio.android.tickets.presentation.ui.activity.TicketHomeActivity;

import java.util.List;
import java.util.Map;

public class HomePagePresenterImpl extends AbsPresenter<HomePagePresenter.HomePageView> implements HomePagePresenter, HomePageInteractor.Callback,CityPageInfoInteractor.CallBack {

    private TicketHomeActivity context;
    private HomePageInteractor mHomePageInteractor;
    private City mAddressCity = null;
    private CityPageInfoInteractor mCityPageInfoInteractor;

    public HomePagePresenterImpl(MainThread mainThread, TicketHomeActivity context) {
        super(mainThread);
        this.context = context;
        mHomePageInteractor = new HomePageInteractorImp(mainThread, context, this);
        mCityPageInfoInteractor = new CityPageInfoInteractorImpl(mainThread,context,this);
    }

    @Override
    public void onCityDataGeted(Map<String, List<CityInfo>> cityInfoListMap, Map<String, List<City>> hotCityListMap, Map<String, List<City>> historyCityListMap) {

    }

    @Override
    public void onFail() {

    }

    @Override
    public void onSearchSuccessed(List<City> cities) {

    }

    @Override
    public void onSearchFail() {

    }

    @Override
    public void onSaveHistorySuccessed() {
        if(!isViewAttached()) {
        }

    }

    @Override
    public void getHomePageData(HomePageReq homePageReq) {
        // Unlike the other requests here, this one is sent even with no view attached; only the
        // progress indicator depends on the view.
        if(getView()!= null){
            getView().showProgress();
        }
        mHomePageInteractor.getHomePageData(homePageReq);
    }

    /**
     * 主页面初始化数据加载完成
     *
     * @param responseData
     */
    @Override
    public void onGetPageDataDone(HomePageResponseData responseData) {
        // This is the only callback here that hides the progress indicator shown by
        // getHomePageData.
        if (isViewAttached()) {
            getView().hideProgress();
            getView().showHomePageView(responseData);
        }
    }

    /**
     * 获取首页广告位数据请求
     */
    @Override
    public void getHomeAds(String cityName) {
        // Ads are fetched for the given city name with no progress indicator, and the reply
        // arrives at onGetAds.
        mHomePageInteractor.getHomeAds(cityName);
    }


    @Override
    public void onGetAds(List<Info> infoList) {
        if (isViewAttached()) {
            getView().onGetAds(infoList);
        }
    }

    /**
     * 存当前定位城市
     * @param selectedCity
     */
    @Override
    public void saveCity(City selectedCity) {
        // The city is kept in mAddressCity and also written to the history list.
        mAddressCity = selectedCity;
        mCityPageInfoInteractor.saveHistoryCity(selectedCity);
    }
}
