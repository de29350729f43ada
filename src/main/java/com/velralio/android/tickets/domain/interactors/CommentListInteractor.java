/*
 * Use case that fetches a product's comment list, optionally filtered by comment tags. Both
 * overloads take a jourFlag, and Callback receives the same response data type on success and on
 * failure.
 */
package com.velralio.android.tickets.domain.interactors;

import com.velralio.android.tickets.domain.model.CommentTag;
import com.velralio.android.tickets.domain.model.response.CommentListResponseData;

import java.util.List;

/**
 * Interface representing a use case.
 */
public interface CommentListInteractor {
    void getCommentListData(String productId, int jourFlag);

    void getCommentListData(String productId, List<CommentTag> tags, int jourFlag);

    public interface Callback extends BaseCallback {

        void onGetCommentListDataSucceed(CommentListResponseData data);

        void onGetCommentListDataFailed(CommentListResponseData data);
    }
}
