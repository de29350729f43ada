/*
 * Pages through a list of image URLs, giving each page a full-size, centre-cropped ImageView.
 * instantiateItem creates and adds that view, and destroyItem removes it. The ImageView itself is
 * the page key, which isViewFromObject compares by identity. A tap on any page calls the single
 * OnImageClickListener if one is set.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velralio.android.tickets.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImageBrowseAdapter extends PagerAdapter {

	private List<String> mImageList;
	private Context mContext;
	private ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);
	private OnImageClickListener onImageClickListener;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * RGB_565 drops alpha and uses half the memory of ARGB_8888. Images are cached in memory and
	 * on disk.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.no_pic)
			.showImageForEmptyUri(R.drawable.no_pic)
			.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
			.cacheOnDisk(true).build();

	public ImageBrowseAdapter(Context context, List<String> imageList) {
		this.mContext = context;
		// The list reference is kept as given, so changes made to it are seen after
		// notifyDataSetChanged.
		this.mImageList = imageList;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return mImageList == null ? 0 : mImageList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View v = (View) object;
		container.removeView(v);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView iv = new ImageView(mContext);
		container.addView(iv, layoutParams);
		// The listener field is read at click time, so a listener set after pages exist still
		// receives taps.
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onImageClickListener != null) {
					onImageClickListener.onImageClick();
				}
			}
		});
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		if (mImageList == null) {
			iv.setImageResource(R.drawable.no_pic);
		} else {
			final String url = mImageList.get(position);
			imageLoader.displayImage(url, iv, options);
		}
		return iv;
	}

	public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
		this.onImageClickListener = onImageClickListener;
	}

	public interface OnImageClickListener{
		void onImageClick();
	}
	
}
