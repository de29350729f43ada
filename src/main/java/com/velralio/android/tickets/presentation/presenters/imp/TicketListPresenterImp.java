/*
 * Loads the tickets of a scenic spot and turns them into grouped lists for the view: one title per
 * ticket item key and one child list of tickets per title. Tickets whose ids the caller already
 * selected are left out, and groups left empty are dropped. filterResourceWithTag reuses the
 * response saved by onTicketsGeted, so it must come after a successful load; it narrows each group
 * by every chosen tag in turn before removing the selected ids. groupItems and childItems are
 * cleared and refilled on each conversion, so the view always receives the same two list objects.
 */
package com.velralio.android.tickets.presentation.presenters.imp;

import android.util.SparseBooleanArray;

import com.alibaba.fastjson.JSON;
import com.velralio.android.base.utils.Log;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.GetTicketListInteractor;
import com.velralio.android.tickets.domain.interactors.imp.GetTicketListInteractorImp;
import com.velralio.android.tickets.domain.model.DetailsTicketItem;
import com.velralio.android.tickets.domain.model.Ticket;
import com.velralio.android.tickets.domain.model.response.ResourceListResponseData;
import com.velralio.android.tickets.presentation.converter.TicketTagCriteria;
import com.velralio.android.tickets.presentation.presenters.AbsPresenter;
import com.velralio.android.tickets.presentation.presenters.TicketListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 门票列表
 * 
 */
public class TicketListPresenterImp extends AbsPresenter<TicketListPresenter.View> implements TicketListPresenter,
        GetTicketListInteractor.Callback {
    private static final String TAG = TicketListPresenterImp.class.getSimpleName();
    /**
     * Parallel to childItems: index i in both lists describes the same group.
     */
    private List<String> groupItems = new ArrayList<>();
    private List<List<Ticket>> childItems = new ArrayList<>();
    private ResourceListResponseData responseData;

    /**
     * Ids to exclude, saved by getTicketList and used again on every tag filter.
     */
    private List<String> mSelectedTicketIdList;

    public TicketListPresenterImp(MainThread mainThread) {
        super(mainThread);
    }

    @Override
    public void getTicketList(String scenicId, List<String> alreadySelectedTicketIdList) {
        if (isViewAttached()) {
            getView().showProgress();
            this.mSelectedTicketIdList = alreadySelectedTicketIdList;
            // A new interactor is created for each request.
            GetTicketListInteractor interactor = new GetTicketListInteractorImp(mMainThread, this);
            interactor.getTicketList(scenicId);
        }
    }

    @Override
    public void onTicketsGeted(ResourceListResponseData responseData) {
        // Saved before the attachment check so tag filtering can use it later.
        this.responseData = responseData;
        if (isViewAttached()) {
            getView().hideProgress();
            // Null tags means no tag filtering; only selected-id removal applies.
            convertToViewModel(responseData, null);
            ((TicketListPresenter.View) getView()).showTicketList(responseData, groupItems, childItems);
        }
    }

    private void convertToViewModel(ResourceListResponseData responseData, List<String> selectedTags) {
        groupItems.clear();
        childItems.clear();
        List<DetailsTicketItem> ticketItemList = responseData.ticketItemList;
        for (DetailsTicketItem ticketItem : ticketItemList) {
            // Tag filtering runs only for one or more tags; null or empty takes the unfiltered
            // branch.
            if (selectedTags != null && selectedTags.size() >= 1) {
                List<Ticket> ticketsAfterFilter = doTicketFilter(ticketItem.value, selectedTags);
                if (ticketsAfterFilter != null && ticketsAfterFilter.size() > 0) {
                    List<Ticket> tickets = getAlreadySelectedTickets(ticketsAfterFilter, mSelectedTicketIdList);
                    if (!tickets.isEmpty()) {
                        groupItems.add(ticketItem.key);
                        childItems.add(tickets);
                    }
                }
            } else {
                List<Ticket> tickets = getAlreadySelectedTickets(ticketItem.value, mSelectedTicketIdList);
                if (!tickets.isEmpty()) {
                    groupItems.add(ticketItem.key);
                    childItems.add(tickets);
                }
            }
        }
    }

    private List<Ticket> getAlreadySelectedTickets(List<Ticket> originTickets, List<String> mSelectedTicketIdList) {
        // A null or empty id list returns the input list itself; for example tickets A, B, C with
        // selected id B give A, C.
        if (mSelectedTicketIdList == null || mSelectedTicketIdList.size() <= 0) {
            return originTickets;
        }
        List<Ticket> tickets = new ArrayList<>();
        for (Ticket ticket : originTickets) {
            if (!mSelectedTicketIdList.contains(ticket.getTicketId())) {
                tickets.add(ticket);
            }
        }
        return tickets;
    }

    @Override
    public void filterResourceWithTag(SparseBooleanArray selectedArray) {
        // Keys of selectedArray are positions in ticketTagList; for example {0:true, 2:false,
        // 3:true} picks the tags at positions 0 and 3.
        List<String> selectedTags = getSelectedTags(selectedArray, responseData.ticketTagList);
        convertToViewModel(responseData, selectedTags);
        ((TicketListPresenter.View) getView()).showResourceWithTag(groupItems, childItems);
    }

    private List<String> getSelectedTags(SparseBooleanArray selectedArray, List<String> ticketTagList) {
        List<String> selectedTags = new ArrayList<>();
        for (int i = 0; i < selectedArray.size(); i++) {
            if (selectedArray.valueAt(i)) {
                selectedTags.add(ticketTagList.get(selectedArray.keyAt(i)));
            }
        }
        return selectedTags;
    }

    private List<Ticket> doTicketFilter(List<Ticket> originTickets, List<String> selectedTags) {
        TicketTagCriteria filter = new TicketTagCriteria();
        // Tags are applied one after another, so a ticket must match all of them; the loop stops
        // once nothing remains, and a null result drops the group.
        List<Ticket> ticketsAfterFilter = originTickets;
        Log.d(TAG, JSON.toJSONString(selectedTags));
        for (int i = 0; i < selectedTags.size(); i++) {
            String tag = selectedTags.get(i);
            ticketsAfterFilter = filter.meetCriteria(ticketsAfterFilter, tag);
            if (ticketsAfterFilter == null || ticketsAfterFilter.isEmpty()) {
                break;
            }
        }
        Log.d(TAG, JSON.toJSONString(ticketsAfterFilter));
        return ticketsAfterFilter;
    }

}
