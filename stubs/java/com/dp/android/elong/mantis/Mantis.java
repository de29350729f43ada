// Stand-in for the host app's plugin loader: an intent for an activity of an installed package.
package com.dp.android.elong.mantis;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class Mantis {

    public static Intent getPluginIntent(Context context, String pluginPackage, String activityName)
            throws PackageManager.NameNotFoundException {
        context.getPackageManager().getPackageInfo(pluginPackage, 0);
        return new Intent().setClassName(pluginPackage, pluginPackage + "." + activityName);
    }
}
