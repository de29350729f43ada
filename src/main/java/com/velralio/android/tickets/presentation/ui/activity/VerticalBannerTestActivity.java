package com.velralio.android.tickets.presentation.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.velralio.android.tickets.R;

/**
 * Test screen of the vertical banner, opened from the home page's hidden test menu.
 */
public class VerticalBannerTestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_vertical_banner_test);
    }
}
