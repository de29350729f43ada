/*
 * Shows one ticket order. It reads the order id from the launching intent, asks the presenter for
 * the order detail, and fills a list whose header holds order info and whose footer opens an
 * extra-info popup. The presenter answers through the View methods, and several paths request the
 * same detail again to refresh: the pay-time countdown, a cancel, a comment-published event and
 * returning activity results. Payment goes to the payment counter screen and, on success, to the
 * pay-success screen. isStateChanged records whether the order changed, so back() can hand that
 * flag to the caller.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velralio.android.base.utils.CalendarUtils;
import com.velralio.android.base.utils.DialogUtils;
import com.velralio.android.base.utils.Log;
import com.velralio.android.base.utils.TicketMVTTools;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.executor.MainThreadImp;
import com.velralio.android.tickets.domain.model.CommentPublishResult;
import com.velralio.android.tickets.domain.model.response.OrderDetailResponseData;
import com.velralio.android.tickets.domain.model.response.PayTokenResponseData;
import com.velralio.android.tickets.paymentimp.TicketPaymentCounterImp;
import com.velralio.android.tickets.presentation.presenters.OrderDetailPresenter;
import com.velralio.android.tickets.presentation.presenters.imp.OrderDetailPresenterImp;
import com.velralio.android.tickets.presentation.ui.adapter.OrderDetailAdapter;
import com.velralio.android.tickets.presentation.ui.adapter.OrderDetailHeaderAdapter;
import com.velralio.android.tickets.presentation.ui.customview.LimitedListView;
import com.velralio.android.tickets.presentation.ui.popwindow.TicketPopWindowUtils;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.myelong.usermanager.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailActivity extends BaseActivity<OrderDetailPresenter.View, OrderDetailPresenterImp>
        implements OrderDetailPresenter.View, AbsListView.OnScrollListener {

    public static final String TAG = OrderDetailActivity.class.getSimpleName();

    /**
     * Intent extra key read in initIntentData and written by seeOrderDetail.
     */
    public final static String BUNDLE_KEY_ORDER_ID = "orderId";
    /**
     * Extra key for the comment source, read with a default of 2001 when absent.
     */
    private final static String BUNDLE_KEY_COMMENT_FROM = "comment_from";
    /**
     * Result extra set in back() to report whether the order changed while this screen was open.
     */
    public static final String BUNDLE_KEY_IS_ORDER_STATE_CHANGED = "isOrderStateChanged";

    /**
     * Header label that shows the countdown text; fetched from headerAdapter the first time a
     * countdown starts and reused afterwards.
     */
    private TextView tvTip;
    private View footerView, headerView;
    private LinearLayout llFooter;
    private LimitedListView headerContent;
    private OrderDetailHeaderAdapter headerAdapter;
    private OrderDetailAdapter mAdapter;
    private String orderId;

    /**
     * Countdown task, created once and reposted on mHandle every second while the order awaits
     * payment.
     */
    private Runnable mRunnable;
    /**
     * Created with the looper of the thread that builds the activity, so posted runnables run
     * there and may update views.
     */
    private Handler mHandle = new Handler();
    /**
     * Kept from showOnPayTokenGeted so onActivityResult can pass its contact details to the
     * pay-success screen.
     */
    private PayTokenResponseData payTokenResponseData;
    /**
     * Latest detail from the presenter; null before the first response or after a null one.
     */
    private OrderDetailResponseData mResponseData;

    /**
     * Request codes matched in onActivityResult; a RESULT_OK return for the pay-success or refund
     * code reloads the detail.
     */
    private static final int REQUEST_CODE_PAYMENT = 1001;
    private static final int REQUEST_CODE_PAY_SUCCESS = 1002;
    public static final int REQUEST_CODE_REFUND = 1003;

    @Bind(R.id.tv_common_title)
    TextView tvTitle;
    @Bind(R.id.lv_order_detail)
    ListView lvOrderDetail;
    @Bind(R.id.iv_back_to_top)
    ImageView ivBackToTop;
    /**
     * Set true after a cancel, a pay success or a refund, and reported to the caller in back().
     */
    private boolean isStateChanged = false;


    /**
     * Passed to the header adapter in getHeaderView.
     */
    private int mCommentFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_detail);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so comment-published events reach the
        // screen only while it lives.
        EventBus.getDefault().register(this);

        // Must run before initContentView, because getHeaderView hands mCommentFrom to the header
        // adapter and the first request below needs orderId.
        initIntentData();
        tvTitle.setText(R.string.order_detail);
        initContentView();
        // First load; the result comes back through showOrderDetail.
        mPresenter.getOrderDetail(orderId, User.getInstance().isLogin());
    }

    /**
     * 发表评论成功后刷新列表
     *
     * @param commentPublishResult commentPublishResult
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void publishCommentSuccessUpdateList(CommentPublishResult commentPublishResult) {
        // The refresh runs only when the order id carried by the event is this screen's orderId.
        if (commentPublishResult != null && commentPublishResult.publishSuccess
                && !TextUtils.isEmpty(commentPublishResult.orderId) && commentPublishResult.orderId.equals(orderId)) {
            mPresenter.getOrderDetail(commentPublishResult.orderId, User.getInstance().isLogin());
        }
    }

    /**
     * orderId stays null when the extra is missing, and showOrderDetail then draws nothing.
     */
    private void initIntentData() {
        Intent intent = null;
        if ((intent = getIntent()) != null) {
            orderId = getIntent().getStringExtra(BUNDLE_KEY_ORDER_ID);
            mCommentFrom = intent.getIntExtra(BUNDLE_KEY_COMMENT_FROM, 2001);
        }
    }

    @Override
    protected OrderDetailPresenterImp createPresenter() {
        return new OrderDetailPresenterImp(MainThreadImp.getInstance());
    }

    /**
     * Header and footer are added before setAdapter, which older ListView versions require. The
     * adapter starts with no data until showOrderDetail fills it.
     */
    private void initContentView() {
        getHeaderView();
        getFooterView();

        mAdapter = new OrderDetailAdapter(this, R.layout.item_order_detail_resource, null);
        lvOrderDetail.addHeaderView(headerView);
        lvOrderDetail.addFooterView(footerView);
        lvOrderDetail.setAdapter(mAdapter);
        lvOrderDetail.setOnScrollListener(this);
    }

    private void getHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.order_detail_header, null);
        headerContent = ButterKnife.findById(headerView, R.id.llv_header_content);
        headerAdapter = new OrderDetailHeaderAdapter(this, null);
        headerAdapter.setCommentFrom(mCommentFrom);
        headerContent.setAdapter(headerAdapter);
    }

    private void getFooterView() {
        footerView = LayoutInflater.from(this).inflate(R.layout.order_detail_footer, null);
        llFooter = ButterKnife.findById(footerView, R.id.ll_footer);
        llFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before any detail arrives do nothing. Otherwise the tap is logged with the
                // order status, and the popup content is built by the presenter.
                if (null != mResponseData) {
                    InfoEvent infoEvent = new InfoEvent();
                    infoEvent.put("orst", mResponseData.status);
                    TicketMVTTools.recordClickAndInfoEvent("orderDetailPage", "otherinfo_click", infoEvent);
                    TicketPopWindowUtils.popOrderDetailOtherInfo(
                            OrderDetailActivity.this,
                            mPresenter.convertToOtherInfo());
                }
            }
        });
    }

    /**
     * Returns the latest detail, which may be null.
     */
    public OrderDetailResponseData getResponseData() {
        return mResponseData;
    }

    @Override
    public void showOrderDetail(OrderDetailResponseData data) {
        // Stored even when null, so a null response also makes the footer ignore taps.
        mResponseData = data;
        if (data == null || TextUtils.isEmpty(orderId)) {
            return;
        }
        Log.d(TAG, "send msg count ---> " + data.sendMsgCount);
        // The footer is shown only once real data has arrived.
        footerView.setVisibility(View.VISIBLE);
        headerAdapter.replaceAll(data);
        mAdapter.replaceAll(data.itemList);

        // status 1: waiting for payment, count down the remaining pay time
        if (mResponseData.status == 1 && mResponseData.lastPayTime > 0) {
            // Fetched once; later refreshes keep using the same label.
            if (tvTip == null) {
                tvTip = headerAdapter.getLastPaytimeTv();
            }
            // Each tick subtracts one second and reposts itself while more than one second
            // remains. With lastPayTime 3500, the ticks leave 2500 and 1500, both shown. The next
            // tick leaves 500, which stops the chain and reloads the detail so the new status
            // appears.
            if (mRunnable == null) {
                mRunnable = new Runnable() {
                    public void run() {
                        if (tvTip != null) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("请在");
                            mResponseData.lastPayTime -= 1000;
                            if (mResponseData.lastPayTime > 1000) {
                                sb.append(CalendarUtils.getLastPayTime(mResponseData.lastPayTime));
                                sb.append("内完成支付，否则该订单将被自动取消");
                                tvTip.setText(sb.toString());
                                mHandle.postDelayed(this, 1000);
                            } else {
                                mHandle.removeCallbacks(this);
                                mPresenter.getOrderDetail(OrderDetailActivity.this.orderId, User.getInstance().isLogin());
                            }
                        }
                    }
                };
            }

            // Removing before posting keeps a single chain of ticks when a refresh calls
            // showOrderDetail again.
            mHandle.removeCallbacks(mRunnable);
            mHandle.postDelayed(mRunnable, 1000);
        }
    }

    @Override
    public void showOnOrderCanceled(boolean isCanceled) {
        // Stops the countdown first so it cannot trigger a second reload, then reloads to show the
        // cancelled state.
        if (isCanceled) {
            if (mRunnable != null) {
                mHandle.removeCallbacks(mRunnable);
            }
            mPresenter.getOrderDetail(orderId, User.getInstance().isLogin());
            isStateChanged = true;
        } else
            Toast.makeText(this, "取消订单失败,请重试", Toast.LENGTH_LONG).show();
    }

    @Override
    public void showOnMsgResend(boolean isSuccess) {
        // Builds the notice from the last detail's contact info. The mobile is appended as is,
        // even when empty, and the email part only when present. The dialog's confirm button
        // closes it.
        if (isSuccess) {
            String mobile = "";
            String email = "";
            if (mResponseData.contactInfo != null) {
                mobile = mResponseData.contactInfo.mobile;
                email = mResponseData.contactInfo.email;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("您的预订信息已发送至您的手机");
            sb.append(TextUtils.isEmpty(mobile) ? "" : mobile);
            if (!TextUtils.isEmpty(email)) {
                sb.append("及邮箱").append(email);
            }
            DialogUtils.showConfirmDialog(this, null, sb.toString(), R.string.confirm, 0, true,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                dialog.dismiss();
                            }
                        }
                    });
        } else
            Toast.makeText(this, "重发凭证失败，请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showOnPayTokenGeted(PayTokenResponseData data, String gorderId) {
        // A null token does nothing; otherwise the token is kept for onActivityResult.
        if (data == null) return;
        payTokenResponseData = data;
        Intent it = new Intent(this, TicketPaymentCounterImp.class);
        // ticket_orderId carries this screen's order id, kept apart from the payment order id
        // passed under orderId.
        it.putExtra("ticket_orderId", orderId);
        // The payment screen is told to show item details only when the order has two or more
        // items.
        it.putExtra("is_show_details",
                null != mResponseData && null != mResponseData.itemList && mResponseData.itemList.size() >= 2);
        it.putExtra("orderId", gorderId); // 支付系统的订单号
        it.putExtra("totalPrice", data.payAmount);
        it.putExtra("notifyUrl", data.notifyUrl);
        it.putExtra("tradeToken", data.tradeNo);
        it.putExtra("isCanback", true);
        it.putExtra("hotelName", mResponseData.sceneryInfo.sceneryName);
        it.putExtra("weiXinProductName", mResponseData.sceneryInfo.sceneryName + getString(R.string.pay_product_name, orderId));
        it.putExtra("descTitle", mResponseData.sceneryInfo.sceneryName);
        it.putExtra("descSubhead", data.subTitle);
        it.putExtra("descInfo", data.description);
        // The outcome returns to onActivityResult under REQUEST_CODE_PAYMENT.
        startActivityForResult(it, REQUEST_CODE_PAYMENT);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // ListView counts the header as position 0. With firstVisibleItem 3 the button shows; with
        // 2 it hides.
        if (firstVisibleItem > 2) {
            ivBackToTop.setVisibility(View.VISIBLE);
        } else {
            ivBackToTop.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Scroll state is not used; the listener interface requires the method.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @OnClick(R.id.iv_back_to_top)
    public void back2Top() {   //回到顶部
        TicketMVTTools.recordClickEvent("orderDetailPage", "backtotop_orderdetail");
        // Position 0 is the header view, so this scrolls to the very top.
        lvOrderDetail.smoothScrollToPosition(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK returns act; other results change nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PAYMENT:
                    String mobile = "";
                    String email = "";
                    // Contact details come from the kept pay token and default to empty strings.
                    if (payTokenResponseData != null && payTokenResponseData.contactInfo != null) {
                        mobile = payTokenResponseData.contactInfo.mobile;
                        email = payTokenResponseData.contactInfo.email;
                    }
                    // Starts the pay-success screen and then finishes this one.
                    OrderPaySuccessActivity.paySuccessForResult(this, REQUEST_CODE_PAY_SUCCESS, mResponseData.sceneryInfo.sceneryId,
                            orderId, mobile, email);
                    finish();
                    break;
                case REQUEST_CODE_PAY_SUCCESS:
                    // The reload shows the new state, and the flag lets back() report the change.
                    mPresenter.getOrderDetail(orderId, User.getInstance().isLogin());
                    isStateChanged = true;
                    break;
                case REQUEST_CODE_REFUND:
                    mPresenter.getOrderDetail(orderId, User.getInstance().isLogin());
                    isStateChanged = true;
                    break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so the countdown neither updates views nor reloads after the
        // screen is gone.
        if (mRunnable != null) mHandle.removeCallbacks(mRunnable);
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.back)
    void back() {
        Intent intent = new Intent();
        // Returns RESULT_OK carrying isStateChanged, so a caller that asked for a result can tell
        // whether the order changed.
        intent.putExtra(BUNDLE_KEY_IS_ORDER_STATE_CHANGED, isStateChanged);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through back(), so the result extra is set before the screen
        // closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the detail for orderId with plain startActivity, which asks for no result.
     */
    public static void seeOrderDetail(Activity activity, String orderId) {
        Intent orderDetailIntent = new Intent(activity, OrderDetailActivity.class);
        orderDetailIntent.putExtra(BUNDLE_KEY_ORDER_ID, orderId);
        activity.startActivity(orderDetailIntent);
    }

    @Override
    protected void onResume() {
        // Logs a page-show event on every resume, including returns from other screens.
        TicketMVTTools.recordShowEvent("orderDetailPage");
        super.onResume();
    }

}
