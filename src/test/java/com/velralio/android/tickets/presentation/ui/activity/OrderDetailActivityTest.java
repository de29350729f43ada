/*
 * Robolectric tests that drive the order-detail screen through its buttons and popups against the
 * AppTest server, covering cancelling, resending the voucher, the rules popups and booking again.
 * openDetail starts the screen with an order id and waits until the order number shows, so every
 * test that uses it acts on a filled screen. cancelWithAReason and firstRule read whichever popup
 * Robolectric recorded last, so each must run right after the click that opens that popup. Orders
 * are placed first and then moved on with server.markPaid or markCompleted to reach each state.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.tickets.AppTest;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.Rule;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailActivityTest extends AppTest {

    /** The detail as the host app opens it, once the order is shown. */
    public static OrderDetailActivity openDetail(String orderId) {
        // The order id goes under "orderId" and comment_from is 2001, the same value
        // OrderListActivityTest.listIntent puts.
        OrderDetailActivity detail = start(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderDetailActivity.class).putExtra("orderId", orderId).putExtra("comment_from", 2001));
        // Waiting on the order-number label means callers get a screen filled from the server
        // rather than the bare layout.
        await("the order's detail", () -> shows(detail, "编号:" + orderId));
        return detail;
    }

    public static PopupWindow popup() {
        // The application shadow keeps the most recent PopupWindow shown anywhere in the app, so
        // callers must use this right after the click that opened the popup they want.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The first row of the list in the popup shown last. */
    private static Rule firstRule(int listId) {
        // Position 0 is read without a check, so the list must hold at least one row, and the cast
        // expects its adapter to serve Rule items.
        ListView rules = popup().getContentView().findViewById(listId);
        return (Rule) rules.getAdapter().getItem(0);
    }

    private static void cancelWithAReason(OrderDetailActivity detail) {
        // button_2 opens the popup of cancel reasons.
        detail.findViewById(R.id.button_2).performClick();
        ListView reasons = popup().getContentView().findViewById(R.id.lv_select_items);
        // Picks the reason at position 1 with id 1 and no row view. popup() is read again below
        // because the confirm button sits in that same latest popup.
        reasons.performItemClick(null, 1, 1);
        popup().getContentView().findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void guestOpensTheDetailFromTheListCancelsTheUnpaidOrderAndTheListRefreshes() throws Exception {
        // Spot 6283 is the sceneryId that booking again is later expected to carry.
        String orderId = placeOrder("6283", 90157);
        OrderListActivity list = OrderListActivityTest.openList().get();
        ListView rows = list.findViewById(R.id.lv_order);
        await("the guest's order", () -> shows(rows, "去支付"));
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // The intent of the detail started for a result is kept, so that it can be handed back to
        // the list together with the detail's result.
        Intent opened = shadowOf(list).peekNextStartedActivityForResult().intent;
        assertEquals(orderId, opened.getStringExtra("orderId"));
        OrderDetailActivity detail = (OrderDetailActivity) next(list);
        await("the unpaid order", () -> shows(detail, "需在线支付"));
        // ¥220 is the amount the server reports for this order.
        assertTrue(shows(detail, "¥220"));
        assertTrue(shows(detail, "内完成支付，否则该订单将被自动取消"));
        assertTrue(shows(detail, "去支付"));

        cancelWithAReason(detail);
        await("the cancelled order", () -> shows(detail, "订单已取消"));
        // Going back finishes the detail with a result intent whose isOrderStateChanged flag is
        // true after a cancel.
        detail.findViewById(R.id.back).performClick();
        ShadowActivity result = shadowOf(detail);
        assertTrue(result.getResultIntent().getBooleanExtra("isOrderStateChanged", false));
        pauseAWhile();
        // receiveResult delivers onActivityResult to the list, as the system would once the detail
        // finishes, and the list is then expected to show the cancelled state.
        shadowOf(list).receiveResult(opened, result.getResultCode(), result.getResultIntent());
        await("the list refreshed", () -> shows(list, "已取消"));
    }

    @Test
    public void memberCancelsAndAFailedCancelShowsItsToast() throws Exception {
        signIn();
        String first = placeOrder("6283", 90157);
        String second = placeOrder("6283", 90157);
        OrderDetailActivity detail = openDetail(first);
        cancelWithAReason(detail);
        await("the cancelled order", () -> shows(detail, "订单已取消"));

        OrderDetailActivity other = openDetail(second);
        // The order is paid only after its detail has loaded, so the screen still offers cancel
        // while the server now refuses it, which leads to the failure toast.
        server.markPaid(second);
        cancelWithAReason(other);
        await("the failure toast", () -> "取消订单失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void paidOrderResendsTheVoucherUntilItsLimitAndAFailedResendShowsItsToast() throws Exception {
        String orderId = placeOrder("6283", 90157);
        server.markPaid(orderId);
        OrderDetailActivity detail = openDetail(orderId);
        // button_4 asks the server to resend the entry voucher.
        detail.findViewById(R.id.button_4).performClick();
        await("the sent dialog", () -> dialogShows("已发送至您的手机13800000000及邮箱zs@example.com"));
        // Nine sends made straight through the API, on top of the one from the button, add up to
        // ten, the limit the next dialog names.
        for (int i = 0; i < 9; i++) {
            callServer("scenery/order/sendMessage", new JSONObject().fluentPut("orderId", orderId));
        }
        // A newly opened detail is needed, and its resend is the eleventh request.
        openDetail(orderId).findViewById(R.id.button_4).performClick();
        dialog("您最多可重发10次入园凭证");

        String travelled = placeOrder("6283", 90157);
        server.markPaid(travelled);
        OrderDetailActivity other = openDetail(travelled);
        // Completing the order after the detail loaded leaves the resend button on screen while
        // the server refuses the request.
        server.markCompleted(travelled);
        other.findViewById(R.id.button_4).performClick();
        await("the failure toast", () -> "重发凭证失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void memberSeesThePaidOrderWithItsRulesAndOtherInfoAndBooksAgain() throws Exception {
        signIn();
        String orderId = placeOrder("6283", 90157);
        server.markPaid(orderId);
        OrderDetailActivity detail = openDetail(orderId);
        assertTrue(shows(detail, "出票成功"));
        assertTrue(shows(detail, "已支付"));
        assertTrue(shows(detail, "申请退款"));

        ListView rows = detail.findViewById(R.id.lv_order_detail);
        // Selecting row 1 and pausing lets the list lay out the row that holds rl_rule_click_space
        // before findViewById searches its children.
        rows.setSelection(1);
        pauseAWhile();
        rows.findViewById(R.id.rl_rule_click_space).performClick();
        assertTrue(firstRule(R.id.refund_rule_lv).content.contains("收取票面金额5%手续费"));
        popup().dismiss();
        // The footer opens a second popup whose list is refund_log_lv; the first popup is
        // dismissed beforehand so that popup() returns the new one.
        detail.findViewById(R.id.ll_footer).performClick();
        assertEquals("张三", firstRule(R.id.refund_log_lv).content);
        popup().dismiss();

        // button_1 books again, which opens the product detail for the order's spot.
        detail.findViewById(R.id.button_1).performClick();
        Intent again = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("6283", again.getStringExtra("sceneryId"));
    }
}
