/*
 * Keeps the user's saved passengers as one JSON array string in shared preferences, and reports
 * each result through the callback given to the constructor. Every method reads the whole array
 * from the same preference file and key, and parses it with fastjson into Passenger objects. It
 * then changes the list in memory and writes the whole array back. A passenger's timeMills,
 * stamped when it is saved on its own, is the value editPassenger matches on to find the entry to
 * replace. All calls run synchronously on the caller's thread.
 */
package com.velralio.android.tickets.domain.interactors.imp;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.velralio.android.tickets.data.storage.file.SPManager;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.PassengerInteractor;
import com.velralio.android.tickets.domain.model.Passenger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PassengerInteractorImp implements PassengerInteractor{

    /**
     * Key under which the passenger array is stored inside the "ticket_passenger_data" preference
     * file; every method here reads and writes this same key.
     */
    public static final String SP_KEY_PASSENGER = "passenger";
    private PassengerInteractor.Callback mCallback;
    private Context mContext;
    private MainThread mMainThread;
    private SPManager spManager;

    public PassengerInteractorImp(Context context, MainThread mainThread, Callback callback) {
        this.mContext = context;
        this.mCallback = callback;
        this.mMainThread = mainThread;
        spManager = SPManager.getInstance();
    }


    @Override
    public void getPassengerData() {
        // An empty or missing value means no passengers have been saved yet.
        String result = spManager.getStringFromPreferences(mContext, "ticket_passenger_data", SP_KEY_PASSENGER);
        List<Passenger> passengerList = null;
        if (TextUtils.isEmpty(result)) {
            // The callback gets null rather than an empty list when nothing is stored, so
            // receivers must check for null.
            mCallback.onPassengerDataGeted(null);
        }else {
            passengerList = JSONArray.parseArray(result, Passenger.class);
            mCallback.onPassengerDataGeted(passengerList);
        }
    }

    @Override
    public void savePassengerData(Passenger passenger) {
        // Stamped before the write so the stored copy carries the same timeMills as the caller's
        // object, which a later editPassenger call needs to find it.
        passenger.timeMills = System.currentTimeMillis();

        String result = spManager.getStringFromPreferences(mContext, "ticket_passenger_data", SP_KEY_PASSENGER);
        if (TextUtils.isEmpty(result)) {
            List<Passenger> passengerList = new ArrayList<>();
            passengerList.add(passenger);
            spManager.writeToPreferences(mContext, "ticket_passenger_data", SP_KEY_PASSENGER, JSON.toJSONString(passengerList));
        }else {
            List<Passenger> passengerList = JSONArray.parseArray(result, Passenger.class);
            // The new passenger goes to the front, so the stored array is newest first; for
            // example, stored [A, B] plus C is written back as [C, A, B].
            LinkedList<Passenger> list = new LinkedList<>();
            if (list != null) {
                list.addAll(passengerList);
            }
            list.addFirst(passenger);
            spManager.writeToPreferences(mContext, "ticket_passenger_data", SP_KEY_PASSENGER, JSON.toJSONString(list));
        }
        // The callback always receives true here; this method has no failure report.
        mCallback.onPassengerDataSaved(true);
    }

    @Override
    public void savePassengerList(List<Passenger> passengerList) {

        // Unlike savePassengerData, no timeMills is stamped here, so the given passengers keep
        // whatever value they already carry.
        String result = spManager.getStringFromPreferences(mContext, "ticket_passenger_data", SP_KEY_PASSENGER);
        if (TextUtils.isEmpty(result)) {
            List<Passenger> passengers = new ArrayList<>();
            passengers.addAll(passengerList);
            spManager.writeToPreferences(mContext, "ticket_passenger_data", SP_KEY_PASSENGER, JSON.toJSONString(passengers));
        }else {
            List<Passenger> passenger = JSONArray.parseArray(result, Passenger.class);
            LinkedList<Passenger> list = new LinkedList<>();
            // The given passengers are added first and the stored ones after them; with stored [A,
            // B] and input [C, D] the result is [C, D, A, B], and duplicates are kept.
            if (passengerList != null && passengerList.size()>0) {
                list.addAll(passengerList);
            }
            if (list != null) {
                list.addAll(passenger);
            }

            spManager.writeToPreferences(mContext, "ticket_passenger_data", SP_KEY_PASSENGER, JSON.toJSONString(list));
        }
        mCallback.onPassengerDataSaved(true);
    }

    @Override
    public void editPassenger(Passenger passenger) {
        String result = spManager.getStringFromPreferences(mContext, "ticket_passenger_data", SP_KEY_PASSENGER);
        // With nothing stored no entry can match, so the edit is reported as failed and nothing is
        // written.
        if (TextUtils.isEmpty(result)) {
            mCallback.onEditSuccess(false);
            return;
        }
        List<Passenger> passengerList = JSONArray.parseArray(result, Passenger.class);

        // passengers are identified by the time they were saved
        for (int i=0; i<passengerList.size(); i++){
            Passenger ps = passengerList.get(i);
            // Only the first entry with an equal timeMills is replaced; the rest of the list is
            // written back in its original order.
            if (ps.timeMills == passenger.timeMills) {
                passengerList.set(i, passenger);
                spManager.writeToPreferences(mContext, "ticket_passenger_data", SP_KEY_PASSENGER, JSON.toJSONString(passengerList));
                mCallback.onEditSuccess(true);
                return;
            }
        }
        // Reached when no stored entry has the same timeMills as the edited passenger.
        mCallback.onEditSuccess(false);
    }

    @Override
    public void deletePassenger(Passenger passenger, int position) {
        try {
            String result = spManager.getStringFromPreferences(mContext, "ticket_passenger_data", SP_KEY_PASSENGER);
            // The entry is found with List.contains and List.remove, which rely on Passenger's
            // equals; position is not used for the lookup and is only passed back to the callback.
            List<Passenger> passengerList = JSONArray.parseArray(result, Passenger.class);
            // With nothing parsed, the method returns without calling the callback; the same holds
            // when the passenger is not in the stored list.
            if (passengerList == null ) {
                return;
            }
            if (passengerList.contains(passenger)){
                boolean isRemoved = passengerList.remove(passenger);
                if (isRemoved) {
                    spManager.writeToPreferences(mContext, "ticket_passenger_data", SP_KEY_PASSENGER, JSON.toJSONString(passengerList));
                    mCallback.onDeleteSuccess(true, position);
                }else {
                    mCallback.onDeleteSuccess(false, position);
                }
            }
        }catch (Exception e) {
            // Any exception, such as a failure to parse the stored string, is reported as a failed
            // delete for the given position.
            mCallback.onDeleteSuccess(false, position);
        }
    }
}
