/*
 * Backs the passenger management screen by forwarding list, save, edit and delete requests to one
 * passenger interactor and relaying each result from its callback to the view. No progress
 * indicator is used, and the callbacks call the view without an attachment check.
 */
package com.velralio.android.tickets.presentation.presenters.imp;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.velralio.android.base.utils.Log;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.PassengerInteractor;
import com.velralio.android.tickets.domain.interactors.imp.PassengerInteractorImp;
import com.velralio.android.tickets.domain.model.Passenger;
import com.velralio.android.tickets.presentation.presenters.AbsPresenter;
import com.velralio.android.tickets.presentation.presenters.PassengerPresenter;

import java.util.List;

public class PassengerPresenterImp extends AbsPresenter<PassengerPresenter.View> implements
        PassengerPresenter, PassengerInteractor.Callback {

    private PassengerInteractor interactor;
    private Context mContext;

    private static final String TAG = PassengerPresenterImp.class.getSimpleName();

    public PassengerPresenterImp(Context context, MainThread mainThread) {
        super(mainThread);
        mContext = context;
        // The interactor reports back through this presenter's callback methods.
        interactor = new PassengerInteractorImp(context, mainThread, this);
    }

    @Override
    public void getPassengerList() {

        interactor.getPassengerData();
    }

    @Override
    public void savePassenger(Passenger passenger) {

        interactor.savePassengerData(passenger);
    }

    @Override
    public void editPassenger(Passenger passenger) {

        interactor.editPassenger(passenger);
    }

    @Override
    public void deletePassenger(Passenger passenger, int position) {

        // The position goes to the interactor and comes back in onDeleteSuccess, so the view knows
        // which row the result belongs to.
        interactor.deletePassenger(passenger, position);
    }

    @Override
    public void onPassengerDataGeted(List<Passenger> passengerList) {

        // A null or empty list shows nothing, leaving whatever the view already displays.
        if (passengerList != null&&passengerList.size()>0) {
            // Logs the whole list as fastjson-serialized JSON at error level.
            Log.e(TAG,JSON.toJSONString(passengerList));
            getView().showPassengerList(passengerList);
        }
    }

    @Override
    public void onPassengerDataSaved(boolean isSuccess) {
        // The success flag is forwarded unchanged, and the view decides how to report it.
        getView().showSaveSuccess(isSuccess);
    }

    @Override
    public void onEditSuccess(boolean isSuccedss) {

        getView().showEditSuccess(isSuccedss);
    }

    @Override
    public void onDeleteSuccess(boolean isSuccess, int position) {

        getView().showOnDeleteSuccess(isSuccess,position);
    }
}
