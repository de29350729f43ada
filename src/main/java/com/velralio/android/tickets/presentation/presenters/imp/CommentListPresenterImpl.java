/*
 * Presenter for the comments of a given scenicId. It requests one page of comments, optionally
 * filtered by tags, through a CommentListInteractorImpl and passes the reply to the view. Progress
 * shows only if a view is attached at request time, and whichever callback answers hides it.
 */
package com.velralio.android.tickets.presentation.presenters.imp;

import android.content.Context;

import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.CommentListInteractor;
import com.velralio.android.tickets.domain.interactors.imp.CommentListInteractorImpl;
import com.velralio.android.tickets.domain.model.CommentTag;
import com.velralio.android.tickets.domain.model.response.CommentListResponseData;
import com.velralio.android.tickets.presentation.presenters.AbsPresenter;
import com.velralio.android.tickets.presentation.presenters.CommentListPresenter;

import java.util.List;

public class CommentListPresenterImpl extends AbsPresenter<CommentListPresenter.CommentListView> implements CommentListPresenter, CommentListInteractor.Callback {
    private Context context;
    private CommentListInteractor commentListInteractor;
    private static final String TAG = "CommentListPresenter";


    public CommentListPresenterImpl(MainThread mainThread, Context context) {
        super(mainThread);
        this.context = context;
        commentListInteractor = new CommentListInteractorImpl(context, mainThread, this);
    }

    /**
     * 获取评论列表
     *
     * @param scenicId
     */
    @Override
    public void getCommentListData(String scenicId, int curPage) {
        // With no view attached, nothing is requested, so no callback follows.
        if (isViewAttached()) {
            getView().showProgress();
            commentListInteractor.getCommentListData(scenicId, curPage);
        }
    }

    /**
     * 获取评论列表
     *
     * @param scenicId
     */
    @Override
    public void getCommentListData(String scenicId, List<CommentTag> tagList, int curPage) {
        // The tag list is forwarded as given; both overloads share the callbacks below.
        if (isViewAttached()) {
            getView().showProgress();
            commentListInteractor.getCommentListData(scenicId, tagList, curPage);
        }
    }

    /**
     * 成功回调
     *
     * @param commentListResponseData
     */
    @Override
    public void onGetCommentListDataSucceed(CommentListResponseData commentListResponseData) {
        if (isViewAttached()) {
            getView().hideProgress();
            // The same response feeds both the header and the list, header first.
            getView().showHeaderData(commentListResponseData);
            getView().showCommentList(commentListResponseData);
        }
    }

    /**
     * 失败回调
     *
     * @param commentListResponseData
     */
    @Override
    public void onGetCommentListDataFailed(CommentListResponseData commentListResponseData) {
        if (isViewAttached()) {
            getView().hideProgress();
            // The failure callback still carries a response object, which goes to the view
            // unchanged.
            getView().showFailedCommentList(commentListResponseData);
        }
    }
}
