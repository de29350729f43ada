/*
 * Feeds an endlessly scrolling ad gallery: getCount reports Integer.MAX_VALUE and each position is
 * mapped onto the ad list by modulo, so scrolling wraps round the ads. Images load through
 * Universal Image Loader, with a default picture while loading or when there is no URI, and are
 * cached in memory and on disk.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.Info;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class HomeAdsGalleryAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Info> mAdsListForAdapter;
	private Context contextPlugin;
	protected ImageLoader m_imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions m_options;

	public HomeAdsGalleryAdapter(List<Info> adsListForAdapter,
			Context contextPlugin) {
		mAdsListForAdapter = adsListForAdapter;
		this.contextPlugin = contextPlugin;
		mInflater = (LayoutInflater) this.contextPlugin
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The default ad drawable covers both the loading period and null or empty URIs; EXACTLY
		// scales the decoded image to the target view's size.
		m_options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(
						contextPlugin.getResources().getDrawable(
								R.drawable.home_ad_default))
				.showImageOnLoading(
						contextPlugin.getResources().getDrawable(
								R.drawable.home_ad_default))
				.imageScaleType(ImageScaleType.EXACTLY)
				.cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	/**
	 * 为了无限循环，返回 MAX_VALUE 作为条目数
	 */
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;

	}

	// 只取集合元素范围内的数据
	@Override
	public Object getItem(int position) {
		// A null or empty list yields a null item, which getView turns into a null URI so the
		// default picture appears.
		if (null == mAdsListForAdapter || mAdsListForAdapter.size() < 1) {
			return null;
		}
		// With three ads, position 7 maps to 7 % 3 = 1, the second ad.
		int realPosition = position % mAdsListForAdapter.size();
		return mAdsListForAdapter.get(realPosition);
	}

	@Override
	public long getItemId(int position) {
		if (null == mAdsListForAdapter || mAdsListForAdapter.size() < 1) {
			return 0;
		}
		// Ids follow the same modulo, so each repeat of an ad has that ad's id.
		return position % mAdsListForAdapter.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The holder caches the image view so recycled rows skip findViewById.
		ViewHolder viewHolder = null;
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.home_ads_item, null);
			viewHolder = new ViewHolder();

			viewHolder.imageView = (ImageView) convertView
				.findViewById(R.id.image);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Info ads = (Info) getItem(position);
		// A null ad passes a null URI, which the options answer with the default picture.
		m_imageLoader.displayImage(ads == null ? null : ads.getPicUrl(),
			viewHolder.imageView, m_options);

		// Moto X Pro 机型上短暂延迟
		if (Build.MODEL.contains("Moto X Pro")) {
			// getView runs on the UI thread, so this pauses it for 100 ms on each call on that
			// model.
			SystemClock.sleep(100);
		}
		return convertView;
	}

	/**
	 * Row holder kept in the view's tag.
	 */
	private class ViewHolder {
		public ImageView imageView;
	}

}
