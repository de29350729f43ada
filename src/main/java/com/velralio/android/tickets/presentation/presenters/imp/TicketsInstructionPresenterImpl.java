/*
 * Loads the text for a ticket instructions screen through an interactor.
 * requestTicketsInstructionData shows progress and asks the interactor for the data. The
 * interactor calls back onTicketsInstructionDataGetted, which hides progress and passes the
 * response to the view. Both steps run only while a view is attached. Only the constructor that
 * takes a Context creates the interactor, so requests need that constructor.
 */
package com.velralio.android.tickets.presentation.presenters.imp;

import android.content.Context;

import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.TicketsInstructionInteractor;
import com.velralio.android.tickets.domain.interactors.imp.TicketsInstructionInteractorImpl;
import com.velralio.android.tickets.domain.model.response.TicketsInstructionResponseData;
import com.velralio.android.tickets.presentation.presenters.AbsPresenter;
import com.velralio.android.tickets.presentation.presenters.TicketsInstructionPresenter;

public class TicketsInstructionPresenterImpl extends AbsPresenter<TicketsInstructionPresenter.TicketsInstructionView> implements TicketsInstructionPresenter, TicketsInstructionInteractor.Callback {

    private TicketsInstructionInteractor ticketsInstructionInteractor;
    private Context context;

    public TicketsInstructionPresenterImpl(MainThread mainThread) {
        super(mainThread);
    }

    public TicketsInstructionPresenterImpl(MainThread mainThread, Context context) {
        super(mainThread);
        this.context = context;
        // The presenter passes itself as the interactor's callback, which is how responses get
        // back to onTicketsInstructionDataGetted.
        this.ticketsInstructionInteractor = new TicketsInstructionInteractorImpl(context, mainThread, this);
    }

    @Override
    public void onTicketsInstructionDataGetted(TicketsInstructionResponseData ticketsInstructionResponseData) {
        // If the view has detached since the request, the response is dropped and hideProgress is
        // not called.
        if (isViewAttached()) {
            getView().hideProgress();
            getView().onTicketsInstructionDataGetted(ticketsInstructionResponseData);
        }
    }

    @Override
    public void requestTicketsInstructionData(String ticketCategory, String scnicBaseId) {
        // With no attached view no request is made, so no callback follows.
        if (isViewAttached()) {
            getView().showProgress();
            ticketsInstructionInteractor.requestTicketsInstructionData(ticketCategory, scnicBaseId);
        }
    }
}
