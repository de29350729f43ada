package com.velralio.android.tickets.domain.interactors;

import com.velralio.android.tickets.data.network.requests.FeedbackReq;

/**
 * FeedbackInteractor
 * <p/>
 * Interface representing a use case.
 */
public interface FeedbackInteractor {
    /**
     * 获取反馈界面的相关数据
     */
    void getFeedbackData();

    /**
     * 提交反馈界面数据
     *
     * @param requestParam
     */
    void commitFeedbackData(FeedbackReq requestParam);

    /**
     * getFeedbackData has no result method here; only commit outcomes and BaseCallback errors are
     * reported.
     */
    public interface Callback extends BaseCallback {

        void onCommitFeedbackSuccess();

        /**
         * msg is the text to show for a failed commit.
         */
        void onCommitFeedbackFail(String msg);

    }
}
