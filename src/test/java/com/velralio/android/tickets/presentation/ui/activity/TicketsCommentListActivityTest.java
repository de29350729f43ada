/*
 * Drives the comment list of a scenic spot with Robolectric; the list is reached by tapping the
 * score line on a product detail page. The comments load asynchronously, so each test waits on the
 * list adapter or on the latest toast instead of asserting at once. Row counts leave out the
 * list's header and footer views, so the score header and any footer never count as comments.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.android.tickets.AppTest;
import com.velralio.android.tickets.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TicketsCommentListActivityTest extends AppTest {

    /**
     * Opens spot 6283's detail page and taps its score line. The wait checks the raw adapter
     * count, including header and footer views, against 30. So it passes once at least the first
     * page is in, whatever extra views the list adds.
     */
    private static Activity openFromDetail() {
        Activity detail = ProductDetailsActivityTest.open("6283", false);
        detail.findViewById(R.id.rl_details_header_line1).performClick();
        Activity comments = next(detail);
        ListView list = comments.findViewById(R.id.tickets_comment_lv);
        await("the first page", () -> list.getAdapter().getCount() > 30);
        return comments;
    }

    /**
     * Counts only comment rows. For example, an adapter holding 33 items with two header views and
     * one footer view gives 30.
     */
    private static int rows(Activity comments) {
        ListView list = comments.findViewById(R.id.tickets_comment_lv);
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Lays the list out 200000 px tall so every row is attached. It then fires an idle scroll
     * state directly on the list, which the tests expect to load the next page. The cast to
     * OnScrollListener throws ClassCastException if the list class does not implement that
     * interface itself.
     */
    private static void scrollToEnd(Activity comments) {
        ListView list = comments.findViewById(R.id.tickets_comment_lv);
        // tall enough for every row, so the last one is on screen
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 200000);
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void scoreLineOpensCommentsWithTheScoreHeaderAndPagesToTheEnd() {
        Activity comments = openFromDetail();
        assertEquals(30, rows(comments));
        assertTrue(shows(comments, "3.7"));
        assertTrue(shows(comments.findViewById(R.id.ticket_comment_tag_filter), "全部"));

        // Spot 6283 has 35 comments in all. The first scroll to the end loads the last 5. The
        // second scroll finds nothing left, so it only raises the no-more-comments toast.
        scrollToEnd(comments);
        await("the second page", () -> rows(comments) == 35);
        scrollToEnd(comments);
        assertEquals(comments.getString(R.string.no_more_comments), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTagShowsOnlyItsCommentsAndAPhotoOpensFullScreen() {
        Activity comments = openFromDetail();
        ViewGroup tags = comments.findViewById(R.id.ticket_comment_tag_filter);
        // Child 0 of the filter is 全部, so child 1 is the first real tag. Its comments are expected
        // to number fewer than the full first page of 30.
        tags.getChildAt(1).performClick();
        await("the tag's comments", () -> rows(comments) < 30);
        // Accepts activated, selected or checked, so any of the three ways of marking the chosen
        // tag passes. The Checkable cast is reached only when the first two are false, and it
        // throws if the tag view is not Checkable.
        assertTrue(tags.getChildAt(1).isActivated() || tags.getChildAt(1).isSelected()
                || ((android.widget.Checkable) tags.getChildAt(1)).isChecked());

        ListView list = comments.findViewById(R.id.tickets_comment_lv);
        for (int i = 0; i < rows(comments); i++) {
            // Passing a null convertView makes the adapter build a fresh row for each position, so
            // rows off screen are checked too. The index is shifted past the header views.
            View row = list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
            GridView photos = row.findViewById(R.id.picture_list_of_comment);
            if (photos.getVisibility() == View.VISIBLE) {
                // A click on item 0 of the first row whose photo grid is visible should start the
                // full-screen viewer with a non-empty scenicImageList extra. That row ends the
                // test.
                photos.performItemClick(null, 0, 0);
                Activity full = next(comments);
                assertTrue(((List<?>) full.getIntent().getSerializableExtra("scenicImageList")).size() > 0);
                return;
            }
        }
        throw new AssertionError("no comment with photos");
    }

    @Test
    public void aLongCommentShowsFourLinesWithItsArrowAndATapUnfoldsAndFoldsIt() {
        // Spot 6229 has exactly 4 comments.
        Activity detail = ProductDetailsActivityTest.open("6229", false);
        detail.findViewById(R.id.rl_details_header_line1).performClick();
        Activity comments = next(detail);
        ListView list = comments.findViewById(R.id.tickets_comment_lv);
        await("the comments", () -> rows(comments) == 4);
        // newest first: the long comment is the first row
        View row = list.getChildAt(list.getHeaderViewsCount());
        TextView text = row.findViewById(R.id.comment_item_summery_tv);
        // The fold counts as done when the text has more than four lines but shows only four line
        // heights. For example, 7 lines at 40 px per line shown in 160 px.
        await("the fold", () -> text.getLineCount() > 4 && text.getHeight() == 4 * text.getLineHeight());
        assertEquals(View.VISIBLE, row.findViewById(R.id.comment_itme_summary_arrorw_img).getVisibility());

        // The tap goes to the content container, not to the text. The first tap grows the text to
        // all its lines, and the second folds it back to four.
        row.findViewById(R.id.comment_content_ll).performClick();
        await("the whole text", () -> text.getHeight() == text.getLineCount() * text.getLineHeight());
        row.findViewById(R.id.comment_content_ll).performClick();
        await("the fold again", () -> text.getHeight() == 4 * text.getLineHeight());
    }

    @Test
    public void aServerErrorShowsTheNetworkErrorToast() {
        Activity detail = ProductDetailsActivityTest.open("6283", false);
        // Opens the comment list straight from the detail page with the arguments "1" and "?". The
        // test expects the server to answer these with an error, which shows the network error
        // toast.
        TicketsCommentListActivity.seeComments(detail, "1", "?");
        next(detail);
        await("the error toast", () -> "网络异常，请下拉刷新重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
