/*
 * Shows the payment breakdown of one order in a dimmed full-screen window. onCreate binds the
 * views, reads the order id from the starting intent, hooks up the close icon and asks the
 * presenter for the details. onPaymentDetailsDataGetted then replaces the resource list, builds
 * the list adapter and fills in the title and total. The total, its label and the two divider
 * lines are made visible only when the response carries at least one resource. Callers start it
 * through enterTicketPaymentDetailsActivity, which puts the order id under BUNDLE_KEY_ORDER_ID.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velralio.android.base.utils.PriceUtils;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.executor.MainThreadImp;
import com.velralio.android.tickets.domain.model.response.TicketPaymentDetailsResponseData;
import com.velralio.android.tickets.presentation.presenters.TicketPaymentDetailsPresenter;
import com.velralio.android.tickets.presentation.presenters.imp.TicketPaymentDetailsPresenterImpl;
import com.velralio.android.tickets.presentation.ui.adapter.common.BaseViewHolder;
import com.velralio.android.tickets.presentation.ui.adapter.common.PowerAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TicketPaymentDetailsActivity
        extends
        BaseActivity<TicketPaymentDetailsPresenter.TicketPaymentDetailsView, TicketPaymentDetailsPresenterImpl>
        implements TicketPaymentDetailsPresenter.TicketPaymentDetailsView, View.OnClickListener {


    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.ticket_detail_lv)
    ListView ticketDetailLv;
    @Bind(R.id.total_price)
    TextView totalPrice;
    @Bind(R.id.pop_close_img)
    ImageView popCloseImg;
    @Bind(R.id.fee_layout)
    RelativeLayout feeLayout;
    @Bind(R.id.pay_amount_tv)
    TextView payAmountTv;
    @Bind(R.id.name_divider_line)
    View nameDividerLine;
    @Bind(R.id.end_divider_line)
    View endDividerLine;

    public static final String BUNDLE_KEY_ORDER_ID = "orderId";
    public static final String BUNDLE_KEY_SCENERY_NAME = "sceneryName";
    /**
     * Starts empty; getDataFromIntent replaces it with the extra, which is null if the intent
     * lacks that key.
     */
    private String mOrderId = "";
    /**
     * Replaced by the response's list when data arrives; both the adapter and the last-row check
     * read this field.
     */
    private List<TicketPaymentDetailsResponseData.Resource> mResourceList = new ArrayList<>();
    private PowerAdapter<TicketPaymentDetailsResponseData.Resource> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_payment_details);
        // Binding must follow setContentView so the views exist, and must precede initView, which
        // uses popCloseImg.
        ButterKnife.bind(this);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.9f;
        getWindow().setAttributes(lp);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND
        );
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // The order id must be read before requestPaymentDetailData sends it.
        getDataFromIntent(getIntent());
        initView();
        requestPaymentDetailData();
    }

    /**
     * 创建支付明细页面的Presenter
     */
    @Override
    protected TicketPaymentDetailsPresenterImpl createPresenter() {
        // The presenter gets the main-thread executor singleton and this activity as its view.
        return new TicketPaymentDetailsPresenterImpl(MainThreadImp.getInstance(), this);
    }

    /**
     * 获取上一个页面传递下来的相应数据，
     * @param intent 传递的intent对象
     */
    private void getDataFromIntent(Intent intent) {
        // With a null intent, mOrderId keeps its empty default.
        if(intent != null) {
            mOrderId = intent.getStringExtra(BUNDLE_KEY_ORDER_ID);
        }
    }

    /**
     * 初始化UI
     */
    private void initView() {
        popCloseImg.setOnClickListener(this);
    }

    /**
     * 初始化ListView数据
     */
    private void initListView() {
        // A new adapter is made each time data arrives, over whatever list mResourceList holds at
        // that moment.
        mAdapter = new PowerAdapter<TicketPaymentDetailsResponseData.Resource>(
                this,
                R.layout.ticket_payment_detail_item_layout,
                mResourceList) {
            @Override
            protected void convert(BaseViewHolder holder, TicketPaymentDetailsResponseData.Resource data) {
                if(data != null) {
                    // The row's position decides the divider: with three resources, rows 0 and 1
                    // show it, and row 2, equal to size minus one, hides it.
                    int positon = holder.getPosition();
                    // String concatenation turns a null name or date into the text "null" rather
                    // than failing.
                    String resourceName = "" + data.getResourceName();
                    String playDate = "" + data.getPlayDate();
                    BigDecimal unitPrice = data.getUnitPrice();
                    holder.setText(R.id.ticket_title, resourceName);
                    holder.setText(R.id.ticket_travel_date, "出行日期: " + playDate);
                    // The line shows the rounded unit price times the count; for example, a count
                    // of 2 ends the text with " x 2".
                    holder.setText(R.id.ticket_price, "订单金额: ￥ "+ PriceUtils.round(unitPrice) + " x " + data.getTicketCount());
                    if(positon == TicketPaymentDetailsActivity.this.mResourceList.size() - 1) {
                        holder.setVisible(R.id.diver_line, false);
                    } else {
                        // Both branches set the divider, so each row's state depends only on its
                        // own position.
                        holder.setVisible(R.id.diver_line, true);
                    }
                }
            }
        };
        ticketDetailLv.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 发送请求数据去
     */
    private void requestPaymentDetailData() {
        mPresenter.requestPaymentDetailsData(mOrderId);
    }

    @Override
    public void onPaymentDetailsDataGetted(TicketPaymentDetailsResponseData ticketPaymentDetailsResponseData) {
        // A null response, or a resource list that is null or empty, leaves the title, total and
        // their views untouched.
        if(ticketPaymentDetailsResponseData != null) {
            mResourceList = ticketPaymentDetailsResponseData.getResourceList();
            if(mResourceList != null && mResourceList.size() > 0) {
                initListView();
                String sceneryName = ticketPaymentDetailsResponseData.getSceneryName();
                // A null or empty scenery name falls back to the fixed title.
                if(!TextUtils.isEmpty(sceneryName)) {
                    title.setText(sceneryName);
                } else {
                    title.setText("订单详细");
                }
                BigDecimal totalAmount = ticketPaymentDetailsResponseData.getPayAmount();
                // The total comes from the response's pay amount, not from summing the rows.
                totalPrice.setText("￥ "+ PriceUtils.round(totalAmount));
                nameDividerLine.setVisibility(View.VISIBLE);
                endDividerLine.setVisibility(View.VISIBLE);
                payAmountTv.setVisibility(View.VISIBLE);
                totalPrice.setVisibility(View.VISIBLE);

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is handled; tapping it finishes the activity.
        if(v != null) {
            switch (v.getId()) {
                case R.id.pop_close_img:
                    finish();
                    break;
            }
        }
    }

    /**
     * 跳转到当前的Activity
     * @param activity 发起跳转的Activity
     * @param orderId 订单号
     */
    public static void enterTicketPaymentDetailsActivity(Activity activity, String orderId) {
        // The order id travels as an extra under BUNDLE_KEY_ORDER_ID, which getDataFromIntent
        // reads back.
        Intent intent = new Intent(activity, TicketPaymentDetailsActivity.class);
        intent.putExtra(BUNDLE_KEY_ORDER_ID, orderId);
        activity.startActivity(intent);
    }
}
