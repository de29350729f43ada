// Stand-in for the host app's location service (Baidu location SDK): the fix is Android's last known
// location, the address and city come from Android's Geocoder (and name the fix's place in mAddressName and
// mCityName). Without either the listener gets null.
package com.velralio.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.dp.android.elong.Globals;
import com.velralio.interfaces.RequestLocationListener;

import java.util.ArrayList;
import java.util.List;

public class BDLocationManager {

    private static final BDLocationManager INSTANCE = new BDLocationManager();

    public BDLocation mCurrentLocation;
    public String mCityName;
    public String mAddressName;

    private final List<RequestLocationListener> listeners = new ArrayList<RequestLocationListener>();
    private Geocoder geocoder;
    private Context geocoderContext;
    private Context fixContext;

    public static BDLocationManager getInstance() {
        return INSTANCE;
    }

    /** The host locates from its start on: the first ask in an application takes the fix. */
    public BDLocation getCurrentLocation() {
        Context context = Globals.getContext();
        if (fixContext != context) {
            fixContext = context;
            mCurrentLocation = locate(context);
        }
        return mCurrentLocation;
    }

    public LatLng getLocation() {
        BDLocation location = getCurrentLocation();
        return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }

    public String getCityName() {
        getCurrentLocation();
        return mCityName;
    }

    public String getAddressName() {
        getCurrentLocation();
        return mAddressName;
    }

    public boolean isLocateSuccess() {
        return getCurrentLocation() != null;
    }

    /** Locates once and reports to the listener on the main thread, unless it was stopped before. */
    public void requestLocation(final RequestLocationListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listeners.remove(listener)) {
                    listener.onReceiveLocation(locate(Globals.getContext()));
                }
            }
        });
    }

    public void stopLocationService(RequestLocationListener listener) {
        listeners.remove(listener);
    }

    /** The Geocoder that names the place of a fix (one per application; tests give it answers). */
    public Geocoder getGeocoder() {
        Context context = Globals.getContext();
        if (geocoder == null || geocoderContext != context) {
            geocoder = new Geocoder(context);
            geocoderContext = context;
        }
        return geocoder;
    }

    private BDLocation locate(Context context) {
        if (context == null || !Geocoder.isPresent()) {
            return null;
        }
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            if (best == null) {
                return null;
            }
            List<Address> found = getGeocoder().getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (found == null || found.isEmpty()) {
                return null;
            }
            Address a = found.get(0);
            String addr = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : a.getFeatureName();
            String city = a.getLocality() != null ? a.getLocality() : a.getAdminArea();
            mAddressName = addr;
            mCityName = city;
            return new BDLocation(best.getLatitude(), best.getLongitude(), best.getAccuracy(), addr, city);
        } catch (Exception e) {
            // no permission or no geocoding service: locating failed
            return null;
        }
    }
}
