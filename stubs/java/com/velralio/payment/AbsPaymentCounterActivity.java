// Stand-in for the host app's payment library (billing): the payment counter screen. There is no
// payment service, so paying answers "not paid" and the order stays unpaid; only a test may make it
// answer paid (setPaidForTests), which returns RESULT_OK.
package com.velralio.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public abstract class AbsPaymentCounterActivity extends Activity {

    private static boolean paidForTests;

    protected int bizType;
    protected boolean isCanback;
    protected View emergencyContaniner;
    protected View emergencySwitch;
    protected TextView emergencyView;

    /** Tests only: makes the next payments answer paid (true) or unpaid (false, the default). */
    public static void setPaidForTests(boolean paid) {
        paidForTests = paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        isCanback = intent.getBooleanExtra("isCanback", true);
        setBizType();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout emergency = new LinearLayout(this);
        emergencyContaniner = emergency;
        emergencySwitch = new View(this);
        emergencyView = new TextView(this);
        emergency.addView(emergencySwitch);
        emergency.addView(emergencyView);
        emergency.setVisibility(View.GONE);
        root.addView(emergency);
        addText(root, intent.getStringExtra("hotelName"));
        addText(root, intent.getStringExtra("descSubhead"));
        addText(root, intent.getStringExtra("descInfo"));
        addText(root, "¥" + intent.getDoubleExtra("totalPrice", 0));
        if (showOrderDetailView()) {
            addButton(root, "明细").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPaymentCallback();
                }
            });
        }
        addButton(root, "支付").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        setContentView(root);
        setTitleStyle();
    }

    protected abstract void setBizType();

    protected void setTitleStyle() {
        setTitle(getIntent().getStringExtra("descTitle"));
    }

    /** Shows the order's payment details (offered when showOrderDetailView() is true). */
    protected abstract void setPaymentCallback();

    public abstract boolean showOrderDetailView();

    public void back() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void pay() {
        if (!paidForTests) {
            Toast.makeText(this, "支付服务不可用，订单未支付", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    private void addText(LinearLayout root, String text) {
        if (text != null) {
            TextView view = new TextView(this);
            view.setText(text);
            root.addView(view);
        }
    }

    private Button addButton(LinearLayout root, String text) {
        Button button = new Button(this);
        button.setText(text);
        root.addView(button);
        return button;
    }
}
