/*
 * Contract for a paged product comment list. The presenter loads a page for a product, with or
 * without a list of comment tags. The nested view receives the same response type for the header,
 * for the list and for failures.
 */
package com.velralio.android.tickets.presentation.presenters;

import com.velralio.android.tickets.domain.model.CommentTag;
import com.velralio.android.tickets.domain.model.response.CommentListResponseData;
import com.velralio.android.tickets.presentation.ui.BaseView;

import java.util.List;

public interface CommentListPresenter extends BasePresenter {

    void getCommentListData(String productId, int pageIndex);

    /**
     * Overload of the tag-free call that adds a list of comment tags next to the product id and
     * page index.
     */
    void getCommentListData(String productId, List<CommentTag> commentTags, int pageIndex);

    /**
     * comment list view interface
     */
    interface CommentListView extends BaseView {

        /**
         * Header, list and failure callbacks all take a CommentListResponseData, so a failure
         * still hands the response to the view.
         */
        void showHeaderData(CommentListResponseData commentListResponseData);

        void showCommentList(CommentListResponseData commentListResponseData);

        void showFailedCommentList(CommentListResponseData commentListResponseData);

    }

}
