// Stand-in for the host app's constants. SERVER_URL comes from the setting "tickets.server.url"
// (default: the replacement server on this machine) and may be switched at run time.
package com.dp.android.elong;

public class AppConstants {

    public static String SERVER_URL = System.getProperty("tickets.server.url", "http://localhost:8666/");

    public static boolean isHttpsOpen = false;
}
