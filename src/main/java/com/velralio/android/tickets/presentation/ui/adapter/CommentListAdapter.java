/*
 * Supplies list rows for user comments taken from a CommentListResponseData: score, shortened
 * nickname, date, a summary that folds to four lines, a ticket label, up to four picture
 * thumbnails and a recommend tag. getView inflates a row only when none is recycled, stores a
 * ViewHolder in its tag, then initItemView fills every view for the position. refreshAdapter
 * either appends a further page or replaces the list. Whether the summary folds is decided after
 * layout through a posted task, and ArrowClickListener toggles the height on tap.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velralio.android.base.utils.DateTimeUtils;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.Comment;
import com.velralio.android.tickets.domain.model.response.CommentListResponseData;
import com.velralio.android.tickets.presentation.ui.activity.TicketsDetailsPhotoActivity;
import com.velralio.android.tickets.presentation.ui.customview.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {

	static class ViewHolder {
		@Bind(R.id.comment_item_pingfen_tv)
		TextView commentItemPingfenTv;
		@Bind(R.id.user_name)
		TextView userName;
		@Bind(R.id.commet_itme_date)
		TextView commetItmeDate;
		@Bind(R.id.comment_itme_summary_arrorw_img)
		ImageView commentItmeSummaryArrorwImg;
		@Bind(R.id.comment_item_summery_tv)
		TextView commentItemSummeryTv;
		@Bind(R.id.comment_content_ll)
		LinearLayout commentContentLl;
		@Bind(R.id.ticket_type_desc)
		TextView tvTickettype;
		@Bind(R.id.comment_pic_tag)
		ImageView img_isRecommand;// 评论好图片标签
		@Bind(R.id.picture_list_of_comment)
		NoScrollGridView gvPicturelist;// 点评图片列表

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	private double score = 0;
	private int satisficationValue = 0;
	private int totalCount = 0;
	/**
	 * Holds the list returned by getCommentList; getCount treats null as an empty list.
	 */
	private List<Comment> mData;
	private LayoutInflater mInflater;
	private Context context;

	/**
	 * The response must be non-null, since its getters are called directly.
	 */
	public CommentListAdapter(Context context, CommentListResponseData response) {
		mInflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		mData = response.getCommentList();
		totalCount = response.getCommentCount();
		satisficationValue = response.getSatisfaction();
		score = response.getScore();
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Only freshly inflated rows get a holder; recycled rows already carry one in their tag,
		// which initItemView reads, so binding must come before filling.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.comment_list_item, null);
			bindViewHolder(convertView);
		}

		initItemView(convertView, position);
		return convertView;

	}

	/**
	 * Every view is set in both branches of each check, because a recycled row still shows the
	 * previous comment's values.
	 */
	private void initItemView(View convertView, int position) {
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		Comment comment = mData.get(position);

		if (null != comment) {
			// 评分
			if (!TextUtils.isEmpty(comment.getScore())) {
				// The score string is parsed and shown as a double, so "4" displays as "4.0" and
				// "4.5" stays "4.5".
				Double pingfen = Double.parseDouble(comment.getScore()) * 1.0;
				viewHolder.commentItemPingfenTv.setText("" + pingfen);
			} else {
				viewHolder.commentItemPingfenTv.setText("0.0");
			}

			// 昵称
			String username = comment.getUserName();
			if (!TextUtils.isEmpty(username)) {
				// Names longer than six characters keep the first three and last three with "***"
				// between, e.g. "abcdefgh" becomes "abc***fgh"; six or fewer are shown whole.
				if (username.length() > 6) {
					username = username.substring(0, 3) + "***"
							+ username.substring(username.length() - 3, username.length());
				}
				viewHolder.userName.setText(username);
				viewHolder.userName.setVisibility(View.VISIBLE);

			} else {
				viewHolder.userName.setText("- - -");
				// An empty name hides the view, so the placeholder text is not seen.
				viewHolder.userName.setVisibility(View.GONE);
			}

			// 评论日期
			viewHolder.commetItmeDate.setText(DateTimeUtils
				.fromatDateforComment(comment.getCommentTime()));

			// 评论摘要
			setCommentSummary(context, viewHolder, comment.getCommentSummary());
			// Builds "[type] name", e.g. type "Adult" and name "Entry" give "[Adult] Entry"; if
			// both are empty the result is "" and setTicketType hides the line.
			StringBuffer productName = new StringBuffer("");
			if (!TextUtils.isEmpty(comment.getTicketType())) {
				productName.append("[" + comment.getTicketType() + "] ");
			}
			if (!TextUtils.isEmpty(comment.getTicketName())) {
				productName.append(comment.getTicketName());
			}
			// 点评门票类型
			setTicketType(viewHolder, productName.toString());
			//设置评论图片列表
			setPictureList(viewHolder, comment.getPictureListUrl());
			//显示评论图片标签
			if (comment.getIsRecommend()) {
				viewHolder.img_isRecommand.setVisibility(View.VISIBLE);
			} else {
				viewHolder.img_isRecommand.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 
	* @Title: setCommentSummary
	* @Description: 设置评论摘要，超过4行时可点击展开
	* @param context
	* @param viewHolder
	* @param summary
	 */
	private void setCommentSummary(final Context context,
			final ViewHolder viewHolder, String summary) {
		final TextView tv = viewHolder.commentItemSummeryTv;
		final ImageView arrow_ImagView = viewHolder.commentItmeSummaryArrorwImg;

		tv.setText(summary);
		// getLineCount is only meaningful once the text has been laid out, so the measuring runs
		// in a task posted to the view.
		tv.post(new Runnable() {
			@Override
			public void run() {
				// Fewer than four lines: the height fits the text exactly and the click listener
				// is removed so one left from a recycled row does nothing.
				if (tv.getLineCount() < 4) {
					tv.setHeight(tv.getLineHeight() * tv.getLineCount());
					viewHolder.commentContentLl.setOnClickListener(null);
				} else {
					// Four or more lines: the height is clamped to four lines and a new listener
					// starts in the collapsed state, with the arrow pointing down.
					tv.setHeight(tv.getLineHeight() * 4);
					arrow_ImagView.setImageResource(R.drawable.text_down);
					viewHolder.commentContentLl
							.setOnClickListener(new ArrowClickListener(context,
									tv, arrow_ImagView));
				}

				// The arrow shows only above four lines; at exactly four the listener is attached
				// but the arrow stays hidden.
				arrow_ImagView
						.setVisibility(tv.getLineCount() > 4 ? View.VISIBLE
								: View.GONE);
			}
		});
	}

	private void bindViewHolder(View convertView) {
		ViewHolder viewHolder = new ViewHolder(convertView);
		convertView.setTag(viewHolder);
	}

	/**
	 * With isNextPage the new comments are added to whatever list mData references; otherwise
	 * mData is replaced by the response's list. The totals are updated either way before the list
	 * view is told to redraw.
	 */
	public void refreshAdapter(CommentListResponseData response,
			boolean isNextPage) {
		// Ensures addAll has a target when no list was supplied before.
		if (mData == null) {
			mData = new ArrayList<Comment>();
		}

		if (isNextPage) {
			mData.addAll(response.getCommentList());
		} else {
			mData = response.getCommentList();
		}
		totalCount = response.getCommentCount();
		satisficationValue = response.getSatisfaction();
		score = response.getScore();
		this.notifyDataSetChanged();
	}

	/**
	 * Returns the adapter's own list, not a copy, so changes to it show up in the rows.
	 */
	public List<Comment> getCommentData() {
		return mData;
	}

	/**
	 * 
	* @Title: setTicketType
	* @Description: 设置评论的门票类型
	* @param viewHolder
	* @param ticketType
	 */
	private void setTicketType(ViewHolder viewHolder, String ticketType) {
		TextView tv = viewHolder.tvTickettype;
		if (!TextUtils.isEmpty(ticketType)) {
			tv.setText(ticketType);
			tv.setVisibility(View.VISIBLE);
		} else {
			tv.setVisibility(View.GONE);
		}

	}
	
	/**
	 * Shows at most four thumbnails but passes the full count to CommentPictureAdapter, e.g. seven
	 * URLs give four cells and a count of 7. A tap opens the photo browser with the full list;
	 * positions 0 to 3 are the same in both lists.
	 */
	private void setPictureList(ViewHolder viewHolder, final List<String> pictureListUrl){
		NoScrollGridView gdPicturelist = viewHolder.gvPicturelist;
		if(pictureListUrl!=null && pictureListUrl.size()>0){
			gdPicturelist.setVisibility(View.VISIBLE);
			
			List<String> tempList = pictureListUrl;
			if(pictureListUrl.size()>4){
				// subList is a view backed by pictureListUrl, not a separate list.
				tempList = pictureListUrl.subList(0, 4);
			}
			CommentPictureAdapter adapter = new CommentPictureAdapter(context, tempList, pictureListUrl.size());
			gdPicturelist.setAdapter(adapter);
			gdPicturelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The context is cast to Activity, so the adapter must be built with an
					// Activity.
					TicketsDetailsPhotoActivity.browseScenicImages((Activity) context, pictureListUrl, position);
				}
			});
		} else{
			// Null or empty picture lists hide the grid.
			gdPicturelist.setVisibility(View.GONE);
		}
		
		
	}

	/**
	 * Toggles one row's summary between four lines and full height; a new instance, starting
	 * collapsed, is made each time a summary is measured at four or more lines.
	 */
	private class ArrowClickListener implements View.OnClickListener {
		private Context context;
		private TextView tv;
		private ImageView imageView;
		boolean isExpand;
		/**
		 * Index 0 is shown when expanded and index 1 when collapsed.
		 */
		private int[] arrow_imgs = new int[] { R.drawable.text_up,
				R.drawable.text_down };

		public ArrowClickListener(Context context, TextView tv,
				ImageView imageView) {
			this.context = context;
			this.tv = tv;
			this.imageView = imageView;
		}

		@Override
		public void onClick(View v) {
			// The flag is flipped first; expanded height is line height times line count,
			// collapsed height is four lines.
			isExpand = !isExpand;
			if (isExpand) {
				tv.setHeight(tv.getLineHeight() * tv.getLineCount());
			} else {
				tv.setHeight(tv.getLineHeight() * 4);
			}

			imageView.setImageDrawable(context.getResources().getDrawable(
					isExpand ? arrow_imgs[0] : arrow_imgs[1]));
		}
	}

}
