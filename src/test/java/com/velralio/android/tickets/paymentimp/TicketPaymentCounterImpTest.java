/*
 * Drives the payment counter through Robolectric from three places it can be opened: the order
 * list's pay button, a hand-built intent like the fill-in page sends, and the order detail's
 * button. The helpers placeOrder, start, await, shows, next and withText come from AppTest.
 * Started activities are peeked first so their intents can be checked, then brought up with next.
 * Activity results are not delivered on their own, so the test passes the counter's result back
 * with receiveResult before the success screen can open.
 */
package com.velralio.android.tickets.paymentimp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.velralio.android.tickets.AppTest;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.presentation.ui.activity.OrderDetailActivity;
import com.velralio.android.tickets.presentation.ui.activity.OrderDetailActivityTest;
import com.velralio.android.tickets.presentation.ui.activity.OrderListActivity;
import com.velralio.android.tickets.presentation.ui.activity.OrderListActivityTest;
import com.velralio.android.tickets.presentation.ui.activity.OrderPaySuccessActivity;
import com.velralio.android.tickets.presentation.ui.activity.ProductDetailsActivity;
import com.velralio.android.tickets.presentation.ui.activity.TicketPaymentDetailsActivity;
import com.velralio.payment.AbsPaymentCounterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TicketPaymentCounterImpTest extends AppTest {

    @Test
    public void listsPayButtonGetsTheTokenAndOpensTheCounterWhichStaysUnpaidAndShowsThePaymentDetails() throws Exception {
        // Places an order on the test server and keeps its id for the token and price checks
        // below.
        String orderId = placeOrder("6283", 90157, 90107);
        OrderListActivity list = start(OrderListActivity.class, OrderListActivityTest.listIntent());
        await("the unpaid order", () -> shows(list, "去支付"));
        ListView rows = list.findViewById(R.id.lv_order);
        // Clicks the right-hand button of the first row, which is the unpaid order.
        rows.getChildAt(0).findViewById(R.id.buttonRight).performClick();
        // peek leaves the started intent in place, so next(list) can still launch the counter
        // afterwards.
        await("the counter", () -> shadowOf(list).peekNextStartedActivityForResult() != null);
        Intent pay = shadowOf(list).peekNextStartedActivityForResult().intent;
        // The list passes "T" followed by the order id as the trade token, and the back flag is
        // true.
        assertEquals("T" + orderId, pay.getStringExtra("tradeToken"));
        assertEquals(330.0, pay.getDoubleExtra("totalPrice", 0), 0.001);
        assertTrue(pay.getBooleanExtra("isCanback", false));
        Activity counter = next(list);
        assertTrue(shows(counter, "请在120分钟内完成支付,否则该订单将被自动取消"));

        // Without the paid flag the pay button only shows a toast, and the counter stays open.
        withText(counter.getWindow().getDecorView(), "支付").performClick();
        assertEquals("支付服务不可用，订单未支付", ShadowToast.getTextOfLatestToast());
        assertFalse(counter.isFinishing());

        withText(counter.getWindow().getDecorView(), "明细").performClick();
        Activity details = next(counter);
        assertTrue(details instanceof TicketPaymentDetailsActivity);
        await("the payment details", () -> shows(details, "￥ 330"));
        assertTrue(shows(details, "青岚森林公园"));
        assertTrue(shows(details, "订单金额: ￥ 110 x 1"));
    }

    @Test
    public void backWhileUnpaidAsksThenContinuesOrLeavesForTheOrderList() throws Exception {
        String orderId = placeOrder("6283", 90157);
        // Rebuilds the launch that the fill-in page makes, with isCanback false, so back is
        // expected to ask before leaving.
        Intent fromFillIn = new Intent(RuntimeEnvironment.getApplication(), TicketPaymentCounterImp.class)
                .putExtra("ticket_orderId", orderId).putExtra("orderId", "8" + orderId).putExtra("totalPrice", 220.0)
                .putExtra("isCanback", false).putExtra("hotelName", "青岚森林公园");
        Activity counter = start(TicketPaymentCounterImp.class, fromFillIn);
        counter.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ask).getMessage().toString().startsWith("订单尚未支付"));
        // Idling the main looper runs the work that the dialog posted before isFinishing is
        // checked. Declining keeps the counter open.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(counter.isFinishing());

        counter.onBackPressed();
        // Confirming closes the counter with RESULT_CANCELED.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(counter.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(counter).getResultCode());
    }

    @Test
    public void paidFromTheDetailShowsTheSuccessScreenWhichOpensTheOrderOrBooksAgain() throws Exception {
        String orderId = placeOrder("6283", 90157);
        OrderDetailActivity detail = OrderDetailActivityTest.openDetail(orderId);
        detail.findViewById(R.id.button_1).performClick();
        await("the counter", () -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        Intent pay = shadowOf(detail).peekNextStartedActivityForResult().intent;
        Activity counter = next(detail);
        // The paid flag makes the pay button succeed, and markPaid makes the server report the
        // order as paid when the detail loads it again.
        AbsPaymentCounterActivity.setPaidForTests(true);
        server.markPaid(orderId);
        withText(counter.getWindow().getDecorView(), "支付").performClick();
        assertTrue(counter.isFinishing());
        // Hands the counter's result back to the detail page, using the intent it was started
        // with.
        shadowOf(detail).receiveResult(pay, shadowOf(counter).getResultCode(), null);

        // The success intent is kept so that a second success screen can be built from it below.
        Intent paid = shadowOf(detail).peekNextStartedActivity();
        Activity success = next(detail);
        assertTrue(success instanceof OrderPaySuccessActivity);
        assertTrue(shows(success, "13800000000"));
        assertTrue(shows(success, "zs@example.com"));
        success.findViewById(R.id.btn_order_detail).performClick();
        Activity again = next(success);
        await("the paid order's detail", () -> shows(again, "出票成功"));

        // A fresh success screen from the same intent lets the book-again button be tested
        // separately from the one already used.
        Activity other = Robolectric.buildActivity(OrderPaySuccessActivity.class, paid).setup().get();
        other.findViewById(R.id.btn_order_again).performClick();
        // Booking again opens the product page for the same scenery and closes the success screen.
        Intent book = shadowOf(other).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("6283", book.getStringExtra("sceneryId"));
        assertTrue(other.isFinishing());
    }
}
