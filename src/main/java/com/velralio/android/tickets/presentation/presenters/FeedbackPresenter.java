/*
 * Contract for a feedback screen that loads feedback data and submits a FeedbackReq, reporting the
 * submit result to the nested view.
 */
package com.velralio.android.tickets.presentation.presenters;

import com.velralio.android.tickets.data.network.requests.FeedbackReq;
import com.velralio.android.tickets.presentation.ui.BaseView;

public interface FeedbackPresenter extends BasePresenter {

    public void getFeedbackData();

    public void commitFeedbackData(FeedbackReq feedbackReq);

    public interface FeedbackView extends BaseView {

        public void onCommitFeedbackSuccess();

        /**
         * Failure carries a fault code string, while the success callback carries no data.
         */
        public void onCommitFeedbackFail(String faultCode);
    }
}
