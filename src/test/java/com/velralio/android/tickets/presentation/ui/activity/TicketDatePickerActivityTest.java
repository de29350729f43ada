/*
 * Robolectric tests of choosing a visit date from the product detail, using detail, book and popup
 * from TicketOrderFillInActivityTest. One ticket's book button opens the price calendar, and a
 * pick there opens the order fill-in carrying the chosen date, spot and ticket. Another ticket
 * opens a quick popup whose other-date link leads to the calendar. An off-sale ticket only shows a
 * dialog. cell finds a calendar day by walking the view tree for a TextView tagged with a matching
 * Calendar. It can only find cells that have been laid out as views, and the class runs on a
 * 2400dp-tall screen.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velralio.android.tickets.AppTest;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.OrderFillInIntentParam;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Calendar;

import static com.velralio.android.tickets.presentation.ui.activity.TicketOrderFillInActivityTest.book;
import static com.velralio.android.tickets.presentation.ui.activity.TicketOrderFillInActivityTest.detail;
import static com.velralio.android.tickets.presentation.ui.activity.TicketOrderFillInActivityTest.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking a visit date: the detail's book button, the quick popup and the price calendar. */
@Config(qualifiers = "w360dp-h2400dp")
public class TicketDatePickerActivityTest extends AppTest {

    /** The calendar's cell for the day. */
    static TextView cell(View root, LocalDate day) {
        // Only TextViews tagged with a Calendar count as day cells.
        if (root instanceof TextView && root.getTag() instanceof Calendar) {
            Calendar c = (Calendar) root.getTag();
            // Calendar.MONTH counts from 0, so a January tag has MONTH 0, and 0 + 1 matches
            // getMonthValue 1.
            if (c.get(Calendar.YEAR) == day.getYear() && c.get(Calendar.MONTH) + 1 == day.getMonthValue()
                    && c.get(Calendar.DATE) == day.getDayOfMonth()) {
                return (TextView) root;
            }
        }
        // The search is depth first and returns the first match.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = cell(((ViewGroup) root).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void ticketNeedingNoticeOpensTheCalendarAndAPickOpensTheOrderFillIn() {
        ProductDetailsActivity detail = detail("6017");
        book(detail, "90118");
        await("the calendar", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity picker = next(detail);
        assertEquals(TicketDatePickerActivity.class, picker.getClass());
        View calendar = picker.findViewById(R.id.datepickerview);
        LocalDate today = LocalDate.now();
        // The picked day is at least two days out and never a Monday, so it lands on a priced,
        // pickable cell.
        LocalDate day = today.plusDays(2);
        while (day.getDayOfWeek() == DayOfWeek.MONDAY) {
            day = day.plusDays(1);
        }
        // Today's cell is marked as not bookable.
        assertTrue(cell(calendar, today).getText().toString().contains("不可订"));
        boolean weekend = day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY;
        // The expected price depends on the day: 70 on a Saturday or Sunday, 60 otherwise.
        assertTrue(cell(calendar, day).getText().toString().contains(weekend ? "￥70" : "￥60"));
        // The range ends on the last day of the month three months on. If today falls in month M,
        // the last cell is the final day of month M+3, and the day after it has no cell.
        LocalDate end = today.plusMonths(3).withDayOfMonth(today.plusMonths(3).lengthOfMonth());
        assertTrue(cell(calendar, end) != null && cell(calendar, end.plusDays(1)) == null);
        // The holiday and workday marks appear later than the prices, hence the wait, and each is
        // checked on one fixed day.
        await("the holiday marks", () -> cell(calendar, LocalDate.of(2027, 1, 1)).getText().toString().contains("休")
                && cell(calendar, LocalDate.of(2027, 1, 31)).getText().toString().contains("班"));

        // Tapping an unbookable cell leaves the picker open.
        cell(calendar, today).performClick(); // shown 不可订: not pickable
        assertFalse(picker.isFinishing());
        cell(calendar, day).performClick();
        assertTrue(picker.isFinishing());
        Activity fill = next(picker);
        assertEquals(TicketOrderFillInActivity.class, fill.getClass());
        OrderFillInIntentParam param = (OrderFillInIntentParam) fill.getIntent()
                .getSerializableExtra(TicketOrderFillInActivity.ORDER_FILL_IN_INTENT_PARAM);
        // The travel date travels as day.toString(), the ISO year-month-day form.
        assertEquals(day.toString(), param.travelDate);
        assertEquals("6017", param.sceneryId);
        assertEquals("90118", param.ticketId);
    }

    @Test
    public void otherDateInTheQuickPopupOpensTheCalendar() {
        ProductDetailsActivity detail = detail("6283");
        book(detail, "90157");
        await("the booking popup", () -> popup() != null && popup().isShowing());
        View content = popup().getContentView();
        // The popup offers the next day with a price.
        assertTrue(shows(content, "明天 ￥"));
        content.findViewById(R.id.tv_other_date).performClick();
        // The other-date link closes the popup before the calendar opens.
        assertFalse(popup().isShowing());
        Activity picker = next(detail);
        assertEquals(TicketDatePickerActivity.class, picker.getClass());
        assertTrue(cell(picker.findViewById(R.id.datepickerview), LocalDate.now()).getText().toString().contains("￥"));
    }

    @Test
    public void ticketOffSaleShowsTheSuspendedDialog() {
        ProductDetailsActivity detail = detail("6971");
        book(detail, "90151");
        await("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "暂停售卖"));
        dialog("夜场票已暂停售卖，请选择其他门票");
        // Only the dialog appears, and no screen is started.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }
}
