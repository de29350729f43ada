/*
 * Robolectric tests of the scenic-spot detail screen, its photo viewer, features screen, booking
 * rules, purchase-notice popup and sharing, run against the server's spots 6283, 6971 and 6229 and
 * the unknown id 1. open builds the intent with the scenic id and the special-entry flag. loaded
 * waits until the ExpandableListView has an adapter, and groups, child and clickChild all read
 * that adapter, so they must run after it. Group titles are compared as one string, so the order
 * of the groups is part of each assertion.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velralio.android.tickets.AppTest;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.Product;
import com.velralio.android.tickets.domain.model.Ticket;
import com.velralio.android.tickets.presentation.ui.adapter.DetailsAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductDetailsActivityTest extends AppTest {

    /** Opens the detail with the extras ProductDetailsActivity.seeDetail / seeDetailBySpecialClick put. */
    static ProductDetailsActivity open(String sceneryId, boolean special) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class);
        intent.putExtra(ProductDetailsActivity.BUNDLE_KEY_SCENIC_ID, sceneryId);
        intent.putExtra(ProductDetailsActivity.BUNDLE_KEY_SPECIAL_SELECTED_TYPE, special);
        // Every test that calls open therefore gets back a screen whose adapter is already set.
        return loaded(start(ProductDetailsActivity.class, intent));
    }

    static ProductDetailsActivity loaded(Activity activity) {
        ExpandableListView list = activity.findViewById(R.id.lv_product_details);
        await("the spot detail", () -> list.getExpandableListAdapter() != null);
        return (ProductDetailsActivity) activity;
    }

    static List<String> groups(Activity detail) {
        // Each group object is cast to DetailsAdapter.GroupItem, and its title is collected in
        // adapter order.
        ExpandableListAdapter adapter = ((ExpandableListView) detail.findViewById(R.id.lv_product_details)).getExpandableListAdapter();
        List<String> titles = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            titles.add(((DetailsAdapter.GroupItem) adapter.getGroup(g)).title);
        }
        return titles;
    }

    static View child(Activity detail, int group, int child) {
        ExpandableListView list = detail.findViewById(R.id.lv_product_details);
        // Passing null as the convertView makes the adapter build a new child view, so clicks on
        // it reach the listeners the adapter sets rather than a row on screen.
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    /** Taps a child row as the user does (the list's child click). */
    static void clickChild(Activity detail, int group, int child) {
        ExpandableListView list = detail.findViewById(R.id.lv_product_details);
        // The group and child indices are packed into one long, then mapped to the row index
        // across expanded groups; if group 0 is expanded and the list has no header, child 0 of
        // group 0 is flat position 1.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // performItemClick with the flat position goes through the list's own child-click path,
        // the same one a user's tap takes.
        list.performItemClick(child(detail, group, child), flat, 0);
    }

    @Test
    public void listRowOpensTheDetailWithHeaderTicketGroupsCommentsRulesAndNearbySpots() {
        Activity list = start(ProductListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class));
        ListView rows = list.findViewById(R.id.lv_product);
        // The spot list also holds rows that are not Products, so it must have more than one item
        // before the search below begins.
        await("the spot list", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
        int row = 0;
        // Rows are skipped until a Product with scenicId 6283 turns up; if none exists, getItem is
        // called past the end.
        while (!(rows.getAdapter().getItem(row) instanceof Product) || !"6283".equals(((Product) rows.getAdapter().getItem(row)).scenicId)) {
            row++;
        }
        rows.performItemClick(null, row, 0);
        Activity detail = loaded(next(list));

        assertTrue(shows(detail, "青岚森林公园 (4A级景区)"));
        assertTrue(shows(detail.findViewById(R.id.tv_image_count), "2"));
        assertTrue(shows(detail, "35个点评"));
        assertTrue(shows(detail, "北京环湖路106号"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_tags).getVisibility());
        // 4 tickets: no hot group; the hot group's tickets are in their own groups
        assertEquals("[门票, 套票, 园内其他票, 点评(35), 购买须知, 周边景点推荐]", groups(detail).toString());
        // By the group order asserted above, group 3 holds the comments and group 4 the purchase
        // notice.
        assertTrue(shows(child(detail, 3, 0), "游客"));
        assertTrue(shows(child(detail, 4, 0), "开放时间"));

        ExpandableListView lv = detail.findViewById(R.id.lv_product_details);
        // The nearby-spots grid is inflated inside a row of the expandable list, so it is found
        // through the list.
        GridView nearby = lv.findViewById(R.id.rv_nearby_scenics);
        Product first = (Product) nearby.getAdapter().getItem(0);
        nearby.performItemClick(null, 0, 0);
        Activity other = next(detail);
        // The nearby spot's id is carried in the same extra that open uses, and its title must
        // show once the new detail loads.
        assertEquals(first.scenicId, other.getIntent().getStringExtra(ProductDetailsActivity.BUNDLE_KEY_SCENIC_ID));
        await("the nearby spot's detail", () -> shows(other, first.scenicTitle));
    }

    @Test
    public void sixTicketsGiveTheHotGroupBeforeTheOtherTicketsAndItsSeeMoreExpandsIt() {
        Activity detail = open("6971", false);
        // Spot 6971 has six tickets, which adds the hot group at index 2, after the package
        // tickets and before the other tickets.
        assertEquals("[门票, 套票, 热卖推荐, 园内其他票, 购买须知, 周边景点推荐]", groups(detail).toString());
        assertTrue(shows(detail, "暂无点评"));
        ExpandableListAdapter adapter = ((ExpandableListView) detail.findViewById(R.id.lv_product_details)).getExpandableListAdapter();
        // The hot group has three children, and the third is the see-more row.
        assertEquals(3, adapter.getChildrenCount(2));
        View more = child(detail, 2, 2);
        assertTrue(shows(more, "查看其他热卖门票"));
        more.findViewById(R.id.tv_more).performClick();
        // After the see-more tap the count is still 3, but child 2 is now ticket 90148 instead of
        // the see-more row.
        assertEquals(3, adapter.getChildrenCount(2));
        assertEquals("90148", ((Ticket) adapter.getChild(2, 2)).getTicketId());
    }

    @Test
    public void theDailySpecialEntrySelectsTheSpecialTagAndTheTagFiltersTickets() {
        // With the special flag set, the screen toasts that special tickets were filtered and
        // keeps only four groups.
        ProductDetailsActivity detail = open("6971", true);
        assertEquals("已为您筛选出特惠门票", ShadowToast.getTextOfLatestToast());
        assertEquals("[门票, 热卖推荐, 购买须知, 周边景点推荐]", groups(detail).toString());

        // the same tag again clears the filter
        android.support.v7.widget.RecyclerView tags = detail.findViewById(R.id.rv_ticket_tags);
        // RecyclerView adds its item views only during layout, so it is measured and laid out by
        // hand in a 2000 by 100 pixel box before its children are searched.
        tags.measure(0, 0);
        tags.layout(0, 0, 2000, 100);
        View special = null;
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (shows(tags.getChildAt(i), "特惠")) {
                special = tags.getChildAt(i);
            }
        }
        // If no tag shows the special text, special is still null and this line throws.
        special.performClick();
        // Six groups come back, the same count as the unfiltered list of spot 6971.
        assertEquals(6, groups(detail).size());
    }

    @Test
    public void bannerOpensFullScreenPhotosAndATapClosesThem() {
        Activity detail = open("6283", false);
        detail.findViewById(R.id.banner_cover).performClick();
        Activity photos = next(detail);
        // Spot 6283 has two images, so the viewer gets a list of two and starts at 1/2.
        assertEquals(2, ((List<?>) photos.getIntent().getSerializableExtra("scenicImageList")).size());
        assertTrue(shows(photos, "1/2"));
        // A tap anywhere on fl_root finishes the photo viewer.
        photos.findViewById(R.id.fl_root).performClick();
        assertTrue(photos.isFinishing());
    }

    @Test
    public void theBannerOfASpotWithOneImageOpensNothing() {
        // Spot 6229 has one image, and tapping its banner starts no activity.
        Activity detail = open("6229", false);
        detail.findViewById(R.id.banner_cover).performClick();
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void featuresShowTheSpotsFeatureAndIntroductionGroups() {
        Activity detail = open("6283", false);
        detail.findViewById(R.id.tv_scenic_features).performClick();
        Activity features = next(detail);
        ExpandableListView lv = features.findViewById(R.id.scenic_special_lv);
        await("the features", () -> lv.getExpandableListAdapter().getGroupCount() == 2);
        assertTrue(shows(lv.getExpandableListAdapter().getGroupView(0, true, null, lv), "景点特色"));
        assertTrue(shows(lv.getExpandableListAdapter().getGroupView(1, true, null, lv), "景点介绍"));
        assertTrue(shows(lv.getExpandableListAdapter().getChildView(1, 0, false, null, lv), "青岚森林公园位于北京"));
    }

    @Test
    public void featuresOfAnUnknownSpotShowTheEmptyView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScenicSpecialActivity.class);
        // Scenic id 1 is not known to the server, so the features screen shows tickets_noresult.
        intent.putExtra("scenicId", "1");
        Activity features = start(ScenicSpecialActivity.class, intent);
        await("the empty view", () -> features.findViewById(R.id.tickets_noresult).getVisibility() == View.VISIBLE);
    }

    @Test
    public void ticketRowShowsItsPurchaseNoticeAndSeeMoreOpensAllBookingRules() {
        Activity detail = open("6283", false);
        // Group 0, child 0 is the first ticket, and tapping it shows a popup with that ticket's
        // purchase notice.
        clickChild(detail, 0, 0);
        PopupWindow notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(notice.isShowing());
        assertTrue(shows(notice.getContentView(), "成人票"));
        assertTrue(shows(notice.getContentView(), "在线支付"));
        // return_to_last_page_ll dismisses the notice popup.
        notice.getContentView().findViewById(R.id.return_to_last_page_ll).performClick();
        assertFalse(notice.isShowing());

        // Child 2 of the purchase-notice group is its see-more row, which opens the full booking
        // rules.
        child(detail, 4, 2).findViewById(R.id.tv_more).performClick();
        Activity rules = next(detail);
        assertTrue(shows(rules, "开放时间"));
        assertTrue(shows(rules, "温馨提示"));
    }

    @Test
    public void shareLoadsTheCoverThenHandsLinkTitlePriceAndThumbnailToWeChat() {
        Activity detail = open("6283", false);
        // Clearing the log first makes get(0) below the share line written by this tap.
        ShadowLog.clear();
        detail.findViewById(R.id.details_share_ll).performClick();
        await("the share popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shows(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "微信好友"));
        ListView targets = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_multicheck_list);
        // Target 0 of the share popup is the one shown as sending to a chat friend.
        shadowOf(targets).performItemClick(0);
        // The share utility logs the chat target and the shared content instead of calling a real
        // client, and the test reads that log line.
        String shared = ShadowLog.getLogsForTag("ElongShareUtil").get(0).msg;
        assertTrue(shared, shared.startsWith("shared to SHARE_2_SESSION: "));
        assertTrue(shared, shared.contains("青岚森林公园"));
        // The link is DETAIL_SHARE_URL with the scenic id appended.
        assertTrue(shared, shared.contains(ProductDetailsActivity.DETAIL_SHARE_URL + "6283"));
        assertTrue(shared, shared.contains("￥"));
    }

    @Test
    public void aCoverThatFailsToLoadShowsTheShareFailedToast() {
        Activity detail = open("6283", false);
        // With the server stopped and both image caches cleared, the cover cannot come from the
        // load done when the screen opened and must be fetched again, which fails.
        server.stop();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearDiskCache();
        detail.findViewById(R.id.details_share_ll).performClick();
        await("the failure toast", () -> "分享失败了，请重新试试吧～".equals(ShadowToast.getTextOfLatestToast()));
    }
}
