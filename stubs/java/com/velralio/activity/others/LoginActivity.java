// Stand-in for the host app's login screen: signs in one local, made-up member and returns RESULT_OK.
package com.velralio.activity.others;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.velralio.myelong.usermanager.User;

public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        User.getInstance().login(880000001L, "Test Member", "local-session");
        Log.d("LoginActivity", "signed in local member 880000001");
        setResult(RESULT_OK);
        finish();
    }
}
