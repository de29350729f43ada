/*
 * Turns a list of CommentTag items into tag views for a FlowLayout, each showing a filter
 * description and an optional count. getView styles each item by its isSelected flag and remembers
 * the count of a selected item, which getFilterCommentTotalCount then reports.
 * setSingleCheckedList rewrites the flags so that only the tapped index holds 1, then asks the
 * base adapter to redraw, which runs getView again.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.velralio.android.base.utils.Log;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.CommentTag;
import com.velralio.android.tickets.presentation.ui.customview.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class TicketCommandCommentTagAdapter extends CheckableFlowAdapter<CommentTag> {
    private LayoutInflater mInflater;
    private List<CommentTag> mCommentTagList = new ArrayList<>();
    /**
     * Holds -1 until getView has drawn a selected tag; after that it holds the count of the most
     * recently drawn selected tag.
     */
    private int mCurrentFilterCommentCount = -1;

    public TicketCommandCommentTagAdapter(Context context, List<CommentTag> commentTagList) {
        super(commentTagList);
        mInflater = LayoutInflater.from(context);

        // The tags are copied into this adapter's own list, so adding to or removing from the
        // caller's list does not change it; null or empty input leaves the copy empty.
        if (commentTagList != null && !commentTagList.isEmpty()) {
            mCommentTagList.clear();
            mCommentTagList.addAll(commentTagList);
        }
    }

    @Override
    public View getView(FlowLayout parent, int position, CommentTag commentTag) {
        LinearLayout contentView = (LinearLayout) mInflater.inflate(R.layout.ticket_comment_tag_item, null);
        CheckedTextView filterDescTv = (CheckedTextView) contentView.findViewById(R.id.ticket_comment_tag_name_tv);
        CheckedTextView commentCountTv = (CheckedTextView) contentView.findViewById(R.id.ticket_comment_tag_count_tv);

        Log.d("devtag", "position = " + position + ", commentTag = " + commentTag.toString());

        if (!TextUtils.isEmpty(commentTag.getFilterDesc())) {
            filterDescTv.setText(commentTag.getFilterDesc());
        }
        // A negative count blanks the count view; otherwise two leading spaces separate it from
        // the description, so a count of 12 shows as "  12".
        if (commentTag.getExtraDesc() >= 0) {
            commentCountTv.setText("  " + commentTag.getExtraDesc());
        } else {
            commentCountTv.setText("");
        }

        // Only selected tags update the remembered count, so the value reflects the selected tag
        // only after that tag has been laid out.
        if (commentTag.getIsSelected() == 1) {
            mCurrentFilterCommentCount = commentTag.getExtraDesc();

            contentView.setPressed(true);
            contentView.setSelected(true);

            filterDescTv.setTextColor(Color.parseColor("#ff4499ff"));
            commentCountTv.setTextColor(Color.parseColor("#ff4499ff"));
        } else {
            contentView.setSelected(false);
            contentView.setPressed(false);

            filterDescTv.setChecked(false);
            commentCountTv.setChecked(false);
        }

        return contentView;
    }

    public int getFilterCommentTotalCount() {
        return mCurrentFilterCommentCount;
    }

    /**
     * 根据点击位置设置 checked
     */
    public void setSingleCheckedList(int pos) {
        // Sets the tag at pos to 1 and every other tag to 0, so pos 2 in a list of four gives
        // 0,0,1,0; a pos outside the list clears all of them.
        for (int i = 0; i < getCommentTagList().size(); i++) {
            getCommentTagList().get(i).setIsSelected(pos == i ? 1 : 0);
        }

        notifyDataChanged();
    }
}
