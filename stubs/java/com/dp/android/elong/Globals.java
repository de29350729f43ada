// Stand-in for the host app's globals: the running Application as a Context.
package com.dp.android.elong;

import android.content.Context;

public class Globals {

    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
