/*
 * Presenter for city selection. It saves and clears search history through a
 * CityInfoInteractorImpl and gets the device location from the BDLocationManager singleton.
 * refreshLocation starts a location request and a 20-second timeout on a Handler. A good fix
 * cancels the timeout and stops the service, while the timeout stops the listener and reports
 * failure. Results reach the view only while a view is attached.
 */
package com.velralio.android.tickets.presentation.presenters.imp;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.velralio.android.base.utils.TicketsUtils;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.CityInfoInteractor;
import com.velralio.android.tickets.domain.interactors.imp.CityInfoInteractorImpl;
import com.velralio.android.tickets.domain.model.City;
import com.velralio.android.tickets.presentation.presenters.AbsPresenter;
import com.velralio.android.tickets.presentation.presenters.CityPresenter;
import com.velralio.interfaces.RequestLocationListener;
import com.velralio.utils.BDLocationManager;

import java.util.List;

public class CityPresenterImpl extends AbsPresenter<CityPresenter.CityView> implements CityPresenter, CityInfoInteractor.CallBack {

    private Activity context;
    private CityInfoInteractor cityInfoInteractor;

    /**
     * The only message code posted to _handler, used for the location timeout.
     */
    public static final int MESSAGE_LOCATE_TIMEOUT = 0;

    private Handler _handler;

    /**
     * Holds the latest listener so that the timeout stops that same listener; each refreshLocation
     * replaces it.
     */
    private RequestLocationListener _locationListener;

    private static final String TAG = "CityPresenterImpl";

    public CityPresenterImpl(MainThread mainThread, Activity context) {
        super(mainThread);
        this.context = context;
        cityInfoInteractor = new CityInfoInteractorImpl(mainThread, context, this);
    }

    @Override
    public void onSaveHistorySuccessed(List<City> historyCityList) {
        if (isViewAttached()) {
            getView().onSaveHistory(historyCityList);
        }
    }

    @Override
    public void saveHistoryCity(City selectedCity, int limit) {
        cityInfoInteractor.saveHistoryCity(selectedCity, limit);
    }


    @Override
    public void clearCitySearchHistory(final int type) {
        cityInfoInteractor.clearCitySearchHistory(type);
    }

    @Override
    public void onClearHistorySuccessed() {
        if (isViewAttached()) {
            getView().citySearchHistoryCleared();
        }
    }

    /**
     * 定位
     */
    @Override
    public void refreshLocation() {

        _locationListener = new RequestLocationListener() {
            public void onReceiveLocation(BDLocation bdLocation) {
                // A fix counts only when latitude and longitude are both above 1 and an address
                // string is present. Anything else, including a null location, reports failure
                // without stopping the service or cancelling the timeout.
                if (bdLocation != null && bdLocation.getLatitude() > 1 && bdLocation.getLongitude() > 1 && !TextUtils.isEmpty(bdLocation.getAddrStr())) {
                    String address = bdLocation.getAddrStr();
                    City city = TicketsUtils.retriveCity(context, bdLocation.getCity());

                    // The city name found by retriveCity goes on the shared manager, or an empty
                    // string when no City is found, together with the raw address and location.
                    BDLocationManager.getInstance().mCityName = (null != city) ? city.getcityName() : "";

                    BDLocationManager.getInstance().mAddressName = address;

                    BDLocationManager.getInstance().mCurrentLocation = bdLocation;

                    BDLocationManager.getInstance().stopLocationService(this);
                    if (_handler != null) {
                        _handler.removeMessages(MESSAGE_LOCATE_TIMEOUT);
                    }
                    if (isViewAttached()) {
                        getView().locationSuccess(address);
                    }

                } else {
                    if (isViewAttached()) {
                        getView().locationFail();
                    }
                }

            }
        };
        BDLocationManager.getInstance().requestLocation(_locationListener);

        // The Handler is created once, on the thread that first calls refreshLocation, and is
        // reused after that.
        if (_handler == null) {
            _handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.what == MESSAGE_LOCATE_TIMEOUT) {
                        if (_locationListener != null) {
                            BDLocationManager.getInstance().stopLocationService(_locationListener);
                        }
                        if (isViewAttached()) {
                            getView().locationFail();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
        // Removing any pending timeout first restarts the 20000 ms countdown, so repeated
        // refreshes leave at most one timeout queued.
        _handler.removeMessages(MESSAGE_LOCATE_TIMEOUT);
        _handler.sendEmptyMessageDelayed(MESSAGE_LOCATE_TIMEOUT, 20000);
    }

    @Override
    public void onFail() {
        if (isViewAttached()) {
            getView().hideProgress();
        }
    }


}
