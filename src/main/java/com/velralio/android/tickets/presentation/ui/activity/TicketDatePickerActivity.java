/*
 * Lets the user pick a travel day on one ticket's price calendar and then moves on to filling in
 * the order. onCreate reads the ticket and spot details from the intent and sets the selectable
 * range on the DatePickerView. It fills the picker from price data passed in the intent, or else
 * asks the presenter for prices by ticket id; the presenter is also asked for holidays.
 * showCalendar turns each price item into an ExtendEntity keyed by the same day string that
 * onDatePicked builds, so a picked day can be looked up. A picked day with an entry is packed into
 * an OrderFillInIntentParam, which is either returned as the result or sent to
 * TicketOrderFillInActivity.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velralio.android.base.utils.CalendarUtils;
import com.velralio.android.base.utils.DateTimeUtils;
import com.velralio.android.base.utils.Log;
import com.velralio.android.base.utils.PriceUtils;
import com.velralio.android.base.utils.TicketMVTTools;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.data.network.param.GetStatutoryHoliday;
import com.velralio.android.tickets.domain.executor.MainThreadImp;
import com.velralio.android.tickets.domain.model.OrderFillInIntentParam;
import com.velralio.android.tickets.domain.model.response.CalendarDataResponse;
import com.velralio.android.tickets.presentation.presenters.CalendarPresenter;
import com.velralio.android.tickets.presentation.presenters.imp.CalendarPresenterImp;
import com.velralio.android.tickets.presentation.ui.customview.calendar.CalendarViewUtils;
import com.velralio.android.tickets.presentation.ui.customview.calendar.DatePickerView;
import com.velralio.android.tickets.presentation.ui.customview.calendar.ExtendEntity;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 景点价格日历 选择日期
 */

public class TicketDatePickerActivity extends BaseActivity<CalendarPresenter.View, CalendarPresenterImp>
        implements CalendarPresenter.View, DatePickerView.OnDatePickerListener {

    public static final String SCENERY_ID = "scenery_id";
    public static final String TICKET_ID = "ticket_id";
    public static final String KEY_DATA = "keyData";
    public static final String FROM_ORDER_FILL_IN = "from_order_fill_in";
    public static final String IS_ONLY_ONE_RESOURCE = "is_only_one_resource";
    public static final String CHECK_TRAVEL_DATE = "check_travel_date";
    /**
     * Number of months added to the start to reach the last selectable month.
     */
    public final static int RANGE_MONTH = 3;
    @Bind(R.id.common_head_back) ImageView commonHeadBack;
    @Bind(R.id.common_head_title) TextView commonHeadTitle;
    @Bind(R.id.common_head_close) ImageView commonHeadClose;
    @Bind(R.id.tickets_common_head_ll) ViewGroup ticketsCommonHeadLl;
    @Bind(R.id.datepickerview) DatePickerView datepickerview;
    @Bind(R.id.ticket_date_picker_calendar) LinearLayout ticketDatePickerCalendar;
    private String TAG = TicketDatePickerActivity.class.getSimpleName();
    private String mSceneryId, mTicketId, mTicketType, mSceneryTitle;
    private boolean mFrom_Order_Fill_In;
    private boolean isOnlyOneResource = true;
    private boolean isSaleAlone = false;
    private List<CalendarDataResponse.CalendarItemData> mData;
    private Calendar startDate;
    private Calendar ticketDate;  // 游玩日期
    private String ticketDateStr;
    /**
     * Calendar cells keyed by the day string from CalendarViewUtils.getYearMonthDay; showCalendar
     * rebuilds it and onDatePicked and setIntentData read it.
     */
    Map<String, ExtendEntity> mExtendEntityMap = new LinkedHashMap<>();
    /**
     * Scratch array that formateStringTODate overwrites with the split parts of each date it
     * converts.
     */
    String[] mTimes = new String[3];
    /**
     * Passed back unchanged in the result or in the onward intent; it is -1 when the caller gave
     * none.
     */
    private int ticketPosition;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_date_picker);
        Intent intent = getIntent();
        if (intent != null) {
            // When this list is present the calendar is drawn from it and no price request is
            // sent.
            mData = (List<CalendarDataResponse.CalendarItemData>) intent.getSerializableExtra(KEY_DATA);
            mSceneryId = intent.getStringExtra(SCENERY_ID);
            mSceneryTitle = intent.getStringExtra("scenery_title");
            mTicketType = intent.getStringExtra("ticket_type");
            isSaleAlone = intent.getBooleanExtra("isSaleAlone", false);
            mTicketId = intent.getStringExtra(TICKET_ID);
            mFrom_Order_Fill_In = intent.getBooleanExtra(FROM_ORDER_FILL_IN, false);
            // Defaults to true when the extra is absent, matching the field's initial value.
            isOnlyOneResource = intent.getBooleanExtra(IS_ONLY_ONE_RESOURCE, true);
            ticketDateStr = intent.getStringExtra(CHECK_TRAVEL_DATE);
            ticketPosition = intent.getIntExtra("ticketPosition", -1);

        }
        Log.d(TAG, "onCreate mSceneryId = " + mSceneryId + ", mTicketId = " + mTicketId + ", mFrom_Order_Fill_In = "
                + mFrom_Order_Fill_In + ", mData = " + mData);
        ButterKnife.bind(this);
        initHeaderView();
        // Before 06:00 the start comes from a different DateTimeUtils call; startDate must be set
        // here because initDatePickerView clones it.
        if (isMorningTime()) {
            startDate = DateTimeUtils.getCurrentDateTimeForMorning();
        } else {
            startDate = DateTimeUtils.getCurrentDateTime();
        }
        initDatePickerView();
        if (mData != null) {
            showCalendar(mData);
        } else {
            // Without passed-in data the prices are requested for this single ticket id, and the
            // cells stay empty until showCalendar is called.
            getPriceCalendarData(mTicketId);
        }

        // Holidays are requested in both cases; showRestWorkDayList hands them to the picker.
        mPresenter.getStatutoryHoliday();
    }

    private void initHeaderView() {
        commonHeadTitle.setText("选择游玩日期");
    }

    @Override
    protected CalendarPresenterImp createPresenter() {
        return new CalendarPresenterImp(this, MainThreadImp.getInstance());
    }

    public void getPriceCalendarData(String ticketId) {
        List<String> ticketIdList = new ArrayList<String>();
        ticketIdList.add(ticketId);
        mPresenter.getPriceCalendar(ticketIdList);
    }


    @OnClick(R.id.common_head_back) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_head_back:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 是否在凌晨6点前
     */
    private boolean isMorningTime() {
        // Reads the hour in 24-hour form, so 05:59 counts as morning and 06:00 does not.
        return CalendarUtils.getCalendarInstance().get(Calendar.HOUR_OF_DAY) < 6;
    }

    private void initDatePickerView() {
        // Both bounds are clones, so adding months to the end does not move startDate.
        Calendar availableStartCalendar = (Calendar) startDate.clone();
        Calendar availableEndCalendar = (Calendar) startDate.clone();
        availableEndCalendar.add(Calendar.MONTH, RANGE_MONTH);
        // Sets the end's day of month to the count that getDaysInMonth gives for the end year and
        // month, so the end no longer carries the start's day number.
        availableEndCalendar.set(Calendar.DATE, CalendarViewUtils
                .getDaysInMonth(availableEndCalendar.get(Calendar.YEAR), availableEndCalendar.get(Calendar.MONTH)));
        if (!TextUtils.isEmpty(ticketDateStr)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = null;
            try {
                // The stored travel date must be yyyy-MM-dd; if parsing fails the exception is
                // swallowed, and ticketDate becomes null and is passed to the picker that way.
                Date d = sdf.parse(ticketDateStr);
                calendar = Calendar.getInstance();
                calendar.setTime(d);
            } catch (Exception e) {

            }
            ticketDate = calendar;
        }
        // Passes this activity as the OnDatePickerListener it implements, which is how
        // onDatePicked and onDateRangePicked are reached.
        datepickerview.setSinglePickerParams(false, availableStartCalendar, availableEndCalendar, ticketDate, "", this);
    }

    @Override public void showCalendar(List<CalendarDataResponse.CalendarItemData> calendarItemDatas) {
        // A null list leaves the existing cells and mData untouched.
        if (calendarItemDatas != null) {
            mData = calendarItemDatas;
            // Cleared first, so a second call replaces the cells instead of keeping days absent
            // from the new list.
            mExtendEntityMap.clear();
            boolean isBookable;
            String unBookableTxt = getResources().getString(R.string.un_bookable_text);
            for (CalendarDataResponse.CalendarItemData calendarItemData : calendarItemDatas) {
                ExtendEntity extendEntity = new ExtendEntity();
                String date = calendarItemData.date;
                extendEntity.payPrice = calendarItemData.price;
                extendEntity.costPrice = calendarItemData.costPrice;
                // A day counts as bookable only with a positive isBookable flag and a non-null
                // price; otherwise it still gets an entry, shown with the unbookable text in the
                // disabled colour.
                isBookable = calendarItemData.isBookable > 0 && extendEntity.payPrice != null;
                if (isBookable) {
                    extendEntity.text = "￥" + PriceUtils.round(extendEntity.payPrice);
                    extendEntity.color = R.color.extend_normal_text_color;

                } else {
                    extendEntity.text = unBookableTxt;
                    extendEntity.color = R.color.disable_text_color;
                }
                // The key must match the one onDatePicked builds, or picking that day finds no
                // entry.
                mExtendEntityMap.put(formateStringTODate(date), extendEntity);
            }
            datepickerview.setExtendMap(mExtendEntityMap);
        }
    }

    @Override public void showRestWorkDayList(List<GetStatutoryHoliday.StatutoryHoliday> restWorkDayList) {
        datepickerview.setRestWorkDayList(restWorkDayList);
    }

    private String formateStringTODate(String date) {
        // Splits a yyyy-MM-dd string into three parts and lowers the month by one, because
        // Calendar months start at zero; a month part of 07 is passed as 6. A string with fewer
        // than three parts, or with a non-numeric part, throws.
        mTimes = date.split("-");
        String calendarStr = CalendarViewUtils
                .getYearMonthDay(Integer.parseInt(mTimes[0]), Integer.parseInt(mTimes[1]) - 1,
                        Integer.parseInt(mTimes[2]));
        return calendarStr;
    }

    @Override public void onDatePicked(Calendar calendar) {
        ticketDate = calendar;
        Log.d(TAG, "onDatePicked : mSceneryId = " + mSceneryId + ", mTicketId = " + mTicketId);
        String calendarStr = CalendarViewUtils
                .getYearMonthDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

        // Only days present in the map go on; unbookable days have entries too, so they pass this
        // check.
        if (mData == null || TextUtils.isEmpty(mSceneryId) || TextUtils.isEmpty(mTicketId)
                || mExtendEntityMap.get(calendarStr) == null) {
            // 数据不全或该日期无价格信息时不处理
        } else {
            // When opened from order filling, the screen returns the choice as its result;
            // otherwise it starts order filling itself, and both paths close this screen.
            if (mFrom_Order_Fill_In) {
                Intent intent = new Intent();
                intent.putExtra("order_fill_in_intent_param", setIntentData(calendarStr));
                intent.putExtra("ticketPosition", ticketPosition);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Intent intent = new Intent(this, TicketOrderFillInActivity.class);
                intent.putExtra("order_fill_in_intent_param", setIntentData(calendarStr));
                intent.putExtra("ticketPosition", ticketPosition);
                startActivity(intent);
                finish();
            }
        }

    }

    private OrderFillInIntentParam setIntentData(String calendarStr) {
        ExtendEntity extendEntity = mExtendEntityMap.get(calendarStr);
        OrderFillInIntentParam orderFillInIntentParam = new OrderFillInIntentParam();
        orderFillInIntentParam.sceneryId = mSceneryId;
        orderFillInIntentParam.sceneryTitle = mSceneryTitle;
        orderFillInIntentParam.ticketId = mTicketId;
        // Prices fall back to zero when the day has no entry; onDatePicked only calls this after
        // checking that an entry exists.
        orderFillInIntentParam.ticketCostPrice = extendEntity == null ? new BigDecimal(0) : extendEntity.costPrice;
        orderFillInIntentParam.ticketPayPrice = extendEntity == null ? new BigDecimal(0) : extendEntity.payPrice;
        orderFillInIntentParam.travelDate = calendarStr;
        // The full price list is passed on along with the chosen day.
        orderFillInIntentParam.calendarItemDataList = mData;
        orderFillInIntentParam.isOnlyOneResource = isOnlyOneResource;
        orderFillInIntentParam.currentBookTicketType = mTicketType;
        orderFillInIntentParam.isSaleAlone = isSaleAlone;
        Log.d(TAG, "onDatePicked orderFillInIntentParam = " + orderFillInIntentParam.toString());
        return orderFillInIntentParam;
    }

    @Override public boolean onDateRangePicked(Calendar startCalendar, Calendar endCalendar) {
        // Range picking is not used here, so every range gets false.
        return false;
    }

    @Override protected void onResume() {
        super.onResume();
        // Records a show event each time the page resumes, not only when it is first created.
        TicketMVTTools.recordShowEvent("priceCalendarPage");
    }
}
