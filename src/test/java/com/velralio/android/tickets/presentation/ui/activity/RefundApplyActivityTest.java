/*
 * Robolectric tests that take the refund screen through whole flows against AppTest's server. Each
 * flow places an order and marks it paid, then has the order detail open the refund screen for
 * result. A cancel reason is then picked, which is what enables submit, and the submit is
 * confirmed in a dialog. openFrom and submitAndConfirm hold the shared steps. The detail only
 * shows the refunding state once the refund's result is handed back to it, or once it is reopened.
 * Server refusals, whether on load for an unpaid order or on submit after a refund is already
 * filed, show the server's message and close with RESULT_OK.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.tickets.AppTest;
import com.velralio.android.tickets.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RefundApplyActivityTest extends AppTest {

    /** The refund screen as the detail opens it for result, once its tickets are shown. */
    private static RefundApplyActivity openFrom(OrderDetailActivity detail) {
        // The detail's button_3 starts the refund screen, and the cast holds only if that is the
        // activity next returns.
        detail.findViewById(R.id.button_3).performClick();
        RefundApplyActivity refund = (RefundApplyActivity) next(detail);
        // The ticket list's adapter is set once the refundable tickets have loaded, so callers can
        // read the amount fields after this wait.
        await("the refundable tickets", () -> refund.ticketLimitLv.getAdapter() != null);
        return refund;
    }

    private static void submitAndConfirm(RefundApplyActivity refund) {
        pauseAWhile();
        refund.refundSubmit.performClick();
        // Clicking submit only raises this confirmation dialog. Its positive button carries the
        // refund on, which is why callers then wait for the screen to finish.
        dialog("取消申请已提交,我们最晚在3小时内为您处理").findViewById(R.id.dialog_positive_button).performClick();
    }

    @Test
    public void guestRefundsFromTheDetailWhichThenShowsRefundingAndTheRefundLog() throws Exception {
        String orderId = placeOrder("6283", 90157);
        server.markPaid(orderId);
        OrderDetailActivity detail = OrderDetailActivityTest.openDetail(orderId);
        RefundApplyActivity refund = openFrom(detail);
        // The intent the detail started for result is kept so it can be passed back with the
        // result below.
        Intent opened = shadowOf(detail).peekNextStartedActivityForResult().intent;
        assertEquals("￥220", refund.orderPayAmountValueTv.getText().toString());
        assertEquals("-￥11", refund.orderCounterFeeValueTv.getText().toString());
        // The refund is the paid amount less the fee: 220 − 11 = 209.
        assertEquals("￥209", refund.ticketRefundMoney.getText().toString());
        // With no cancel reason checked, submit stays disabled.
        assertFalse(refund.refundSubmit.isEnabled());

        refund.cancelReasonRg.check(R.id.rb_travle_cancel);
        assertTrue(refund.refundSubmit.isEnabled());
        submitAndConfirm(refund);
        await("the refund applied", refund::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(refund).getResultCode());

        // Robolectric does not route the result between activities here, so the refund's RESULT_OK
        // is handed to the detail with the intent it opened, and the detail then reloads into the
        // refunding state.
        shadowOf(detail).receiveResult(opened, Activity.RESULT_OK, null);
        await("the refunding order", () -> shows(detail, "退款中"));
        detail.findViewById(R.id.tv_refund_log).performClick();
        // The refund log opens in the popup that OrderDetailActivityTest.popup returns.
        await("the refund log", () -> shows(OrderDetailActivityTest.popup().getContentView(), "退款申请已提交"));
    }

    @Test
    public void memberRefundsForAnOtherReasonOnlyWithItsText() throws Exception {
        signIn();
        String orderId = placeOrder("6283", 90157);
        server.markPaid(orderId);
        RefundApplyActivity refund = openFrom(OrderDetailActivityTest.openDetail(orderId));
        // Picking the other reason reveals the text box and its hint, and submit then waits for
        // text.
        refund.cancelReasonRg.check(R.id.other_rb);
        assertEquals(View.VISIBLE, refund.otherReasonEditTv.getVisibility());
        assertEquals(View.VISIBLE, refund.editEndHintTv.getVisibility());
        assertFalse(refund.refundSubmit.isEnabled());
        // Text that is only spaces counts as empty.
        refund.otherReasonEditTv.setText("  ");
        assertFalse(refund.refundSubmit.isEnabled());
        // Switching to another reason and back still leaves submit disabled, because the box is
        // still blank.
        refund.cancelReasonRg.check(R.id.rb_travle_cancel);
        refund.cancelReasonRg.check(R.id.other_rb);
        assertFalse(refund.refundSubmit.isEnabled());
        refund.otherReasonEditTv.setText("临时加班");
        assertTrue(refund.refundSubmit.isEnabled());

        submitAndConfirm(refund);
        await("the refund applied", refund::isFinishing);
        // A freshly opened detail shows the refunding state without any result being passed to it.
        assertTrue(shows(OrderDetailActivityTest.openDetail(orderId), "退款中"));
    }

    @Test
    public void theServersRefusalsShowItsMessageAndClose() throws Exception {
        String unpaid = placeOrder("6283", 90157);
        // The screen is opened directly with the orderId extra for an unpaid order, so the server
        // refuses it while it loads.
        RefundApplyActivity refused = start(RefundApplyActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RefundApplyActivity.class).putExtra("orderId", unpaid));
        await("the refusal", () -> dialogShows("订单尚未支付，无需退款"));
        dialog("订单尚未支付，无需退款").findViewById(R.id.dialog_positive_button).performClick();
        assertTrue(refused.isFinishing());
        // Even a refused screen closes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(refused).getResultCode());

        String paid = placeOrder("6283", 90157);
        server.markPaid(paid);
        RefundApplyActivity refund = openFrom(OrderDetailActivityTest.openDetail(paid));
        // A refund is filed on the server behind the open screen, so the screen's own submit meets
        // one already in progress.
        callServer("scenery/order/unsubscribeOrderN", new JSONObject().fluentPut("orderId", paid).fluentPut("reason", "行程取消"));
        refund.cancelReasonRg.check(R.id.rb_scenery_closed);
        submitAndConfirm(refund);
        await("the server's refusal", () -> dialogShows("退款申请正在处理中"));
        dialog("退款申请正在处理中").findViewById(R.id.dialog_positive_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(refund).getResultCode());
    }
}
