/*
 * Feeds a horizontal strip of comment images to a RecyclerView, one row per image with a status
 * caption. Rows are inflated from a fixed layout, and the holder gets its views through
 * ButterKnife injection. Each image is loaded asynchronously by the shared image loader, with one
 * placeholder drawable and memory and disk caching. Taps on an image are passed to an optional
 * listener with the row's position and item. The list can be extended one item at a time or
 * swapped out whole, and each change triggers a full refresh.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.MyCommentListResData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyCommentImageAdapter extends RecyclerView.Adapter<MyCommentImageAdapter.Holder> {

    private Context mContext;
    private List<MyCommentListResData.Img> mData;
    private OnItemClickListener mListener;

    private ImageLoader mLoader;
    private DisplayImageOptions mOptions;

    public MyCommentImageAdapter(Context context) {
        this(context, null);
    }

    public MyCommentImageAdapter(Context context, List<MyCommentListResData.Img> data) {
        mContext = context;
        // A null list becomes an empty one so that add works. A non-null list is stored as given,
        // not copied, so the caller's list and this adapter share the same items.
        mData = data == null ? new ArrayList<MyCommentListResData.Img>() : data;

        mLoader = ImageLoader.getInstance();
        // The loading drawable is shown both while a picture loads and when its URL is empty, so a
        // row never shows a blank image slot.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ticket_loading_default)
                .showImageForEmptyUri(R.drawable.ticket_loading_default)
                .cacheInMemory(true).cacheOnDisk(true).build();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.my_comment_img_item, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {

        mLoader.displayImage(mData.get(position).picUrl, holder.img, mOptions);
        holder.text.setText(mData.get(position).getStatusDesc());

        // The listener is read when the tap happens, not when the row is bound, so a listener set
        // after binding still receives clicks; with none set, taps do nothing.
        holder.img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position, mData.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public void add(MyCommentListResData.Img item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    /**
     * The old list is cleared before the new one replaces it. That also empties a list the caller
     * passed to the constructor, because that list was stored directly.
     */
    public void replaceAll(List<MyCommentListResData.Img> data) {
        if (mData != null) {
            mData.clear();
        }
        mData = data;
        notifyDataSetChanged();
    }

    class Holder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_img) ImageView img;
        @Bind(R.id.tv_text) TextView text;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position, MyCommentListResData.Img item);
    }
}
