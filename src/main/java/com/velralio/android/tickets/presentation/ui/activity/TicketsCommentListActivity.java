/*
 * Shows one scenic spot's comments as a paged list with pull-to-refresh, a score header and a row
 * of filter tags. onCreate takes the spot id from the launching intent, which seeComments builds.
 * Every fetch goes to the presenter with that id, the tag adapter's current tag list and a page
 * index, and the presenter answers through showCommentList, showHeaderData or the failure
 * callbacks. The flags mTagClick, isRefreshList and isLoadingMore record why the pending request
 * was made. From them showCommentList decides whether to clear the rows or append to them, and
 * loadMoreFailed decides whether to give back a page number.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velralio.android.base.utils.Log;
import com.velralio.android.base.utils.TicketMVTTools;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.executor.MainThreadImp;
import com.velralio.android.tickets.domain.model.CommentTag;
import com.velralio.android.tickets.domain.model.response.CommentListResponseData;
import com.velralio.android.tickets.presentation.presenters.CommentListPresenter;
import com.velralio.android.tickets.presentation.presenters.imp.CommentListPresenterImpl;
import com.velralio.android.tickets.presentation.ui.adapter.CommentListAdapter;
import com.velralio.android.tickets.presentation.ui.adapter.TicketCommandCommentTagAdapter;
import com.velralio.android.tickets.presentation.ui.customview.CheckableFlowLayout;
import com.velralio.android.tickets.presentation.ui.customview.FlowLayout;
import com.velralio.android.tickets.presentation.ui.customview.LoadMoreListView;
import com.velralio.countly.bean.InfoEvent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表页面
 */
public class TicketsCommentListActivity extends
        BaseActivity<CommentListPresenter.CommentListView, CommentListPresenterImpl> implements
        CommentListPresenter.CommentListView, View.OnClickListener {

    private static final String TAG = "TicketsCommentListActivity";

    /**
     * Intent extra key for the spot id; seeComments writes it and onCreate reads it.
     */
    public static final String BUNDLE_KEY_SCENIC_ID = "scenicId";

    /**
     * Intent extra key for the header title; initHeadView falls back to a string resource when
     * this extra is empty.
     */
    public static final String BUNDLE_KEY_SCENIC_NAME = "ticketTitle";

    /**
     * Pages are numbered from 1, and this is the value currentPageIndex starts at.
     */
    private static final int DEFAULT_PAGE_FROM = 1;

    /**
     * 顶部header
     */
    @Bind(R.id.ptr_comment_list)
    PtrFrameLayout ptrFrameLayout;

    @Bind(R.id.tickets_comment_lv)
    LoadMoreListView ticketsCommentLv;

    @Bind(R.id.tickets_noresult)
    TextView ticketsCommentNoresult;

    @Bind(R.id.tickets_view_switcher)
    ViewSwitcher ticketsCommentViewSwitcher;


    @Bind(R.id.common_head_back)
    ImageView commonHeadBack;

    @Bind(R.id.common_head_title)
    TextView commonHeadTitle;

    @Bind(R.id.common_edit_layout)
    LinearLayout commonEditLayout;

    @Bind(R.id.view_divider_line)
    View viewDividerLine;

    @Bind(R.id.ping_fen_tv)
    TextView pingFenTv;

    @Bind(R.id.ping_fen_label)
    TextView pingFenLabel;

    @Bind(R.id.ping_fen_rating_bar)
    RatingBar pingFenRatingBar;

    /**
     * 评论标签容器
     */
    @Bind(R.id.ticket_comment_tag_filter)
    CheckableFlowLayout ticketCommentTagFilterLayout;

    /**
     * 评论标签展开按钮
     */
    @Bind(R.id.ticket_comment_triangle_img)
    ImageView ticketCommentTriangleImg;


    /**
     * 评论列表的可滑动header
     */
    @Bind(R.id.comment_list_header_layout)
    View commentsHeadView;

    private Resources mResources;

    private boolean tagIsFullShow = false;   // 评论标签是否全部展开显示

    /**
     * This is the same list object handed to mFilterAdapter in initHeadView.
     * setCommentFilterMenuTags clears and refills it in place and then notifies the adapter.
     */
    private List<CommentTag> mCommentTags = new ArrayList<CommentTag>();

    private String sceneryId;

    private CommentListAdapter mCommentListAdapter;

    /**
     * Holds the latest response from any success or failure callback. The header, the tag refresh
     * and the fallback count in hasMoreItems all read it.
     */
    private CommentListResponseData mCommentListResponseData;

    private String title = "";

    private TicketCommandCommentTagAdapter mFilterAdapter;

    /**
     * Holds the page to request next. Every request passes it with a post-increment, so after a
     * page-1 request it is 2.
     */
    private int currentPageIndex = DEFAULT_PAGE_FROM;

    private boolean mTagClick = false;  // 判断是否是点击评论标签

    private boolean isRefreshList = false;  // 判断是否是刷新列表

    /**
     * True while a load-more request is pending. Only showCommentList and loadMoreFailed reset it.
     */
    private boolean isLoadingMore = false;


    /**
     * The order of steps matters. Views must be bound before the init methods use them, mResources
     * must be set before initHeadView reads strings, and initHeadView must create mFilterAdapter
     * before the first request reads its tag list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickets_comment_list);
        ButterKnife.bind(this);
        sceneryId = getIntent().getStringExtra(BUNDLE_KEY_SCENIC_ID);
        mResources = getResources();
        initHeadView();
        initPtrFrame();
        initListView();
        // The first request asks for page 1 and leaves currentPageIndex at 2, which hideProgress
        // later reads as the sign that a first-page load has finished.
        mPresenter.getCommentListData(sceneryId, mFilterAdapter.getCommentTagList(), currentPageIndex++);
    }

    @Override
    protected CommentListPresenterImpl createPresenter() {
        return new CommentListPresenterImpl(MainThreadImp.getInstance(), this);
    }

    private void initHeadView() {
        title = getIntent().getStringExtra(BUNDLE_KEY_SCENIC_NAME);
        commonEditLayout.setVisibility(View.GONE);
        commonHeadBack.setVisibility(View.VISIBLE);
        commonHeadTitle.setText(!TextUtils.isEmpty(title) ? title : mResources.getString(R.string.tickets_comment_activity_title));
        commonHeadTitle.setVisibility(View.VISIBLE);
        commentsHeadView.setVisibility(View.GONE);
        ticketCommentTriangleImg.setOnClickListener(this);
        // The adapter starts with the empty shared tag list. Tags only appear once a response is
        // passed to setCommentFilterMenuTags.
        mFilterAdapter = new TicketCommandCommentTagAdapter(TicketsCommentListActivity.this, mCommentTags);
        ticketCommentTagFilterLayout.setAdapter(mFilterAdapter);
        mFilterAdapter.notifyDataChanged();
        // 点击评论标签
        ticketCommentTagFilterLayout.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // The tapped tag is read here so that its filter description can be sent with the
                // click event below.
                CommentTag commentTag = (CommentTag) mFilterAdapter.getItem(position);
                mFilterAdapter.setSingleCheckedList(position);
                // Picking a tag restarts paging at page 1. mTagClick makes showCommentList clear
                // the old rows and scroll to the top.
                mTagClick = true;
                currentPageIndex = 1;
                mPresenter.getCommentListData(sceneryId, mFilterAdapter.getCommentTagList(), currentPageIndex++);

                InfoEvent infoEvent = new InfoEvent();
                infoEvent.put("orst", commentTag.getFilterDesc());
                TicketMVTTools.recordClickAndInfoEvent("commentPage", "tagfilter", infoEvent);

                // Returning true reports the tap as handled.
                return true;
            }
        });
    }


    private void initPtrFrame() {
        // The pull header takes 500 milliseconds to close.
        ptrFrameLayout.setDurationToClose(500);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // Uses the library's default check, so a pull starts a refresh only when the
                // content is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-to-refresh works like a tag change: paging goes back to page 1, and the
                // isRefreshList flag makes the result replace the rows.
                isRefreshList = true;
                currentPageIndex = 1;
                mPresenter.getCommentListData(sceneryId, mFilterAdapter.getCommentTagList(), currentPageIndex++);
            }
        });
    }


    @Override
    public void showCommentList(CommentListResponseData commentListResponseData) {
        this.mCommentListResponseData = commentListResponseData;
        // After a tag tap or a refresh the old rows are cleared before the new page goes in; after
        // a first load or a load-more the page is added to the existing rows. If no adapter exists
        // yet, initListView makes one.
        if ((mTagClick || isRefreshList)) {
            if (mCommentListAdapter != null) {
                if (mCommentListAdapter.getCommentData() != null) {
                    mCommentListAdapter.getCommentData().clear();
                    mCommentListAdapter.notifyDataSetChanged();
                }
            } else {
                initListView();
            }
        }
        // isLoadingMore is passed as it stood for the request that produced this response, and it
        // is reset only afterwards.
        mCommentListAdapter.refreshAdapter(commentListResponseData, isLoadingMore);

        isLoadingMore = false;
        if (mTagClick || isRefreshList) {
            // isRefreshList is still set at this point because showResults, called below, is what
            // clears it.
            ticketsCommentLv.setSelection(0);
        }
        mTagClick = false;
        showResults();

    }

    @Override
    public void showHeaderData(CommentListResponseData mCommentListResponseData) {
        this.mCommentListResponseData = mCommentListResponseData;
        initCommentHeaderData();
    }

    @Override
    public void showFailedCommentList(CommentListResponseData mCommentListResponseData) {
        Log.d(TAG, "showFailedCommentList failed to get comments");
        // The page number is given back before anything else, so the next scroll to the end asks
        // for the page that failed again.
        loadMoreFailed();
        this.mCommentListResponseData = mCommentListResponseData;
        showResults();
        // The toast appears only when there is no response or the response reports an error; any
        // other failed response just updates the empty view and the tags.
        if (mCommentListResponseData == null || mCommentListResponseData.isError()) {
            Toast.makeText(TicketsCommentListActivity.this, "网络异常，请下拉刷新重试", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void showNetworkError() {
        // After the base class handles the network error, a pending load-more gives back its page
        // number.
        super.showNetworkError();
        loadMoreFailed();
    }

    @Override
    public void showNetworkTimeout() {
        // Timeouts get the same page rollback as network errors.
        super.showNetworkTimeout();
        loadMoreFailed();
    }

    /**
     * A failed load-more gives its page index back, so the next scroll to the end asks for that
     * page again.
     */
    private void loadMoreFailed() {
        // Only a failed load-more rolls the index back. If a refresh or tag request fails,
        // currentPageIndex stays at 2. Example: loading page 3 moves the index to 4, the failure
        // moves it back to 3, and the next load-more asks for 3 again.
        if (isLoadingMore) {
            currentPageIndex--;
        }
        isLoadingMore = false;
    }

    /**
     * 判断当前显示的是真实数据还是无数据空view
     */
    private void showResults() {
        // 当mCommentListAdapter对象要么为空，要么数据集为空，都要显示空view
        int shownChild = (mCommentListAdapter != null && !mCommentListAdapter.isEmpty()) ? 0 : 1;
        ticketsCommentViewSwitcher.getChildAt(shownChild).setVisibility(View.VISIBLE);
        ticketsCommentViewSwitcher.getChildAt(1 - shownChild).setVisibility(View.GONE);
        // The tags are rebuilt from the latest response after every result, whether it succeeded
        // or failed.
        setCommentFilterMenuTags();
        // This is the single place where isRefreshList is cleared, so every refresh or tag request
        // must reach showResults.
        isRefreshList = false;
    }


    private void initListView() {
        // The adapter starts from an empty response. showCommentList also calls this method to
        // recreate the adapter when it is missing.
        mCommentListAdapter = new CommentListAdapter(this, new CommentListResponseData());
        ticketsCommentLv.setAdapter(mCommentListAdapter);
        mCommentListAdapter.notifyDataSetChanged();
        ticketsCommentLv.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                loadMoreItem();
            }

            @Override
            public boolean isHaveMore() {
                // The list asks here before loading more. When no page is left, it shows a toast
                // and no request is made.
                boolean moreData = hasMoreItems(mFilterAdapter.getFilterCommentTotalCount());
                if (!moreData) {
                    Toast.makeText(TicketsCommentListActivity.this, R.string.no_more_comments, Toast.LENGTH_SHORT).show();
                }
                return moreData;
            }
        });
        ticketsCommentLv.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Records the furthest position the user has scrolled to. An event is sent only when
            // scrolling stops further down than ever before. Example: stops at 9, then 5, then 14
            // send events for 9 and 14 only.
            int lastVisibleItemPos = 0;
            boolean isStop = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                isStop = scrollState == SCROLL_STATE_IDLE;
                if (isStop && view.getLastVisiblePosition() > lastVisibleItemPos) {
                    lastVisibleItemPos = view.getLastVisiblePosition();

                    InfoEvent infoEvent = new InfoEvent();
                    infoEvent.put("orst", lastVisibleItemPos);
                    TicketMVTTools.recordClickAndInfoEvent("commentPage", "sweep_comment", infoEvent);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // While isWindowLocked() is true, clicks are ignored.
        if (isWindowLocked()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ticket_comment_triangle_img:
                if (!tagIsFullShow) {
                    // 展开显示所有评论标签
                    ticketCommentTagFilterLayout.setMaxShowlines(100);
                    ticketCommentTriangleImg.setImageDrawable(mResources.getDrawable(R.drawable.ticket_filter_triangle_up));
                } else {
                    // 收起标签默认只显示一排
                    ticketCommentTriangleImg.setImageDrawable(mResources.getDrawable(R.drawable.ticket_filter_triangle_down));
                    // When collapsed, the tags are limited to a single row.
                    ticketCommentTagFilterLayout.setMaxShowlines(1);
                }
                mFilterAdapter.notifyDataChanged();
                ticketCommentTagFilterLayout.invalidate();
                ticketCommentTagFilterLayout.postInvalidate();
                // The flag flips only after the view is updated, so the next tap does the
                // opposite.
                tagIsFullShow = !tagIsFullShow;
                break;
        }
    }


    private void initCommentHeaderData() {

        if (mCommentListResponseData != null) {
            // 初始化景点评分
            String pingfen_value = String.format(getString(R.string.pingfen_value), mCommentListResponseData.getScore());
            pingFenRatingBar.setRating(Float.parseFloat(String.valueOf(mCommentListResponseData.getScore())));
            // The label is chosen from the rating the bar actually holds after setRating, not from
            // the raw score.
            float pingFen = pingFenRatingBar.getRating();

            SpannableString pingFenSpannableString = new SpannableString(pingfen_value);
            int numberTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, mResources.getDisplayMetrics());
            int endTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, mResources.getDisplayMetrics());
            // Every character except the last is drawn at 22sp and the last one at 11sp. Example:
            // for a 4-character string, characters 0 to 2 are large and character 3 is small.
            pingFenSpannableString.setSpan(new AbsoluteSizeSpan(numberTextSize, false), 0, pingfen_value.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            pingFenSpannableString.setSpan(new AbsoluteSizeSpan(endTextSize, false), pingfen_value.length() - 1, pingfen_value.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            pingFenTv.setText(pingFenSpannableString);

            // A rating from 1 to 2 gets the ping_fen_tu_cao text, and anything above 2 gets
            // ping_fen_recommend. Below 1 the label is hidden. For example, 2.0 gets the first
            // text, 2.5 the second, and 0 none.
            if (pingFen >= 1 && pingFen <= 2) {
                pingFenLabel.setText(mResources.getString(R.string.ping_fen_tu_cao));
                pingFenLabel.setVisibility(View.VISIBLE);
            } else if (pingFen > 2) {
                pingFenLabel.setText(mResources.getString(R.string.ping_fen_recommend));
                pingFenLabel.setVisibility(View.VISIBLE);
            } else {
                pingFenLabel.setVisibility(View.GONE);
            }
            setCommentFilterMenuTags();
            commentsHeadView.setVisibility(View.VISIBLE);
        } else {
            // With no response the whole score and tag header stays hidden.
            commentsHeadView.setVisibility(View.GONE);
        }
    }


    /**
     * 评论标签
     */

    private void setCommentFilterMenuTags() {
        // A null response clears and hides the tags, and an empty tag list does the same. A
        // response whose tag list is null leaves the current tags untouched.
        if (mCommentListResponseData != null) {
            if (mCommentListResponseData.getFilterItemList() != null) {
                if (mCommentListResponseData.getFilterItemList().size() > 0) {
                    mCommentTags.clear();
                    mCommentTags.addAll(mCommentListResponseData.getFilterItemList());
                    mFilterAdapter.notifyDataChanged();
                    ticketCommentTagFilterLayout.setVisibility(View.VISIBLE);
                    ticketCommentTagFilterLayout.invalidate();
                    ticketCommentTagFilterLayout.postInvalidate();
                } else {
                    mCommentTags.clear();
                    mFilterAdapter.notifyDataChanged();
                    ticketCommentTagFilterLayout.setVisibility(View.GONE);
                }
            }
        } else {
            mCommentTags.clear();
            mFilterAdapter.notifyDataChanged();
            ticketCommentTagFilterLayout.setVisibility(View.GONE);
        }

        // The number of rows is known only after layout, so a one-time pre-draw listener sets the
        // expand arrow: 2 or more rows show it and 1 row hides it. Each call to this method adds
        // one such listener, and each listener removes itself the first time it runs.
        ticketCommentTagFilterLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                Log.d(TAG, "ticketCommentTagFilterLayout actualLines = " + ticketCommentTagFilterLayout.getActualLines());
                if (ticketCommentTagFilterLayout.getActualLines() >= 2) {
                    ticketCommentTriangleImg.setVisibility(View.VISIBLE);
                } else {
                    ticketCommentTriangleImg.setVisibility(View.GONE);
                }

                ticketCommentTagFilterLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning true lets the pending draw go ahead.
                return true;
            }
        });
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        // A value of 2 means the request that just finished was for page 1, from the first load, a
        // refresh or a tag tap, so the pull header is closed. The load-more footer is always
        // marked complete.
        if (currentPageIndex == 2) {
            ptrFrameLayout.refreshComplete();
        }

        ticketsCommentLv.onLoadMoreComplete();
    }

    /**
     * 加载更多
     */
    private void loadMoreItem() {
        // The flag is set before the request is sent, so any failure callback knows to give the
        // page number back.
        isLoadingMore = true;
        mPresenter.getCommentListData(sceneryId, mFilterAdapter.getCommentTagList(), currentPageIndex++);
    }

    /**
     * 是否还有下一页数据
     *
     * @param filterCommentTotalCount 过滤后评论总数
     */
    protected boolean hasMoreItems(int filterCommentTotalCount) {
        // If the filtered total is zero or less, the response's total comment count is used
        // instead, or 0 when there is no response. Example: a total of 25 with 20 rows loaded
        // gives true, and 20 with 20 gives false.
        if (filterCommentTotalCount <= 0) {
            filterCommentTotalCount = mCommentListResponseData != null ? mCommentListResponseData.getCommentCount() : 0;
        }
        return filterCommentTotalCount - mCommentListAdapter.getCount() > 0;
    }


    @Override
    protected void onResume() {
        super.onResume();
        TicketMVTTools.recordShowEvent("commentPage");

        Log.d(TAG, "onResume");
        // Starts the pull-to-refresh as though the user had pulled, so page 1 is reloaded every
        // time the screen resumes.
        ptrFrameLayout.autoRefresh();
    }

    @OnClick(R.id.common_head_back)
    public void back() {
        finish();
    }

    /**
     * Builds the intent with the two extras this screen reads and starts it from the given
     * activity.
     */
    public static void seeComments(Activity activity, String scenicId, String ticketTitle) {
        Intent commentIntent = new Intent(activity, TicketsCommentListActivity.class);
        commentIntent.putExtra(TicketsCommentListActivity.BUNDLE_KEY_SCENIC_ID, scenicId);
        commentIntent.putExtra(TicketsCommentListActivity.BUNDLE_KEY_SCENIC_NAME, ticketTitle);
        activity.startActivity(commentIntent);
    }
}
