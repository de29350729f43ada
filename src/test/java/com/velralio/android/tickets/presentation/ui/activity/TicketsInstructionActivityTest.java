/*
 * Opens the ticket instruction page directly with sceneryId 6283 and ticketId 90157. It checks
 * what the server's answer fills in: the title, a single image banner header, three groups with
 * the second already expanded, and a close button that finishes the page.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velralio.android.tickets.AppTest;
import com.velralio.android.tickets.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TicketsInstructionActivityTest extends AppTest {

    @Test
    public void hostOpensTheInstructionOfAHotelTicket() {
        Intent intent = new Intent().putExtra("sceneryId", "6283").putExtra("ticketId", "90157");
        TicketsInstructionActivity page = start(TicketsInstructionActivity.class, intent);
        TextView title = (TextView) page.findViewById(R.id.title);
        // The title arrives with the server's answer, so the test waits for the spot's name before
        // checking that the title ends with its rating.
        await("the server's instruction", () -> title.getText().toString().startsWith("青岚森林公园"));
        assertTrue(title.getText().toString().endsWith("A级景区)"));
        ExpandableListView list = (ExpandableListView) page.findViewById(R.id.ticket_detail_lv);
        assertEquals("the image banner header", 1, list.getHeaderViewsCount());
        ExpandableListAdapter details = list.getExpandableListAdapter();
        assertEquals("two sections and the footer", 3, details.getGroupCount());
        // Group 1 is expanded as soon as the page opens, without a tap.
        assertTrue(list.isGroupExpanded(1));
        page.findViewById(R.id.page_close).performClick();
        assertTrue(page.isFinishing());
    }
}
