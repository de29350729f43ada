// Stand-in for the host app's share library: accepts every share and logs what was shared.
package com.velralio.sharelibrary;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

public class ElongShareUtil {

    private static final ElongShareUtil INSTANCE = new ElongShareUtil();

    public static ElongShareUtil getInstance() {
        return INSTANCE;
    }

    public boolean installWeiXinApp(Activity activity) {
        return true;
    }

    public void shareWeb2WX(Activity activity, ElongShareWXType type, String link, String title, String desc,
            Bitmap thumb) {
        Log.i("ElongShareUtil", "shared to " + type + ": " + title + " / " + desc + " / " + link);
    }
}
