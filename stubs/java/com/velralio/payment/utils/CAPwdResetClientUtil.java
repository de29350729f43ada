// Stand-in for the host app's payment library: where the cash-account password is reset.
package com.velralio.payment.utils;

import android.app.Activity;
import android.content.Intent;

public class CAPwdResetClientUtil {

    public interface CAPwdResetClient {
        Intent getCAPwdIntent(Activity context);
    }
}
