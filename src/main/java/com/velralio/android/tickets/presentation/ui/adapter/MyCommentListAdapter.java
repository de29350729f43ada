/*
 * Binds each of the user's ticket comments to a list row. It fills the title, product and content
 * text, then calls one helper per part of the row: publish date, score, status, tags, images and
 * the delete button. Tags go into a flow layout through a nested adapter that builds one text view
 * per tag. Images go into a horizontal RecyclerView backed by a fresh image adapter. Tapping
 * delete passes the row position to the hosting activity, which shows a confirmation dialog.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.MyCommentListResData;
import com.velralio.android.tickets.presentation.ui.activity.MyCommentListActivity;
import com.velralio.android.tickets.presentation.ui.adapter.common.BaseViewHolder;
import com.velralio.android.tickets.presentation.ui.adapter.common.PowerAdapter;
import com.velralio.android.tickets.presentation.ui.customview.CheckableFlowLayout;
import com.velralio.android.tickets.presentation.ui.customview.FlowLayout;

import java.util.List;

/**
 * Description : 门票 我的评论adapter
 */
public class MyCommentListAdapter extends PowerAdapter<MyCommentListResData.MyCommentItem> {

    public MyCommentListAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public MyCommentListAdapter(Context context, int layoutId, List<MyCommentListResData.MyCommentItem> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyCommentListResData.MyCommentItem item) {
        holder.setText(R.id.title, item.sceneryName);
        holder.setText(R.id.desc, item.productName + " " + item.productType);
        holder.setText(R.id.content, item.content);
        setPublishDate(holder, item.commentTime);
        setScore(holder, item.score);
        setStatus(holder, item);
        setTag(holder, item.commentTagList);
        setImage(holder, item.imageUrlList);
        // The position is read from the holder at bind time and baked into the delete listener.
        setDeleteAction(holder, holder.getPosition());
    }

    /**
     * Only the text before the first space is shown after the prefix. For input "A B" the label
     * reads "发表于A". An empty or null time hides the label instead.
     */
    private void setPublishDate(BaseViewHolder holder, String commentTIme) {
        if (!TextUtils.isEmpty(commentTIme)) {
            String [] ss = commentTIme.split(" ");
            holder.setText(R.id.publish_date, "发表于" + ss[0]);
            holder.setVisible(R.id.publish_date, true);
        } else {
            holder.setVisible(R.id.publish_date, false);
        }
    }

    private void setStatus(BaseViewHolder holder, MyCommentListResData.MyCommentItem item) {
        // Status 5 shows the state icon and hides the text description. Every other status hides
        // the icon and shows the item's status string, so exactly one of the two views is visible
        // on each row.
        if (item.status == 5) {
            holder.setVisible(R.id.status_desc, false);
            holder.setVisible(R.id.ticket_state_icon, true);
        } else {
            String statusDesc = item.getStatusString();
            holder.setVisible(R.id.status_desc, true);
            holder.setVisible(R.id.ticket_state_icon, false);
            holder.setText(R.id.status_desc, statusDesc);
        }
        
    }

    /**
     * The context is cast to MyCommentListActivity. The adapter must therefore be created with
     * that activity as its context, or the tap throws a ClassCastException.
     */
    private void setDeleteAction(BaseViewHolder holder, final int index) {
        holder.setOnClickListener(R.id.delete, new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                ((MyCommentListActivity)mContext).showDeleteConfirmDialog(index);
            }
        });
    }

    /**
     * Appends "分" to the number and sets only that last character to 12sp. For a score of 4.5 the
     * text becomes "4.5分", with the span covering index 3 to 4. The sp value is first converted to
     * pixels with the display metrics, which is why the span is created with dip set to false.
     */
    private void setScore(BaseViewHolder holder, float score) {

        SpannableString ss = new SpannableString(score+"分");
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                mContext.getResources().getDisplayMetrics());

        ss.setSpan(new AbsoluteSizeSpan(size, false),
                ss.length()-1,
                ss.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        holder.setText(R.id.score, ss);
    }

    private void setImage(BaseViewHolder holder, List<MyCommentListResData.Img> imgs) {
        // The layout manager is set again on every bind because recycled rows reuse the same
        // container. A new image adapter is built each time the item has images. When it has none,
        // only visibility changes, so the previous row's adapter stays attached but hidden.
        final RecyclerView imageContainer = (RecyclerView) (holder.getView(R.id.img_container));
        imageContainer.setHasFixedSize(true);
        imageContainer.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        if (imgs != null && imgs.size() > 0) {
            holder.setVisible(R.id.img_container, true);
            MyCommentImageAdapter adapter = new MyCommentImageAdapter(mContext, imgs);
            imageContainer.setAdapter(adapter); 
        } else {
            holder.setVisible(R.id.img_container, false);
        }

    }

    /**
     * A new tag adapter is built and set on every bind, so a recycled row never keeps another
     * comment's tags.
     */
    private void setTag(BaseViewHolder holder, List<MyCommentListResData.Tag> tags) {
        TagAdapter adapter = new TagAdapter(mContext, tags);
        CheckableFlowLayout tagContainer = (CheckableFlowLayout) holder.getView(R.id.tag_container);
        tagContainer.setAdapter(adapter);
    }

    static class TagAdapter extends CheckableFlowAdapter<MyCommentListResData.Tag> {

        private LayoutInflater inflater;
        public TagAdapter(Context context, List<MyCommentListResData.Tag> data) {
            super(data);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(FlowLayout parent, int position, MyCommentListResData.Tag tag) {
            // Inflating without a parent means layout params from the tag layout's root are not
            // applied; the flow layout positions each view itself.
            TextView v = (TextView) inflater.inflate(R.layout.my_comment_item_tag, null);
            v.setText(tag.tagValue);
            return v;
        }
        
    }
}
