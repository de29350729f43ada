/*
 * Shows the user's comments as a paged list with pull-to-refresh, load-more and delete. A single
 * GetMyCommentListReq is kept and changed in place: refresh resets pageIndex to 1 and load-more
 * increments it before each presenter call. The presenter's callbacks read that same pageIndex to
 * decide whether to replace or append rows, which loading indicator to stop, and whether to show
 * the empty view. Delete goes through a confirmation dialog to the presenter, which reports back
 * with the list index.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velralio.android.base.utils.DialogUtils;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.data.network.requests.GetMyCommentListReq;
import com.velralio.android.tickets.domain.executor.MainThreadImp;
import com.velralio.android.tickets.domain.model.MyCommentListResData;
import com.velralio.android.tickets.presentation.presenters.MyCommentListPresenter;
import com.velralio.android.tickets.presentation.presenters.imp.MyCommentListPresenterImp;
import com.velralio.android.tickets.presentation.ui.adapter.MyCommentListAdapter;
import com.velralio.android.tickets.presentation.ui.customview.LoadMoreListView;
import com.velralio.myelong.usermanager.User;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * 我的点评列表页
 *
 */
public class MyCommentListActivity extends BaseActivity<MyCommentListPresenter.View, MyCommentListPresenterImp> implements MyCommentListPresenter.View {

    /**
     * Page 1 marks a first-page load. The callbacks compare pageIndex against it.
     */
    private static final int DEFAULT_PAGE_INDEX = 1;

    @Bind(R.id.ptr_container)
    PtrClassicFrameLayout ptrFrame;

    @Bind(R.id.container)
    LoadMoreListView mListView;

    @Bind(R.id.rl_empty_view)
    View mEmptyView;

    /**
     * Shared by the initial load, refresh, load-more and every callback that reads pageIndex.
     */
    private GetMyCommentListReq mGetMycommentListReq;

    private MyCommentListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_comment_list);
        ButterKnife.bind(this);
        // The request must exist before the refresh and load-more handlers are set, because both
        // change it and pass it to the presenter.
        initRequestParam();
        initPtrView();
        initListView();
        // The first load uses page 1, so hideProgress ends it through refreshComplete.
        mPresenter.loadCommentListData(mGetMycommentListReq);
    }

    @Override
    protected MyCommentListPresenterImp createPresenter() {
        return new MyCommentListPresenterImp(MainThreadImp.getInstance());
    }

    private void initRequestParam() {
        mGetMycommentListReq = new GetMyCommentListReq();
        // The literal comparison is true, so cardNo is taken from the current User.
        if ("pluginFlavor".equals("pluginFlavor")) {
            mGetMycommentListReq.cardNo = "" + User.getInstance().getCardNo();
        } else {
            mGetMycommentListReq.cardNo = "190000000000000001";
        }
        mGetMycommentListReq.pageIndex = DEFAULT_PAGE_INDEX;
        // Each page asks for 20 comments.
        mGetMycommentListReq.pageSize = 20;
    }

    private void initPtrView() {
        // The refresh header takes 1000 ms to close.
        ptrFrame.setDurationToClose(1000);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to page 1 makes showCommentList replace the rows rather than append
                // them.
                mGetMycommentListReq.pageIndex = 1;
                mPresenter.loadCommentListData(mGetMycommentListReq);
            }
        });
    }

    private void initListView() {
        // A zero-height header row is added before setAdapter. It takes no space on screen.
        View headerLine = new View(this);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        headerLine.setLayoutParams(lp);
        mAdapter = new MyCommentListAdapter(this, R.layout.my_comment_item);
        mListView.addHeaderView(headerLine);
        mListView.setAdapter(mAdapter);

        mListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is advanced before the request, and the callbacks see the new
                // value.
                mGetMycommentListReq.pageIndex++;
                mPresenter.loadCommentListData(mGetMycommentListReq);
            }

            @Override
            public boolean isHaveMore() {
                // The presenter decides from the number of rows already in the adapter. When it
                // returns false, the user gets an end-of-list toast.
                boolean isHasMore = mPresenter.isHasMore(mAdapter.getCount());

                if (!isHasMore) {
                    Toast.makeText(MyCommentListActivity.this, "已经到底了...", Toast.LENGTH_SHORT).show();
                }
                return isHasMore;
            }
        });
    }

    @Override
    public void showCommentList(List<MyCommentListResData.MyCommentItem> comments, int commentCount) {
        mListView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        // Page 1 replaces the adapter's contents, and any later page is appended to them.
        if (mGetMycommentListReq.pageIndex == DEFAULT_PAGE_INDEX) {
            mAdapter.replaceAll(comments);
        } else {
            mAdapter.addAll(comments);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDeleteSuccess(int deleteIndex) {
        // The index is the one given to deleteComment, passed back by the presenter.
        mAdapter.remove(deleteIndex);
    }

    @Override
    public void showDeleteFailed(int index) {
        // The comment stays in the list when deletion fails.
        Toast.makeText(this, "删除失败，请重试...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showEmptyView() {
        // Shown for an empty first page or when no rows are displayed, so an empty later page
        // keeps the existing rows.
        if (mGetMycommentListReq.pageIndex == DEFAULT_PAGE_INDEX || mAdapter.getCount() < 1) {
            mListView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Confirming with the positive button deletes the comment at this adapter index. Any other
     * button just dismisses the dialog.
     */
    public void showDeleteConfirmDialog(final int index) {
        DialogUtils.showConfirmDialog(this, null, getResources().getString(R.string.delete_comment_warning), R.string.confirm, R.string.cancel, false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            MyCommentListResData.MyCommentItem commentItem = (MyCommentListResData.MyCommentItem) mAdapter.getItem(index);
                            // Starts as a fixed card string, then the true literal comparison
                            // below replaces it with the current User's card number.
                            String cardNo = "190000000000000001";
                            if ("pluginFlavor".equals("pluginFlavor")) {
                                cardNo = "" + User.getInstance().getCardNo();
                            }
                            // The index is sent along so the presenter can return it to
                            // showDeleteSuccess or showDeleteFailed.
                            mPresenter.deleteComment(cardNo, commentItem.commentId, index);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        // Page 1 covers both the first load and pull-to-refresh, so it ends the refresh header.
        // Any later page ends the load-more footer.
        if (mGetMycommentListReq.pageIndex == DEFAULT_PAGE_INDEX) {
            ptrFrame.refreshComplete();
        } else {
            mListView.onLoadMoreComplete();
        }
    }
}
