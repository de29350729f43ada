/*
 * Shows a two-choice popup for sharing a web link to WeChat friends or moments, and builds share
 * text and links for a product detail screen. shareToWeixin checks that the app is installed, then
 * builds the popup through popupValueSingleCheckListAutoSelect. A row click there closes the popup
 * and reports the checked index to a callback, which calls ElongShareUtil.shareWeb2WX. The single
 * instance holds the open popup, cleared by dismissListener, and the tracking page set by
 * setMVTCountlyPage. The static helpers flatten ticket groups to find the lowest price and
 * assemble a ShareUrlText.
 */
package com.velralio.android.tickets.presentation.ui.share;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.velralio.android.base.utils.TicketMVTTools;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.DetailsTicketItem;
import com.velralio.android.tickets.domain.model.ShareUrlText;
import com.velralio.android.tickets.domain.model.Ticket;
import com.velralio.android.tickets.domain.model.response.ProductDetailsResponseData;
import com.velralio.android.tickets.presentation.ui.activity.ProductDetailsActivity;
import com.velralio.sharelibrary.ElongShareUtil;
import com.velralio.sharelibrary.ElongShareWXType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ElongShare {

	public static String TAG = "ElongShareUtils";

	/**
	 * Popup currently built by popupValueSingleCheckListAutoSelect; null when none is open,
	 * because dismissListener clears it on each dismiss.
	 */
	private PopupWindow mPopupWindow;

	/**
	 * Page name for click tracking; while empty, shareMVTCoutly records nothing. It lives on the
	 * singleton, so it persists until set again.
	 */
	private String MVTCountlyPage = "";

	private ElongShare() {
	}

	/**
	 * The nested Holder class is initialized on the first call, so the single instance is created
	 * lazily and exactly once.
	 */
	public static ElongShare getInstance() {
		return Holder.INSTANCE;
	}

	private static class Holder {
		private static final ElongShare INSTANCE = new ElongShare();
	}

	public void shareToWeixin(final Activity act, final ShareUrlText shareUrlText, final Bitmap bitmap) {
		if (!ElongShareUtil.getInstance().installWeiXinApp(act)) {
			Toast.makeText(act, "未安装微信，不能进行分享!", Toast.LENGTH_SHORT).show();
		} else {
			// Row order matters: index 0 is the friend chat target and index 1 the moments target,
			// matching the which values handled in the callback below.
			final List<HashMap<String, Object>> listMap = new ArrayList<HashMap<String, Object>>();
			HashMap<String, Object> map = null;
			map = new HashMap<String, Object>();
			map.put("icon", R.drawable.elongshare_icon_weixin);
			map.put("name", "微信好友");
			listMap.add(0, map);
			map = new HashMap<String, Object>();
			map.put("icon", R.drawable.elongshare_icon_weixinfriendzone);
			map.put("name", "微信朋友圈");
			listMap.add(1, map);
			// Skips building a second popup while one is on screen, so repeated taps do not stack
			// windows.
			if (mPopupWindow == null || !mPopupWindow.isShowing()) {
				popupValueSingleCheckListAutoSelect(act, "分享", new SimpleAdapter(act, listMap,
						R.layout.elongshare_share_list_item, new String[] { "icon", "name" }, new int[] {
								R.id.share_list_item_icon, R.id.share_list_item_textview }), 0,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int which) {
								if (which == 0) {// 分享给微信好友
									ElongShareUtil.getInstance().shareWeb2WX(act, ElongShareWXType.SHARE_2_SESSION,
											shareUrlText.link, shareUrlText.title, shareUrlText.desc, bitmap);
								} else if (which == 1) {// 分享给朋友圈
									ElongShareUtil.getInstance().shareWeb2WX(act,
											ElongShareWXType.SHARE_2_CIRCLE_OF_FRIENDS, shareUrlText.link,
											shareUrlText.title, shareUrlText.desc, bitmap);
								}
							}
						});
			}
		}

	}

	/**
	 * Builds and shows a full-screen focusable popup with a single-choice list. The chosen row is
	 * passed to listener.onClick along with a null DialogInterface, so callers must not use that
	 * argument.
	 */
	private void popupValueSingleCheckListAutoSelect(final Activity context, final CharSequence title,
			final BaseAdapter adapter, final int selected, final DialogInterface.OnClickListener listener) {
		View v = LayoutInflater.from(context).inflate(R.layout.elongshare_popup_multicheck_list_auto_select, null);
		mPopupWindow = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setAnimationStyle(R.style.elongshare_popoutwindow_animation);// 设置动画
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopupWindow.setOnDismissListener(dismissListener);

		if (title != null) {
			((TextView) v.findViewById(R.id.bottom_popup_title)).setText(title);
		}
		final ListView list = (ListView) v.findViewById(R.id.popup_multicheck_list);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(adapter);
		// A negative selected falls back to row 0, so a row is checked before the first click.
		if (selected > -1) {
			list.setItemChecked(selected, true);
			list.setSelection(selected);
		} else {
			list.setItemChecked(0, true);
			list.setSelection(0);
		}
		mPopupWindow.showAtLocation(
				context.getWindow().getDecorView(), Gravity.CENTER,
				0, 0);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
				// Dismissing first fires dismissListener, which records a back event and nulls
				// mPopupWindow even when a share is chosen. The row is then read from list, not
				// from the popup.
				mPopupWindow.dismiss();
				if (listener != null)
					listener.onClick(null, list.getCheckedItemPosition());
			}
		});
		ImageView close = (ImageView) v.findViewById(R.id.bottom_popup_auto_select_close);
		close.setVisibility(View.VISIBLE);
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		// Taps that reach the root view, such as on its backdrop, also close the popup.
		v.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
	}

	/**
	 * Runs on every dismissal. Clearing mPopupWindow lets shareToWeixin open a fresh popup next
	 * time.
	 */
	private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
			shareMVTCoutly("back");
			mPopupWindow = null;
		}
	};

	/**
	 * 记录分享MVT
	 */
	public ElongShare setMVTCountlyPage(String countPageName) {
		this.MVTCountlyPage = countPageName;
		return this;
	}

	private void shareMVTCoutly(String click) {
		if (!TextUtils.isEmpty(MVTCountlyPage)) {
			TicketMVTTools.recordClickEvent(MVTCountlyPage, click);
		}
	}


	/**
	 * 门票最小均价
	 */
	public static String getTicketMinAveragePriceRmb(ProductDetailsResponseData detailsResponseData) {
		// Returns the lowest currentPrice across all ticket groups, rounded and turned into a
		// string; with no tickets the result is "0". Example: prices 59.5 and 80 give a minimum of
		// 59.5, which Math.round turns into "60".
		double minPrice = 0;

		List<Ticket> ticketList = new ArrayList<Ticket>();
		if (detailsResponseData != null && detailsResponseData.ticketList != null
				&& detailsResponseData.ticketList.size() > 0) {
			for (DetailsTicketItem groupItem : detailsResponseData.ticketList) {
				if (groupItem != null && groupItem.value.size() > 0) {
					ticketList.addAll(groupItem.value);
				}
			}
		}

		if (ticketList.size() > 0) {
			// Seeds the minimum from the first ticket, not 0, so positive prices can become the
			// minimum.
			minPrice = ticketList.get(0).currentPrice.doubleValue();
			for (Ticket item : ticketList) {
				if (item.currentPrice.doubleValue() < minPrice) {
					minPrice = item.currentPrice.doubleValue();
				}
			}
		}

		return String.valueOf(Math.round(minPrice));
	}

	/**
	 * 新分享内容
	 */
	public static String getNewShareContent(ProductDetailsResponseData detailsResponseData) {
		// detailsResponseData is dereferenced without a check, so it must be non-null.
		String city = "";
		if (detailsResponseData.address != null && !TextUtils.isEmpty(detailsResponseData.address.cityName)) {
			city = "<" + detailsResponseData.address.cityName + ">";
		}

		String scroce = "";
		// The score clause appears only when there is at least one comment.
		if (detailsResponseData.commentCount > 0) {
			scroce = "，评分" + detailsResponseData.commentScore + "分";
		}

		// The text order is: city in angle brackets if present, title, optional score, lowest
		// price, then a fixed closing phrase.
		String desc = city + detailsResponseData.title + scroce + "，￥"
				+ getTicketMinAveragePriceRmb(detailsResponseData) + "起—订门票用艺龙！";

		return desc;
	}

	/**
	 * 新分享
	 */
	public static ShareUrlText getNewShareUrlText(ProductDetailsResponseData detailsResponseData, String sceneryId) {
		ShareUrlText shareUrlText = new ShareUrlText();
		shareUrlText.drawbaleId = R.drawable.shared_icon;
		shareUrlText.title = "艺龙旅行—" + detailsResponseData.title;
		// sceneryId is appended directly to the share URL base, with no separator.
		shareUrlText.link = ProductDetailsActivity.DETAIL_SHARE_URL + sceneryId;
		shareUrlText.desc = getNewShareContent(detailsResponseData);
		// coverImage must be non-null; each occurrence of AH750_440 becomes AH100_100, and a
		// string without it is left unchanged.
		shareUrlText.coverImage = detailsResponseData.coverImage.replace("AH750_440", "AH100_100");
		return shareUrlText;
	}

}
