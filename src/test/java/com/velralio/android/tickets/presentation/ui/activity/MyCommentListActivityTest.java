/*
 * Tests the signed-in member's comment list. comment places an order, marks it paid and completed
 * on the test server, then publishes a comment through the server API the way the comment screen
 * does, and returns the new comment id. The list loads a first page, loads more when scrolled to
 * the end and idle, and shows a toast once nothing is left. Deleting asks for confirmation first.
 * A delete the server rejects leaves the row in place.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.tickets.AppTest;
import com.velralio.android.tickets.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyCommentListActivityTest extends AppTest {

    @Test
    public void listsMyCommentsWithScoreTextAndReviewStateThenLoadsMoreToTheEnd() throws Exception {
        signIn();
        // 21 comments make a full first page of 20 and a second page holding one more.
        for (int i = 0; i < 21; i++) {
            comment(4, "古镇夜景很美" + i);
        }
        Activity mine = start(MyCommentListActivity.class, new Intent());
        ListView list = mine.findViewById(R.id.container);
        // The adapter count is the comments plus one extra row and any footer views; the one extra
        // row is in both expected counts.
        await("the first page", () -> list.getAdapter().getCount() == 20 + 1 + list.getFooterViewsCount());
        assertTrue(shows(mine, "古镇夜景很美") && shows(mine, "4.0分") && shows(mine, "通过"));
        // Scrolling to the end loads the second page, bringing the total to 21 comments.
        scrollToEnd(list);
        await("the second page", () -> list.getAdapter().getCount() == 21 + 1 + list.getFooterViewsCount());
        scrollToEnd(list);
        // A further scroll at the end loads nothing and shows the end-of-list toast.
        assertEquals("已经到底了...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAsksFirstAndDeletingACommentAlreadyGoneFails() throws Exception {
        signIn();
        String[] ids = {comment(2, "人太多"), comment(5, "值得再来")};
        Activity mine = start(MyCommentListActivity.class, new Intent());
        ListView list = mine.findViewById(R.id.container);
        await("my comments", () -> shows(mine, "人太多") && shows(mine, "值得再来"));
        mine.findViewById(R.id.delete).performClick();
        withText(dialog("确定删除这条点评吗?").getWindow().getDecorView(), "确定").performClick();
        // After one deletion, exactly one of the two comments is still shown, whichever it was.
        await("the row removed", () -> shows(mine, "人太多") != shows(mine, "值得再来"));
        // Both comments are deleted on the server directly, so the row still on screen refers to a
        // comment that no longer exists.
        for (String id : ids) {
            callServer("scenery/comment/deleteCommentByMember", new JSONObject().fluentPut("commentId", id).fluentPut("cardNo", "880000001"));
        }
        int rows = list.getAdapter().getCount();
        mine.findViewById(R.id.delete).performClick();
        withText(dialog("确定删除这条点评吗?").getWindow().getDecorView(), "确定").performClick();
        // Deleting that row fails with a toast, and the row count stays as it was.
        await("the failure toast", () -> "删除失败，请重试...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(rows, list.getAdapter().getCount());
    }

    @Test
    public void noCommentsShowTheEmptyView() {
        signIn();
        Activity mine = start(MyCommentListActivity.class, new Intent());
        await("the empty view", () -> mine.findViewById(R.id.rl_empty_view).isShown());
    }

    private static void scrollToEnd(ListView list) {
        shadowOf(Looper.getMainLooper()).idle();
        // 40 scrolls of 200 px (8000 px) move well past the rows loaded, then the idle scroll
        // state is reported to start loading more.
        for (int i = 0; i < 40; i++) {
            list.scrollListBy(200);
        }
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The signed-in member's comment on a travelled order, published as the comment screen does; its id. */
    private String comment(int score, String text) throws Exception {
        // Each comment needs its own order for ticket 90123, completed on the server, before it
        // can be published.
        String order = placeOrder("6889", 90123);
        assertTrue(server.markPaid(order) && server.markCompleted(order));
        JSONArray list = new JSONArray();
        list.add(new JSONObject().fluentPut("ticketId", "90123").fluentPut("score", score).fluentPut("commentContent", text));
        // The comment id is the first entry of commentIdList in the server's reply to
        // publishComment.
        return callServer("scenery/comment/publishComment", new JSONObject().fluentPut("orderId", order).fluentPut("sceneryId", "6889")
                .fluentPut("userCardNo", "880000001").fluentPut("userName", "Test Member").fluentPut("commentList", list))
                .getJSONArray("commentIdList").getString(0);
    }
}
