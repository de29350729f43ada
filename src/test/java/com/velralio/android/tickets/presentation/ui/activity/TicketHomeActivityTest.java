package com.velralio.android.tickets.presentation.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.velralio.android.tickets.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class TicketHomeActivityTest extends AppTest {

    @Test
    public void launcherOpensTheHomePageForBeijingWithTheServersModules() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(TicketHomeActivity.class.getName(), launch.getComponent().getClassName());
        Activity home = start(TicketHomeActivity.class, launch);
        await("the server's theme module", () -> shows(home, "亲子游乐"));
        assertEquals(true, shows(home, "北京"));
    }
}
