/*
 * Shows the screen that follows a paid ticket order. A caller starts it through paySuccess or
 * paySuccessForResult, which put the scenery id, order id, mobile number and email into the
 * intent. onCreate binds views, reads those extras into fields and builds an HTML prompt naming
 * the contact details. Each of the three buttons logs a click event and then finishes the
 * activity, after opening the order detail or product page with the stored ids, or after setting
 * RESULT_OK. A show event is logged on every resume.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velralio.android.base.utils.TicketMVTTools;
import com.velralio.android.tickets.R;

public class OrderPaySuccessActivity extends Activity {
    /**
     * These extra keys are shared by both launch methods and getDataFromIntent; renaming a key on
     * one side only leaves the matching field null.
     */
    public static final String BUNDLE_KEY_MOBILE = "mobile";
    public static final String BUNDLE_KEY_EMAIL = "email";
    public static final String BUNDLE_KEY_SCENERY_ID = "sceneryId";
    public static final String BUNDLE_KEY_ORDER_ID = "orderId";

    @Bind(R.id.tv_warm_prompt_text)
    TextView tvWarmPrompt;
    private String mobileNum;
    private String email;
    private String sceneryId;
    private String orderId;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_pay_success);
        // bind must follow setContentView so the views exist, and must come before setupContent,
        // which writes into tvWarmPrompt.
        ButterKnife.bind(this);
        getDataFromIntent(getIntent());
        setupContent();
    }

    private void setupContent() {
        StringBuilder builder = new StringBuilder();
        // The prompt is built as HTML so Html.fromHtml can render each contact in bold monospace.
        // An empty or null mobile or email is left out; with a mobile only, the text is the
        // prefix, the bold number and the closing sentence.
        builder.append("订单确认短信会发送至");
        if (!TextUtils.isEmpty(mobileNum)) {
            builder.append("<b><tt>" + mobileNum);
            builder.append("</tt> </b>");
        }
        if (!TextUtils.isEmpty(email)) {
            builder.append("或");
            builder.append("<b><tt>" + email);
            builder.append("</tt> </b>");
        }
        builder.append("。您也可以通过个人中心-门票订单关注订单处理进度。");
        tvWarmPrompt.setText(Html.fromHtml(builder.toString()));
    }

    private void getDataFromIntent(Intent intent) {
        // getStringExtra yields null for an absent key; setupContent handles null contacts, while
        // orderId and sceneryId are passed on as they are.
        mobileNum = intent.getStringExtra(BUNDLE_KEY_MOBILE);
        email = intent.getStringExtra(BUNDLE_KEY_EMAIL);
        sceneryId = intent.getStringExtra(BUNDLE_KEY_SCENERY_ID);
        orderId = intent.getStringExtra(BUNDLE_KEY_ORDER_ID);
    }

    @OnClick(R.id.btn_order_detail)
    public void gotoOrderDetail() {
        TicketMVTTools.recordClickEvent("orderSuccessPage", "order_detail");
        // Finishing after starting the next screen removes this page from the back stack, so
        // pressing back from order detail does not return here.
        OrderDetailActivity.seeOrderDetail(OrderPaySuccessActivity.this, orderId);
        this.finish();
    }

    @OnClick(R.id.btn_order_again)
    public void orderAgain() {
        TicketMVTTools.recordClickEvent("orderSuccessPage", "reorder");
        ProductDetailsActivity.seeDetail(OrderPaySuccessActivity.this, sceneryId);
        this.finish();
    }

    @OnClick(R.id.back)
    public void back() {
        TicketMVTTools.recordClickEvent("orderSuccessPage", "back");
        // A caller only receives RESULT_OK if it started this screen with paySuccessForResult;
        // after paySuccess the result goes nowhere.
        setResult(RESULT_OK);
        this.finish();
    }

    /**
     * 跳转
     *
     * @see #paySuccessForResult(Activity, int, String, String, String, String)
     */
    public static void paySuccess(Activity context, String sceneryId, String orderId, String mobileNum, String email) {
        Intent intent = new Intent(context, OrderPaySuccessActivity.class);
        intent.putExtra(BUNDLE_KEY_MOBILE, mobileNum);
        intent.putExtra(BUNDLE_KEY_EMAIL, email);
        intent.putExtra(BUNDLE_KEY_SCENERY_ID, sceneryId);
        intent.putExtra(BUNDLE_KEY_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    /**
     * @see OrderPaySuccessActivity#RESULT_OK
     */
    public static void paySuccessForResult(Activity context, int requestCode, String sceneryId, String orderId, String mobileNum, String email) {
        Intent intent = new Intent(context, OrderPaySuccessActivity.class);
        intent.putExtra(BUNDLE_KEY_MOBILE, mobileNum);
        intent.putExtra(BUNDLE_KEY_EMAIL, email);
        intent.putExtra(BUNDLE_KEY_SCENERY_ID, sceneryId);
        intent.putExtra(BUNDLE_KEY_ORDER_ID, orderId);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through back so it records the same click event and sets the same
        // result as the header button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.back();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Runs on each resume, so returning to this page counts as another show event.
        TicketMVTTools.recordShowEvent("orderSuccessPage");
        super.onResume();
    }
}
