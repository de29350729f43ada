/*
 * Robolectric tests for the ticket home page. Each test first sets up state: a stored city in
 * preferences, a sticky EventBus city, a device location, or a stopped test server. It then opens
 * the page through open(), which waits until the list has groups or a toast has appeared. Finally
 * it checks the shown text, the prompts and the intents the page starts. The helpers search view
 * trees and dialog windows for text, wait past the page's 500 ms tap guard, and drive
 * pull-to-refresh. Within a test the shadow activity's started-intent queue and ShadowDialog's
 * list of shown dialogs carry over between opens, so ShadowDialog.reset() comes before a second
 * open whose prompts are checked.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;

import com.alibaba.fastjson.JSON;
import com.velralio.android.tickets.AppTest;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.data.storage.file.SPManager;
import com.velralio.android.tickets.domain.model.City;
import com.velralio.android.tickets.domain.model.Filter;
import com.velralio.android.tickets.presentation.ui.adapter.HomePageListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;
import ticketserver.TicketServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TicketHomeActivityTest extends AppTest {

    @Test
    public void launcherOpensTheHomePageForBeijingWithTheServersModules() throws Exception {
        // The launch intent comes from the package manager, so this checks that the manifest's
        // launcher entry resolves to TicketHomeActivity; the page is then started with that same
        // intent.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(TicketHomeActivity.class.getName(), launch.getComponent().getClassName());
        Activity home = start(TicketHomeActivity.class, launch);
        // No city is stored in this test, so the title is checked only after the server's modules
        // arrive, by which time the page has settled on its default city.
        await("the server's theme module", () -> shows(home, "亲子游乐"));
        assertEquals(true, shows(home, "北京"));
        await("the ad banner", () -> home.findViewById(R.id.default_ads_view).getVisibility() == View.GONE);
    }

    @Test
    public void storedCityComesFirstThenTheHostsHotelCity() {
        Application app = RuntimeEnvironment.getApplication();
        // Only the hotel search preference holds a city here, and the page resolves it to city id
        // 383. The second half writes a ticket-specific city while this hotel value is still set,
        // and Shanghai wins.
        app.getSharedPreferences("hotel_search_city", Context.MODE_PRIVATE).edit()
                .putString("hotelsearch_general_city", "杭州").commit();
        TicketHomeActivity home = open();
        assertEquals("383", home.getCurrentSearchCity().getcityId());
        await("Hangzhou's spots", () -> listed(home, "半山古寺"));

        SPManager.getInstance().writeToPreferences(app, "ticket_sp_data", "currentSelectedCity",
                JSON.toJSONString(new City("上海", "321")));
        TicketHomeActivity again = open();
        await("Shanghai's spots", () -> listed(again, "枫林古镇"));
        assertTrue(shows(again, "上海"));
    }

    @Test
    public void aCityPostedBeforeTheHomeOpensReplacesTheStoredOne() {
        storeCity("北京", "36");
        // A sticky post is delivered as soon as the activity registers, so this city overrides the
        // stored Beijing. The default bus is shared by the whole process, so the sticky event is
        // removed right after open() to keep it out of later tests.
        EventBus.getDefault().postSticky(new City("上海", "321"));
        TicketHomeActivity home = open();
        EventBus.getDefault().removeAllStickyEvents();
        assertEquals("321", home.getCurrentSearchCity().getcityId());
        assertTrue(shows(home, "上海"));
    }

    @Test
    public void pullToRefreshReloadsAfterANetworkError() {
        // The port is kept so the server can be restarted later on the same port the app is
        // already calling.
        int port = server.port();
        server.stop();
        TicketHomeActivity home = open();
        await("the network error toast", () -> "未知错误,请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shows(home, "亲子游乐"));

        // The server comes back on the old port; only the pull, not a reopen, should bring the
        // modules back.
        server = TicketServer.start(port);
        pull(home.getPtrLayout());
        await("the modules after the refresh", () -> shows(home, "亲子游乐"));
    }

    @Test
    public void serverErrorShowsItsMessageAndACityWithNothingToBookAsksForAnother() {
        // City id 999 is unknown to the server, and the page toasts the server's own message for
        // it.
        storeCity("无名", "999");
        open();
        await("the server's error toast", () -> "城市不存在: 999".equals(ShadowToast.getTextOfLatestToast()));

        storeCity("保定", "355");
        TicketHomeActivity home = open();
        // City 355 exists but has nothing to book. Here the page shows a dialog instead of a
        // toast, and confirming it starts the city picker for a result.
        await("the no-data dialog", () -> dialogWith("保定暂无可预订的景点门票") != null);
        click(dialogWith("保定暂无可预订的景点门票"), "确定");
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(CitySelectedActivity.class.getName(), picker.getComponent().getClassName());
    }

    @Test
    public void locatedCityIsOfferedOnceADayAndSwitchesTheHomePage() throws Exception {
        storeCity("北京", "36");
        // A located city that differs from the stored Beijing (id 36) makes the page offer a
        // switch. Accepting it reloads the page for Shanghai (id 321).
        locateIn("上海市");
        TicketHomeActivity home = open();
        await("the switch prompt", () -> dialogWith("定位到您当前在上海") != null);
        click(dialogWith("定位到您当前在上海"), "确定");
        await("Shanghai's spots", () -> listed(home, "枫林古镇"));
        assertEquals("321", home.getCurrentSearchCity().getcityId());

        // Beijing is stored again and the shown-dialog list is cleared. dialogWith then sees only
        // what the second open shows, and no prompt appears on the same day.
        storeCity("北京", "36");
        ShadowDialog.reset();
        TicketHomeActivity again = open();
        assertEquals("36", again.getCurrentSearchCity().getcityId());
        assertNull("no second prompt the same day", dialogWith("定位到您当前在上海"));
    }

    @Test
    public void withoutAFixTheLocationFailedPromptLeadsToTheCityPickerOnceADay() {
        // No location is granted in this test, so the page gets no fix and shows the
        // location-failed prompt.
        TicketHomeActivity home = open();
        await("the location-failed prompt", () -> dialogWith("定位失败") != null);
        click(dialogWith("定位失败"), "确定");
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(CitySelectedActivity.class.getName(), picker.getComponent().getClassName());

        ShadowDialog.reset();
        open();
        assertNull("no second prompt the same day", dialogWith("定位失败"));
    }

    @Test
    public void headerTapsOpenTheCityPickerSearchAndSpotLists() {
        TicketHomeActivity home = open();
        // The city title starts the picker for a result with CHOOSE_CITY_REQUEST_CODE. The later
        // taps use started(), which reads the plain started-activity queue.
        tap(home.findViewById(R.id.city_title));
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CitySelectedActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(TicketHomeActivity.CHOOSE_CITY_REQUEST_CODE, picker.requestCode);

        tap(home.findViewById(R.id.tickets_search_input_keyword));
        Intent search = started(home, TicketsSearchActivity.class);
        // With no stored city the search gets Beijing's id 36.
        assertEquals("36", search.getStringExtra("searchCityId"));
        assertEquals("0", search.getStringExtra("fromWhere"));

        tap(home.findViewById(R.id.local_scenery_ll));
        // The local list opens with no extras. The nearby list carries a Filter whose id is -1.
        assertNull(started(home, ProductListActivity.class).getExtras());
        tap(home.findViewById(R.id.nearby_city_ll));
        Filter surround = (Filter) started(home, ProductListActivity.class).getSerializableExtra("homeSurroundFilter");
        assertEquals("-1", surround.getFilterId());
    }

    @Test
    public void listTapsOpenSpotDetailsThemeListsModulesAndTheVerticalBanner() {
        TicketHomeActivity home = open();
        HomePageListAdapter adapter = (HomePageListAdapter) home.getListView().getExpandableListAdapter();

        // Beijing's groups: themes, vertical banner, activity modules, weekly hot, local must-see, guarantees
        assertEquals(6, adapter.getGroupCount());
        // Group 4 is the local must-see group from the comment above; its first child is the
        // best-rated spot, 6089.
        View mustSee = adapter.getChildView(4, 0, false, null, home.getListView());
        click(mustSee, R.id.item_ll);
        assertEquals("the best-rated spot", "6089", started(home, ProductDetailsActivity.class).getStringExtra("sceneryId"));

        AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.home_topic_gv);
        // Position 1 is the second theme in the grid. The theme list passed on starts with the
        // catch-all entry, and exactly one entry is marked selected.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        @SuppressWarnings("unchecked")
        List<Filter> topics = (List<Filter>) started(home, ProductListActivity.class).getSerializableExtra("themeList");
        assertEquals("不限", topics.get(0).getFilterDesc());
        assertEquals(1, topics.stream().filter(t -> t.getIsSelected() == 1).count());

        // Group 2 holds the activity modules. Its first module opens the list filtered to spots
        // available today, with the value "1".
        View modules = adapter.getChildView(2, 0, false, null, home.getListView());
        click(modules, R.id.module_1);
        assertEquals("1", started(home, ProductListActivity.class).getStringExtra("isTodayAvailable"));

        // Group 1 is the vertical banner. Its flipper's first child is clicked directly and must
        // open a spot detail.
        View banner = adapter.getChildView(1, 0, false, null, home.getListView());
        ViewGroup flipper = (ViewGroup) banner.findViewById(R.id.v_banner);
        flipper.getChildAt(0).performClick();
        assertTrue(started(home, ProductDetailsActivity.class).hasExtra("sceneryId"));
    }

    // ---- helpers ----

    static TicketHomeActivity open() {
        // open() also returns on any toast, so tests of error cases don't wait for list groups
        // that never come.
        TicketHomeActivity home = start(TicketHomeActivity.class, new Intent());
        await("the home page's answer", () -> home.getListView().getExpandableListAdapter().getGroupCount() > 0
                || ShadowToast.getTextOfLatestToast() != null);
        return home;
    }

    private static Intent started(Activity from, Class<?> screen) {
        // Each call removes one intent from the shadow's queue, so calls must follow the taps in
        // the same order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps a view; the screens drop a tap within 500 ms of the last one (and of the clock's start). */
    static void tap(View view) {
        // Advancing the main looper's clock by 510 ms gets past the 500 ms guard on every tap,
        // including the first one after the clock starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(510));
        view.performClick();
    }

    /** True when a row the home list's adapter makes for its data shows the text. */
    static boolean listed(TicketHomeActivity home, String text) {
        // Child views are built fresh from the adapter with no convert view. Rows that would be
        // off screen are checked too.
        ExpandableListAdapter adapter = home.getListView().getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (shows(adapter.getChildView(g, c, false, null, home.getListView()), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** Taps the visible view under root that shows exactly this text. */
    static void click(View root, String text) {
        View found = withText(root, text);
        assertTrue("nothing shows " + text, found != null);
        found.performClick();
    }


    /**
     * Pulls to refresh. Robolectric's clock stands still while the looper runs, so the header moves
     * without animation.
     */
    static void pull(PtrFrameLayout ptr) {
        // A zero close duration plus an immediate autoRefresh runs the whole refresh cycle without
        // waiting on header animation time.
        ptr.setDurationToCloseHeader(0);
        ptr.autoRefresh(true, 0);
    }

    /** The showing dialog that shows this text, or null. */
    static View dialogWith(String text) {
        // The shown-dialog list keeps dismissed dialogs as well, so only dialogs still showing are
        // searched.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text)) {
                return dialog.getWindow().getDecorView();
            }
        }
        return null;
    }

    private static void storeCity(String name, String id) {
        // This is the same preference file and key that storedCityComesFirstThenTheHostsHotelCity
        // writes directly.
        SPManager.getInstance().writeToPreferences(RuntimeEnvironment.getApplication(), "ticket_sp_data",
                "currentSelectedCity", JSON.toJSONString(new City(name, id)));
    }

    private static void locateIn(String locality) {
        // Both location permissions are granted before the device is placed at fixed coordinates.
        // The locality is passed in, along with a street address built from it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        deviceAt(31.23, 121.47, locality, locality + "人民路1号");
    }
}
