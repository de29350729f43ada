/*
 * Each thumbnail loads its URL through the holder with one shared set of display options, and only
 * the final thumbnail can carry the count label.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.content.Context;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.presentation.ui.adapter.common.BaseViewHolder;
import com.velralio.android.tickets.presentation.ui.adapter.common.PowerAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * Thumbnails of a comment's pictures. When the comment has more pictures than are shown, the last
 * thumbnail carries the total count.
 */
public class CommentPictureAdapter extends PowerAdapter<String> {

    private final int mTotalCount;
    /**
     * Shows the placeholder while loading and for an empty URL, and caches images in memory and on
     * disk.
     */
    private final DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ticket_loading_default)
            .showImageForEmptyUri(R.drawable.ticket_loading_default)
            .cacheInMemory(true).cacheOnDisk(true).build();

    public CommentPictureAdapter(Context context, List<String> urls, int totalCount) {
        super(context, R.layout.comment_picture_layout, urls);
        mTotalCount = totalCount;
    }

    @Override
    protected void convert(BaseViewHolder holder, String url) {
        holder.setImageUrl(R.id.comment_pircture_item, url, mOptions);
        // With 3 URLs and a total of 7, only position 2 shows 共7张; with a total of 3, no thumbnail
        // shows it.
        boolean showCount = holder.getPosition() == getCount() - 1 && mTotalCount > getCount();
        // Visibility is set on every bind because rows are reused and may still show the label
        // from an earlier item.
        holder.setVisible(R.id.picturecount_tv, showCount);
        if (showCount) {
            holder.setText(R.id.picturecount_tv, "共" + mTotalCount + "张");
        }
    }
}
