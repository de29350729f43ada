/*
 * Tests the page-jump screen. It shows the city saved in preferences, and its pull-to-refresh
 * prints the house endpoint's raw reply. The hello button and the items of the city dialog each
 * start a screen. jump taps the city view, clicks one dialog item, and resolves the started
 * intent's component class, so each assertion pairs an item index with the screen it opens.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velralio.android.tickets.AppTest;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.data.storage.file.SPManager;
import com.velralio.android.tickets.domain.model.City;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    @Test
    public void pageJumpScreenShowsTheCityRefreshesFromTheServerAndOpensTheNamedScreens() {
        // The selected city is stored as JSON under "currentSelectedCity", which the screen reads
        // when it starts.
        SPManager.getInstance().writeToPreferences(RuntimeEnvironment.getApplication(), "ticket_sp_data",
                "currentSelectedCity", JSON.toJSONString(new City("上海", "321")));
        MainActivity main = start(MainActivity.class, new Intent());
        assertTrue(shows(main, "用户当前选择城市：上海"));

        // The house list is fetched only when the screen is pulled to refresh.
        TicketHomeActivityTest.pull((PtrFrameLayout) main.findViewById(R.id.ptr_home));
        TextView result = (TextView) main.findViewById(R.id.result);
        await("the house endpoint's raw answer", () -> result.getText().toString().contains("\"houseList\""));
        // The reply must contain one listing and not the other, which shows the server filtered
        // the results rather than the screen.
        assertTrue(result.getText().toString().contains("湖畔小筑") && !result.getText().toString().contains("胡同四合院"));

        TicketHomeActivityTest.tap(main.findViewById(R.id.hello));
        assertEquals(ProductListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Items 0, 14 and 15 open the home, traveller and order-list screens; each call opens the
        // dialog again.
        assertEquals(TicketHomeActivity.class, jump(main, 0));
        assertEquals(CommonPassengerActivity.class, jump(main, 14));
        assertEquals(OrderListActivity.class, jump(main, 15));
        TicketHomeActivityTest.tap(main.findViewById(R.id.city));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        // Item 3 starts its screen for a result with request code 100 rather than a plain start.
        assertEquals(100, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    private static Class<?> jump(MainActivity main, int item) {
        TicketHomeActivityTest.tap(main.findViewById(R.id.city));
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(list).clickOnItem(item);
        try {
            // The component's class name is turned back into a Class; an unknown name fails the
            // test.
            return Class.forName(shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
