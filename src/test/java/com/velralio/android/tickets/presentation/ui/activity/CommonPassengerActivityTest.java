/*
 * Tests that a traveller created on the edit screen during booking is offered again on the
 * saved-traveller list. The test books a real-name ticket from a scenery detail, picks a date, and
 * reaches the order form. From there it opens the traveller slot, checks that saving with a
 * missing field and leaving with unsaved input are both stopped, and completes the entry. The edit
 * screen's result is passed back to the form, and a second tap on the slot opens the list screen.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.velralio.android.tickets.AppTest;
import com.velralio.android.tickets.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.DayOfWeek;
import java.time.LocalDate;

import static com.velralio.android.tickets.presentation.ui.activity.TicketDatePickerActivityTest.cell;
import static com.velralio.android.tickets.presentation.ui.activity.TicketOrderFillInActivityTest.book;
import static com.velralio.android.tickets.presentation.ui.activity.TicketOrderFillInActivityTest.detail;
import static com.velralio.android.tickets.presentation.ui.activity.TicketOrderFillInActivityTest.findAll;
import static com.velralio.android.tickets.presentation.ui.activity.TicketOrderFillInActivityTest.returnResult;
import static com.velralio.android.tickets.presentation.ui.activity.TicketOrderFillInActivityTest.tap;
import static com.velralio.android.tickets.presentation.ui.activity.TicketOrderFillInActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Travellers for a real-name ticket: added through the edit screen, then picked from the saved list. */
@Config(qualifiers = "w360dp-h2400dp")
public class CommonPassengerActivityTest extends AppTest {

    @Test
    public void travellerAddedOnceIsOfferedInTheListNextTime() {
        // Booking ticket 90118 from scenery 6017 starts the date picker once the booking flow
        // finishes loading.
        ProductDetailsActivity detail = detail("6017");
        book(detail, "90118");
        await("the calendar", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity picker = next(detail);
        // Two days ahead, moved forward past a Monday, so that the chosen date is never a Monday.
        LocalDate day = LocalDate.now().plusDays(2);
        while (day.getDayOfWeek() == DayOfWeek.MONDAY) {
            day = day.plusDays(1);
        }
        cell(picker.findViewById(R.id.datepickerview), day).performClick();
        TicketOrderFillInActivity fill = (TicketOrderFillInActivity) next(picker);
        await("the form", () -> fill.findViewById(R.id.go_to_order).getVisibility() == View.VISIBLE);

        // A one-element holder that findAll fills with the traveller slot row.
        View[] slot = new View[1];
        findAll(fill.findViewById(R.id.traveller_info_lv), R.id.item_content_ll, slot);
        slot[0].performClick();
        Activity edit = next(fill);
        assertEquals(CommonPassengerEditActivity.class, edit.getClass());
        // Saving with only default input keeps the edit screen open and showing the ID field.
        tap(edit, R.id.btn_save);
        assertTrue(shows(edit, "身份证"));
        assertTrue(!edit.isFinishing());
        type(edit, "姓名", "李四");
        // Back is sent as key down and up; with a name typed but unsaved, the screen asks for
        // confirmation instead of finishing.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(edit.isFinishing());
        // The negative button closes the confirmation dialog and leaves the edit screen open for
        // more input.
        dialog("操作尚未完成,确认返回?").findViewById(R.id.dialog_negative_button).performClick();
        type(edit, "身份证", "11010119900101123X");
        tap(edit, R.id.btn_save);
        // Delivers the edit screen's result to the form; the second of idle lets the form redraw
        // with the new traveller's name.
        returnResult(fill, edit);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(shows(fill, "李四"));

        findAll(fill.findViewById(R.id.traveller_info_lv), R.id.item_content_ll, slot);
        // Once a traveller is saved, the same slot opens the list screen instead of the edit
        // screen.
        slot[0].performClick();
        Activity list = next(fill);
        assertEquals(CommonPassengerActivity.class, list.getClass());
        assertTrue(shows(list, "李四"));
    }
}
