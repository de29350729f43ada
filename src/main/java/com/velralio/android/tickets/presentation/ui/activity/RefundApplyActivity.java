/*
 * Runs the refund application screen for one order. It reads the order id from the launching
 * intent, asks the presenter for the page data, and when the response allows a refund fills a
 * ListView of tickets with a warning header and a footer that holds the reason choices, the
 * amounts and the submit button. Any other response, and any server error, ends in a dialog that
 * finishes the screen with RESULT_OK. Submitting sends an UnSubscribeOrderReq through the
 * presenter, and onCancelOrder either finishes the screen or shows a toast. The data callback and
 * the click handler share reason, reasonId, responseData and canRefundTotalCount.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velralio.android.base.utils.DialogUtils;
import com.velralio.android.base.utils.PriceUtils;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.data.network.requests.UnSubscribeOrderReq;
import com.velralio.android.tickets.domain.executor.MainThreadImp;
import com.velralio.android.tickets.domain.model.RefundTicketInfo;
import com.velralio.android.tickets.domain.model.response.CancelOrderResponseData;
import com.velralio.android.tickets.domain.model.response.RefundApplyResponseData;
import com.velralio.android.tickets.presentation.presenters.RefundApplyGetPresenter;
import com.velralio.android.tickets.presentation.presenters.imp.RefundApplyGetPresenterImpl;
import com.velralio.android.tickets.presentation.ui.adapter.RefundApplyListAdapter;
import com.velralio.android.tickets.presentation.ui.customview.AndroidLWavesTextView;
import com.velralio.myelong.usermanager.User;

import java.math.BigDecimal;
import java.util.List;

public class RefundApplyActivity extends BaseActivity<RefundApplyGetPresenter.RefundApplyView, RefundApplyGetPresenterImpl> implements RefundApplyGetPresenter.RefundApplyView, View.OnClickListener {
    private static final String BUNDLE_KEY_ORDER_ID = "orderId";
    /**
     * These codes are compared with getCancelType on the whole response and on each ticket; only
     * REFUND opens the refund form.
     */
    private static final int REFUSE_REFUND = -1;//拒绝退款
    private static final int CANCEL = 1;//取消订单
    private static final int REFUND = 2;//申请退款
    @Bind(R.id.common_head_back)
    ImageView commonHeadBack;
    @Bind(R.id.common_head_close)
    ImageView commonHeadClose;
    @Bind(R.id.common_head_title)
    TextView commonHeadTitle;
    @Bind(R.id.tickets_common_head_ll)
    ViewGroup ticketsCommonHeadLl;
    @Bind(R.id.ticket_limit_lv)
    ListView ticketLimitLv;

    UnSubscribeOrderReq unSubscribeOrderReq;

    // 客人当时选择的原因
    private String reason;
    private String reasonId;

    /**
     * This array and reasonIdArray run in parallel, and the radio listener reads both at the same
     * index. The last entry is the free-text reason: onClick compares reason with reasonArray[7]
     * to decide whether to send the typed remark.
     */
    private String[] reasonArray = {"行程取消", "需要更改出行日期", "换个景点看看", "未收到取票确认信息", "景区没我订票信息不让进", "找到更低价的票了", "景区爆满/闭园", "其他原因"};

    private String[] reasonIdArray = {"1", "2", "2", "3", "4", "5", "6", "7"};

    RadioGroup cancelReasonRg;
    TextView cancelTitle;
    View diver;
    TextView ticketOrderTotalMoneyCategory;
    TextView ticketRefundMoney;
    AndroidLWavesTextView refundSubmit;
    View line;
    View llBottom;
    TextView orderPayAmountTv;
    TextView orderPayAmountValueTv;
    TextView orderCounterFeeTv;
    TextView orderCounterFeeValueTv;
    TextView orderRefundAmountTv;
    TextView orderRefundAmountValueTv;
    View refundFeeLl;
    View payLl;
    View counter_ll;
    View refund_amount_ll;
    RadioButton otherRb;
    EditText otherReasonEditTv;
    TextView editEndHintTv;
    TextView refundWarningTv;

    private View headerView;
    private View footerView;

    private RefundApplyResponseData responseData;
    private Resources mResource;
    private String orderId;
    /**
     * Holds the sum of ticket counts whose own cancel type is REFUND. showRefundApplyData sets it
     * and submit sends it as totalCount.
     */
    private int canRefundTotalCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_apply);
        // The header and footer are inflated without a parent so initView can attach them to the
        // ListView later; their child views are looked up right away in the initList methods.
        headerView = LayoutInflater.from(this).inflate(R.layout.refund_list_header_view, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.refund_list_footer_view, null);
        ButterKnife.bind(this);
        orderId = getIntent().getStringExtra(BUNDLE_KEY_ORDER_ID);
        // This must run before initListFooterView, because setRefundSubmitButtonState reads its
        // colours from mResource.
        mResource = getResources();
        initHeaderView();
        initListHeaderView();
        initListFooterView();
        // The data request comes last, after every view its callbacks touch has been set up.
        mPresenter.getRefundApplyPageData(orderId);
    }

    @Override
    protected RefundApplyGetPresenterImpl createPresenter() {
        return new RefundApplyGetPresenterImpl(MainThreadImp.getInstance(), this);
    }

    private void initHeaderView() {
        commonHeadBack.setOnClickListener(this);
        commonHeadClose.setVisibility(View.GONE);
        commonHeadTitle.setText("申请退款");
    }

    private void initListHeaderView() {
        refundWarningTv = (TextView) headerView.findViewById(R.id.refund_warning_tv);
    }

    private void initListFooterView() {
        cancelTitle = (TextView) footerView.findViewById(R.id.cancel_title);
        diver = footerView.findViewById(R.id.diver);
        cancelReasonRg = (RadioGroup) footerView.findViewById(R.id.cancel_reason_rg);
        otherReasonEditTv = (EditText) footerView.findViewById(R.id.other_reason_edit_tv);
        line = footerView.findViewById(R.id.line);
        ticketOrderTotalMoneyCategory = (TextView) footerView.findViewById(R.id.ticket_order_total_money_category);
        ticketRefundMoney = (TextView) footerView.findViewById(R.id.ticket_refund_money);
        refundSubmit = (AndroidLWavesTextView) footerView.findViewById(R.id.refund_submit);
        refundSubmit.setOnClickListener(this);
        // The button starts disabled, so nothing can be submitted until a reason is chosen.
        setRefundSubmitButtonState(false);
        llBottom = footerView.findViewById(R.id.ll_bottom);
        orderPayAmountTv = (TextView) footerView.findViewById(R.id.order_pay_amount_tv);
        orderPayAmountValueTv = (TextView) footerView.findViewById(R.id.order_pay_amount_value_tv);
        orderCounterFeeTv = (TextView) footerView.findViewById(R.id.order_counter_fee_tv);
        orderCounterFeeValueTv = (TextView) footerView.findViewById(R.id.order_counter_fee_value_tv);
        orderRefundAmountTv = (TextView) footerView.findViewById(R.id.order_refund_amount_tv);
        orderRefundAmountValueTv = (TextView) footerView.findViewById(R.id.order_refund_amount_value_tv);
        refundFeeLl = footerView.findViewById(R.id.refund_fee_ll);
        payLl = footerView.findViewById(R.id.pay_ll);
        counter_ll = footerView.findViewById(R.id.counter_ll);
        refund_amount_ll = footerView.findViewById(R.id.refund_amount_ll);
        otherRb = (RadioButton) footerView.findViewById(R.id.other_rb);
        // An empty reason is what onClick treats as no reason chosen.
        reason = "";
        reasonId = "";
        editEndHintTv = (TextView) footerView.findViewById(R.id.edit_end_hint_tv);
        otherReasonEditTv.setVisibility(View.GONE);
        editEndHintTv.setVisibility(View.GONE);
        otherReasonEditTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // The field is only visible after the last reason is picked. The trimmed text decides
            // the state: typing "  " counts as empty, which shows the hint and disables the
            // button.
            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().trim().isEmpty()) {
                    editEndHintTv.setVisibility(View.GONE);
                    setRefundSubmitButtonState(true);
                } else {
                    editEndHintTv.setVisibility(View.VISIBLE);
                    setRefundSubmitButtonState(false);
                }
            }
        });
    }

    @Override
    public void showRefundApplyData(RefundApplyResponseData refundApplyResponseData) {
        // Only a REFUND response is stored and builds the form. A null response does nothing at
        // all, so the screen stays as it is.
        if (refundApplyResponseData != null && refundApplyResponseData.getCancelType() == REFUND) {
            responseData = refundApplyResponseData;
            canRefundTotalCount = getCanRefundTotalCount(refundApplyResponseData);
            initView(refundApplyResponseData);
        } else if(refundApplyResponseData!=null) {
            String message = refundApplyResponseData.getErrorMessage();
            // A message from the server wins. Without one, -1 and 1 get their own text, and any
            // other cancel type keeps the empty message.
            if (TextUtils.isEmpty(message)) {
                switch (refundApplyResponseData.getCancelType()) {
                    case REFUSE_REFUND:
                        message = "该订单不能退订";
                        break;
                    case CANCEL:
                        message = "该订单已取消";
                        break;
                }
            }
            DialogUtils.showConfirmDialog(this, null, message, R.string.confirm, 0, false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the positive button finishes the screen, reporting RESULT_OK to the
                    // caller.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void showServerError(int errorCode, String message) {
        // Every server error ends the screen the same way, using the message the presenter passes
        // in.
        DialogUtils.showConfirmDialog(this, null, message, R.string.confirm, 0, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * Counts tickets, not list rows. For example, rows with cancel types 2, 2 and -1 and counts 2,
     * 1 and 3 give 2 + 1 = 3. A null response or null list gives 0.
     */
    private int getCanRefundTotalCount(RefundApplyResponseData responseData) {
        int canRefundCount = 0;
        if (responseData != null && responseData.getRefundTicketInfoList() != null) {
            for (RefundTicketInfo item : responseData.getRefundTicketInfoList()) {
                if (item.getCancelType() == REFUND) {
                    canRefundCount += item.getTotalCount();
                }
            }
        }
        return canRefundCount;
    }

    @Override
    public void onCancelOrder(CancelOrderResponseData cancelOrderResponseData) {
        // A null or failed result keeps the screen open with a toast, so the user can submit
        // again.
        if (cancelOrderResponseData != null && !cancelOrderResponseData.getIsError()) {
            setResult(RESULT_OK);
            finish();
        } else {
            Toast.makeText(this, "申请退款失败,请重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void initView(RefundApplyResponseData responseData) {
        List<RefundTicketInfo> list = responseData.getRefundTicketInfoList();
        // With no tickets, the header and footer are never attached, so neither the reason choices
        // nor the submit button appear.
        if (list == null || list.isEmpty()) {
            return;
        }
        // If even one ticket's amount is unconfirmed, the refund amount is shown as pending
        // instead of a number.
        boolean hasUnSureOrder = false;
        for (RefundTicketInfo info : list) {
            int cancelType = info.getCancelType();
            // cancel type 3: refund amount not yet confirmed
            if (3 == cancelType) {
                hasUnSureOrder = true;
                break;
            }
        }
        RefundApplyListAdapter ticketCancelListAdapter = new RefundApplyListAdapter(RefundApplyActivity.this, list);
        if (list != null && list.size() > 0) {
            // The header and footer are added before setAdapter, which older ListView versions
            // require.
            ticketLimitLv.addHeaderView(headerView);
            ticketLimitLv.addFooterView(footerView);
        }
        ticketLimitLv.setAdapter(ticketCancelListAdapter);
        ticketCancelListAdapter.notifyDataSetChanged();

        // The listener is attached only once data has arrived. Each fixed reason enables the
        // button as soon as it is picked.
        cancelReasonRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup v, int id) {
                switch (id) {
                    case R.id.rb_travle_cancel:
                        reason = reasonArray[0];
                        reasonId = reasonIdArray[0];
                        setRefundSubmitButtonState(true);
                        break;
                    case R.id.rb_choose_travel_date:
                        reason = reasonArray[1];
                        reasonId = reasonIdArray[1];
                        setRefundSubmitButtonState(true);
                        break;
                    case R.id.rb_change_scenery:
                        reason = reasonArray[2];
                        reasonId = reasonIdArray[2];
                        setRefundSubmitButtonState(true);
                        break;
                    case R.id.rb_not_receive_ensure_info:
                        reason = reasonArray[3];
                        reasonId = reasonIdArray[3];
                        setRefundSubmitButtonState(true);
                        break;
                    case R.id.rb_not_entry:
                        reason = reasonArray[4];
                        reasonId = reasonIdArray[4];
                        setRefundSubmitButtonState(true);
                        break;
                    case R.id.rb_find_cheapest_ticket:
                        reason = reasonArray[5];
                        reasonId = reasonIdArray[5];
                        setRefundSubmitButtonState(true);
                        break;
                    case R.id.rb_scenery_closed:
                        reason = reasonArray[6];
                        reasonId = reasonIdArray[6];
                        setRefundSubmitButtonState(true);
                        break;
                    // This case does not enable the button; the other_rb branch below decides from
                    // the text that was typed.
                    case R.id.other_rb:
                        reason = reasonArray[7];
                        reasonId = reasonIdArray[7];
                        break;

                    default:
                        break;
                }
                // For example, a first reason enables the button, then switching to the last
                // reason with an empty box disables it again and shows the hint.
                if (id == R.id.other_rb) {
                    otherReasonEditTv.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(otherReasonEditTv.getText().toString().trim())) {
                        editEndHintTv.setVisibility(View.VISIBLE);
                        setRefundSubmitButtonState(false);
                    } else {
                        editEndHintTv.setVisibility(View.GONE);
                        setRefundSubmitButtonState(true);
                    }
                } else {
                    // Leaving the last reason hides the box but keeps its text. Choosing it again
                    // re-checks that text.
                    otherReasonEditTv.setVisibility(View.GONE);
                    editEndHintTv.setVisibility(View.GONE);
                }
            }
        });
        if (list == null || list.isEmpty()) {//不会传入空的所以这样做是为了加下防呆
            refundFeeLl.setVisibility(View.GONE);
        } else {
            if (responseData.getTotalPaymentAmount() != null) {
                payLl.setVisibility(View.VISIBLE);
                orderPayAmountValueTv.setText("￥" + PriceUtils.round(responseData.getTotalPaymentAmount()));
            } else {
                payLl.setVisibility(View.GONE);
            }
            // While the amount is pending, the handling fee row is hidden and the refund row shows
            // the pending text.
            if (hasUnSureOrder) {
                counter_ll.setVisibility(View.GONE);
                orderRefundAmountTv.setText("申请退款金额:");
                orderRefundAmountValueTv.setText("待确认");
                refund_amount_ll.setVisibility(View.VISIBLE);
            } else {
                // The fee row appears only when the cut amount is strictly greater than zero,
                // shown with a minus sign; a zero or null amount hides it.
                if (responseData.getTotalCutAmount() != null && BigDecimal.ZERO.compareTo(responseData.getTotalCutAmount()) < 0) {
                    orderCounterFeeValueTv.setText("-￥" + PriceUtils.round(responseData.getTotalCutAmount()));
                    counter_ll.setVisibility(View.VISIBLE);
                } else {
                    counter_ll.setVisibility(View.GONE);
                }
                if (responseData.getCanRefundMoney() != null) {
                    orderRefundAmountTv.setText("申请退款金额:");
                    orderRefundAmountValueTv.setText("￥" + PriceUtils.round(responseData.getCanRefundMoney()));
                    refund_amount_ll.setVisibility(View.VISIBLE);
                } else {
                    refund_amount_ll.setVisibility(View.GONE);
                }

            }
            refundFeeLl.setVisibility(View.VISIBLE);
        }
        // The footer's refund total matches the refund row: pending text, or the rounded
        // getCanRefundMoney.
        if (hasUnSureOrder) {
            ticketRefundMoney.setText("待确认");
        } else {
            ticketRefundMoney.setText("￥" + PriceUtils.round(responseData.getCanRefundMoney()));
        }
    }

    /**
     * The enabled state, the text colour and the background always change together.
     */
    private void setRefundSubmitButtonState(boolean enabled) {
        if (enabled) {
            refundSubmit.setEnabled(true);
            refundSubmit.setTextColor(mResource.getColor(R.color.common_white));
            refundSubmit.setBackgroundColor(mResource.getColor(R.color.ticket_detail_header_red));
        } else {
            refundSubmit.setEnabled(false);
            refundSubmit.setTextColor(mResource.getColor(R.color.color_f8));
            refundSubmit.setBackgroundColor(mResource.getColor(R.color.button_disable_color));
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while isWindowLocked() returns true.
        if (!isWindowLocked()) {
            if (v == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.refund_submit:
                    // Submitting without a chosen reason only shows a toast.
                    if (TextUtils.isEmpty(reason)) {
                        DialogUtils.showToast(this, "请选择申请退款原因", true);
                    } else {
                        // The request is built only when the user confirms with the positive
                        // button of this dialog.
                        DialogUtils.showConfirmDialog(this, null, "取消申请已提交,我们最晚在3小时内为您处理", R.string.i_know, 0, true, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (i == DialogInterface.BUTTON_POSITIVE) {
                                    String remark = "";
                                    // Only the last reason sends the typed remark; any other
                                    // reason sends an empty remark, even if text was typed
                                    // earlier.
                                    if (reasonArray[7].equals(reason)) {
                                        remark = otherReasonEditTv.getText().toString();
                                    }
                                    unSubscribeOrderReq = new UnSubscribeOrderReq(orderId, reason, remark);
                                    unSubscribeOrderReq.reasonId = reasonId;
                                    // A logged-in user's card number is sent as a string;
                                    // otherwise a fixed value is used.
                                    if (User.getInstance().isLogin()) {
                                        unSubscribeOrderReq.cardNo = "" + User.getInstance().getCardNo();
                                    } else {
                                        unSubscribeOrderReq.cardNo = "192928";
                                    }
                                    // responseData is set at this point, because the footer
                                    // holding this button is attached only after a REFUND response
                                    // was stored.
                                    unSubscribeOrderReq.amount = responseData.getCanRefundMoney();
                                    unSubscribeOrderReq.totalCount = canRefundTotalCount;
                                    mPresenter.cancelOrder(unSubscribeOrderReq);
                                }
                            }
                        });
                    }
                    break;

                case R.id.common_head_back:
                    // Back reports RESULT_CANCELED, unlike the dialog exits, which report
                    // RESULT_OK.
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Starts this screen for one order. The caller's onActivityResult then receives requestCode
     * with RESULT_OK or RESULT_CANCELED.
     */
    public static void applyForRefund(Activity activity, String orderId, int requestCode) {
        Intent intent = new Intent(activity, RefundApplyActivity.class);
        intent.putExtra(BUNDLE_KEY_ORDER_ID, orderId);
        activity.startActivityForResult(intent, requestCode);
    }
}
