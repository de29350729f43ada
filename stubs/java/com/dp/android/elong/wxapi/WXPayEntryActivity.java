// Stand-in for the host app's WeChat-pay answer screen: nothing to answer, it closes.
package com.dp.android.elong.wxapi;

import android.app.Activity;
import android.os.Bundle;

public class WXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
