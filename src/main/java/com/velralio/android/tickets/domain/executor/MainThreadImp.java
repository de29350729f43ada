/*
 * Runs runnables on the Android UI thread through a Handler bound to the main Looper, so work
 * finished on a background thread can report to the UI; a single instance is created lazily.
 */
package com.velralio.android.tickets.domain.executor;

import android.os.Handler;
import android.os.Looper;

/**
 * MainThreadImp
 */
public class MainThreadImp implements MainThread {
    private Handler mHandle;
    private static MainThread sMainThread;

    private MainThreadImp() {
        this.mHandle = new android.os.Handler(Looper.getMainLooper());
    }

    public static MainThread getInstance() {
        if (sMainThread == null) {
            sMainThread = new MainThreadImp();
        }

        return sMainThread;
    }

    @Override
    public void post(Runnable runnable) {
        mHandle.post(runnable);
    }

}
