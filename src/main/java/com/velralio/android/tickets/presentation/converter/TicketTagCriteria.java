/*
 * Returns a new list of the tickets whose filterTags contain the given tag, in input order.
 */
package com.velralio.android.tickets.presentation.converter;

import com.velralio.android.tickets.domain.model.Ticket;

import java.util.ArrayList;
import java.util.List;

public class TicketTagCriteria {
    public List<Ticket> meetCriteria(List<Ticket> ticketList, String tag) {
        List<Ticket> meetList = new ArrayList<>();
        for (Ticket ticket : ticketList) {
            // ticketList and every ticket's filterTags must be non-null.
            if (ticket.filterTags.contains(tag)) {
                meetList.add(ticket);
            }
        }
        return meetList;
    }
}
