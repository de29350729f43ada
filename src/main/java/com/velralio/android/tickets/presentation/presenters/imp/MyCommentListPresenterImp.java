/*
 * Presenter for the user's own comment list. It loads pages of comments and deletes single
 * comments through a MyCommentListInteractorImp. totalCount comes from each list reply and drops
 * by one after each successful delete, and isHasMore uses it to tell whether more comments remain.
 * Delete replies carry the row position so that the view can update that row.
 */
package com.velralio.android.tickets.presentation.presenters.imp;

import com.velralio.android.tickets.data.network.requests.DeleteMyCommentReq;
import com.velralio.android.tickets.data.network.requests.GetMyCommentListReq;
import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.MyCommentListInteractor;
import com.velralio.android.tickets.domain.interactors.imp.MyCommentListInteractorImp;
import com.velralio.android.tickets.domain.model.MyCommentListResData;
import com.velralio.android.tickets.presentation.presenters.AbsPresenter;
import com.velralio.android.tickets.presentation.presenters.MyCommentListPresenter;

public class MyCommentListPresenterImp extends AbsPresenter<MyCommentListPresenter.View> implements MyCommentListPresenter, MyCommentListInteractor.Callback {

    private MyCommentListInteractor mInteractor;
    private DeleteMyCommentReq deleteMyCommentReq;
    /**
     * The comment total from the latest list reply. It is zero until the first reply, so before
     * then isHasMore returns false for any non-negative count.
     */
    private int totalCount;

    public MyCommentListPresenterImp(MainThread mainThread) {
        super(mainThread);
        mInteractor = new MyCommentListInteractorImp(mainThread, this);
    }

    @Override
    public void loadCommentListData(GetMyCommentListReq param) {
        getView().showProgress();
        mInteractor.getCommentList(param);
    }

    @Override
    public void deleteComment(String cardNo, String commentId, int itemPosition) {
        // Each delete gets its own request, so its reply names its own row.
        deleteMyCommentReq = new DeleteMyCommentReq();
        deleteMyCommentReq.cardNo = cardNo;
        deleteMyCommentReq.commentId = commentId;
        deleteMyCommentReq.index = itemPosition;
        getView().showProgress();
        mInteractor.deleteComment(deleteMyCommentReq);
    }

    public boolean isHasMore(int currCount) {
        // For example, with totalCount 25, a caller holding 20 rows gets true, and one holding 25
        // gets false.
        return currCount < totalCount;
    }

    @Override
    public void onCommentListDataFetched(MyCommentListResData resData) {
        // The total is stored even without an attached view, so isHasMore has it when a view
        // attaches later.
        totalCount = resData.commentCount;
        if (isViewAttached()) {
            getView().hideProgress();
            if (resData.commentList != null && resData.commentList.size() > 0) {
                getView().showCommentList(resData.commentList, resData.commentCount);
            } else {
                getView().showEmptyView();
            }
        }
    }

    @Override
    public void onCommentListDataFetchFailed() {
        if (isViewAttached()) {
            getView().hideProgress();
            getView().showEmptyView();
        }
    }

    @Override
    public void onCommentDeleteSuccess(int itemPositionToRemove) {
        if (isViewAttached()) {
            // The total goes down only when a view is attached, which keeps isHasMore in step with
            // the rows the view removes.
            totalCount--;
            getView().hideProgress();
            getView().showDeleteSuccess(itemPositionToRemove);
        }
    }

    @Override
    public void onCommentDeleteFailed(int itemPositionToRemove) {
        if (isViewAttached()) {
            getView().hideProgress();
            getView().showDeleteFailed(itemPositionToRemove);
        }
    }
}
