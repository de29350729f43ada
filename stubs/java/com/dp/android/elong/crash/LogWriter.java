// Stand-in for the host app's crash log: writes to the Android log.
package com.dp.android.elong.crash;

import android.util.Log;

public class LogWriter {

    public static void logException(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    public static void logException(String tag, int code, Throwable e) {
        Log.e(tag, "code " + code, e);
    }

    public static void sendCrashLogToServer(Throwable e, int type) {
        Log.e("LogWriter", "crash type " + type, e);
    }
}
