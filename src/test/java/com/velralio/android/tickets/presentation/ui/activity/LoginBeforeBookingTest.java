/*
 * Tests that the detail screen, when its package name is the host travel app's, sends a guest to
 * log in before booking. InTravelApp only overrides getPackageName, so the screen's own code takes
 * the travel-app branch. The test books a ticket, waits for the login screen to be started for a
 * result, runs that screen, and returns its result. Only after that may the booking popup appear.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.velralio.activity.others.LoginActivity;
import com.velralio.android.tickets.AppTest;
import com.velralio.android.tickets.R;
import com.velralio.myelong.usermanager.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The travel build (the detail runs in the host travel app's package) asks a guest to log in before booking. */
@Config(qualifiers = "w360dp-h2400dp")
public class LoginBeforeBookingTest extends AppTest {

    /** The detail screen as it runs inside the host travel app. */
    public static class InTravelApp extends ProductDetailsActivity {
        /**
         * The package name is the only difference from ProductDetailsActivity, so any change in
         * behaviour comes from the screen's own check of this name.
         */
        @Override
        public String getPackageName() {
            return "com.dp.android.elong";
        }
    }

    @Test
    public void guestLogsInThenTheBookingPopupOpens() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InTravelApp.class);
        intent.putExtra(ProductDetailsActivity.BUNDLE_KEY_SCENIC_ID, "6283");
        InTravelApp detail = Robolectric.buildActivity(InTravelApp.class, intent).setup().get();
        await("the spot's tickets", () -> ((android.widget.ExpandableListView) detail.findViewById(R.id.lv_product_details))
                .getExpandableListAdapter() != null);
        TicketOrderFillInActivityTest.book(detail, "90157");
        // A one-element holder lets the await lambda store the started intent it finds.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        await("the login screen", () ->
                (started[0] = TicketOrderFillInActivityTest.startedForResult(detail, LoginActivity.class)) != null);
        ShadowActivity.IntentForResult login = started[0];
        // While the guest is not logged in, the booking popup must not be showing.
        assertTrue(TicketOrderFillInActivityTest.popup() == null || !TicketOrderFillInActivityTest.popup().isShowing());

        Activity loginScreen = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
        // Setting up the login screen alone leaves the user logged in.
        assertTrue(User.getInstance().isLogin());
        // The login screen's result code is passed back with no data intent, and the detail screen
        // then opens the booking popup.
        shadowOf(detail).receiveResult(login.intent, shadowOf(loginScreen).getResultCode(), null);
        await("the booking popup", () -> TicketOrderFillInActivityTest.popup() != null
                && TicketOrderFillInActivityTest.popup().isShowing());
    }
}
