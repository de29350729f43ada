/*
 * Tests the ticket search page. Typing into its box shows a suggestion popup of SearchInfo rows,
 * each with a numeric type. Picking a row either starts the matching page or, when the search was
 * opened for a result, finishes with a GetProductListParam. The page also holds SearchPageFragment
 * tabs told apart by their dataType argument: history 0, hot spots 1 and themes 2. History is kept
 * as a JSON array in shared preferences. The helpers at the bottom open the page for a city id,
 * type a keyword and wait for a fresh popup, find a suggestion by type and title prefix, and
 * advance the main looper's clock.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velralio.android.tickets.AppTest;
import com.velralio.android.tickets.domain.model.Product;
import com.velralio.android.tickets.presentation.ui.customview.LoadMoreListView;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.SearchInfo;
import com.velralio.android.tickets.domain.model.Filter;
import com.velralio.android.tickets.data.network.param.GetProductListParam;
import com.velralio.android.tickets.presentation.ui.fragment.SearchPageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TicketsSearchActivityTest extends AppTest {

    @Test
    public void homeSearchBoxSuggestsAndAPickedSpotOpensItsDetailAndIsSaved() {
        Activity home = start(TicketHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), TicketHomeActivity.class));
        await("home page", () -> shows(home, "亲子游乐"));
        idle(1); // the home page ignores taps within 500 ms of the last one (the clock starts near 0)
        home.findViewById(R.id.tickets_search_input_keyword).performClick();
        // Tapping the home page's search box opens the search page.
        TicketsSearchActivity search = (TicketsSearchActivity) next(home);

        ListView suggestions = type(search, "古镇");
        assertEquals(5, info(suggestions, 0).getType()); // the typed keyword first
        // Type 2 marks a spot. Picking one starts its detail page with scenic id 6565.
        int spot = find(suggestions, 2, "枫林古镇");
        suggestions.performItemClick(null, spot, 0);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("6565", detail.getStringExtra(ProductDetailsActivity.BUNDLE_KEY_SCENIC_ID));
        // After starting the detail page, search closes itself and adds the spot's name to the
        // stored history JSON.
        assertTrue(search.isFinishing());
        assertTrue(history().contains("枫林古镇"));
    }

    @Test
    public void picksOpenTheMatchingListAndABlankImeSearchShowsTheHint() {
        Intent city = pick("bei", 1, "北京"); // a city with three spots of its own under it
        assertEquals(ProductListActivity.class.getName(), city.getComponent().getClassName());
        assertEquals("北京", city.getStringExtra("title"));
        Intent theme = pick("亲子", 3, "亲子游乐");
        assertEquals("101", ((List<Filter>) theme.getSerializableExtra("themeList")).get(0).getFilterId());
        assertEquals("2", pick("日本", 4, "日本").getStringExtra("countryId"));
        assertEquals("33", pick("浙江", 6, "浙江").getStringExtra("provinceId"));

        TicketsSearchActivity search = open("36");
        EditText box = search.findViewById(R.id.tickets_search_input_keyword);
        // A keyword of spaces only counts as empty. The IME search then shows the hint as a toast
        // and leaves the page open.
        box.setText("  ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.tickets_search_edit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());
        // A real keyword opens the product list, and the keyword itself is added to history.
        box.setText("古镇");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity list = next(search);
        await("spots matching the keyword", () -> shows(list.findViewById(R.id.lv_product), "古镇"));
        assertTrue(history().contains("古镇"));
    }

    @Test
    public void historyNewestTenAndHotPagesShowAndClearAsksFirst() {
        // Builds 12 entries, 词1 to 词12, each like {"id":"","txt":"词1","type":5}.
        StringBuilder stored = new StringBuilder("[");
        for (int i = 1; i <= 12; i++) {
            stored.append(i > 1 ? "," : "").append("{\"id\":\"\",\"txt\":\"词").append(i).append("\",\"type\":5}");
        }
        // commit writes synchronously, so the entries are stored before the page reads them. apply
        // could still be pending at that point.
        prefs().edit().putString("search_history_tickets_json_search", stored + "]").commit();
        TicketsSearchActivity search = open("36");
        ListView history = page(search, 0).getView().findViewById(R.id.search_list_lv);
        // Only 10 of the 12 entries show, newest first, which is the end of the array: 词12 down to
        // 词3.
        assertEquals(10, history.getAdapter().getCount());
        assertEquals("词12", ((SearchInfo) history.getAdapter().getItem(0)).getText());
        await("hot spots", () -> ((ListView) page(search, 1).getView().findViewById(R.id.search_list_lv)).getAdapter().getCount() > 0);
        search.findViewById(R.id.search_theme_tab).performClick();
        // The wait lets the theme tab fill its page before the count is read.
        idle(1);
        assertTrue(((ListView) page(search, 2).getView().findViewById(R.id.search_list_lv)).getAdapter().getCount() > 0);

        page(search, 0).getView().findViewById(R.id.search_history_clear).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(10, history.getAdapter().getCount()); // nothing cleared before the answer
        ask.findViewById(R.id.dialog_positive_button).performClick();
        // The positive answer empties both the history page and the stored JSON.
        await("history cleared", () -> shows(page(search, 0).getView(), "暂无搜索历史"));
        assertFalse(history().contains("词"));
    }

    @Test
    public void aCityWithoutHotDataShowsTheEmptyPagesAndNoHistoryTab() {
        // City 355 has no hot data. Its history tab is hidden and both hot pages show their empty
        // text.
        TicketsSearchActivity search = open("355");
        assertEquals(View.GONE, search.findViewById(R.id.search_history_tab).getVisibility());
        await("empty hot pages", () -> shows(page(search, 1).getView(), "暂无热门景点"));
        assertTrue(shows(page(search, 2).getView(), "暂无热门主题"));
    }

    @Test
    public void nearbyWithAFixOpensTheDistanceListAndWithoutOneOffersARetry() {
        // The permission is granted up front, so the nearby tap goes straight to locating instead
        // of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        TicketsSearchActivity search = open("36");
        idle(1);
        search.findViewById(R.id.tickets_search_scenic_ll).performClick();
        idle(1);
        // No device fix has been set yet, so locating fails with a toast and a retry dialog.
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        assertTrue(shows(retry.getWindow().getDecorView(), search.getString(R.string.nearby_location_fail_summary)));

        deviceAt(39.955, 116.314, "北京市", "北京市东城区长街1号"); // 21 spots within 30 km
        // The retry locates again, now with the fix, and starts the product list with a 30 km
        // distance filter.
        retry.findViewById(R.id.dialog_positive_button).performClick();
        idle(1);
        Intent nearby = shadowOf(search).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), nearby.getComponent().getClassName());
        assertEquals("30", ((Filter) nearby.getSerializableExtra(ProductListActivity.BUNDLE_KEY_SEARCH_INFO_DISTANCE)).getFilterId());
        // Robolectric records started intents without creating their activities, so the list is
        // built from the intent.
        Activity list = listFor(nearby);
        LoadMoreListView lv = list.findViewById(R.id.lv_product);
        await("the first 20 spots within 30 km", () -> spots(lv) == 20);
        // Selects the last spot row, the count minus the footer views minus one. After idling, an
        // idle scroll state is fired to make the list load its next page.
        lv.setSelection(lv.getCount() - lv.getFooterViewsCount() - 1);
        idle(1);
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await("the 21st, past the 为您推荐 row", () -> spots(lv) == 21);
    }

    /**
     * Counts only Product items and skips any other rows, such as the 为您推荐 heading. For example,
     * 20 products plus one heading give 20.
     */
    private static int spots(ListView lv) {
        int n = 0;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            n += lv.getAdapter().getItem(i) instanceof Product ? 1 : 0;
        }
        return n;
    }

    @Test
    public void fromTheListAPickReturnsTheNewSearchToThatList() {
        Intent keyword = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class);
        keyword.putExtra("keyword", "古镇");
        Activity list = start(ProductListActivity.class, keyword);
        idle(1);
        // peekNextStartedActivityForResult leaves the request in the queue. It is kept here so the
        // result can be delivered with that request's intent, and next can still take the search
        // page.
        list.findViewById(R.id.et_search).performClick(); // the binder joins the search page to the title box
        ShadowActivity.IntentForResult asked = shadowOf(list).peekNextStartedActivityForResult();
        TicketsSearchActivity search = (TicketsSearchActivity) next(list);

        ListView suggestions = type(search, "上海");
        // Type 1 marks a city.
        suggestions.performItemClick(null, find(suggestions, 1, "上海"), 0);
        // Opened for a result, search starts nothing. Instead it finishes with RESULT_OK and a
        // GetProductListParam for city 321 with searchType 2.
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertNull(shadowOf(search).getNextStartedActivity());
        GetProductListParam param = (GetProductListParam) shadowOf(search).getResultIntent().getSerializableExtra("searchParam");
        assertEquals("321", param.searchCityId);
        assertEquals(2, param.searchType);

        // Delivering the result to the list should reload it with Shanghai's spots in the same
        // activity.
        shadowOf(list).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        await("Shanghai's spots in the same list", () -> shows(list.findViewById(R.id.lv_product), "晴川古寺"));
    }

    /**
     * setup runs create, start and resume, so the list's views and first load are in place.
     */
    private static Activity listFor(Intent intent) {
        return Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
    }

    /** Opens search as the home page does, types the keyword, picks the suggestion of this type and title. */
    private static Intent pick(String keyword, int type, String title) {
        TicketsSearchActivity search = open("36");
        ListView suggestions = type(search, keyword);
        suggestions.performItemClick(null, find(suggestions, type, title), 0);
        // A null here means the pick returned a result instead of starting a page.
        Intent started = shadowOf(search).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    /**
     * Uses the same id as both the search city and the current city, with fromWhere "0", as the
     * home page does.
     */
    private static TicketsSearchActivity open(String cityId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketsSearchActivity.class);
        intent.putExtra("searchCityId", cityId);
        intent.putExtra("currentCityId", cityId);
        intent.putExtra("fromWhere", "0");
        return start(TicketsSearchActivity.class, intent);
    }

    /**
     * The popup before typing is recorded so the wait needs a new, showing popup rather than one
     * left from earlier typing. It also needs more than one row, because row 0 is the typed
     * keyword itself.
     */
    private static ListView type(TicketsSearchActivity search, String keyword) {
        PopupWindow before = popup();
        ((EditText) search.findViewById(R.id.tickets_search_input_keyword)).setText(keyword);
        await("suggestions", () -> popup() != null && popup() != before && popup().isShowing()
                && ((ListView) popup().getContentView().findViewById(R.id.search_dropdown_list)).getAdapter().getCount() > 1);
        return popup().getContentView().findViewById(R.id.search_dropdown_list);
    }

    /**
     * In these tests type 1 is a city, 2 a spot, 3 a theme, 4 a country, 5 the typed keyword and 6
     * a province. Titles match by prefix, so a title followed by more text still matches. The
     * first match wins, and an AssertionError is thrown if none is found.
     */
    private static int find(ListView list, int type, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            SearchInfo s = info(list, i);
            if (s.getType() == type && s.getText().startsWith(title)) {
                return i;
            }
        }
        throw new AssertionError("no suggestion " + title + " of type " + type);
    }

    private static SearchInfo info(ListView list, int i) {
        return (SearchInfo) list.getAdapter().getItem(i);
    }

    /**
     * Every SearchPageFragment must carry arguments; otherwise getInt is called on null and
     * throws.
     */
    private static SearchPageFragment page(TicketsSearchActivity search, int type) {
        for (android.support.v4.app.Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchPageFragment && f.getArguments().getInt("dataType") == type) {
                return (SearchPageFragment) f;
            }
        }
        throw new AssertionError("no page " + type);
    }

    /**
     * Returns the application's latest popup, which may be one from earlier; type guards against
     * that.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Returns the raw JSON, or an empty string when nothing is stored, so contains checks then
     * fail.
     */
    private static String history() {
        return prefs().getString("search_history_tickets_json_search", "");
    }

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("search_history_tickets_json_search", Context.MODE_PRIVATE);
    }

    /**
     * Advances the main looper clock by whole seconds and runs every task that becomes due,
     * including delayed taps and loads.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
