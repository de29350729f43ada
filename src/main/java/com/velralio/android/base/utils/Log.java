/*
 * Forwards debug and error messages to android.util.Log, turning any object, null included, into
 * text with String.valueOf.
 */
package com.velralio.android.base.utils;

/**
 * 日志工具，包装 android.util.Log
 */
public class Log {

    public static void d(String tag, Object msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
