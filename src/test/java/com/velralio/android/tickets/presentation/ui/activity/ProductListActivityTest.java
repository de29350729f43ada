/*
 * Robolectric tests of the scenic-spot list as reached from the home page, from search, from the
 * weekly hot list and from theme entries. They exercise paging, pull-to-refresh, the sort,
 * distance, theme and nearby-city filters, the special-sale row and the suggestions shown for
 * empty results. Most tests start TicketHomeActivity from the package's launch intent and click
 * into the list, then read the list's adapter through rows and products; products returns an empty
 * list while the ListView is not visible. Filter menus are reached by child index inside
 * R.id.filter, so pick and openTab depend on that view's layout. settle advances the main looper
 * 600 ms before clicks so that the screens' double-tap guard lets them through.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velralio.android.tickets.AppTest;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.Product;
import com.velralio.android.tickets.domain.model.RecommandItem;
import com.velralio.android.tickets.domain.model.SearchInfo;
import com.velralio.android.tickets.presentation.ui.customview.LoadMoreListView;
import com.velralio.utils.BDLocationManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall 1600dp screen lets many rows lay out at once, so the getChildAt lookups used below
 * reach more of each list.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class ProductListActivityTest extends AppTest {

    @After
    public void forgetLocation() {
        // The location manager is a singleton, so its fix and city are cleared after each test to
        // keep one test's location from reaching the next.
        BDLocationManager.getInstance().mCurrentLocation = null;
        BDLocationManager.getInstance().mCityName = null;
    }

    @Test
    public void localSpotsFromHomePageRefreshGoBackToTopAndOpenADetail() throws Exception {
        Activity list = fromHome(R.id.local_scenery_ll);
        LoadMoreListView lv = list.findViewById(R.id.lv_product);
        assertEquals(20, products(list).size());
        // Position 7 of the adapter is a RecommandItem mixed in with the spots, which is why
        // products filters by type.
        assertTrue(rows(list).get(7) instanceof RecommandItem);
        assertTrue(shows(list, "为您推荐"));
        for (Product p : products(list)) {
            assertEquals("北京", p.scenicCity);
        }

        // Jumping to the last row, idling the looper so the jump is laid out, and then reporting
        // the idle scroll state by hand starts loading the next page.
        lv.setSelection(rows(list).size() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Page 1 adds two spots to the first 20, giving 22.
        await("page 1", () -> products(list).size() == 22);
        lv.setSelection(rows(list).size() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // A further scroll to the end finds nothing left and shows the end-of-list toast.
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        View backTop = list.findViewById(R.id.iv_back_top);
        assertEquals(View.VISIBLE, backTop.getVisibility());
        backTop.performClick();

        // The refresh reloads page 0, so the count drops back to 20.
        pullToRefresh(list.findViewById(R.id.ptr_product_list));
        await("page 0 again", () -> products(list).size() == 20);

        Product first = products(list).get(0);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.scenicId, detail.getStringExtra(ProductDetailsActivity.BUNDLE_KEY_SCENIC_ID));
    }

    @Test
    public void sortThemeAndBookableTodayReloadPageZero() {
        Activity list = fromHome(R.id.local_scenery_ll);
        // Tab 1 is the sort menu; the products then have to be in ascending currentPrice order.
        pick(list, 1, "价格从低到高");
        await("sorted by price", () -> sortedByPrice(products(list)));
        pick(list, 2, "历史人文");
        await("history spots", () -> all(products(list), p -> p.topicList.contains("历史人文")));
        assertTrue(shows(list.findViewById(R.id.filter), "历史人文"));

        click(list, "今日可订"); // the special-sale row's entry: Beijing has spots on special sale
        await("bookable today", () -> all(products(list), p -> p.tagList.contains("可订今日")) && products(list).size() > 0);
        // The price sort picked earlier still holds after the bookable-today filter reloads the
        // list.
        assertTrue(sortedByPrice(products(list)));
    }

    @Test
    public void theSpecialSaleRowListsOnlyTheDealsUntilTappedAgain() {
        Activity list = fromHome(R.id.local_scenery_ll);
        View sale = list.findViewById(R.id.tv_special_sale);
        await("the special-sale row", () -> sale.isShown());
        sale.performClick();
        // The special-sale row is selected and the list shows only the city's four deals; a second
        // tap clears the selection and brings back all 20.
        await("the city's four deals", () -> products(list).size() == 4 && sale.isSelected());
        sale.performClick();
        await("every spot again", () -> products(list).size() == 20 && !sale.isSelected());
    }

    @Test
    public void nearbyDistanceAndSurroundingCities() {
        locateIn(39.915, 116.404);
        Activity list = fromHome(R.id.local_scenery_ll);
        // The full count is taken first so the 10 km filter can be shown to shrink the list as
        // well as limit each distance.
        int all = products(list).size();
        pick(list, 0, "10km");
        await("within 10 km", () -> products(list).size() < all && all(products(list), p -> km(p) <= 10));

        openTab(list, 0);
        list.findViewById(R.id.tv_near_city).performClick();
        ListView cities = list.findViewById(R.id.lv_near_city);
        pickRow(cities, "天津");
        pickRow(cities, "廊坊");
        // tv_clear resets the nearby-city picks to a single checked row.
        list.findViewById(R.id.tv_clear).performClick();
        assertEquals(1, selectedRows(cities));
        pickRow(cities, "天津");
        pickRow(cities, "承德");
        list.findViewById(R.id.btn_sure).performClick();
        // Tianjin and Chengde together give three spots.
        await("Tianjin and Chengde", () -> products(list).size() == 3
                && all(products(list), p -> p.scenicCity.equals("天津") || p.scenicCity.equals("承德")));
        assertTrue(shows(list.findViewById(R.id.filter), "天津,承德"));
    }

    @Test
    public void emptyResultsOfferTagsOrSuggestions() {
        locateIn(39.915, 116.404);
        Activity list = fromHome(R.id.nearby_city_ll);
        openTab(list, 0);
        list.findViewById(R.id.tv_near_city).performClick();
        ListView cities = list.findViewById(R.id.lv_near_city);
        // Entering from the nearby-city tile starts with four cities already checked.
        assertEquals(4, selectedRows(cities));
        // Picking these rows leads to an empty result, which shows the filtering view with a tag
        // for each active filter; tapping the nearby-city tag drops that filter, and rows come
        // back.
        pickRow(cities, "不限");
        pickRow(cities, "保定");
        list.findViewById(R.id.btn_sure).performClick();
        View filtering = list.findViewById(R.id.rl_product_filtering_view);
        await("the filter tags", () -> filtering.getVisibility() == View.VISIBLE && shows(filtering, "周边城市"));
        click(filtering, "周边城市");
        await("rows again", () -> filtering.getVisibility() == View.GONE && products(list).size() > 0);

        TicketsSearchActivity search = searchFrom(home());
        // A keyword no spot matches opens a list that shows suggestions in place of rows.
        search.goToListOrDetailAcitivity(info(SearchInfo.KeywordType, "无此景点"), 0);
        Activity empty = next(search);
        View suggestions = empty.findViewById(R.id.rl_product_search_view);
        await("the suggestions", () -> suggestions.getVisibility() == View.VISIBLE);
        assertTrue(shows(suggestions, "当地热门景点"));
        assertTrue(shows(suggestions, "附近景点"));
        ListView hot = empty.findViewById(R.id.lv_search_empty);
        hot.scrollListBy(hot.getHeight()); // rows scrolled off are recycled by their view type
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Adapter a = hot.getAdapter();
        int more = -1;
        // The last Product with scenicLevel 102 is the row tapped; if none exists, more stays -1.
        for (int i = a.getCount() - 1; i >= 0; i--) {
            if (a.getItem(i) instanceof Product && ((Product) a.getItem(i)).scenicLevel == 102) {
                more = i;
                break;
            }
        }
        hot.performItemClick(null, more, 0);
        // That tap hides the suggestions and loads spots, each within 30 km.
        await("30 km list", () -> suggestions.getVisibility() == View.GONE && products(empty).size() > 0
                && all(products(empty), p -> km(p) <= 30));
    }

    @Test
    public void callersStartTheListForCountryProvinceThemeAndDailySpecials() {
        Activity home = home();
        // Country id 2 leads to a list whose first spot is in Tokyo, and province id 13 to spots
        // in Langfang or Chengde only.
        assertEquals("东京", first(fromSearch(home, SearchInfo.CountryType, "2")).scenicCity);
        List<Product> hebei = products(fromSearch(home, SearchInfo.ProvinceType, "13"));
        assertTrue(hebei.size() > 0 && all(hebei, p -> p.scenicCity.equals("廊坊") || p.scenicCity.equals("承德")));

        click(home, "亲子游乐");
        Activity theme = next(home);
        await("family spots", () -> products(theme).size() > 0 && all(products(theme), p -> p.topicList.contains("亲子游乐")));

        click(home, "天天特价");
        Activity daily = next(home);
        await("bookable today", () -> products(daily).size() > 0 && all(products(daily), p -> p.tagList.contains("可订今日")));
    }

    @Test
    public void searchFromTheListReturnsANewCity() {
        Activity list = fromHome(R.id.local_scenery_ll);
        list.findViewById(R.id.et_search).performClick();
        TicketsSearchActivity search = (TicketsSearchActivity) next(list);
        // Choosing a city from search opened from the list finishes the search with a result
        // instead of starting a new list.
        search.goToListOrDetailAcitivity(info(SearchInfo.CityType, "321"), 0);
        assertTrue(search.isFinishing());
        // Handing that result back to the list reloads it with the chosen city's spots.
        shadowOf(list).receiveResult(search.getIntent(), Activity.RESULT_OK, shadowOf(search).getResultIntent());
        await("Shanghai spots", () -> products(list).size() > 0 && all(products(list), p -> p.scenicCity.equals("上海")));
    }

    @Test
    public void hottestThisWeekOpensDetailsTicketsAndTheCityList() {
        Activity home = home();
        click(home, home.getString(R.string.hot_search_footer_more));
        Activity weekly = next(home);
        ListView lv = weekly.findViewById(R.id.weekly_hot_search_lv);
        // The weekly list holds ten entries once its footer is excluded.
        assertEquals(10, lv.getAdapter().getCount() - lv.getFooterViewsCount());

        lv.getChildAt(0).findViewById(R.id.item_ll).performClick();
        Intent detail = shadowOf(weekly).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), detail.getComponent().getClassName());
        String scenicId = detail.getStringExtra(ProductDetailsActivity.BUNDLE_KEY_SCENIC_ID);

        // A row's ticket area opens the detail for the same spot, now with a ticket id as well.
        lv.getChildAt(0).findViewById(R.id.hot_ticket_ll).performClick();
        Intent ticket = shadowOf(weekly).getNextStartedActivity();
        assertEquals(scenicId, ticket.getStringExtra(ProductDetailsActivity.BUNDLE_KEY_SCENIC_ID));
        assertTrue(ticket.getStringExtra(ProductDetailsActivity.BUNDLE_KEY_TICKET_ID) != null);

        weekly.findViewById(R.id.see_more_ticket_tv).performClick();
        Activity list = next(weekly);
        await("Beijing spots", () -> products(list).size() == 20 && all(products(list), p -> p.scenicCity.equals("北京")));
    }

    // ---- helpers ----

    private interface Check {
        boolean test(Product p);
    }

    /**
     * An empty list passes, so callers also require a size above zero where that matters.
     */
    private static boolean all(List<Product> list, Check check) {
        for (Product p : list) {
            if (!check.test(p)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adjacent currentPrice values are compared; for example 10, 20, 15 fails at the 20-to-15
     * step.
     */
    private static boolean sortedByPrice(List<Product> list) {
        for (int i = 1; i < list.size(); i++) {
            if (list.get(i - 1).currentPrice.compareTo(list.get(i).currentPrice) > 0) {
                return false;
            }
        }
        // Fewer than two products never count as sorted, so an empty list cannot pass the sorted
        // check.
        return list.size() > 1;
    }

    private static double km(Product p) {
        String d = p.distanceDesc;
        // "12.5km" gives 12.5 and "800m" gives 0.8; text in any other form makes parseDouble
        // throw.
        return d.endsWith("km") ? Double.parseDouble(d.substring(0, d.length() - 2))
                : Double.parseDouble(d.replace("m", "")) / 1000;
    }

    /** The device's fix and its city, which the home page's locating reads. */
    private static void locateIn(double lat, double lng) {
        // Both location permissions are granted before the device's position and city are set.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        deviceAt(lat, lng, "北京", "北京东城区");
    }

    private Activity home() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The home page is started from the package's launch intent, as the system would start it.
        Activity home = start(TicketHomeActivity.class, launch);
        await("the home page", () -> shows(home, "亲子游乐"));
        return home;
    }

    private Activity fromHome(int view) {
        Activity home = home();
        // settle first, so the click is not swallowed by the double-tap guard.
        settle();
        home.findViewById(view).performClick();
        Activity list = next(home);
        await("the list", () -> products(list).size() > 0);
        return list;
    }

    private static SearchInfo info(int type, String id) {
        SearchInfo s = new SearchInfo();
        s.setType(type);
        s.setId(id);
        // The display text is set to the id as well, so a search entry needs only its type and id.
        s.setTxt(id);
        return s;
    }

    private static TicketsSearchActivity searchFrom(Activity home) {
        settle();
        home.findViewById(R.id.tickets_search_input_keyword).performClick();
        return (TicketsSearchActivity) next(home);
    }

    private static Activity fromSearch(Activity home, int type, String id) {
        TicketsSearchActivity search = searchFrom(home);
        search.goToListOrDetailAcitivity(info(type, id), 0);
        Activity list = next(search);
        await("the list", () -> products(list).size() > 0);
        return list;
    }

    private static Product first(Activity list) {
        return products(list).get(0);
    }

    private static List<Object> rows(Activity list) {
        ListView lv = list.findViewById(R.id.lv_product);
        List<Object> rows = new ArrayList<>();
        Adapter a = lv.getAdapter();
        // A null adapter yields no rows, and footer views at the end are left out.
        for (int i = 0; a != null && i < a.getCount() - lv.getFooterViewsCount(); i++) {
            rows.add(a.getItem(i));
        }
        return rows;
    }

    private static List<Product> products(Activity list) {
        List<Product> products = new ArrayList<>();
        ListView lv = list.findViewById(R.id.lv_product);
        // A hidden ListView counts as showing no products, which lets the empty-state and
        // suggestion checks wait on the list.
        if (lv.getVisibility() != View.VISIBLE) {
            return products;
        }
        for (Object o : rows(list)) {
            if (o instanceof Product) {
                products.add((Product) o);
            }
        }
        return products;
    }

    /** Opens the drop-down tab at the index (0 distance, 1 sort, 2 theme) and taps its row showing the text. */
    private static void pick(Activity list, int tab, String row) {
        openTab(list, tab);
        ViewGroup menu = list.findViewById(R.id.filter);
        // Child 3 of the filter view, then its child 2, holds the opened drop-down; from the view
        // that shows the text, the loop climbs to the child of the AdapterView that owns it.
        View item = withText(((ViewGroup) menu.getChildAt(3)).getChildAt(2), row);
        while (!(item.getParent() instanceof AdapterView)) {
            item = (View) item.getParent();
        }
        AdapterView<?> parent = (AdapterView<?>) item.getParent();
        // The item's position comes from getPositionForView so the drop-down's own item handler
        // runs.
        parent.performItemClick(item, parent.getPositionForView(item), 0);
    }

    private static void openTab(Activity list, int tab) {
        ViewGroup menu = list.findViewById(R.id.filter);
        ((ViewGroup) menu.getChildAt(0)).getChildAt(tab * 2).performClick();
        settle();
    }

    private static void pickRow(ListView lv, String text) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < lv.getCount(); i++) {
            View row = lv.getChildAt(i);
            if (shows(row, text)) {
                // i is passed as the item position, which matches child i only while the list's
                // first visible row is position 0.
                lv.performItemClick(row, i, 0);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static int selectedRows(ListView lv) {
        int n = 0;
        for (int i = 0; i < lv.getChildCount(); i++) {
            // Each row's tv_checked is read through Checkable, and only laid-out rows are counted.
            if (((android.widget.Checkable) lv.getChildAt(i).findViewById(R.id.tv_checked)).isChecked()) {
                n++;
            }
        }
        return n;
    }

    private static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** Taps the nearest clickable view around the visible text. */
    private static void click(View root, String text) {
        settle();
        View v = withText(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        // Walks up from the view that shows the text to the first clickable view; if an
        // AdapterView is met first, its item click is performed for that child instead.
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> parent = (AdapterView<?>) v.getParent();
                parent.performItemClick(v, parent.getPositionForView(v), 0);
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The pull gesture's end: the frame hands the refresh to its handler (its scroll animation never ends here). */
    private static void pullToRefresh(PtrFrameLayout frame) throws Exception {
        // The handler is read from PtrFrameLayout's private mPtrHandler field, and its
        // onRefreshBegin is called as the end of a pull would call it.
        java.lang.reflect.Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((in.srain.cube.views.ptr.PtrHandler) handler.get(frame)).onRefreshBegin(frame);
    }

    /** Lets the screens' half-second double-tap guard pass. */
    private static void settle() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

}
