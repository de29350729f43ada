/*
 * Use case for stored passengers: list them, save one or a whole list, edit one, and delete one.
 * Each write reports a success flag through Callback. The delete callback also carries an int
 * requestCode, matching the one deletePassenger takes.
 */
package com.velralio.android.tickets.domain.interactors;

import com.velralio.android.tickets.domain.model.Passenger;

import java.util.List;

/**
 * PassengerInteractor
 * <p/>
 * Interface representing a use case.
 */
public interface PassengerInteractor {
    /**
     * 获取所有的乘客信息
     */
    void getPassengerData();

    /**
     * 保存乘客信息
     *
     * @param requestPassenger
     */
    void savePassengerData(Passenger requestPassenger);

    void savePassengerList(List<Passenger> passengerList);

    /**
     * 保存乘客信息
     *
     * @param requestPassenger
     */
    void editPassenger(Passenger requestPassenger);

    /**
     * 删除乘客信息
     *
     * @param requestPassenger
     */
    void deletePassenger(Passenger requestPassenger, int requestCode);

    public interface Callback extends BaseCallback {

        void onPassengerDataGeted(List<Passenger> passengerList);

        /**
         * Single saves and list saves have no separate callbacks here, so both report through this
         * one flag.
         */
        void onPassengerDataSaved(boolean isSuccess);

        void onEditSuccess(boolean isSuccess);

        void onDeleteSuccess(boolean isSuccess, int requestCode);

    }

}
