/*
 * Use case for the user's own comment list. It fetches the list and deletes a comment, each
 * described by a request object, and reports results through Callback.
 */
package com.velralio.android.tickets.domain.interactors;

import com.velralio.android.tickets.data.network.requests.DeleteMyCommentReq;
import com.velralio.android.tickets.data.network.requests.GetMyCommentListReq;
import com.velralio.android.tickets.domain.model.MyCommentListResData;

/**
 * 我的评价列表InteractorLisenner
 *
 */
public interface MyCommentListInteractor {

    void deleteComment(DeleteMyCommentReq req);

    void getCommentList(GetMyCommentListReq req);

    public interface Callback extends BaseCallback {

        void onCommentListDataFetched(MyCommentListResData data);

        void onCommentListDataFetchFailed();

        /**
         * Delete outcomes report an int position, while deleteComment itself receives only the
         * request object.
         */
        void onCommentDeleteSuccess(int position);

        void onCommentDeleteFailed(int position);

    }

}
