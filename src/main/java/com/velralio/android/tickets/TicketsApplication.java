package com.velralio.android.tickets;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.velralio.android.tickets.paymentimp.PaymentHelper;

/**
 * The ticket app's Application: the start-up wiring that the screens expect.
 */
public class TicketsApplication extends Application {

    /**
     * Which home module started the list: 0 daily specials, 1 near me.
     */
    public static int wichclickinModule;

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        PaymentHelper.initPayment(this);
    }
}
