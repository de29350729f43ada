/*
 * Contract for a ticket list. The presenter loads tickets for a product and a list of types, and
 * filters them by a tag selection. The nested view receives titles with a parallel list of ticket
 * lists.
 */
package com.velralio.android.tickets.presentation.presenters;

import android.util.SparseBooleanArray;

import com.velralio.android.tickets.domain.model.Ticket;
import com.velralio.android.tickets.domain.model.response.ResourceListResponseData;
import com.velralio.android.tickets.presentation.ui.BaseView;

import java.util.List;

public interface TicketListPresenter extends BasePresenter {

    public void getTicketList(String productId,List<String> typelist);

    public void filterResourceWithTag(SparseBooleanArray selection);

    public interface View extends BaseView {

        /**
         * resourceTitles and resourceChildren go together: each title has one inner ticket list.
         */
        public void showTicketList(ResourceListResponseData resourceListResponseData, List<String> resourceTitles, List<List<Ticket>> resourceChildren);

        /**
         * Filtering returns only the titles and children, not the full response.
         */
        public void showResourceWithTag(List<String> resourceTitles,List<List<Ticket>> resourceChildren);
    }

}
