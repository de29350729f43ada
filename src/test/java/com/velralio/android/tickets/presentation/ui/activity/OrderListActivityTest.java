/*
 * Robolectric tests of the order list: the badges and buttons for each order state, tab filtering,
 * deleting in edit mode as a member and as a guest, the empty state, paging and refreshes.
 * listIntent and openList build the screen the way the host app does, and openList zeroes the
 * pull-to-refresh close durations before resume. rows counts adapter items without headers and
 * footers, and row finds the laid-out child that shows a text, so each assertion is tied to one
 * order's row. Orders reach their states through placeOrder and the server's markPaid and
 * markCompleted before the list is started.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.velralio.android.tickets.AppTest;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.interactors.imp.OrderListInteractorImp;
import com.velralio.android.tickets.domain.model.CommentPublishResult;
import com.velralio.android.tickets.presentation.ui.customview.LoadMoreListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderListActivityTest extends AppTest {

    public static Intent listIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("comment_from", 2001);
    }

    static int rows(ListView lv) {
        // Header and footer views are counted by the adapter; for example, 21 adapter items with
        // no header and one footer give 20 order rows.
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /**
     * Robolectric's clock stands still while the looper runs, so the pull-to-refresh header's scroll animation would
     * never end: the test lets it move at once. Opened as the host app opens it.
     */
    public static ActivityController<OrderListActivity> openList() {
        // create and start run first so that the PtrFrameLayout exists and can be set up before
        // resume and visible.
        ActivityController<OrderListActivity> controller = Robolectric.buildActivity(OrderListActivity.class, listIntent())
                .create().start();
        PtrFrameLayout ptr = controller.get().findViewById(R.id.ptr_order_list);
        // Both close durations are set to 0 so that the header closes at once instead of waiting
        // on an animation that the frozen clock never finishes.
        ptr.setDurationToCloseHeader(0);
        ptr.setDurationToClose(0);
        return controller.resume().visible();
    }

    /** The row on screen that shows the text. */
    static View row(OrderListActivity list, String text) {
        ListView lv = list.findViewById(R.id.lv_order);
        // Only laid-out children are scanned, so a row scrolled off screen is not found and an
        // AssertionError is thrown.
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (shows(lv.getChildAt(i), text)) {
                return lv.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void guestSeesTheKeptOrdersWithStateBadgesEachStatussButtonsAndTabs() throws Exception {
        // The three orders are left unpaid, paid, and paid then completed, one order for each
        // badge checked below.
        placeOrder("6283", 90157);
        String paid = placeOrder("6283", 90107);
        server.markPaid(paid);
        String done = placeOrder("6283", 90110);
        server.markPaid(done);
        server.markCompleted(done);
        OrderListActivity list = start(OrderListActivity.class, listIntent());
        await("the guest's orders", () -> shows(list, "已完成"));
        assertTrue(shows(row(list, "待支付"), "去支付"));
        // The unpaid row offers payment but not booking again, while the paid row offers both.
        assertFalse(shows(row(list, "待支付"), "再次预订"));
        assertTrue(shows(row(list, "出票成功"), "去景点"));
        assertTrue(shows(row(list, "出票成功"), "再次预订"));
        assertTrue(shows(row(list, "已完成"), "去点评"));
        assertFalse(shows(row(list, "已完成"), "去景点"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_edit).getVisibility());

        // tab_2 keeps only unpaid orders and tab_3 only the orders still to be used.
        list.findViewById(R.id.tab_2).performClick();
        await("the unpaid tab", () -> shows(list, "去支付") && !shows(list, "出票成功"));
        list.findViewById(R.id.tab_3).performClick();
        await("the to-travel tab", () -> shows(list, "出票成功") && !shows(list, "去支付"));
        // Tapping the tab that is already selected keeps the same filtered rows.
        list.findViewById(R.id.tab_3).performClick();
        pauseAWhile();
        assertTrue(shows(list, "出票成功"));
    }

    @Test
    public void memberDeletesInEditModeAndIsToldWhenAnOrderCannotBeDeleted() throws Exception {
        signIn();
        placeOrder("6283", 90157);
        String done = placeOrder("6283", 90110);
        server.markPaid(done);
        server.markCompleted(done);
        OrderListActivity list = start(OrderListActivity.class, listIntent());
        await("the member's orders", () -> shows(list, "已完成"));
        // tv_edit switches the list into edit mode, which shows a delete icon on each row and
        // changes the button's label.
        list.findViewById(R.id.tv_edit).performClick();
        assertTrue(shows(list, "完成"));

        // Deleting the unpaid order is refused through a dialog. Confirming that dialog leaves the
        // row in place, so exactly one row remains after the completed order is deleted.
        row(list, "待支付").findViewById(R.id.iv_del).performClick();
        dialog("该订单不可删除").findViewById(R.id.dialog_positive_button).performClick();
        row(list, "已完成").findViewById(R.id.iv_del).performClick();
        dialog("删除订单后将无法还原").findViewById(R.id.dialog_positive_button).performClick();
        await("the deleted row gone", () -> !shows(list, "已完成"));
        assertEquals(1, rows(list.findViewById(R.id.lv_order)));
    }

    @Test
    public void guestDeletesAndTheAppForgetsTheOrder() throws Exception {
        String done = placeOrder("6283", 90110);
        server.markPaid(done);
        server.markCompleted(done);
        OrderListActivity list = start(OrderListActivity.class, listIntent());
        await("the guest's order", () -> shows(list, "已完成"));
        list.findViewById(R.id.tv_edit).performClick();
        row(list, "已完成").findViewById(R.id.iv_del).performClick();
        dialog("删除订单后将无法还原").findViewById(R.id.dialog_positive_button).performClick();
        await("the deleted row gone", () -> rows(list.findViewById(R.id.lv_order)) == 0);
        // Built with null for its first two arguments and the activity as the last, the interactor
        // reads the orders kept for a guest, and these must be empty once the only order is
        // deleted.
        assertTrue(new OrderListInteractorImp(null, null, list).getUnloginOrders().isEmpty());
    }

    @Test
    public void emptyListLeadsToTheHomePage() {
        OrderListActivity list = start(OrderListActivity.class, listIntent());
        await("the empty state", () -> list.findViewById(R.id.ll_empty_view).getVisibility() == View.VISIBLE);
        // With no orders the edit button is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, list.findViewById(R.id.tv_edit).getVisibility());
        list.findViewById(R.id.buttonLeft_empty).performClick();
        assertEquals(TicketHomeActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadsMoreAtTheEndWithItsEndToastAndGoesBackToTop() throws Exception {
        signIn();
        // 21 orders fill the first page of 20 and leave 1 for the second page.
        for (int i = 0; i < 21; i++) {
            placeOrder("6283", 90157);
        }
        OrderListActivity list = start(OrderListActivity.class, listIntent());
        LoadMoreListView lv = list.findViewById(R.id.lv_order);
        await("the first page", () -> rows(lv) == 20);
        lv.setSelection(19);
        await("the list scrolled down", () -> lv.getLastVisiblePosition() >= 19);
        assertEquals(View.VISIBLE, list.findViewById(R.id.iv_back_to_top).getVisibility());
        // setSelection moves the list without a scroll gesture, so the idle scroll state is
        // reported by hand to start loading the next page.
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await("the second page", () -> rows(lv) == 21);
        lv.setSelection(20);
        await("the list at its end", () -> lv.getLastVisiblePosition() >= 20);
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // A second idle report at the end, with nothing left to load, shows the toast saying there
        // are no more orders.
        assertEquals("没有更多订单了", ShadowToast.getTextOfLatestToast());

        list.findViewById(R.id.iv_back_to_top).performClick();
        await("the top", () -> lv.getFirstVisiblePosition() == 0);
    }

    @Test
    public void refreshesOnReturnAndWhenACommentIsPublished() throws Exception {
        signIn();
        placeOrder("6283", 90157);
        ActivityController<OrderListActivity> controller = openList();
        ListView lv = controller.get().findViewById(R.id.lv_order);
        await("the member's order", () -> rows(lv) == 1);
        placeOrder("6283", 90157);
        pauseAWhile();
        // Pausing and resuming the controller is expected to reload the list and pick up the order
        // placed while it was open.
        controller.pause().resume();
        await("the list refreshed on return", () -> rows(lv) == 2);
        placeOrder("6283", 90157);
        pauseAWhile();
        // A successful CommentPublishResult posted on the default EventBus is expected to reload
        // the list again.
        EventBus.getDefault().post(new CommentPublishResult(true, "x"));
        await("the list refreshed on the comment event", () -> rows(lv) == 3);
    }
}
