/*
 * Reads and writes single string and long values in named private SharedPreferences files through
 * one eagerly created instance. Each call reopens the file by name with
 * Context.getSharedPreferences, so callers pass a Context and a file name every time and hold no
 * handle.
 */
package com.velralio.android.tickets.data.storage.file;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写：prefsName 为文件名，key 为键
 */
public class SPManager {

    private static final SPManager INSTANCE = new SPManager();

    private SPManager() {
    }

    public static SPManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences getPreferences(Context context, String prefsName) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /** 没有保存过时返回 null */
    public String getStringFromPreferences(Context context, String prefsName, String key) {
        return getPreferences(context, prefsName).getString(key, null);
    }

    /** 没有保存过时返回 0 */
    public long getLongFromPreferences(Context context, String prefsName, String key) {
        return getPreferences(context, prefsName).getLong(key, 0);
    }

    public void writeToPreferences(Context context, String prefsName, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read made right after already sees the new value.
        getPreferences(context, prefsName).edit().putString(key, value).apply();
    }

    public void writeToPreferences(Context context, String prefsName, String key, long value) {
        getPreferences(context, prefsName).edit().putLong(key, value).apply();
    }
}
