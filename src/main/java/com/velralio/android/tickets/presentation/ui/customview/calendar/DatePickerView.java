/*
 * setSinglePickerParams builds the whole grid once: a bold title per month and seven-column rows
 * in mMonths, with each real day cell tagged with its Calendar and kept in mDayCells.
 * setExtendMap, setRestWorkDayList and a tap never rebuild anything. They only change the shared
 * maps or mSelected and then call refreshDays, which rewrites every cell's text, colours and
 * enabled state. Because the maps persist, they can be set before or after the range, but no month
 * appears until the range is set.
 */
package com.velralio.android.tickets.presentation.ui.customview.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.data.network.param.GetStatutoryHoliday;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 价格日历: a weekday header over a scrolling list of months, from the month of the available
 * start to the month of the available end, one cell per day. Each cell shows its day, the
 * holiday/work-day mark of that date and the text of its ExtendEntity (a price or the unbookable
 * text) in the entity's colour. Days outside the available range, and days whose entity is in the
 * disabled colour (unbookable), are grey and cannot be picked.
 * A pick marks the day and goes to OnDatePickerListener.onDatePicked.
 */
public class DatePickerView extends LinearLayout {

    /**
     * Column 0 is Sunday, matching the offset that buildMonths takes from DAY_OF_WEEK minus
     * SUNDAY.
     */
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int COLOR_THEME = Color.parseColor("#ff4499ff");
    private static final int COLOR_TEXT = Color.parseColor("#ff333333");
    private static final int COLOR_DISABLED = Color.parseColor("#ffcccccc");
    private static final int COLOR_REST = Color.parseColor("#ffff5a3c");
    private static final int COLOR_WORK = Color.parseColor("#ff999999");

    /**
     * Compared only through dayNumber, so their time-of-day fields never matter; mSelected may be
     * null for no pick.
     */
    private Calendar mStart, mEnd, mSelected;
    private boolean mPickOutOfRange;
    private String mSelectedTip;
    private OnDatePickerListener mListener;
    /**
     * Holds the caller's map by reference, not a copy.
     */
    private Map<String, ExtendEntity> mExtendMap = new HashMap<>();
    /**
     * Keyed by holidayWorkdayDate, which refreshDays looks up with a getYearMonthDay key, so both
     * must use the same yyyy-MM-dd form. A later entry for the same date replaces an earlier one.
     */
    private final Map<String, GetStatutoryHoliday.StatutoryHoliday> mRestWorkDays = new HashMap<>();
    /**
     * Only the cells of real days; the blank padding cells of each month's first and last rows are
     * left out.
     */
    private final List<TextView> mDayCells = new ArrayList<>();
    private final LinearLayout mMonths;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout weekHeader = new LinearLayout(context);
        for (int i = 0; i < WEEK_NAMES.length; i++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setText(WEEK_NAMES[i]);
            name.setTextColor(i == 0 || i == 6 ? COLOR_THEME : COLOR_TEXT);
            // Zero width with weight 1 splits the header into seven equal columns, the same as
            // every day row.
            weekHeader.addView(name, new LayoutParams(0, dp(32), 1));
        }
        addView(weekHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ScrollView scrollView = new ScrollView(context);
        mMonths = new LinearLayout(context);
        mMonths.setOrientation(VERTICAL);
        scrollView.addView(mMonths, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Zero height with weight 1 lets the scrolling months fill whatever space the header
        // leaves.
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * Sets the pickable range [start, end] (whole days), the preselected day (may be null), a tip
     * shown under the selected day in place of its price (empty for none) and the listener.
     * pickOutOfRange lets days outside the range be picked too.
     */
    public void setSinglePickerParams(boolean pickOutOfRange, Calendar start, Calendar end, Calendar selected,
                                      String selectedTip, OnDatePickerListener listener) {
        mPickOutOfRange = pickOutOfRange;
        mStart = start;
        mEnd = end;
        mSelected = selected;
        mSelectedTip = selectedTip;
        mListener = listener;
        // Throws away and rebuilds every month, so start and end must be non-null here.
        buildMonths();
    }

    /**
     * Keys are CalendarViewUtils.getYearMonthDay dates ("yyyy-MM-dd").
     */
    public void setExtendMap(Map<String, ExtendEntity> extendMap) {
        // A null map becomes an empty one, so every extend text disappears on refresh.
        mExtendMap = extendMap == null ? new HashMap<String, ExtendEntity>() : extendMap;
        refreshDays();
    }

    public void setRestWorkDayList(List<GetStatutoryHoliday.StatutoryHoliday> restWorkDayList) {
        // The new list replaces the earlier marks rather than adding to them.
        mRestWorkDays.clear();
        if (restWorkDayList != null) {
            for (GetStatutoryHoliday.StatutoryHoliday day : restWorkDayList) {
                mRestWorkDays.put(day.holidayWorkdayDate, day);
            }
        }
        refreshDays();
    }

    private void buildMonths() {
        mMonths.removeAllViews();
        mDayCells.clear();
        Calendar month = Calendar.getInstance();
        month.clear();
        // The cursor walks the first days of months. For example, start 2024-03-20 and end
        // 2024-05-02 give 03-01, 04-01 and 05-01, none after the end, so three months; 06-01 stops
        // the loop.
        month.set(mStart.get(Calendar.YEAR), mStart.get(Calendar.MONTH), 1);
        while (dayNumber(month) <= dayNumber(mEnd)) {
            int year = month.get(Calendar.YEAR);
            int monthIndex = month.get(Calendar.MONTH);
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextColor(COLOR_TEXT);
            title.setText(year + "年" + (monthIndex + 1) + "月");
            mMonths.addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));

            // Counts the blank cells before day 1; a month starting on Wednesday gives 4 - 1 = 3.
            int offset = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            int days = CalendarViewUtils.getDaysInMonth(year, monthIndex);
            // Adds enough rows to hold offset + days cells. Offset 3 and 31 days need 34 cells, so
            // weeks 0 to 4 make five rows.
            for (int week = 0; week * 7 < offset + days; week++) {
                LinearLayout row = new LinearLayout(getContext());
                for (int column = 0; column < 7; column++) {
                    // The day is the cell index minus the offset, counted from 1. With offset 3,
                    // week 0 column 3 is day 1 and week 1 column 0 is day 5.
                    int day = week * 7 + column - offset + 1;
                    TextView cell = new TextView(getContext());
                    cell.setGravity(Gravity.CENTER);
                    // Padding cells get no tag or listener and never reach mDayCells, so
                    // refreshDays leaves them blank.
                    if (day >= 1 && day <= days) {
                        Calendar date = Calendar.getInstance();
                        date.clear();
                        date.set(year, monthIndex, day);
                        cell.setTag(date);
                        cell.setOnClickListener(mDayClick);
                        mDayCells.add(cell);
                    }
                    row.addView(cell, new LayoutParams(0, dp(56), 1));
                }
                mMonths.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            month.add(Calendar.MONTH, 1);
        }
        // Applies whatever maps and selection were set before the grid existed.
        refreshDays();
    }

    private void refreshDays() {
        for (TextView cell : mDayCells) {
            Calendar date = (Calendar) cell.getTag();
            String key = CalendarViewUtils.getYearMonthDay(date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                    date.get(Calendar.DATE));
            boolean selected = mSelected != null && dayNumber(mSelected) == dayNumber(date);
            ExtendEntity extend = mExtendMap.get(key);
            // Out-of-range days are pickable only with mPickOutOfRange. An entity whose color is
            // the disable_text_color resource id blocks the day even inside the range.
            boolean pickable = (mPickOutOfRange || (dayNumber(date) >= dayNumber(mStart) && dayNumber(date) <= dayNumber(mEnd)))
                    && (extend == null || extend.color != R.color.disable_text_color);
            SpannableStringBuilder text = new SpannableStringBuilder(String.valueOf(date.get(Calendar.DATE)));
            GetStatutoryHoliday.StatutoryHoliday mark = mRestWorkDays.get(key);
            if (mark != null && !TextUtils.isEmpty(mark.statusDes)) {
                // Status 1 is a holiday (rest day), 2 a make-up working day.
                append(text, " " + mark.statusDes, mark.status == 1 ? COLOR_REST : COLOR_WORK, 0.7f, selected);
            }
            // The tip takes the place of the entity text, and only on the selected day.
            if (selected && !TextUtils.isEmpty(mSelectedTip)) {
                append(text, "\n" + mSelectedTip, Color.WHITE, 0.75f, true);
            } else if (extend != null && extend.text != null) {
                // color holds a resource id; 0 means none, so the default text colour is used.
                int color = extend.color == 0 ? COLOR_TEXT : getResources().getColor(extend.color);
                // On an unpickable day the text turns grey whatever its own colour.
                append(text, "\n" + extend.text, pickable ? color : COLOR_DISABLED, 0.75f, selected);
            }
            cell.setText(text);
            cell.setEnabled(pickable);
            cell.setTextColor(selected ? Color.WHITE : pickable ? COLOR_TEXT : COLOR_DISABLED);
            cell.setBackgroundColor(selected ? COLOR_THEME : Color.TRANSPARENT);
        }
    }

    /**
     * Styles only the newly appended part: the relative size always, and the colour only when the
     * day is not selected.
     */
    private static void append(SpannableStringBuilder text, String part, int color, float size, boolean selected) {
        int start = text.length();
        text.append(part);
        text.setSpan(new RelativeSizeSpan(size), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!selected) {
            // On the selected day every part stays white on the theme colour.
            text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private final OnClickListener mDayClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!v.isEnabled()) {
                return;
            }
            // Keeps its own copy of the tag and hands the listener another copy, so changes made
            // by the listener can't move the selection or a cell's date.
            mSelected = (Calendar) ((Calendar) v.getTag()).clone();
            refreshDays();
            if (mListener != null) {
                mListener.onDatePicked((Calendar) mSelected.clone());
            }
        }
    };

    /**
     * Builds a sortable day key as YEAR * 10000 + MONTH * 100 + DATE; for example, 2024-03-05
     * gives 20240205 because MONTH is 0-based. MONTH stays under 12 and DATE under 100, so the
     * numbers keep calendar order.
     */
    private static int dayNumber(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 10000 + calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DATE);
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public interface OnDatePickerListener {
        void onDatePicked(Calendar calendar);

        boolean onDateRangePicked(Calendar startCalendar, Calendar endCalendar);
    }
}
