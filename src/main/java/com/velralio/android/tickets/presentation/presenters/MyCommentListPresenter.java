/*
 * Contract for the user's own comment list. The presenter loads comments from a request object and
 * deletes one comment by product and comment id. The nested view shows the list with its total
 * count, an empty state, and delete results tied to a list position.
 */
package com.velralio.android.tickets.presentation.presenters;

import com.velralio.android.tickets.data.network.requests.GetMyCommentListReq;
import com.velralio.android.tickets.domain.model.MyCommentListResData;
import com.velralio.android.tickets.presentation.ui.BaseView;

import java.util.List;

public interface MyCommentListPresenter extends BasePresenter {

    void loadCommentListData(GetMyCommentListReq req);

    /**
     * The position is not used to find the comment. It is carried so the matching success or
     * failure callback can name the row.
     */
    void deleteComment(String productId, String commentId, int position);

    interface View extends BaseView {
        void showCommentList(List<MyCommentListResData.MyCommentItem> commentList, int totalCount);
        void showDeleteSuccess(int position);
        void showDeleteFailed(int position);
        /**
         * A separate callback for an empty result, apart from showCommentList with its count.
         */
        void showEmptyView();
    }
}
