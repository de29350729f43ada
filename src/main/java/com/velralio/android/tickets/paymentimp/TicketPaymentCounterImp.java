/*
 * Ticket payment counter screen built on the payment library's abstract counter activity. It reads
 * the order id and a show-details flag from the launching intent before the base class's onCreate
 * runs. It sets a fixed business type and a fixed 120-minute payment notice in the banner. As the
 * payment callback it opens the ticket payment details screen for the order, and it asks for
 * confirmation before the user leaves an unpaid order.
 */
package com.velralio.android.tickets.paymentimp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velralio.android.base.utils.Log;
import com.velralio.android.tickets.presentation.ui.activity.TicketPaymentDetailsActivity;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.payment.AbsPaymentCounterActivity;
import com.velralio.payment.dialogutil.IHttpErrorConfirmListener;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentUtil;

public class TicketPaymentCounterImp extends AbsPaymentCounterActivity {

    private static final String TAG = "TicketPaymentCounterImp";

    public static final String BUNDLE_KEY_ORDER_ID = "ticket_orderId";
    public static final String BUNDLE_KEY_SHOW_DETAIL = "is_show_details";

    private String mOrderId = "";
    private boolean mShowDetails = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate so that mOrderId and mShowDetails are already
        // set while the base activity's creation runs.
        Intent intent = getIntent();
        if (null != intent) {
            // getStringExtra returns null when the extra is absent, which replaces the empty
            // default.
            mOrderId = intent.getStringExtra(BUNDLE_KEY_ORDER_ID);
            mShowDetails = intent.getBooleanExtra(BUNDLE_KEY_SHOW_DETAIL, false);
        }

        Log.d(TAG, "支付订单: mOrderId = " + mOrderId + ", mShowDetails = " + mShowDetails);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setBizType() {
        bizType = 1032;
    }

    @Override
    protected void setTitleStyle() {
        super.setTitleStyle();
        // Shows the banner container and its text but hides the banner's switch.
        emergencyContaniner.setVisibility(View.VISIBLE);
        emergencySwitch.setVisibility(View.GONE);
        emergencyView.setVisibility(View.VISIBLE);
        emergencyView.setText("请在120分钟内完成支付,否则该订单将被自动取消");
    }

    @Override
    protected void setPaymentCallback() {
        TicketPaymentDetailsActivity.enterTicketPaymentDetailsActivity(this,mOrderId);
    }

    @Override
    public boolean showOrderDetailView() {
        return mShowDetails;
    }

    @Override
    public void back() {
        PaymentCountlyUtils.sendPageBack("paymentConfirmedPage");
        // While isCanback is false a dialog is shown instead of leaving. The first button records
        // a click and finishes with result code 0. The second only records a click, so the screen
        // stays open.
        if (!isCanback) {
            PaymentUtil.showInfo(TicketPaymentCounterImp.this, "订单尚未支付,返回将放弃支付,稍后可在\"门票订单\"中完成支付 ",
                    "返回订单列表",
                    "继续支付", new IHttpErrorConfirmListener() {

                        @Override
                        public void onHttpErrorConfirm(ElongRequest error) {
                            PaymentCountlyUtils.sendClickSpot(
                                    "paymentConfirmedPage",
                                    "back_checkorder");
                            setResult(0, null);
                            finish();
                        }

                        @Override
                        public void onHttpContinue(ElongRequest error) {
                            PaymentCountlyUtils.sendClickSpot("paymentConfirmedPage",
                                    "back_continuepay");

                        }
                    });
        } else {
            // Once going back is allowed, the base class handles it unchanged.
            super.back();
        }
    }
}
