// Stand-in for the host app's build switches: no debug tools, no automated-test mode.
package com.dp.android.elong;

public class IConfig {

    public static boolean getDebugOn() {
        return false;
    }

    public static boolean getAutoTestOn() {
        return false;
    }
}
