/*
 * Each album cell shows a cover loaded through the image loader, plus text from the bucket's
 * fields. Whether the cell is marked is worked out on every bind by scanning the album's photos
 * against the static PhotoAlbum.mCheckedUrlList, so a pick made on another screen appears after a
 * redraw.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.content.Context;

import com.velralio.android.base.utils.PhotoAlbum;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.ImageBucket;
import com.velralio.android.tickets.domain.model.ImageItem;
import com.velralio.android.tickets.presentation.ui.adapter.common.BaseViewHolder;
import com.velralio.android.tickets.presentation.ui.adapter.common.PowerAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * Grid of the device's photo albums: the album's first photo, its name and its photo count. The
 * mark shows on albums holding a photo already picked.
 */
public class ImageBucketAdapter extends PowerAdapter<ImageBucket> {

    private final DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ticket_loading_default)
            .showImageForEmptyUri(R.drawable.ticket_loading_default)
            .cacheInMemory(true).build();

    public ImageBucketAdapter(Context context, List<ImageBucket> buckets) {
        super(context, R.layout.item_image_bucket, buckets);
    }

    @Override
    protected void convert(BaseViewHolder holder, ImageBucket bucket) {
        List<ImageItem> images = bucket.imageList;
        String cover = images == null || images.isEmpty() ? null : "file://" + images.get(0).imagePath;
        holder.setImageUrl(R.id.ticket_comment_item_image, cover, mOptions);
        holder.setText(R.id.ticket_comment_item_name, bucket.bucketName);
        // Shows the bucket's count field, not the size of imageList.
        holder.setText(R.id.ticket_comment_item_count, String.valueOf(bucket.count));
        boolean picked = false;
        if (images != null) {
            for (ImageItem image : images) {
                // Marks the album if any one of its photos is in the picked list; for example,
                // photos a, b and c with b picked shows the mark.
                picked |= PhotoAlbum.mCheckedUrlList.contains(image.imagePath);
            }
        }
        // Set on every bind so that a reused cell loses a stale mark.
        holder.setVisible(R.id.ticket_comment_item_isselected, picked);
    }
}
