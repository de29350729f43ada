/*
 * convert reads each photo's picked state from the static PhotoAlbum.mCheckedUrlList, which other
 * screens share, and writes it into item.isSelected. Each accepted tap edits that list, reports
 * the new size and redraws the whole grid; a refused tap changes nothing.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.velralio.android.base.utils.PhotoAlbum;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.ImageItem;
import com.velralio.android.tickets.presentation.ui.adapter.common.BaseViewHolder;
import com.velralio.android.tickets.presentation.ui.adapter.common.PowerAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * Grid of one album's photos. A tap picks or drops the photo in PhotoAlbum.mCheckedUrlList; past
 * maxCount picked photos it sends message 0 to the handler instead. The TextCallback hears the
 * new count after each change.
 */
public class PhotoAlbumSecondLevelAdapter extends PowerAdapter<ImageItem> {

    public interface TextCallback {
        void onListen(int count);
    }

    private final Handler mHandler;
    private final int mMaxCount;
    private TextCallback mTextCallback;
    private final DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ticket_loading_default)
            .showImageForEmptyUri(R.drawable.ticket_loading_default)
            .cacheInMemory(true).build();

    /**
     * handler receives message 0 when a tap would exceed maxCount, so it must be non-null if that
     * limit can be reached.
     */
    public PhotoAlbumSecondLevelAdapter(Activity activity, List<ImageItem> images, Handler handler, int maxCount) {
        super(activity, R.layout.item_photo_album_second_level, images);
        mHandler = handler;
        mMaxCount = maxCount;
    }

    public void setTextCallback(TextCallback callback) {
        mTextCallback = callback;
    }

    @Override
    protected void convert(BaseViewHolder holder, final ImageItem item) {
        holder.setImageUrl(R.id.ticket_comment_item_grid_image, "file://" + item.imagePath, mOptions);
        // Refreshed from the shared list on every bind, so a photo picked elsewhere shows as
        // picked here.
        item.isSelected = PhotoAlbum.mCheckedUrlList.contains(item.imagePath);
        holder.setVisible(R.id.ticket_comment_item_grid_is_selected, item.isSelected);
        // The listener is set on every bind, replacing that of a reused cell so that it acts on
        // the current item.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a picked photo always drops it, even when the limit has been reached.
                if (PhotoAlbum.mCheckedUrlList.contains(item.imagePath)) {
                    PhotoAlbum.mCheckedUrlList.remove(item.imagePath);
                } else if (PhotoAlbum.mCheckedUrlList.size() >= mMaxCount) {
                    mHandler.sendEmptyMessage(0);
                    return;
                } else {
                    PhotoAlbum.mCheckedUrlList.add(item.imagePath);
                }
                // The callback is optional; the count it receives is the list size after the
                // change.
                if (mTextCallback != null) {
                    mTextCallback.onListen(PhotoAlbum.mCheckedUrlList.size());
                }
                // Redraws every cell so that the marks follow the edited list.
                notifyDataSetChanged();
            }
        });
    }
}
