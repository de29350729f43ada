/*
 * Runs the ticket order form: it gathers ticket rows, contact fields and per-ticket passengers,
 * checks them, and builds a create-order request that leads to a payment screen. The presenter
 * answers through the View callbacks: showDynamicForm appends or removes rows, showCalendar fills
 * dates, showPassengers and onGetContactData fill contact data, and onCreateOrder is followed by
 * onPayTokenGeted. Adding or deleting a ticket first asks for a template for the new id list,
 * keeping the change in pending fields until showDynamicForm applies it. Child screens return
 * through onActivityResult, which writes into the adapter row at the returned position and
 * refreshes it. createOrder pairs the adapter's resource list with its ticket-data list by index.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velralio.android.base.utils.DialogUtils;
import com.velralio.android.base.utils.EVerifyString;
import com.velralio.android.base.utils.Log;
import com.velralio.android.base.utils.PriceUtils;
import com.velralio.android.base.utils.TicketMVTTools;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.data.network.requests.CreateOrderReq;
import com.velralio.android.tickets.domain.executor.MainThreadImp;
import com.velralio.android.tickets.domain.model.ContactInfo;
import com.velralio.android.tickets.domain.model.ExpandInfos;
import com.velralio.android.tickets.domain.model.OrderCreateFormInfo;
import com.velralio.android.tickets.domain.model.OrderFillInIntentParam;
import com.velralio.android.tickets.domain.model.OrderFillInTicketDataInfo;
import com.velralio.android.tickets.domain.model.OrderItem;
import com.velralio.android.tickets.domain.model.Passenger;
import com.velralio.android.tickets.domain.model.ResourceFillInInfo;
import com.velralio.android.tickets.domain.model.ResourceInfo;
import com.velralio.android.tickets.domain.model.SelectedItem;
import com.velralio.android.tickets.domain.model.Ticket;
import com.velralio.android.tickets.domain.model.UserTemplate;
import com.velralio.android.tickets.domain.model.response.CalendarDataResponse;
import com.velralio.android.tickets.domain.model.response.CreateOrderResponseData;
import com.velralio.android.tickets.domain.model.response.DynamicFormTemplateResponseData;
import com.velralio.android.tickets.domain.model.response.PayTokenResponseData;
import com.velralio.android.tickets.paymentimp.TicketPaymentCounterImp;
import com.velralio.android.tickets.presentation.presenters.OrderFillPresenter;
import com.velralio.android.tickets.presentation.presenters.imp.OrderFillPresenterImpl;
import com.velralio.android.tickets.presentation.ui.adapter.OrderFillInAdapter;
import com.velralio.android.tickets.presentation.ui.customview.AndroidLWavesTextView;
import com.velralio.android.tickets.presentation.ui.popwindow.TicketPopWindowUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TicketOrderFillInActivity
        extends BaseActivity<OrderFillPresenter.View, OrderFillPresenterImpl> implements OrderFillPresenter.View, ElongPermissions.PermissionCallbacks {
    private static final String TAG = "TicketOrderFillInActivity";
    /**
     * Extra key for the serialized OrderFillInIntentParam; goToOrderFillInAcitivity writes it, and
     * getDataFromIntent reads it from the launch intent and again from each CHOOSE_DATE result.
     */
    public static final String ORDER_FILL_IN_INTENT_PARAM = "order_fill_in_intent_param";
    /**
     * 预订的门票id列表
     */
    private List<String> mTicketIdList = new ArrayList<>();
    /**
     * 日历数据列表
     */
    private List<CalendarDataResponse.CalendarItemData> mCalendarItemDataList = new ArrayList<>();
    /**
     * Stays the empty string if the launch intent carries no param; otherwise it becomes the
     * order's scenery id, the scenery_id analytics value in onResume and the argument for the
     * success screen.
     */
    private String mSceneryId = "";
    /**
     * Used as the hotel name, title and product-name prefix on the payment screen built in
     * onPayTokenGeted.
     */
    private String mSceneryTitle;
    /**
     * The ticket the screen was opened for; onCreate adds it to mTicketIdList before the first
     * template request.
     */
    private String mTicketId = "";
    /**
     * 联系人数据
     */
    private Map<String, String> mContactInputDataMap = new HashMap<>();
    /**
     * Recomputed by createOrder as the sum of pay price times ticket count over all rows, then
     * read by onCreateOrder for the locally saved order of a user who is not logged in.
     */
    private BigDecimal totalPayPrice;
    /**
     * 总票价
     */
    private BigDecimal totalCostPrice;
    /**
     * 总票数
     */
    private int totalTicketsNum;

    /**
     * 预订门票类型
     */
    private String mCurrentTicketType;

    /**
     * Launch param kept for showDynamicForm, which seeds only the first row from it when the
     * adapter's row list is still empty.
     */
    private OrderFillInIntentParam intentorderFillInIntentParam = null;
    /**
     * Ensures the scenery, ticket and type fields are taken from the launch intent only, so later
     * CHOOSE_DATE results cannot overwrite them.
     */
    private boolean mFromOnCreate = true;
    @Bind(R.id.ticket_order_detail_des)
    View ticketOrderDetailLl;
    /**
     * Clicks on this button reach onClick, which calls createOrder.
     */
    @Bind(R.id.ticket_order_submit)
    AndroidLWavesTextView ticketOrderSubmit;
    /**
     * Shown or hidden by setTopImageVisibilty; a click scrolls the list back to its first item.
     */
    @Bind(R.id.to_top)
    ImageView toTop;

    /**
     * Set true in onActivityResult just before getDataFromIntent handles a chosen date;
     * getDataFromIntent refreshes the adapter only while it is true and then clears it.
     */
    private boolean after_choose_date;
    /**
     * Together with isSaleAlone, decides the single-resource mode given to the adapter: initView
     * passes isOnlyOne || isSaleAlone, so either being true is enough.
     */
    private boolean isOnlyOne = true;
    private boolean isSaleAlone = false;
    /**
     * Hidden until showDynamicForm receives a template with at least one resource, and hidden
     * again when a later template is empty.
     */
    @Bind(R.id.go_to_order)
    View goToOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_order_fill_in);
        ButterKnife.bind(this);
        // initData has to run before initHeaderView, because the header reads mResources.
        initData();
        initHeaderView();
        // The adapter does not exist yet, so this call only copies the launch fields; it has to
        // come before initView, which builds the adapter from isOnlyOne and isSaleAlone.
        getDataFromIntent(getIntent());
        // The adapter starts without a template; its rows appear only after showDynamicForm
        // answers the template request below.
        initView(null);
        Log.d(TAG, "mSceneryId = " + mSceneryId + ", mTicketId = " + mTicketId);
        // When the intent had no param, mTicketId is still the empty string, and that value is
        // what gets added and requested.
        mTicketIdList.add(mTicketId);
        // Its answer comes back in showPassengers, which may go on to ask for saved contact data.
        mPresenter.getPassengerList();
        ((OrderFillPresenterImpl) mPresenter).getDynamicFormTemplate(mTicketIdList);
    }

    @Override
    protected OrderFillPresenterImpl createPresenter() {
        // The presenter gets this activity as its View, so every presenter callback in this class
        // lands here.
        return new OrderFillPresenterImpl(MainThreadImp.getInstance(), this);
    }

    @Bind(R.id.common_head_back)
    ImageView commonHeadBack;
    @Bind(R.id.common_head_title)
    TextView commonHeadTitle;

    private void initData() {
        // Cached once so the header and other text lookups need not call getResources again.
        mResources = getResources();
    }

    private void initHeaderView() {
        commonHeadTitle.setText(mResources.getString(R.string.order_fill_in_title));

    }

    public OrderFillInAdapter getOrderFillAdapter() {
        return mOrderFillInAdapter;
    }

    private OrderFillInAdapter mOrderFillInAdapter;
    /**
     * Set by showPassengers; when true, createOrder also hands the contact map to the presenter
     * for local saving after a valid submission.
     */
    private boolean isPassengerEmpty = false;
    /**
     * Pending delete state: deleteTicket() sets these three and sends a template request, and
     * showDynamicForm uses them to remove the row once the answer arrives.
     */
    private boolean deleteTicket = false;
    private String deleteTicketId = "";
    private int deletePosition = -1;
    /**
     * The id list minus the ticket being deleted, used only for the template request so that
     * mTicketIdList changes only after the answer arrives.
     */
    private List<String> mTempTicketList = new ArrayList<>();
   /**
    * Distinct ticket types of the rows, rebuilt on each createOrder call.
    */
   private List<String> ticketTypeList = new ArrayList<>();

    private void getDataFromIntent(Intent intent) {
        Log.d(TAG, "getDataFromIntent intent = " + intent);
        if (null != intent) {
            OrderFillInIntentParam orderFillInIntentParam = (OrderFillInIntentParam) intent.getSerializableExtra(ORDER_FILL_IN_INTENT_PARAM);
            // This early return also skips the reset of after_choose_date at the end of the
            // method.
            if (orderFillInIntentParam == null) {
                return;
            }


            // Only the first call copies the launch fields; a CHOOSE_DATE result goes through this
            // method too and must not replace them.
            if (mFromOnCreate) {
                intentorderFillInIntentParam = new OrderFillInIntentParam(orderFillInIntentParam);
                isOnlyOne = orderFillInIntentParam.isOnlyOneResource;
                mSceneryId = orderFillInIntentParam.sceneryId;
                mSceneryTitle = orderFillInIntentParam.sceneryTitle;
                mTicketId = orderFillInIntentParam.ticketId;
                mCurrentTicketType = orderFillInIntentParam.currentBookTicketType;
                isSaleAlone = orderFillInIntentParam.isSaleAlone;
                mFromOnCreate = false;
            }

            // Defaults to -1 when the extra is absent, as in the launch intent; any value outside
            // 0..size-1 leaves no row selected. For example, with 2 rows a position of 2 updates
            // nothing.
            int ticketPosition = intent.getIntExtra("ticketPosition", -1);
            Log.d(TAG, "isOnlyOne = " + isOnlyOne + ", isSaleAlone = " + isSaleAlone);
            if (mOrderFillInAdapter != null) {
                int size = mOrderFillInAdapter.getmOrderFillInTicketDataInfos().size();
                OrderFillInTicketDataInfo orderFillInTicketDataInfo = null;
                if (size != 0) {
                    Log.d(TAG, "ticketPosition = " + ticketPosition);
                    if (ticketPosition >= 0 && ticketPosition <= (size - 1)) {
                        orderFillInTicketDataInfo = mOrderFillInAdapter.getmOrderFillInTicketDataInfos().get(ticketPosition);
                    }

                }
                if (orderFillInTicketDataInfo != null) {
                    // Copies the chosen date's cost price, pay price, travel date and calendar
                    // list into that row.
                    orderFillInTicketDataInfo.setTicketCostPrice(orderFillInIntentParam.ticketCostPrice);
                    orderFillInTicketDataInfo.setPayPrice(orderFillInIntentParam.ticketPayPrice);
                    orderFillInTicketDataInfo.setTravel_date(orderFillInIntentParam.travelDate);
                    // A fresh list for each result, so rows that were given an earlier calendar
                    // list keep their own.
                    mCalendarItemDataList = new ArrayList<>();
                    if (orderFillInIntentParam.calendarItemDataList != null)
                        mCalendarItemDataList.addAll(orderFillInIntentParam.calendarItemDataList);
                    orderFillInTicketDataInfo.setCalendarItemDataList(mCalendarItemDataList);
                }
                // Only the CHOOSE_DATE path refreshes here; the launch call from onCreate never
                // does.
                if (after_choose_date) {
                    mOrderFillInAdapter.refreshData(mDynamicFormTemplateResponseData, false);
                }

            }

        }
        // Cleared so that a later call not coming from a date result does not refresh the adapter.
        after_choose_date = false;

    }


    private void initView(final DynamicFormTemplateResponseData data) {
        // In onCreate the template is null; rows and data arrive later through refreshData.
        mOrderFillInAdapter = new OrderFillInAdapter(this, data, this.isOnlyOne || isSaleAlone);
        orderFillLv.setAdapter(mOrderFillInAdapter);
        mOrderFillInAdapter.notifyDataSetChanged();
        mOrderFillInAdapter.setViewBuyOtherTicket(new OrderFillInAdapter.BuyOtherTicket() {
            @Override
            public void buyOtherTicket() {
                TicketMVTTools.recordClickEvent("spotOrderFillPage","otherspot");
                // Passes the scenery id as a string together with the ids already on this order.
                AddOtherTicketActivity.seeOtherTicket(TicketOrderFillInActivity.this, mSceneryId + "", mTicketIdList);
            }
        });
        // On a drag or fling, the list takes focus and the soft keyboard is hidden, so an open
        // input field does not keep the keyboard up while scrolling.
        orderFillLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_TOUCH_SCROLL:
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        // 当进行了屏幕滚动操作时隐藏软键盘
                        view.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount)
            {

            }
        });
        // Hidden until a non-empty template arrives in showDynamicForm.
        goToOrder.setVisibility(View.GONE);


    }

    @Override
    public void onPayTokenGeted(PayTokenResponseData data, String gorderId) {
        // Expects onCreateOrder to have run first: that callback stores createOrderResponseData
        // and asks for this token, and both are read below.
        if (data != null) {
            // Kept so the payment result branch of onActivityResult can read the contact mobile
            // and email.
            payTokenResponseData=data;
            Intent intent = new Intent(this, TicketPaymentCounterImp.class);
            //订单id
            intent.putExtra("ticket_orderId", createOrderResponseData.getOrderId());
            // Details are shown only when the last order had two or more resources; for one
            // resource the flag is false.
            intent.putExtra("is_show_details", resourceInfoList.size() < 2 ? false : true);
            //订单id
            intent.putExtra("orderId", createOrderResponseData.getGorderId());
            //金额
            intent.putExtra("totalPrice", data.payAmount);

            intent.putExtra("notifyUrl", data.notifyUrl);
            intent.putExtra("tradeToken", data.tradeNo);
            //是否可以强制返回
            intent.putExtra("isCanback", false);
            intent.putExtra("hotelName", mSceneryTitle);
            //微信支付产品名称
            intent.putExtra("weiXinProductName", mSceneryTitle + getString(R.string.pay_product_name, createOrderResponseData.getOrderId()));
            //支付页面title
            intent.putExtra("descTitle", mSceneryTitle);
            //收银台副标题
            intent.putExtra("descSubhead", data.subTitle);

            intent.putExtra("descInfo", data.description);
            // The payment screen's result returns to onActivityResult: OK opens the success
            // screen, and canceled opens the order list.
            startActivityForResult(intent, REQUEST_CODE_PAYMENT);
        }
    }

    @Override
    public void showCalendar(List<CalendarDataResponse.CalendarItemData> calendarItemDataList) {
        if (!mOrderFillInAdapter.getmOrderFillInTicketDataInfos().isEmpty()) {
            int ticketDataInfoSize = mOrderFillInAdapter.getmOrderFillInTicketDataInfos().size();
            OrderFillInTicketDataInfo orderFillInTicketDataInfo = mOrderFillInAdapter.getmOrderFillInTicketDataInfos().get(ticketDataInfoSize - 1);
            orderFillInTicketDataInfo.setCalendarItemDataList(calendarItemDataList);
            // A row whose calendar has no bookable priced day is marked as unorderable; see
            // isResourceOrderDisable.
            orderFillInTicketDataInfo.setIsResourceOrderDisable(isResourceOrderDisable(calendarItemDataList));
            //未选过日期,默认设置成多张票中最先支持的的日期
            if (mOrderFillInAdapter.getmOrderFillInTicketDataInfos().size() == 2 && calendarItemDataList != null && calendarItemDataList.size() > 0) {
                int offset = -1;
                String firstResourceTravelDate = mOrderFillInAdapter.getmOrderFillInTicketDataInfos().get(0).getTravel_date();
                if (TextUtils.isEmpty(firstResourceTravelDate)) {
                    Calendar todayCalendar = Calendar.getInstance();
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    // Today is formatted as yyyy-MM-dd, the same shape the split below expects; a
                    // date string not made of three dash-separated numbers would throw while
                    // parsing.
                    firstResourceTravelDate = df.format(todayCalendar.getTime());
                }
                String[] firstTravelDate = firstResourceTravelDate.split("-");
                int[] todays = {Integer.parseInt(firstTravelDate[0]), Integer.parseInt(firstTravelDate[1]), Integer.parseInt(firstTravelDate[2]),};

                // offset stays -1 until a calendar entry equals the reference day, and from then
                // on it counts only non-bookable entries. If the reference day is absent from the
                // list, nothing is set.
                for (CalendarDataResponse.CalendarItemData calendarItemData : calendarItemDataList) {
                    String[] date = calendarItemData.date.split("-");
                    int year = Integer.parseInt(date[0]);
                    int month = Integer.parseInt(date[1]);
                    int day = Integer.parseInt(date[2]);
                    if (todays[0] == year && todays[1] == month && todays[2] == day) {
                        offset = 0;
                    }
                    // The first bookable entry from the reference day on is taken, as long as
                    // fewer than 7 non-bookable ones came before it. For example, with days D, D+1
                    // and D+2 where only D+2 is bookable, offset goes 0, 1, 2 and D+2 is used.
                    if (offset >= 0 && offset < 7) {
                        if (calendarItemData.isBookable == 1) {
                            String bookableDate = calendarItemData.date;
                            BigDecimal payPrice = calendarItemData.price;
                            BigDecimal costPrice = calendarItemData.costPrice;
                            orderFillInTicketDataInfo.setPayPrice(payPrice);
                            orderFillInTicketDataInfo.setTicketCostPrice(costPrice);
                            orderFillInTicketDataInfo.setTravel_date(bookableDate);
                            break;
                        } else {
                            offset++;
                            continue;
                        }

                    } else if (offset >= 7) {
                        break;
                    }
                }
            }


            // The refresh uses the template last received, which showDynamicForm stored before
            // sending the calendar request.
            mOrderFillInAdapter.refreshData(mDynamicFormTemplateResponseData, true);

        }
    }

    /**
     * Latest template from the presenter, used by every refreshData call, by the detail popup and
     * by createOrder for the contact template; createOrder reads it directly, so a submission
     * relies on showDynamicForm having run.
     */
    private DynamicFormTemplateResponseData mDynamicFormTemplateResponseData;

    @Override
    public void showDynamicForm(DynamicFormTemplateResponseData data) {
        // Stored before the emptiness check, so even an empty or null template replaces the
        // previous one.
        mDynamicFormTemplateResponseData = data;
        // With no resources, the screen only hides goToOrder; a pending delete or add stays
        // pending.
        if (data == null || data.getResourceFillInInfoList() == null || data.getResourceFillInInfoList().isEmpty()) {
            goToOrder.setVisibility(View.GONE);
            return;
        }
        goToOrder.setVisibility(View.VISIBLE);
        // Delete path: now that the reduced template has arrived, the id and the row at
        // deletePosition are removed from all three lists, so list positions stay paired.
        if (deleteTicket) {
            deleteTicket = false;
            // mCanSelectTicketNum is 0 when the last add-other-ticket result reported 0, or had no
            // count extra.
            if (mCanSelectTicketNum == 0)
            {
                mOrderFillInAdapter.setIsOneTicketCanAdd(false);
            }
            // remove(Object) drops only the first matching id, so a duplicated id would stay in
            // the list once.
            mTicketIdList.remove(deleteTicketId);
            mOrderFillInAdapter.getResourceFillInInfoList().remove(deletePosition);
            mOrderFillInAdapter.getmOrderFillInTicketDataInfos().remove(deletePosition);
            mOrderFillInAdapter.refreshData(data, true);
            return;
        }

        OrderFillInTicketDataInfo orderFillInTicketDataInfo = new OrderFillInTicketDataInfo();
        orderFillInTicketDataInfo.setSceneId(mSceneryId);
        // Only the very first row is seeded from the launch param, including its calendar and
        // disabled state; rows for added tickets start empty until showCalendar fills them.
        if (mOrderFillInAdapter.getmOrderFillInTicketDataInfos().isEmpty() && intentorderFillInIntentParam != null) {
            Log.d(TAG, " intentorderFillInIntentParam = " + intentorderFillInIntentParam.toString());
            orderFillInTicketDataInfo.setOrderFillInTicketDataInfo(intentorderFillInIntentParam);
            List<CalendarDataResponse.CalendarItemData> calendarItemDataList = intentorderFillInIntentParam.calendarItemDataList;
            orderFillInTicketDataInfo.setIsResourceOrderDisable(isResourceOrderDisable(calendarItemDataList));


        }

        // Scans every resource in the template. A count of 0 takes the first resource's minimum
        // purchase, and a nonzero count is kept. For example, minimums 2 and 5 on a fresh row give
        // 2.
        for (ResourceFillInInfo resourceFillInInfo : data.getResourceFillInInfoList()) {
            if (resourceFillInInfo != null) {
                orderFillInTicketDataInfo.setTicketNum(orderFillInTicketDataInfo.getTicketNum() == 0 ? resourceFillInInfo.getMinPurchase() : orderFillInTicketDataInfo.getTicketNum());// 默认用户最少购买个数
            }
        }
        String type = "";

        // The add-ticket type, when present, wins over the launch type. Each is cleared after use,
        // so it applies to one row only.
        if (!TextUtils.isEmpty(mCurrentTicketType)) {
            type = mCurrentTicketType;
            mCurrentTicketType = "";
        }
        if (!TextUtils.isEmpty(mAddTicketType)) {
            type = mAddTicketType;
            mAddTicketType = "";
        }
        if (!TextUtils.isEmpty(type)) {
            // Only the part before the first dash is stored; for example "X-Y" gives "X".
            String[] strArray = type.split("-");
            if (strArray != null && strArray.length > 0) {
                orderFillInTicketDataInfo.setTicketType(strArray[0]);
            }
        }
        // The new row is appended before the id goes into mTicketIdList, so the list and the rows
        // grow together.
        mOrderFillInAdapter.getmOrderFillInTicketDataInfos().add(orderFillInTicketDataInfo);
        // Add path: only the new id is put in addTicketID for the calendar request, and the
        // refresh is left to showCalendar. The can-add setting becomes true when the reported
        // count is below 1.
        if (!TextUtils.isEmpty(mAddTicketId)) {
            addTicketID.clear();
            mTicketIdList.add(mAddTicketId);
            addTicketID.add(mAddTicketId);
            mOrderFillInAdapter.setIsOneTicketCanAdd((mCanSelectTicketNum < 1) ? true : false);
            ((OrderFillPresenterImpl) mPresenter).getCalendarData(addTicketID);
            mAddTicketId = "";
        }else {
            // Initial load, with no pending add: the adapter is refreshed right away.
            mOrderFillInAdapter.refreshData(data, true);
        }

        Log.d(TAG, "OrderFillInTicketDataInfoList.size() = " + mOrderFillInAdapter.getmOrderFillInTicketDataInfos().size() + ", resources.size = " + data.getResourceFillInInfoList().size());
    }

    /**
     * Returns true for a null or empty list, or when no entry is bookable with a non-null price.
     * For example, two non-bookable days and one bookable day with a null price give true.
     */
    private boolean isResourceOrderDisable(List<CalendarDataResponse.CalendarItemData> calendarItemDataList) {
        boolean isResourceOrderDisable = false;
        if (calendarItemDataList == null || calendarItemDataList.isEmpty())
            return true;
        int canOrderSize = 0;
        for (CalendarDataResponse.CalendarItemData calendarItemData : calendarItemDataList) {
            if (calendarItemData != null && calendarItemData.isBookable > 0 && calendarItemData.price != null) {
                canOrderSize++;
            }
        }
        if (canOrderSize == 0)
            isResourceOrderDisable = true;
        return isResourceOrderDisable;
    }

    private Resources mResources;


    @Override
    public void onCreateOrder(CreateOrderResponseData createOrderResponseData) {
        TicketMVTTools.recordShowEvent("submitOrderSuccessPage");
        // The literal passed to setIf is kept as it stands.
        TicketMVTTools.setIf("10000");
        if (createOrderResponseData != null) {
            Log.d(TAG, "onCreateOrder createOrderResponseData = " + createOrderResponseData);
            this.createOrderResponseData = createOrderResponseData;
            // For users who are not logged in, a summary of the order is saved through the
            // presenter, using the totals the last createOrder computed.
            if (!User.getInstance().isLogin()) {
                //非会员补全订单信息
                OrderItem orderItem = new OrderItem();
                orderItem.orderId = createOrderResponseData.getOrderId();
                orderItem.gorderId = createOrderResponseData.getGorderId();
                StringBuffer playDate = new StringBuffer();
                for (OrderFillInTicketDataInfo orderFillInTicketDataInfo : mOrderFillInAdapter.getmOrderFillInTicketDataInfos()) {
                    if (orderFillInTicketDataInfo != null) {
                        // Travel dates are joined with no separator, so two rows with dates D1 and
                        // D2 give "D1D2".
                        playDate.append(orderFillInTicketDataInfo.getTravel_date());
                    }
                }
                orderItem.playDate = playDate.toString();
                orderItem.sceneryId = mSceneryId;
                orderItem.ticketCounts = totalTicketsNum;
                orderItem.totalPrice = totalPayPrice;
                mPresenter.saveUnloginOrder(orderItem);
            }
            // Receivers built during createOrder from complete newly typed triples are handed to
            // the presenter for saving.
            if (receiverPassengerList != null) {
                ((OrderFillPresenterImpl) mPresenter).savePassengerList(receiverPassengerList);
            }
            // Requesting the pay token leads to onPayTokenGeted. A null response stops the flow
            // here, with no message.
            mPresenter.getPayToken(createOrderResponseData.getGorderId());
        }

    }

    @Override
    public void showPassengers(List<Passenger> passengerList) {
        // An empty or null list leads to a request for saved contact data, which arrives in
        // onGetContactData.
        isPassengerEmpty = (passengerList == null || passengerList.isEmpty()) ? true : false;
        if (isPassengerEmpty) {
            mPresenter.getContactData();
        }
        mOrderFillInAdapter.setPassengerListEmpty(isPassengerEmpty);
    }

    @Override
    public void onGetContactData(Map<String, String> contactMapData) {
        // Replaces the whole map, so any entries that setContactMapData put in before this
        // callback are dropped.
        mContactInputDataMap = contactMapData;
    }

    public void setTotalPrice(final List<OrderFillInTicketDataInfo> orderFillInTicketDataInfoList) {
        // The argument is only checked for null or empty; the sum itself reads the adapter's own
        // row list.
        if (orderFillInTicketDataInfoList == null || orderFillInTicketDataInfoList.isEmpty()) {
            return;
        }
        BigDecimal totalTickePrice = new BigDecimal(0.0);
        boolean hasNoChooseDate = false;
        // Adds pay price times ticket count per row, and stops at the first row lacking a date or
        // price; then only the currency sign is shown. For example, 10.5 times 2 plus 30 times 1
        // shows 51.0 after rounding.
        for (OrderFillInTicketDataInfo orderFillInTicketDataInfo : mOrderFillInAdapter.getmOrderFillInTicketDataInfos()) {
            try {
                if (orderFillInTicketDataInfo == null) {
                    continue;
                }
                Log.d(TAG, "orderFillInTicketDataInfo ticketNum = " + orderFillInTicketDataInfo.getTicketNum() + ", payPrice = " + orderFillInTicketDataInfo.getPayPrice() + ", travelDate = " + orderFillInTicketDataInfo.getTravel_date() + ", totalTickePrice = " + totalTickePrice);
                BigDecimal bigDecimal = orderFillInTicketDataInfo.getPayPrice();
                if (TextUtils.isEmpty(orderFillInTicketDataInfo.getTravel_date()) || bigDecimal == null) {
                    hasNoChooseDate = true;
                    break;
                } else {
                    totalTickePrice = totalTickePrice.add(bigDecimal.multiply(new BigDecimal(orderFillInTicketDataInfo.getTicketNum())));
                }
            } catch (Exception e) {
                continue;
            }

        }
        Log.d(TAG, "orderFillInTicketDataInfo count = " + mOrderFillInAdapter.getmOrderFillInTicketDataInfos().size() + ", hasNoChooseDate = " + hasNoChooseDate + ", totalTickePrice = " + totalTickePrice);
        if (!hasNoChooseDate) {
            ticketOrderTotalMoney.setText("￥ " + PriceUtils.round(totalTickePrice));
        } else {
            ticketOrderTotalMoney.setText("￥");
        }
    }

    @Bind(R.id.ticket_order_detail_icon)
    ImageView ticketOrderDetailIcon;
    @Bind(R.id.ticket_order_total_money)
    TextView ticketOrderTotalMoney;


    /**
     * Plain launch without a result; all state comes from the serialized param read in onCreate.
     */
    public static void goToOrderFillInAcitivity(Activity activity, OrderFillInIntentParam orderFillInIntentParam) {
        Intent intent = new Intent(activity, TicketOrderFillInActivity.class);
        intent.putExtra(ORDER_FILL_IN_INTENT_PARAM, orderFillInIntentParam);
        activity.startActivity(intent);
    }

    /**
     * Request codes matched in onActivityResult; the numbers only need to differ from each other
     * and from the literal codes handled there.
     */
    public static final int CHOOSE_DATE = 98;
    public static final int PICK_CONTACT = 99;
    public static final int REQUEST_CODE_ADD_OTHER_TICKET = 100;
    public static final int CHOOSE_ADD_INFO = 101;
    /**
     * Extra key under which the add-other-ticket result carries the chosen Ticket.
     */
    public static final String REQUEST_RESULT_KEY_TICKET = "ticket";
    public static final int REQUEST_CODE_PAYMENT = 1001;
    /**
     * Pending add state: set by the add-other-ticket result and cleared in showDynamicForm once
     * the larger template arrives.
     */
    private String mAddTicketType;
    private String mAddTicketId = "";

    /**
     * Nothing is removed yet: the template is requested for the remaining ids, and showDynamicForm
     * removes the row. A second delete before the answer overwrites the pending id and position.
     */
    public void deleteTicket(String ticketId, int position) {
        mTempTicketList.clear();
        mTempTicketList.addAll(mTicketIdList);
        deletePosition = position;
        deleteTicketId = ticketId;
        mTempTicketList.remove(ticketId);
        deleteTicket = true;
        ((OrderFillPresenterImpl) mPresenter).getDynamicFormTemplate(mTempTicketList);


    }


    @OnClick({R.id.to_top, R.id.ticket_order_detail_des, R.id.ticket_order_submit, R.id.common_head_back})
    public void onClick(View view) {
        // Returns early whenever BaseActivity's isWindowLocked reports true, so quick repeated
        // taps are dropped.
        if (isWindowLocked()) return;
        if (null == view) {
            return;
        }
        switch (view.getId()) {
            case R.id.to_top:
                //回到顶部
                TicketMVTTools.recordClickEvent("spotOrderFillPage","backtotop_fillpage");
                orderFillLv.setSelection(0);
                break;
            case R.id.ticket_order_detail_des:

               //详情
                if (mDynamicFormTemplateResponseData != null) {
                    TicketMVTTools.recordClickEvent("spotOrderFillPage","detail_fillpage");
                    TicketPopWindowUtils.popOrderDetailWindow(this, mDynamicFormTemplateResponseData.getResourceFillInInfoList(), mOrderFillInAdapter.getmOrderFillInTicketDataInfos());
                }
                break;
            case R.id.ticket_order_submit:
                //提交
                TicketMVTTools.recordClickEvent("spotOrderFillPage","submitorder");
                createOrder();

                break;
            case R.id.common_head_back:
                //返回
                TicketMVTTools.recordClickEvent("spotOrderFillPage","back");
                // Back asks for confirmation; only the positive button closes the screen, and
                // every other button just records the cancel event.
                DialogUtils.showConfirmDialog(TicketOrderFillInActivity.this, null, getResources().getString(R.string.order_fill_in_warning_txt), R.string.confirm, R.string.cancel, false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case BUTTON_POSITIVE:
                                TicketMVTTools.recordClickEvent("spotOrderFillPage","backnotice_confirm");
                                dialog.dismiss();
                                finish();
                                break;
                            case BUTTON_NEGATIVE:
                            default:
                                TicketMVTTools.recordClickEvent("spotOrderFillPage","backnotice_cancel");
                                break;
                        }

                    }
                });
                break;

            default:
                break;
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean bReturn = false;
        // Only the first back press event, with a repeat count of 0, opens the dialog and is
        // consumed; repeats and other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            TicketMVTTools.recordClickEvent("spotOrderFillPage","back");
            DialogUtils.showConfirmDialog(TicketOrderFillInActivity.this, null, getResources().getString(R.string.order_fill_in_warning_txt), R.string.confirm, R.string.cancel, false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case BUTTON_POSITIVE:
                            TicketMVTTools.recordClickEvent("spotOrderFillPage","backnotice_confirm");
                            dialog.dismiss();
                            finish();
                            break;
                        case BUTTON_NEGATIVE:
                        default:
                            TicketMVTTools.recordClickEvent("spotOrderFillPage","backnotice_cancel");
                            break;
                    }

                }
            });
            bReturn = true;
        } else {

            bReturn = super.onKeyDown(keyCode, event);
        }
        return bReturn;
    }


    /**
     * Merges entries into the existing map rather than replacing it.
     */
    public void setContactMapData(Map<String, String> data) {

        mContactInputDataMap.putAll(data);

    }

    /**
     * Returns the live map, so callers' writes are seen by createOrder.
     */
    public Map<String, String> getContactMapData() {

        return mContactInputDataMap;

    }

    /**
     * 提交按钮
     */

    private void createOrder() {
        // Clears the lists shared with onCreateOrder and onPayTokenGeted, so a retried submission
        // does not add to the last attempt's data.
        ticketTypeList.clear();
        receiverPassengerList.clear();
        boolean isOrderFillInVarifySucceed = true;
        resourceInfoList.clear();
        List<ResourceFillInInfo> resourceFillInInfoList = mOrderFillInAdapter.getResourceFillInInfoList();
        Log.d(TAG, "createOrder mInputContactDataMap = " + mContactInputDataMap.toString());
        UserTemplate contactTemplate = mDynamicFormTemplateResponseData.getContactTemplate();
        ContactInfo contactInfo = new ContactInfo();
        // Contact entries come from the adapter-filled map; ch_en_type is taken as "0" when empty.
        String ch_en_type = mContactInputDataMap.get("ch_en_type");

        String ch_name = mContactInputDataMap.get("ch_name");
        String en_first_name = mContactInputDataMap.get("en_first_name");
        String ch_en_first_name = mContactInputDataMap.get("ch_en_first_name");
        String ch_en_last_name = mContactInputDataMap.get("ch_en_last_name");
        String en_last_name = mContactInputDataMap.get("en_last_name");

        String ch_firstName = TextUtils.isEmpty(ch_en_first_name) ? "" : ch_en_first_name;
        String ch_lastName = TextUtils.isEmpty(ch_en_last_name) ? "" : ch_en_last_name;
        String firstName = TextUtils.isEmpty(en_first_name) ? "" : en_first_name;
        String lastName = TextUtils.isEmpty(en_last_name) ? "" : en_last_name;

        StringBuffer name = new StringBuffer();
        StringBuffer eName = new StringBuffer();
        ch_en_type = TextUtils.isEmpty(ch_en_type) ? "0" : ch_en_type;

        // Name choice: a full Chinese name wins; otherwise type "0" joins the first and last name
        // fields as a Chinese name; otherwise both fields, when non-empty, become the English
        // name. For example, type "1" with "A" and "B" gives eName "AB".
        if (!TextUtils.isEmpty(ch_name)) {
            if (!EVerifyString.isHanZiFormat(ch_name)) {
                isOrderFillInVarifySucceed = false;
            }
            name.append(ch_name);
        } else if ("0".equals(ch_en_type)) {
            if (!TextUtils.isEmpty(ch_firstName) && !EVerifyString.isHanZiFormat(ch_firstName)) {
                isOrderFillInVarifySucceed = false;
            }
            if (!TextUtils.isEmpty(ch_lastName) && !EVerifyString.isHanZiFormat(ch_lastName)) {
                isOrderFillInVarifySucceed = false;
            }
            name.append(ch_firstName);
            name.append(ch_lastName);
        } else if (!TextUtils.isEmpty(ch_firstName) && !TextUtils.isEmpty(ch_lastName)) {
            eName.append(ch_firstName);
            eName.append(ch_lastName);
            contactInfo.firstName = ch_firstName;
            contactInfo.lastName = ch_lastName;
        }

        // The English-only fields are used only when no English name was built above.
        if (eName.toString().isEmpty() && !TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
            eName.append(firstName);
            eName.append(lastName);
            contactInfo.firstName = firstName;
            contactInfo.lastName = lastName;
        }
        // The contact template's items decide which contact fields are required and checked.
        if (null != contactTemplate && contactTemplate.getItemList() != null) {
            for (UserTemplate.Item item : contactTemplate.getItemList()) {
                if (item != null) {
                    Log.d(TAG, "contactTemplate item = " + item);
                    switch (item.getType()) {
                        case "cName":
                        case "name":
                            // With no Chinese name, the English name is used; in both cases a name
                            // with a space fails, and a Chinese name also fails when shorter than
                            // 2 characters.
                            if (TextUtils.isEmpty(name)) {
                                contactInfo.name = eName.toString();
                                if (TextUtils.isEmpty(contactInfo.name) || contactInfo.name.contains(" ")) {
                                    isOrderFillInVarifySucceed = false;
                                }
                            } else {
                                contactInfo.name = name.toString();
                                if (TextUtils.isEmpty(contactInfo.name) || contactInfo.name.contains(" ") || name.length() < 2) {
                                    isOrderFillInVarifySucceed = false;
                                }
                            }

                            break;
                        case "eName":
                            // Parts are joined without a separator, so a space can only come from
                            // inside a field.
                            contactInfo.eName = eName.toString().trim();
                            if (TextUtils.isEmpty(contactInfo.eName) || contactInfo.eName.contains(" ")) {
                                isOrderFillInVarifySucceed = false;
                            }
                            break;
                        case "mobile":
                            String mobile = mContactInputDataMap.get("mobile");
                            String index = mContactInputDataMap.get("mobileIndex");
                            String phoneIndexs[] = {"+86", "+852", "+853", "+886"};
                            // The phone is set only when non-blank; an empty or under-11-character
                            // number fails, for example a 10-digit entry.
                            if (!TextUtils.isEmpty(mobile) && !mobile.trim().isEmpty()) {
                                contactInfo.phone = mobile.trim();
                            }
                            if (TextUtils.isEmpty(contactInfo.phone) || contactInfo.phone.length() < 11) {
                                isOrderFillInVarifySucceed = false;
                            }
                            break;
                        case "email":
                            String email = mContactInputDataMap.get("email");
                            // The regex is checked on the untrimmed value, so leading or trailing
                            // spaces fail the check before trim is reached.
                            if (isMailFormat(email)) {
                                contactInfo.email = email.trim();

                            } else {
                                isOrderFillInVarifySucceed = false;
                            }
                            break;

                    }
                }
            }
        }
        // The id card is taken only when the template lists card types; the type is parsed from
        // the map or defaults to 1. A non-numeric idCardType throws NumberFormatException out of
        // createOrder.
        if (null != contactTemplate && contactTemplate.getIdCardTypeList() != null && contactTemplate.getIdCardTypeList().size() > 0) {
            String idCard = mContactInputDataMap.get("idCard");
            if (!TextUtils.isEmpty(idCard)) {
                contactInfo.idCard = idCard;
                if (mContactInputDataMap.containsKey("idCardType")) {
                    contactInfo.cardType = Integer.parseInt(mContactInputDataMap.get("idCardType"));
                } else {
                    contactInfo.cardType = 1;
                }
            }

        }
        // Totals are reset, so they cover exactly this submission.
        totalCostPrice = new BigDecimal(0.0);
        totalPayPrice = new BigDecimal(0.0);
        totalTicketsNum = 0;
        // j indexes ticket rows in step with the resources, and resourceIndex is a 1-based count
        // used only in logs. A null resource, or one past the last row, is skipped but still
        // advances j, so the pairing stays by position.
        int j = 0;
        int resourceIndex = 0;
        for (ResourceFillInInfo resourceFillInInfo : resourceFillInInfoList) {
            resourceIndex++;
            if (resourceFillInInfo == null || j >= mOrderFillInAdapter.getmOrderFillInTicketDataInfos().size()) {
                j++;
                continue;
            }
            OrderFillInTicketDataInfo orderFillInTicketDataInfo = mOrderFillInAdapter.getmOrderFillInTicketDataInfos().get(j);
            if (orderFillInTicketDataInfo == null) {
                // A null row ends the method with no request and no toast.
                return;
            }
            totalTicketsNum += orderFillInTicketDataInfo.getTicketNum();

            ResourceInfo resourceInfo = new ResourceInfo();
            // Cost and pay totals add price times count; an exception only leaves that row out of
            // the total.
            if (orderFillInTicketDataInfo.getTicketCostPrice() != null) {
                resourceInfo.costPrice = orderFillInTicketDataInfo.getTicketCostPrice().toString();// 抽成价格
                try {
                    totalCostPrice = totalCostPrice.add(orderFillInTicketDataInfo.getTicketCostPrice().multiply(new BigDecimal(orderFillInTicketDataInfo.getTicketNum())));
                } catch (Exception e) {
                }
            }
            if (orderFillInTicketDataInfo.getPayPrice() != null) {
                resourceInfo.payPrice = orderFillInTicketDataInfo.getPayPrice().toString();// 支付价格
                try {
                    totalPayPrice = totalPayPrice.add(orderFillInTicketDataInfo.getPayPrice().multiply(new BigDecimal(orderFillInTicketDataInfo.getTicketNum())));
                } catch (Exception e) {

                }
            }
            if (!ticketTypeList.contains(orderFillInTicketDataInfo.getTicketType())) {
                ticketTypeList.add(orderFillInTicketDataInfo.getTicketType());
            }
            // The request's ticket type comes from the resource, not from the row's ticket type
            // collected above.
            resourceInfo.ticketType = resourceFillInInfo.getTicketType();// 票型
            resourceInfo.productName = resourceFillInInfo.getTitle();
            resourceInfo.ticketId = resourceFillInInfo.getTicketId();// 预定的ticketId
            resourceInfo.ticketCount = orderFillInTicketDataInfo.getTicketNum();
            resourceInfo.useDate = orderFillInTicketDataInfo.getTravel_date();
            // A row without a travel date fails the check.
            if (TextUtils.isEmpty(resourceInfo.useDate)) {
                isOrderFillInVarifySucceed = false;
            }
            List<ResourceInfo.ItemAddInfo> itemAddInfoList = new ArrayList<>();
            resourceInfo.itemAddInfosList = new ArrayList<>();
            // Every add-info entry, keyed by its position, goes into the request. The three
            // entries with receiver extend-type names fill the receiver triple, and receiverTime
            // keeps the time of the last one matched.
            Map<Integer, ResourceInfo.ItemAddInfo> itemAddInfoMap = orderFillInTicketDataInfo.getAddTicketInfo();
            String[] receiverStrArray = new String[]{"", "", ""};
            long receiverTime = 0;
            boolean hasReceiver = false;
            if (itemAddInfoMap != null) {
                for (Map.Entry<Integer, ResourceInfo.ItemAddInfo> entry : itemAddInfoMap.entrySet()) {
                    ResourceInfo.ItemAddInfo itemAddInfo = entry.getValue();
                    itemAddInfoList.add(itemAddInfo);
                    resourceInfo.itemAddInfosList.add(itemAddInfo);
                    if ("收件人姓名".equals(itemAddInfo.getResourceOrderExtendTypeName())) {
                        hasReceiver = true;
                        receiverStrArray[0] = itemAddInfo.getContent();
                        receiverTime = itemAddInfo.getTimeMills();
                    }
                    if ("收件人手机号".equals(itemAddInfo.getResourceOrderExtendTypeName())) {
                        hasReceiver = true;
                        receiverStrArray[1] = itemAddInfo.getContent();
                        receiverTime = itemAddInfo.getTimeMills();
                    }
                    if ("邮寄地址".equals(itemAddInfo.getResourceOrderExtendTypeName())) {
                        hasReceiver = true;
                        receiverStrArray[2] = itemAddInfo.getContent();
                        receiverTime = itemAddInfo.getTimeMills();
                    }
                }
                boolean hasNull = false;
                for (int z = 0; z < receiverStrArray.length; z++) {
                    if (TextUtils.isEmpty(receiverStrArray[z])) {
                        hasNull = true;
                        break;
                    }
                }
                if (hasReceiver) {
                    // A complete triple with a time of 0 becomes a new Passenger stamped with the
                    // current time; onCreateOrder later saves it.
                    if (!hasNull && receiverTime == 0) {
                        receiverPassengerList.add(new Passenger(receiverStrArray[0], receiverStrArray[1], receiverStrArray[2], System.currentTimeMillis()));
                    }
                    // && binds tighter than ||, so the name fails when empty or shorter than 2
                    // characters, and the phone below fails when empty or shorter than 11.
                    if (!TextUtils.isEmpty(receiverStrArray[0]) && receiverStrArray[0].length() < 2 || TextUtils.isEmpty(receiverStrArray[0])) {
                        isOrderFillInVarifySucceed = false;
                    }
                    if (!TextUtils.isEmpty(receiverStrArray[1]) && receiverStrArray[1].length() < 11 || TextUtils.isEmpty(receiverStrArray[1])) {
                        isOrderFillInVarifySucceed = false;
                    }
                    if (TextUtils.isEmpty(receiverStrArray[2])) {
                        isOrderFillInVarifySucceed = false;
                    }
                }
            }
            // Fails when the resource lists more expand infos than there are filled entries; for
            // example, 3 required and 2 filled.
            if (resourceFillInInfo.getExpandInfosList() != null && resourceFillInInfo.getExpandInfosList().size() > itemAddInfoList.size()) {
                isOrderFillInVarifySucceed = false;
            }
            List<ResourceInfo.PassengerInfo> passengerInfoList = new ArrayList<>();// 领票人
            UserTemplate passengerTemplate = resourceFillInInfo.getPassengerTemplate();
            // A passenger template counts when it has items or id card types; without one, the
            // contact fills in for passengers below.
            if (passengerTemplate != null && (passengerTemplate.getItemList() != null && !passengerTemplate.getItemList().isEmpty() || passengerTemplate.getIdCardTypeList() != null && !passengerTemplate.getIdCardTypeList().isEmpty())) {
                Map<Integer, Passenger> passengerMap = orderFillInTicketDataInfo.getPassengerInfo();


                // Ticket type "O" needs exactly one passenger, stored at key 0. An empty type or
                // "A" needs one passenger per ticket. Any other type adds no passengers and no
                // check.
                if (!TextUtils.isEmpty(resourceFillInInfo.getTicketType()) && !"A".equals(resourceFillInInfo.getTicketType())) {
                    if ("O".equals(resourceFillInInfo.getTicketType())) {
                        /*只有一个领票人*/
                        Passenger passenger = null;
                        if (passengerMap != null && passengerMap.size() > 0) {
                            passenger = passengerMap.get(0);
                        }

                        ResourceInfo.PassengerInfo passengerInfo = new ResourceInfo.PassengerInfo();
                        if (null != passenger) {
                            if (passengerTemplate.getItemList() != null) {
                                for (UserTemplate.Item item : passengerTemplate.getItemList()) {
                                    if (item != null) {
                                        Log.d(TAG, "passengerTemplate item = " + item);
                                        switch (item.getType()) {
                                            case "name":
                                                if (!TextUtils.isEmpty(passenger.cName)) {
                                                    passengerInfo.cName = passenger.cName;
                                                }
                                                if (!TextUtils.isEmpty(passenger.eName)) {
                                                    // The English name sent is firstName plus lastName
                                                    // with no separator, not the stored eName.
                                                    passengerInfo.eName = passenger.firstName + passenger.lastName;
                                                    passengerInfo.firstName = passenger.firstName;
                                                    passengerInfo.lastName = passenger.lastName;
                                                }

                                                break;
                                            case "cName":
                                                if (!TextUtils.isEmpty(passenger.cName)) {
                                                    passengerInfo.cName = passenger.cName;
                                                }
                                                break;
                                            case "eName":
                                                if (!TextUtils.isEmpty(passenger.eName)) {
                                                    passengerInfo.eName = passenger.firstName + passenger.lastName;
                                                    passengerInfo.firstName = passenger.firstName;
                                                    passengerInfo.lastName = passenger.lastName;
                                                }
                                                break;
                                            case "mobile":
                                                passengerInfo.phone = passenger.mobile;
                                                break;
                                            case "address":
                                                passengerInfo.address = passenger.address;
                                                break;

                                        }
                                    }
                                }
                            }

                            if (passengerTemplate.getIdCardTypeList() != null && passengerTemplate.getIdCardTypeList().size() > 0) {
                                passengerInfo.idCard = passenger.idCardNo;
                                if (!TextUtils.isEmpty(passenger.idCardType)) {
                                    // A non-numeric idCardType throws NumberFormatException here.
                                    passengerInfo.cardType = Integer.parseInt(passenger.idCardType);
                                }
                            }
                            passengerInfoList.add(passengerInfo);
                        }
                        // With no passenger stored at key 0, the check fails.
                        if (passengerInfoList.size() == 0) {

                            isOrderFillInVarifySucceed = false;

                        }

                    }
                } else {
                    // Keys 0..size-1 are read only when the map is no larger than the ticket
                    // count. Each key adds a PassengerInfo, filled only when a passenger is stored
                    // there. For example, 3 stored passengers for 2 tickets add none and fail the
                    // check below.
                    if (passengerMap != null && passengerMap.size() <= resourceInfo.ticketCount) {
                        for (int i = 0; i < passengerMap.size(); i++) {
                            Passenger passenger = passengerMap.get(i);
                            Log.d(TAG, "resourceIndex = " + resourceIndex + ", passagerIndex = " + i + " , passenger = " + (passenger != null ? passenger.toString() : ""));
                            ResourceInfo.PassengerInfo passengerInfo = new ResourceInfo.PassengerInfo();
                            if (null != passenger) {
                                if (passengerTemplate.getItemList() != null) {
                                    for (UserTemplate.Item item : passengerTemplate.getItemList()) {
                                        if (item != null) {
                                            Log.d(TAG, "passengerTemplate item = " + item);
                                            switch (item.getType()) {
                                                case "name":
                                                    // The Chinese name is preferred here; the English
                                                    // name is used only when it is empty.
                                                    if (!TextUtils.isEmpty(passenger.cName)) {
                                                        passengerInfo.cName = passenger.cName;
                                                    }else {
                                                        if (!TextUtils.isEmpty(passenger.eName)) {
                                                            passengerInfo.eName = passenger.firstName + passenger.lastName;
                                                            passengerInfo.firstName = passenger.firstName;
                                                            passengerInfo.lastName = passenger.lastName;
                                                        }
                                                    }


                                                    break;
                                                case "cName":
                                                    if (!TextUtils.isEmpty(passenger.cName)) {
                                                        passengerInfo.cName = passenger.cName;
                                                    }
                                                    break;
                                                case "eName":
                                                    if (!TextUtils.isEmpty(passenger.eName)) {
                                                        passengerInfo.eName = passenger.firstName + passenger.lastName;
                                                        passengerInfo.firstName = passenger.firstName;
                                                        passengerInfo.lastName = passenger.lastName;
                                                    }
                                                    break;
                                                case "mobile":
                                                    passengerInfo.phone = passenger.mobile;
                                                    break;
                                                case "address":
                                                    passengerInfo.address = passenger.address;
                                                    break;

                                            }
                                        }
                                    }
                                }


                                if (passengerTemplate.getIdCardTypeList() != null && passengerTemplate.getIdCardTypeList().size() > 0) {
                                    passengerInfo.idCard = passenger.idCardNo;
                                    if (!TextUtils.isEmpty(passenger.idCardType)) {
                                        passengerInfo.cardType = Integer.parseInt(passenger.idCardType);
                                    }
                                }


                            }
                            passengerInfoList.add(passengerInfo);
                        }
                    }
                    // Fails when fewer passengers were collected than tickets ordered.
                    if (passengerInfoList.size() < orderFillInTicketDataInfo.getTicketNum()) {
                        isOrderFillInVarifySucceed = false;
                    }
                }

            } else {//无领票人
                Log.d(TAG, "resourceIndex = " + resourceIndex + ", PassengerTemplate = null");
                // No passenger template: the contact is copied once for "O", once per ticket for
                // an empty type or "A", and not at all for other types; none of these cases can
                // fail the check.
                if (!TextUtils.isEmpty(resourceFillInInfo.getTicketType()) && !"A".equals(resourceFillInInfo.getTicketType())) {
                    if ("O".equals(resourceFillInInfo.getTicketType())) {
                        /*只有一个领票人*/
                        ResourceInfo.PassengerInfo passengerInfo = new ResourceInfo.PassengerInfo();
                        passengerInfo.cName = contactInfo.name;
                        passengerInfo.eName = contactInfo.eName;
                        passengerInfo.firstName = contactInfo.firstName;
                        passengerInfo.lastName = contactInfo.lastName;
                        passengerInfo.phone = contactInfo.phone;
                        passengerInfo.idCard = contactInfo.idCard;
                        passengerInfo.cardType = contactInfo.cardType;
                        passengerInfo.address = contactInfo.address;
                        passengerInfoList.add(passengerInfo);

                    }
                } else {
                    for (int i = 0; i < resourceInfo.ticketCount; i++) {
                        ResourceInfo.PassengerInfo passengerInfo = new ResourceInfo.PassengerInfo();
                        passengerInfo.cName = contactInfo.name;
                        passengerInfo.eName = contactInfo.eName;
                        passengerInfo.firstName = contactInfo.firstName;
                        passengerInfo.lastName = contactInfo.lastName;
                        passengerInfo.phone = contactInfo.phone;
                        passengerInfo.idCard = contactInfo.idCard;
                        passengerInfo.cardType = contactInfo.cardType;
                        passengerInfo.address = contactInfo.address;
                        passengerInfoList.add(passengerInfo);
                    }
                }
            }
            resourceInfo.passengerInfoList = passengerInfoList;
            resourceInfoList.add(resourceInfo);
            j++;
        }

        String userCardNo = "";
        // The literal used for users who are not logged in is kept as it stands.
        if (User.getInstance().isLogin()) {
            userCardNo = User.getInstance().getCardNo() + "";

        } else {
            userCardNo = "192928";
        }
        Log.d("TicketOrderFillInActivity", "cardNo---->" + userCardNo);

        // When the contact template lists card types, an id card is required, and type 1 needs at
        // least 18 characters after trim; for example, a 15-character id fails.
        if (null != contactTemplate && contactTemplate.getIdCardTypeList() != null && contactTemplate.getIdCardTypeList().size() > 0) {
            if (TextUtils.isEmpty(contactInfo.idCard)) {
                isOrderFillInVarifySucceed = false;

            } else {
                if (1 == contactInfo.cardType) {

                    if (contactInfo.idCard.trim().length() < 18) {
                        isOrderFillInVarifySucceed = false;

                    }
                }
            }
        }

        // On success, the request goes to the presenter, which answers in onCreateOrder; the three
        // empty strings are sent as they stand.
        if (isOrderFillInVarifySucceed) {
            isVerify = false;
            CreateOrderReq createOrderReq = new CreateOrderReq(userCardNo, contactInfo, "", "", "", new OrderCreateFormInfo(mSceneryId, totalCostPrice.toString(), "", totalPayPrice.toString(), totalTicketsNum, resourceInfoList));
            mPresenter.createOrder(createOrderReq);
            if (isPassengerEmpty) {
               /*
               没有领票人数据时,联系人数据由本地保存
               * */
                ((OrderFillPresenterImpl) mPresenter).saveContactData(mContactInputDataMap);
            }
        } else {
            // On failure, isVerify stays true until the next valid submission, and the adapter is
            // refreshed so it can read that through isVerifyInput.
            isVerify = true;
            Toast toast = Toast.makeText(this, "请填写完整信息", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            mOrderFillInAdapter.refreshData(mDynamicFormTemplateResponseData, false);
        }
    }

    /**
     * Filled by createOrder and saved by onCreateOrder.
     */
    private List<Passenger> receiverPassengerList = new ArrayList<>();
    /**
     * Filled by createOrder; onPayTokenGeted reads its size to choose the details flag.
     */
    private List<ResourceInfo> resourceInfoList = new ArrayList<>();

    /**
     * Set in onCreateOrder and read by onPayTokenGeted and the payment result branch, which both
     * expect an order to have been created.
     */
    private CreateOrderResponseData createOrderResponseData;

    /**
     * 判断是否是邮箱地址
     */
    private boolean isMailFormat(String indentifier) {
        boolean result;
        if (TextUtils.isEmpty(indentifier)) {
            result = false;

        } else {
            Pattern pattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
            Matcher matcher = pattern.matcher(indentifier);
            result = matcher.matches();

        }
        return result;
    }


    /**
     * False until a submission fails its checks, and reset by the next valid one.
     */
    private boolean isVerify;

    public boolean isVerifyInput() {
        return isVerify;
    }

    /*显示或隐藏置顶按钮*/
    public void setTopImageVisibilty(boolean isVisibilty) {
        toTop.setVisibility(isVisibilty ? View.VISIBLE : View.GONE);
    }

    /**
     * Holds only the just-added id, so showCalendar receives a calendar for that ticket alone.
     */
    private List<String> addTicketID = new ArrayList<>();
    @Bind(R.id.order_fill_lv)
    ListView orderFillLv;

    /**
     * -1 until an add-other-ticket result arrives; the result sets it, defaulting to 0 when the
     * extra is absent.
     */
    private int mCanSelectTicketNum = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK and canceled results are handled, and a cancel matters only for the payment
        // screen.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_DATE: {
                    // The flag must be set before the call, so getDataFromIntent refreshes the
                    // adapter after updating the row.
                    after_choose_date = true;
                    getDataFromIntent(data);
                    break;
                }
                /*选择联系人*/
                case PICK_CONTACT:
                    if (null == data) {
                        return;
                    }
                    Uri contactData = data.getData();
                    Log.d(TAG, "contactData = " + contactData);
                    if (contactData == null) return;
                    String phone = "";

                    Cursor cursor = managedQuery(contactData, null, null, null, null);
                    try {
                        if (!cursor.isClosed() && cursor.moveToFirst()) {


                            // 取得联系人ID
                            int idx = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                            // The contact id is used to query that contact's phone rows.
                            String contactId = cursor.getString(idx);
                            // 取得电话信息

                            if (cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                                Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null);
                                if (!phones.isClosed()) {
                                    if (phones.moveToFirst()) {
                                        // The loop walks every phone row and keeps the last
                                        // number; for example, a contact with two numbers yields
                                        // the second.
                                        while (!phones.isAfterLast()) {
                                            int index = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

                                            phone = phones.getString(index);
                                            phones.moveToNext();
                                        }
                                    }

                                }
                                if (phones != null) {
                                    phones.close();
                                }
                            }

                        }
                    } catch (Exception e) {
                        Log.d(TAG, "e = " + e.toString());
                    } finally {

                        //android4.0以下需要手动关闭cursor
                        if (Build.VERSION.SDK_INT < 14) {
                            cursor.close();
                        }
                        Log.d(TAG, "phone = " + phone);

                        // Runs in finally, so a number read before an exception is still applied;
                        // spaces are removed before it is stored in the map and shown.
                        if (mOrderFillInAdapter != null && !TextUtils.isEmpty(phone)) {
                            phone = phone.replace(" ", "");
                            mContactInputDataMap.put("mobile", phone.trim());
                            mOrderFillInAdapter.setContactPhoneNum(phone.trim());
                        }
                    }
                    break;
                case REQUEST_CODE_ADD_OTHER_TICKET: {
                    if (data != null) {
                        Ticket ticket = (Ticket) data.getSerializableExtra(REQUEST_RESULT_KEY_TICKET);
                        // The count is updated even when no ticket comes back. The chosen ticket
                        // is kept pending, and the template is requested for the current ids plus
                        // the new one; mTicketIdList changes only in showDynamicForm.
                        mCanSelectTicketNum = data.getIntExtra("canSelectTicketNum",0);
                        if (ticket != null) {
                            mAddTicketId = ticket.getTicketId();
                            mAddTicketType = ticket.getTicketTypeDesc();
                            List<String> tempTicketList = new ArrayList<>();
                            tempTicketList.addAll(mTicketIdList);
                            tempTicketList.add(mAddTicketId);
                            ((OrderFillPresenterImpl) mPresenter).getDynamicFormTemplate(tempTicketList);



                        }

                    }
                    break;
                }
                case CHOOSE_ADD_INFO: {
                    if (data != null) {
                        // ticketPosition is used without a range check, so the result must carry a
                        // valid row index. A negative addInfoPosition stores nothing, but the map
                        // is still set on the row.
                        int ticketPosition = data.getIntExtra("ticketPosition", -1);
                        int addInfoPosition = data.getIntExtra("add_info_click_position", -1);
                        OrderFillInTicketDataInfo orderFillInTicketDataInfo = mOrderFillInAdapter.getmOrderFillInTicketDataInfos().get(ticketPosition);
                        ResourceInfo.ItemAddInfo itemAddInfo = (ResourceInfo.ItemAddInfo) data.getSerializableExtra("addInfoChooseData");
                        Map<Integer, ResourceInfo.ItemAddInfo> addTicketInfoMapData = orderFillInTicketDataInfo.getAddTicketInfo();
                        if (addTicketInfoMapData == null) {
                            addTicketInfoMapData = new HashMap<>();
                        }
                        if (addInfoPosition >= 0) {
                            addTicketInfoMapData.put(addInfoPosition, itemAddInfo);
                        }


                        Log.d(TAG, "ticketPosition " + ticketPosition + ", addInfoPosition = " + addInfoPosition + ", itemAddInfo  = " + (itemAddInfo != null ? itemAddInfo.toString() : "") + ", addTicketInfoMapData = " + addTicketInfoMapData.toString());

                        orderFillInTicketDataInfo.setAddTicketInfo(addTicketInfoMapData);


                        mOrderFillInAdapter.refreshData(mDynamicFormTemplateResponseData, false);
                    }
                    break;
                }

                /*选择领票人*/
                case 198:
                case 199: {
                    if (null == data) {
                        return;
                    }
                    // Both codes share this handling: isChooseAddress writes receiver entries,
                    // ticketPosition >= 0 with no address writes a passenger, and the pair
                    // -100/-100 sends the passenger to the contact fields.
                    Passenger passenger = (Passenger) data.getSerializableExtra("passenger");
                    int ticketPosition = data.getIntExtra("ticketPosition", -1);
                    boolean isChooseAddress = data.getBooleanExtra("isChooseAddress", false);
                    int itemPosition = data.getIntExtra("passenger_position", -1);
                    ArrayList<ExpandInfos> expandInfos5List = (ArrayList<ExpandInfos>) data.getSerializableExtra("expandInfos5List");
                    Log.d(TAG, "onActivityResult passenger = " + passenger + ", ticketPosition = " + ticketPosition);
                    if (null != passenger) {
                        Log.d(TAG, "onActivityResult passenger = " + passenger.toString());
                        if (mOrderFillInAdapter == null)
                            return;

                        // A position past the row list, or a null row, ends handling without a
                        // refresh.
                        if (ticketPosition >= 0) {
                            if (mOrderFillInAdapter.getmOrderFillInTicketDataInfos() == null || ticketPosition >= mOrderFillInAdapter.getmOrderFillInTicketDataInfos().size())
                                return;
                            OrderFillInTicketDataInfo orderFillInTicketDataInfo = mOrderFillInAdapter.getmOrderFillInTicketDataInfos().get(ticketPosition);

                            if (orderFillInTicketDataInfo == null) {
                                return;
                            }

                            // Writes three consecutive entries at itemPosition, +1 and +2 for
                            // receiver name, mobile and address, under the names createOrder looks
                            // for. For example, position 4 fills keys 4, 5 and 6. Type ids come
                            // from list indices 1, 2 and 0, so a non-null list needs at least 3
                            // elements.
                            if (isChooseAddress) {
                                Map<Integer, ResourceInfo.ItemAddInfo> itemAddInfoMap = orderFillInTicketDataInfo.getAddTicketInfo();
                                if (itemAddInfoMap == null) {
                                    itemAddInfoMap = new HashMap<>();
                                }

                                List<SelectedItem> nameSelectItemList = new ArrayList<>();
                                List<SelectedItem> mobileSelectItemList = new ArrayList<>();
                                List<SelectedItem> addressSelectItemList = new ArrayList<>();
                                int id = expandInfos5List == null ? -1001 : expandInfos5List.get(1).getTypeId();
                                nameSelectItemList.add(new SelectedItem(passenger.cName, id));
                                itemAddInfoMap.put(itemPosition, new ResourceInfo.ItemAddInfo(passenger.cName, id, "收件人姓名", nameSelectItemList,passenger.timeMills));
                                id = expandInfos5List == null ? -1001 : expandInfos5List.get(2).getTypeId();
                                mobileSelectItemList.add(new SelectedItem(passenger.mobile, id));
                                itemAddInfoMap.put(itemPosition + 1, new ResourceInfo.ItemAddInfo(passenger.mobile, id, "收件人手机号", mobileSelectItemList,passenger.timeMills));
                                id = expandInfos5List == null ? -1001 : expandInfos5List.get(0).getTypeId();
                                addressSelectItemList.add(new SelectedItem(passenger.address, id));
                                itemAddInfoMap.put(itemPosition + 2, new ResourceInfo.ItemAddInfo(passenger.address, id, "邮寄地址", addressSelectItemList,passenger.timeMills));
                                orderFillInTicketDataInfo.setAddTicketInfo(itemAddInfoMap);
                                Log.d(TAG, "ticketPosition = " + ticketPosition + ", travellerPosition = " + itemPosition + "itemAddInfoMap = " + itemAddInfoMap.toString());
                            } else {
                                Map<Integer, Passenger> passengerInoMap = orderFillInTicketDataInfo.getPassengerInfo();
                                if (passengerInoMap == null) {
                                    passengerInoMap = new HashMap<>();
                                }
                                if (itemPosition >= 0) {
                                    // A negative itemPosition stores nothing, but the row still
                                    // gets the map, and the adapter is told passengers exist.
                                    passengerInoMap.put(itemPosition, passenger);
                                }


                                Log.d(TAG, "ticketPosition = " + ticketPosition + ", travellerPosition = " + itemPosition + ", passengerInoMap value = " + passengerInoMap.toString());

                                orderFillInTicketDataInfo.setPassengerInfo(passengerInoMap);
                                mOrderFillInAdapter.setPassengerListEmpty(false);
                            }
                            mOrderFillInAdapter.refreshData(mDynamicFormTemplateResponseData, false);
                        } else if (ticketPosition == -100 && itemPosition == -100) {

                            mOrderFillInAdapter.selectPassengerToContact(passenger);

                            mOrderFillInAdapter.refreshData(mDynamicFormTemplateResponseData, false);
                        }

                    }
                    break;
                }
                case 200: {


                    if (null == data) {
                        return;
                    }
                    // The passenger is handed to the adapter as is, even when the extra is absent.
                    Passenger passenger = (Passenger) data.getSerializableExtra("passenger");
                    mOrderFillInAdapter.selectPassengerToContact(passenger);

                    mOrderFillInAdapter.refreshData(mDynamicFormTemplateResponseData, false);

                    break;
                }
                case REQUEST_CODE_PAYMENT: {
                    String mobile = "";
                    String email = "";
                    // Contact details for the success screen come from the stored pay token when
                    // present, otherwise they are empty strings.
                    if (payTokenResponseData != null && payTokenResponseData.contactInfo != null) {
                        mobile = payTokenResponseData.contactInfo.mobile;
                        email = payTokenResponseData.contactInfo.email;

                    }
                    OrderPaySuccessActivity.paySuccess(this, mSceneryId, createOrderResponseData.getOrderId(), mobile, email);
                    finish();

                }
                break;
                default:
                    break;
            }

        }else if (resultCode == Activity.RESULT_CANCELED) {
            // A canceled payment leaves the created order in place and sends the user to the order
            // list.
            if (requestCode==REQUEST_CODE_PAYMENT) {
                Intent toOrderListIntent=new Intent(this, OrderListActivity.class);
                startActivity(toOrderListIntent);
                finish();
            }

        }


    }

    private PayTokenResponseData payTokenResponseData;

    /**
     * A single map reused for each show event, cleared first so only the current scenery id is
     * sent.
     */
    private Map<String, Object> mMapForMVT = new HashMap<>();

    @Override
    protected void onResume() {
        mMapForMVT.clear();
        mMapForMVT.put("scenery_id", mSceneryId);
        TicketMVTTools.recordShowEventWithInfo("spotOrderFillPage", mMapForMVT);

        super.onResume();

    }

    @Override
    public void showServerError(int errorCode, String message) {
        // 重复提交订单
        if (errorCode == 140) {
            DialogUtils.showConfirmDialog(TicketOrderFillInActivity.this, null, getResources().getString(R.string.submit_order_error), R.string.confirm, 0, false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case BUTTON_POSITIVE:
                            dialog.dismiss();
                            break;
                        case BUTTON_NEGATIVE:
                        default:
                            dialog.dismiss();
                            break;
                    }

                }
            });
        } else {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }


    public void gotoPickContact() {
        // Without the contacts permission, a request is made instead; if it is granted,
        // onPermissionsGranted calls this method again and the check then passes.
        if (ElongPermissions.hasPermissions(this, new String[]{Manifest.permission.READ_CONTACTS})) {
            Intent contactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(contactIntent, PICK_CONTACT);
        } else {
            ElongPermissions.requestPermissions(this, getString(R.string.rationale_permission_request_contact),
                    RC_CONTACT_PERM, new String[]{Manifest.permission.READ_CONTACTS});
        }
        return;
    }


    /**
     * Request code that ties the permission result back to the contact picker.
     */
    private static final int RC_CONTACT_PERM = 124;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to the permissions helper with this activity as the receiver of
        // the granted and denied callbacks.
        ElongPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, new Object[]{this});
    }


    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
        //允许才处理...
        if (requestCode == RC_CONTACT_PERM) {
            gotoPickContact();
        }

    }

    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
        if (requestCode == RC_CONTACT_PERM) {
            // The settings dialog appears only when a permission was permanently denied; an
            // ordinary denial just logs.
            if (ElongPermissions.somePermissionPermanentlyDenied(this, perms)) {

                new AppSettingsDialog.Builder(this).setRationale(getString(R.string.permission_contact))
                        .setTitle(getString(R.string.permission_title))
                        .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                        .setNegativeButton(android.R.string.cancel)
                        .setPositiveButton(android.R.string.ok)
                        .build().show();
            }
        }
    }
}
