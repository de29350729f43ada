/*
 * Use case that asks for an order's message to be resent and reports a success flag.
 */
package com.velralio.android.tickets.domain.interactors;

/**
 * 补发短信Interactor
 *
 */
public interface ResendMsgInteractor {

    /**
     * 补发短信
     *
     * @param orderNumber
     */
    void resendMsg(String orderNumber);

    public interface Callback extends BaseCallback {

        void onMsgResend(boolean isSucceed);

    }

}
