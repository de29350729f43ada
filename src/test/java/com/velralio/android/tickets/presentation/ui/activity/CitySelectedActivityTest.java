/*
 * Tests the city picker from its entry on the home page through to its saved results. open starts
 * the picker and waits until both CityListFragment pages, domestic (type 0) and overseas (type 1),
 * have views. page looks those fragments up by their "type" argument, and chosen reads the City
 * the picker finished with. Saved state lives in the "ticket_sp_data" preferences (search
 * histories, cache expiry) and in a city-data cache file. Several tests depend on what other steps
 * left behind, so they delete the cache file, stop the server or clear history before checking.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.android.tickets.AppTest;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.City;
import com.velralio.android.tickets.domain.model.CityInfo;
import com.velralio.android.tickets.presentation.ui.fragment.CityListFragment;
import com.velralio.utils.BDLocationManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CitySelectedActivityTest extends AppTest {

    /**
     * Both location permissions are passed together in every grant or denial, so their result
     * arrays always hold two entries.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    @Test
    public void homeCityTitlePicksAHotCityWhichIsSavedAndReloadsTheHomePage() {
        Activity home = start(TicketHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), TicketHomeActivity.class));
        await("home page", () -> shows(home, "亲子游乐"));
        idle(1); // the home page ignores taps within 500 ms of the last one (the clock starts near 0)
        home.findViewById(R.id.city_title).performClick();
        // The request is read before next(home) takes the started activity, because the home page
        // needs the original intent to receive the picker's result.
        ShadowActivity.IntentForResult asked = shadowOf(home).peekNextStartedActivityForResult();
        CitySelectedActivity picker = (CitySelectedActivity) next(home);
        await("city pages", () -> page(picker, 0) != null && page(picker, 0).getView() != null);
        AdapterView<?> hot = page(picker, 0).getView().findViewById(R.id.hot_city_gv);
        await("hot cities", () -> hot.getCount() > 0);
        click(hot, "上海");

        City chosen = chosen(picker);
        assertEquals("321", chosen.getcityId());
        // Picking a city also adds it to the domestic search history, stored as JSON in which the
        // id is a quoted string.
        assertTrue(prefs().getString("searchHistory", "").contains("\"321\""));
        // Hands the picker's result back to the home page as the framework would, so the title and
        // modules switch to Shanghai's.
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("上海", ((TextView) home.findViewById(R.id.city_title)).getText().toString());
        await("Shanghai's modules", () -> shows(home, "历史人文") && !shows(home, "亲子游乐"));
    }

    @Test
    public void overseasTabLosesItsRedDotAndItsListReturnsTheCityToOverseasHistory() {
        CitySelectedActivity picker = open();
        // The red dot on the overseas tab stays until that tab has been tapped once; the tap is
        // remembered in the "city_tab" preferences.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.red_point).getVisibility());
        picker.findViewById(R.id.oversea_city_tab).performClick();
        assertEquals(View.GONE, picker.findViewById(R.id.red_point).getVisibility());
        assertTrue(((android.widget.RadioButton) picker.findViewById(R.id.oversea_city_tab)).isChecked());
        assertTrue(picker.getSharedPreferences("city_tab", Context.MODE_PRIVATE).getBoolean("oversea_city_tab_clicked", false));

        ExpandableListView list = page(picker, 1).getView().findViewById(R.id.city_select_list);
        CityListFragment overseas = page(picker, 1);
        assertTrue(shows(overseas.getView(), "东京"));
        assertFalse(shows(overseas.getView(), "杭州"));
        // the A-Z list: group D holds 东京 and 大阪
        int group = 0;
        while (!"D".equals(((CityInfo) list.getExpandableListAdapter().getGroup(group)).getHeader())) {
            group++;
        }
        // Child 1 of group D is the second overseas city under D; the packed position is turned
        // into the list's flat position before the click.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 1)), 0);
        assertEquals("大阪", chosen(picker).getcityName());
        // An overseas pick goes only into the overseas history, so the domestic history key is
        // never created.
        assertTrue(prefs().getString("overseaSearchHistory", "").contains("9002"));
        assertFalse(prefs().contains("searchHistory"));
    }

    @Test
    public void historyShowsTheLatestThreeAndClearEmptiesIt() {
        // Four cities are saved, oldest first in the JSON. The list shows the newest three in
        // reverse order: Guangzhou at position 0 and Shanghai at position 2, with Beijing dropped.
        prefs().edit().putString("searchHistory", "[{\"cityId\":\"36\",\"cityName\":\"北京\"},{\"cityId\":\"321\",\"cityName\":\"上海\"},"
                + "{\"cityId\":\"383\",\"cityName\":\"杭州\"},{\"cityId\":\"80\",\"cityName\":\"广州\"}]").commit();
        CitySelectedActivity picker = open();
        AdapterView<?> history = page(picker, 0).getView().findViewById(R.id.history_city_gv);
        assertEquals(3, history.getCount());
        assertEquals("广州", ((City) history.getItemAtPosition(0)).getcityName());
        assertEquals("上海", ((City) history.getItemAtPosition(2)).getcityName());

        page(picker, 0).getView().findViewById(R.id.clear_city_search_history_title).performClick();
        // Clearing empties the grid, hides the history section and removes the saved entries.
        assertEquals(0, history.getCount());
        assertEquals(View.GONE, page(picker, 0).getView().findViewById(R.id.city_search_history_layout).getVisibility());
        assertFalse(prefs().getString("searchHistory", "").contains("36"));
    }

    @Test
    public void searchBoxSuggestsCitiesAndABlankKeywordSendsNothing() {
        CitySelectedActivity picker = open();
        EditText box = picker.findViewById(R.id.tickets_search_input_keyword);
        box.requestFocus();
        box.setText("杭");
        // Typing into the search box opens a popup of matching cities, with Hangzhou first for
        // this input.
        await("suggestions", () -> popup() != null && popup().isShowing());
        ListView suggestions = popup().getContentView().findViewById(R.id.search_dropdown_list);
        assertEquals("杭州", ((City) suggestions.getItemAtPosition(0)).getcityName());

        // A blank keyword hides the popup at once, and it stays hidden after a second, so no
        // delayed search reopens it.
        box.setText("   ");
        assertFalse(popup().isShowing());
        idle(1);
        assertFalse(popup().isShowing());

        // Latin input matches as well; choosing the first suggestion finishes the picker with
        // Hangzhou (383).
        box.setText("hang");
        await("suggestions again", () -> popup().isShowing());
        suggestions.performItemClick(null, 0, 0);
        assertEquals("383", chosen(picker).getcityId());
    }

    @Test
    public void grantingLocationShowsTheFixAndNamesItsCityFromTheBundledListWhenNothingIsSaved() {
        CitySelectedActivity picker = open();
        CityListFragment china = page(picker, 0);
        // Until location is granted, the location row shows the retry text.
        assertTrue(shows(china.getView(), "再次定位"));
        // Once the city data has been saved it is deleted, so the city of the fix can only be
        // named from the list bundled with the app.
        await("the saved city data", CACHE::exists);
        assertTrue(CACHE.delete());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // The fix reports "杭州市"; the location manager ends up holding "杭州", the bundled list's
        // name for that city.
        deviceAt(30.2741, 120.1551, "杭州市", "浙江省杭州市西湖路1号");
        // The request code is reused from the picker's own permission request, so the result
        // reaches the code that asked.
        picker.onRequestPermissionsResult(shadowOf(picker).getLastRequestedPermission().requestCode, LOCATION,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        await("the fix", () -> shows(china.getView(), "西湖路1号"));
        assertTrue(shows(china.getView(), "当前位置"));
        assertEquals("杭州", BDLocationManager.getInstance().mCityName);
    }

    @Test
    public void sideBarLetterSelectsItsGroup() {
        CitySelectedActivity picker = open();
        View bar = page(picker, 0).getView().findViewById(R.id.sidebar_city_select);
        ExpandableListView list = page(picker, 0).getView().findViewById(R.id.city_select_list);
        // labels: 历史, 热门, B, C, G, ... (11); the fifth is G
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, bar.getHeight() * 4.5f / 11, 0));
        idle(1);
        assertEquals("G", ((TextView) page(picker, 0).getView().findViewById(R.id.city_select_key)).getText().toString());
        // The first visible row must belong to group G, meaning the touch also scrolled the list.
        int group = ExpandableListView.getPackedPositionGroup(list.getExpandableListPosition(list.getFirstVisiblePosition()));
        assertEquals("G", ((CityInfo) list.getExpandableListAdapter().getGroup(group)).getHeader());
    }

    @Test
    public void deniedLocationShowsRetryAndAPermanentDenialOpensTheSettingsDialog() {
        CitySelectedActivity picker = open();
        CityListFragment china = page(picker, 0);
        assertTrue(shows(china.getView(), "再次定位"));
        // The first permission asked for is coarse location.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(picker).getLastRequestedPermission().requestedPermissions[0]);

        // denied once, may ask again: no settings dialog
        shadowOf(picker.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, true);
        shadowOf(picker.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        int code = shadowOf(picker).getLastRequestedPermission().requestCode;
        picker.onRequestPermissionsResult(code, LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Dialog before = ShadowDialog.getLatestDialog();
        assertTrue(before == null || !before.isShowing());

        // tapping the row asks again; a denial for good opens the settings dialog
        china.getView().findViewById(R.id.city_select_loacation_container).performClick();
        shadowOf(picker.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, false);
        shadowOf(picker.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false);
        picker.onRequestPermissionsResult(code, LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shows(china.getView(), "再次定位"));
    }

    @Test
    public void cityDataIsCachedForSixHours() {
        // The cache file is deleted first, so the first open has to fetch city data from the
        // server and save it.
        CACHE.delete();
        open();
        await("the cache file", CACHE::exists);
        // With the server stopped, the second picker can only fill its pages from the cache.
        server.stop();
        CitySelectedActivity cached = open();
        assertTrue(shows(page(cached, 0).getView(), "杭州"));

        // 6 × 3600 × 1000 = 21,600,000 ms; one more second is taken off, so the stored time falls
        // just past the six-hour window and the cache counts as stale.
        prefs().edit().putLong("cityDataExpiration", System.currentTimeMillis() - 6 * 3600 * 1000L - 1000).commit();
        CitySelectedActivity stale = start(CitySelectedActivity.class, new Intent(RuntimeEnvironment.getApplication(), CitySelectedActivity.class));
        idle(2);
        // With stale data and no server, after two seconds the picker still has no city fragments.
        assertEquals(0, stale.getSupportFragmentManager().getFragments().size());
    }

    static void idle(int seconds) {
        // Advances the main looper's clock as well as running what is due, so delayed posts and
        // tap debouncing see time pass.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(seconds));
    }

    /**
     * The cache file under the app package's cache directory, which the city pages write after
     * loading data.
     */
    private static final File CACHE = new File("/data/data/com.velralio.android.tickets/cache/ticket_city_data");

    private static CitySelectedActivity open() {
        CitySelectedActivity picker = start(CitySelectedActivity.class, new Intent(RuntimeEnvironment.getApplication(), CitySelectedActivity.class));
        await("city pages", () -> page(picker, 0) != null && page(picker, 0).getView() != null
                && page(picker, 1) != null && page(picker, 1).getView() != null);
        return picker;
    }

    /**
     * Returns null until the fragment of the given type has been added, which is why the awaits
     * check it for null first.
     */
    private static CityListFragment page(CitySelectedActivity picker, int type) {
        for (android.support.v4.app.Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f instanceof CityListFragment && f.getArguments().getInt("type") == type) {
                return (CityListFragment) f;
            }
        }
        return null;
    }

    /**
     * Clicks the first item whose city name matches, and fails the test if the adapter has none.
     */
    private static void click(AdapterView<?> grid, String name) {
        for (int i = 0; i < grid.getCount(); i++) {
            if (name.equals(((City) grid.getItemAtPosition(i)).getcityName())) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError(name + " not in the grid");
    }

    /**
     * A pick must finish the picker with RESULT_OK and a City in the "choose_city" extra; anything
     * else fails the test here.
     */
    private static City chosen(Activity picker) {
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        City city = (City) shadowOf(picker).getResultIntent().getSerializableExtra("choose_city");
        assertNotNull(city);
        return city;
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ticket_sp_data", Context.MODE_PRIVATE);
    }
}
