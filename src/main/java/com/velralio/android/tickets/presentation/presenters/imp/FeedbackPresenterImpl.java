/*
 * Presenter that submits a user feedback request through a FeedbackInteractorImpl and reports
 * success or failure to the view, hiding the progress indicator in both cases; getFeedbackData
 * does nothing.
 */
package com.velralio.android.tickets.presentation.presenters.imp;

import com.velralio.android.tickets.data.network.requests.FeedbackReq;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.executor.MainThreadImp;
import com.velralio.android.tickets.domain.interactors.FeedbackInteractor;
import com.velralio.android.tickets.domain.interactors.imp.FeedbackInteractorImpl;
import com.velralio.android.tickets.presentation.presenters.AbsPresenter;
import com.velralio.android.tickets.presentation.presenters.FeedbackPresenter;

public class FeedbackPresenterImpl extends AbsPresenter<FeedbackPresenter.FeedbackView> implements FeedbackPresenter, FeedbackInteractor.Callback {

    private FeedbackInteractor feedbackInteractor;
    private static final String TAG = "CommentListPresenter";

    public FeedbackPresenterImpl(MainThread mainThread) {
        super(mainThread);
        // The interactor gets MainThreadImp's shared instance, while the mainThread argument
        // reaches only the base class.
        feedbackInteractor = new FeedbackInteractorImpl(MainThreadImp.getInstance(), this);
    }

    /**
     * 获取意见反馈界面数据
     */
    @Override
    public void getFeedbackData() {
    }

    /**
     * 提交用户反馈
     */
    @Override
    public void commitFeedbackData(FeedbackReq feedbackReq) {
        if (isViewAttached()) {
            getView().showProgress();
            // No request is sent when no view is attached.
            feedbackInteractor.commitFeedbackData(feedbackReq);
        }
    }

    /**
     * 反馈成功回调
     */
    @Override
    public void onCommitFeedbackSuccess() {
        if (isViewAttached()) {
            // Success is reported before the progress indicator is hidden; the failure path below
            // uses the opposite order.
            getView().onCommitFeedbackSuccess();
            getView().hideProgress();
        }
    }

    /**
     * 反馈失败回调
     *
     * @param errorMessage
     */
    @Override
    public void onCommitFeedbackFail(String errorMessage) {
        if (isViewAttached()) {
            getView().hideProgress();
            getView().onCommitFeedbackFail(errorMessage);
        }
    }
}
