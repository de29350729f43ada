/*
 * Links the main view to a house interactor. getSpecialHouses shows progress and starts a request
 * with this presenter as the callback. onHouseListGeted later hides progress and passes the
 * response text to the view.
 */
package com.velralio.android.tickets.presentation.presenters.imp;

import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.HouseInteractor;
import com.velralio.android.tickets.domain.interactors.imp.HouseInteractorImp;
import com.velralio.android.tickets.presentation.presenters.AbsPresenter;
import com.velralio.android.tickets.presentation.presenters.MainPresenter;

public class MainPresenterImp extends AbsPresenter<MainPresenter.View>
        implements MainPresenter, HouseInteractor.Callback {

    private String cityId;
    public MainPresenterImp(MainThread mainThread, String cityId) {
        super(mainThread);
        this.cityId = cityId;
    }

    @Override
    public void onHouseListGeted(String response) {
        // The reply can arrive after the view has detached, so the result is dropped instead of
        // calling a view that is gone.
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().showSpecialHouses(response);
    }

    @Override
    public void getSpecialHouses(String cityId) {
        getView().showProgress();
        // A new interactor is built on each call and reports back to this presenter; mMainThread
        // comes from the base presenter.
        HouseInteractor getHouseInteractor = new HouseInteractorImp(mMainThread,this);
        getHouseInteractor.getSpecialHouseList(cityId);
    }
}
