/*
 * Shows a comment-published confirmation screen and leaves it when the user presses back, or three
 * seconds after each resume. The launcher packs order, scenery and count values into the Intent,
 * and onCreate reads them back. backPressed then uses the two counts to choose between reopening
 * the comment publisher and posting a CommentPublishResult on the default EventBus, and finishes
 * in either case. A Handler created in onResume carries the delayed auto-return message and is
 * cleared in onDestroy.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velralio.android.base.utils.Log;
import com.velralio.android.base.utils.TicketsUtils;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.CommentPublishResult;

import org.greenrobot.eventbus.EventBus;

public class PublishCommentSuccessActivity extends Activity {

    private static final String TAG = "PublishCommentSuccessActivity";
    private static final String BUNDLE_KEY_RESOURCE_COUNT = "resource_count";
    private static final String BUNDLE_KEY_ORDER_ID = "order_id";
    private static final String BUNDLE_KEY_SCENERY_ID = "scenery_id";
    //来源页面
    private static final String BUNDLE_KEY_COMMENT_FROM = "comment_from";
    //未点评订单数
    private static final String BUNDLE_KEY_UN_COMMENT_COUNT = "un_comment_count";

    /**
     * 自动返回的消息标识
     */
    private static final int AUTO_RETURNED_PAGE = 100;

    /**
     * Replaced on every onResume; only the newest instance holds the pending auto-return message.
     */
    private Handler mHandler;

    private String mOrderId;
    private String mSceneryId;
    private int mCommentFrom;
    private int mUnCommentCount;
    /**
     * Stays 0 when the Intent lacks the extra, which sends backPressed to the event branch
     * whatever unCommentCount is.
     */
    private int mResourcCount = 0;

    @Bind(R.id.common_head_back)
    ImageView commonHeadBack;
    @Bind(R.id.common_head_title)
    TextView commonHeadTitle;
    @Bind(R.id.common_head_close)
    ImageView commonHeadClose;
    @Bind(R.id.tickets_common_head_ll)
    ViewGroup ticketsCommonHeadLl;
    @Bind(R.id.empty_height_view)
    View emptyHeightView;
    @Bind(R.id.publish_state_title_tv)
    TextView publishStateTitleTv;
    @Bind(R.id.publish_state_category_tv)
    TextView publishStateCategoryTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_comment_success);
        // Views must be bound before initHeaderView and intView, which write to commonHeadTitle
        // and emptyHeightView.
        ButterKnife.bind(this);
        getDataFromIntent();
        initHeaderView();
        intView();
    }

    private void intView() {
        int screenWidth = TicketsUtils.getScreenWidth(this);
        // Takes 90/375 of the screen width in integer arithmetic. A 1080 px screen gives 1080 * 90
        // / 375 = 259, which goes through px2dip, and the result becomes the spacer height in the
        // layout params below.
        int screenDens = TicketsUtils.px2dip(this,screenWidth * 90/375);
        LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,screenDens);
        emptyHeightView.setLayoutParams(mParam);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Drops the message queued by the previous resume before the handler is replaced.
        // Returning to the screen therefore restarts a single three-second countdown instead of
        // stacking two.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case AUTO_RETURNED_PAGE:
                        backPressed();
                        break;

                    default:
                        break;
                }
                super.handleMessage(msg);
            }

        };

        Message message = new Message();
        message.what = AUTO_RETURNED_PAGE;
        // 3000 ms after the resume the handler calls backPressed, the same path as the back
        // button.
        mHandler.sendMessageDelayed(message, 3000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears any pending auto-return, so backPressed does not run after the activity is
        // destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void initHeaderView() {
        commonHeadTitle.setText(getResources().getString(R.string.comment_publish_success_title));
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mOrderId = intent.getStringExtra(BUNDLE_KEY_ORDER_ID);
            mSceneryId = intent.getStringExtra(BUNDLE_KEY_SCENERY_ID);
            mResourcCount = intent.getIntExtra(BUNDLE_KEY_RESOURCE_COUNT, 0);
            // Missing extras fall back to 0 counts and a comment source of 2001. That source is
            // forwarded unchanged if the publisher is reopened.
            mCommentFrom = intent.getIntExtra(BUNDLE_KEY_COMMENT_FROM, 2001);
            mUnCommentCount = intent.getIntExtra(BUNDLE_KEY_UN_COMMENT_COUNT, 0);
        }

        Log.d(TAG, "mOrderId = " + mOrderId + ", mSceneryId = " + mSceneryId
                + ", mResourcCount = " + mResourcCount + ", mCommentFrom = " + mCommentFrom);


    }

    /**
     * Each value goes under its own key, so only the key names have to match getDataFromIntent;
     * argument order does not.
     */
    public static void goToPublishCommentSuccessActivity(Activity currentActivity, String orderId, String sceneyId, int resourceCount, int unCommentCount, int commentFrom) {
        Intent intent = new Intent(currentActivity, PublishCommentSuccessActivity.class);
        intent.putExtra(BUNDLE_KEY_ORDER_ID, orderId);
        intent.putExtra(BUNDLE_KEY_SCENERY_ID, sceneyId);
        intent.putExtra(BUNDLE_KEY_RESOURCE_COUNT, resourceCount);
        intent.putExtra(BUNDLE_KEY_UN_COMMENT_COUNT, unCommentCount);
        intent.putExtra(BUNDLE_KEY_COMMENT_FROM, commentFrom);
        currentActivity.startActivity(intent);
    }

    @OnClick(R.id.common_head_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_head_back:
                backPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        backPressed();
    }

    private void backPressed() {
        // Both counts must exceed 1 to reopen the publisher. With 3 resources and 2 uncommented
        // orders it goes back to the publisher, while 3 and 1 posts CommentPublishResult(true,
        // orderId) instead.
        if(mResourcCount>1&&mUnCommentCount>1){
            TicketCommentPublishActivity.goToPublishCommentActivity(this, mSceneryId, mOrderId, mCommentFrom);
        }else{
            EventBus.getDefault().post(new CommentPublishResult(true,mOrderId));
        }

        // finish runs after either branch, so this screen is removed whichever path was taken.
        finish();
    }

}
