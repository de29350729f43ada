/*
 * Feeds an adapter of up to nine cells from the shared PhotoAlbum lists: each selected bitmap gets
 * a cell with a delete button, followed by an add-photo cell while fewer than nine are shown.
 * Paths live in PhotoAlbum.mCheckedUrlList and decoded images in PhotoAlbum.mCheckedBitmapList.
 * loading() decodes the paths on a worker thread, and the handler then swaps the results into the
 * bitmap list, redraws and posts the new count on the default EventBus. Deleting a cell removes
 * its path and runs that reload, so the bitmap list catches up only after the worker finishes.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velralio.android.base.utils.Log;
import com.velralio.android.base.utils.PhotoAlbum;
import com.velralio.android.tickets.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddThumbnailAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private static final int UpdateGridView = 1;
    private boolean shape;
    private static final String TAG = "AddThumbnailAdapter";
    private int selectedPosition = -1;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the adapter. Only messages whose what equals UpdateGridView change state, and
     * they replace the whole bitmap list with the list the worker built.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UpdateGridView:
                    PhotoAlbum.mCheckedBitmapList.clear();
                    PhotoAlbum.mCheckedBitmapList.addAll((List<Bitmap>) msg.obj);
                    notifyDataSetChanged();
                    // Subscribers receive the number of bitmaps now held, as an Integer.
                    EventBus.getDefault().post(
                            new Integer(PhotoAlbum.mCheckedBitmapList.size()));
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public AddThumbnailAdapter(Context c) {
        context = c;
        inflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        // 如果选中的图片张数
        int selectedImgCount = PhotoAlbum.mCheckedBitmapList.size();
        // Below nine images, one extra cell is appended for adding a photo: 3 images give 4 cells,
        // the last being the add cell. At 9 or more the count is capped at 9 and no add cell
        // appears.
        if (selectedImgCount < 9) {
            return selectedImgCount + 1;
        } else {
            return 9;
        }

    }

    /**
     * Cells read PhotoAlbum directly, so items are never looked up through getItem.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public boolean isShape() {
        return shape;
    }

    public void setShape(boolean shape) {
        this.shape = shape;
    }

    public void update() {
        loading();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Only a freshly inflated view gets a new holder stored as its tag; a recycled convertView
        // keeps its holder and is only refilled.
        if (view == null) {
            view = inflater.inflate(R.layout.item_ticket_image_comment, parent,
                    false);
            bindCommentImgViewHolder(view);
        }
        initCommentImgViewHolder(position, view);
        return view;
    }

    private void bindCommentImgViewHolder(View view) {
        CommentImgViewHolder commentImgViewHolder = new CommentImgViewHolder(
                view);
        view.setTag(commentImgViewHolder);
    }

    private void initCommentImgViewHolder(final int position, View view) {
        CommentImgViewHolder commentImgViewHolder = (CommentImgViewHolder) view
                .getTag();
        // Positions inside the bitmap list show that bitmap with the delete button. The one
        // position past the end, which getCount adds while there are fewer than nine images, shows
        // the add-photo drawable with delete hidden.
        if (position < PhotoAlbum.mCheckedBitmapList.size()) { // 有图片,显示图片
            BitmapDrawable bitmapDrawable = new BitmapDrawable(
                    context.getResources(),
                    PhotoAlbum.mCheckedBitmapList.get(position));
            if (bitmapDrawable != null) {
                commentImgViewHolder.ivTicketItemImage
                        .setImageDrawable(bitmapDrawable);
                commentImgViewHolder.ivTicketItemDelete
                        .setVisibility(View.VISIBLE);
            } else {
                commentImgViewHolder.ivTicketItemDelete.setVisibility(View.GONE);
            }
        } else { // 没有图片,显示添加照片
            commentImgViewHolder.ivTicketItemImage
                    .setImageDrawable(context.getResources().getDrawable(
                            R.drawable.btn_ticket_comment_photo_selector));
            commentImgViewHolder.ivTicketItemDelete.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so a recycled view deletes by its current
        // position rather than the one it was first created for.
        commentImgViewHolder.ivTicketItemDelete
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing the path alone leaves the bitmap list unchanged; update()
                        // re-decodes every remaining path, and the handler replaces the bitmaps
                        // later.
                        if (PhotoAlbum.mCheckedBitmapList.size() > 0
                                && PhotoAlbum.mCheckedUrlList.size() > 0) {

                            if (position < PhotoAlbum.mCheckedUrlList.size()) {
                                PhotoAlbum.mCheckedUrlList.remove(position);
                                update();
                            }
                        }
                    }
                });
    }

    class CommentImgViewHolder {
        @Bind(R.id.iv_ticket_item_image)
        ImageView ivTicketItemImage;
        @Bind(R.id.iv_ticket_item_delete)
        ImageView ivTicketItemDelete;

        CommentImgViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Decodes a copy of mCheckedUrlList in order on a background thread; the handler then puts
     * the bitmaps into mCheckedBitmapList on the adapter's thread. A path that throws IOException
     * adds nothing, so later bitmaps shift to lower indices.
     */
    public void loading() {
        // The snapshot is taken on the calling thread, so the worker iterates a fixed list even if
        // mCheckedUrlList changes meanwhile.
        final List<String> urls = new ArrayList<String>(PhotoAlbum.mCheckedUrlList);
        new Thread(new Runnable() {
            public void run() {
                List<Bitmap> bitmaps = new ArrayList<Bitmap>();
                for (int i = 0; i < urls.size(); i++) {
                    try {
                        String path = urls.get(i);

                        Bitmap bm = PhotoAlbum.revitionImageSize(path);

                        ExifInterface exif = new ExifInterface(path);
                        // A missing orientation tag yields -1, which matches no case and leaves
                        // degree at 0, so the bitmap is kept unrotated.
                        int tag = exif.getAttributeInt(
                                ExifInterface.TAG_ORIENTATION, -1);
                        int degree = 0;

                        if (tag == ExifInterface.ORIENTATION_ROTATE_90) {
                            degree = 90;
                        } else if (tag == ExifInterface.ORIENTATION_ROTATE_180) {
                            degree = 180;
                        } else if (tag == ExifInterface.ORIENTATION_ROTATE_270) {
                            degree = 270;
                        }

                        // Rotation builds a new bitmap from the whole source through the matrix
                        // with filtering. For example, a 400x300 image tagged ROTATE_90 becomes
                        // 300x400.
                        if (degree != 0 && bm != null) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(degree);
                            int width = bm.getWidth();
                            int height = bm.getHeight();
                            Bitmap bm_new = Bitmap.createBitmap(bm, 0, 0,
                                    width, height, matrix, true);
                            bitmaps.add(bm_new);

                        } else {
                            bitmaps.add(bm);
                        }

                    } catch (IOException e) {
                        Log.d(TAG, "loading IOException e = " + e.toString());
                    }
                }
                // Sending through the handler moves the result to the handler's thread, where the
                // shared list and the views are updated.
                Message message = new Message();
                message.what = UpdateGridView;
                message.obj = bitmaps;
                handler.sendMessage(message);
            }
        }).start();
    }

}
