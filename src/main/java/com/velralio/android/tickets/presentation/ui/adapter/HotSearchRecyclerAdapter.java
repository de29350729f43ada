/*
 * Lists hot-search scenic spots in a RecyclerView, capped at nine ticket cells plus one footer
 * cell when more spots exist. getItemCount and getItemViewType together decide the shape:
 * positions 0 to 8 are ticket cells, and position 9 is the footer. Ticket cells show an image, a
 * title, a rank badge for the first three and a styled price. Clicks on either cell type go to one
 * OnItemClickListener, which each holder receives when it is created.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.base.utils.PriceUtils;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.HomeScenery;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HotSearchRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int FOOTER_TYPE = 1;
    private static final int TICKET_TYPE = 0;
    /**
     * Number of ticket cells shown before the footer takes over. Both getItemViewType and
     * getItemCount rely on it.
     */
    private static final int Max_SHOW_NUMBER = 9;

    private List<HomeScenery> mWeeklyHotSearchSceneryList = new ArrayList<>();
    private DisplayImageOptions mDisplayOptions;
    private Context mContext;
    private Resources mResources;
    /**
     * Passed to each holder in its constructor, so setOnItemClickListener only reaches holders
     * created after the call.
     */
    private OnItemClickListener mItemClickListener = null;
    private LayoutInflater inflater;

    public HotSearchRecyclerAdapter(Context context, List<HomeScenery> data,
                              OnItemClickListener itemClickListener) {
        mDisplayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.no_pic)
                .showImageForEmptyUri(R.drawable.no_pic)
                .showImageOnFail(R.drawable.no_pic).cacheInMemory(true)
                .cacheOnDisk(true).build();
        mContext = context;
        mWeeklyHotSearchSceneryList.clear();
        // Null or empty data leaves the list empty. Otherwise the adapter keeps its own copy of
        // the caller's list.
        if (!(data == null || data.size() <= 0)) {
            mWeeklyHotSearchSceneryList.addAll(data);
        }
        mResources = mContext.getResources();
        inflater = LayoutInflater.from(mContext);
        mItemClickListener = itemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Adds space pixels to the left of every child except the one at position 0, so gaps appear
     * only between items.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            if (parent.getChildPosition(view) != 0) {
                outRect.left = space;
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TICKET_TYPE:
                // Inflated with no parent, so the layout root's XML layout params are not applied.
                view = inflater.inflate(R.layout.weekly_hot_search_ticket_item_layout, null);
                holder = new TicketViewHolder(view, mItemClickListener);
                break;

            case FOOTER_TYPE:
                view = inflater.inflate(R.layout.recycle_weekly_hot_footer_layout, null);
                holder = new FooterViewHolder(view, mItemClickListener);
                break;

            // Any other view type yields a null holder. Only the two types from getItemViewType
            // are expected here.
            default:
                break;

        }
        return holder;
    }

    public HomeScenery getItem(int position) {
        return mWeeklyHotSearchSceneryList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 12 spots positions 0 to 8 are tickets, and position 9 (the last, see
        // getItemCount) is the footer.
        if (position < Max_SHOW_NUMBER) {
            return TICKET_TYPE;
        }
        return FOOTER_TYPE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The footer needs no per-position data, so only ticket holders are filled.
        if (viewHolder instanceof TicketViewHolder) {
            setTicketData((TicketViewHolder) viewHolder, position);
        } else if(viewHolder instanceof FooterViewHolder){

        }

    }

    private void setTicketData(TicketViewHolder holder, int position) {
        HomeScenery item = getItem(position);
        if (item != null) {
            ImageLoader.getInstance().displayImage(item.getImageUrl(), holder.mProductImageView,
                    mDisplayOptions);
            // An empty title leaves a recycled holder's previous text in place.
            if (!TextUtils.isEmpty(item.getScenicTitle())) {
                holder.mProductName.setText(item.getScenicTitle());
            }
            // Only positions 0 to 2 get a visible rank badge, showing 1, 2 or 3. The badge is
            // hidden on the others so recycled holders don't keep it.
            if (position < 3) {
                holder.mSortTagTv.setText("" + (position + 1));
                holder.mSortLl.setVisibility(View.VISIBLE);
            } else {
                holder.mSortLl.setVisibility(View.GONE);
            }
            // With a null price the price view keeps whatever a recycled holder showed before.
            if (item.getCurrentPrice() != null) {

                // Text is "￥" + rounded price + "起". For "￥128起" (length 5): "￥" and "起" get 12sp,
                // "128" is bold and gets 14sp, "起" is grey and the rest is red.
                SpannableString spannable = new SpannableString("￥"
                        + PriceUtils.round(item.getCurrentPrice()) + "起");
                // Converts 14sp and 12sp to pixels for the current display metrics, truncated to
                // int.
                int numTextSize = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, 14,
                        mResources.getDisplayMetrics());
                int textSize = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, 12,
                        mResources.getDisplayMetrics());

                spannable.setSpan(new AbsoluteSizeSpan(textSize, false), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 设置字号
                spannable.setSpan(new AbsoluteSizeSpan(textSize, false),
                        spannable.length() - 1, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 设置字号
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                spannable.setSpan(boldSpan, 1, spannable.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new AbsoluteSizeSpan(numTextSize, false), 1,
                        spannable.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 设置字号
                // The grey span covers only the last character and the red span covers index 0 up
                // to length minus 1, so their ranges don't overlap. For "￥128起" the ranges are 4
                // to 5 and 0 to 4.
                spannable.setSpan(new ForegroundColorSpan(mResources.getColor(R.color.color_b2)), spannable.length() - 1, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(mResources.getColor(R.color.theme_price_red)),  0, spannable.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.mCurrentPrice.setText(spannable);
            }

        }

    }

    @Override
    public int getItemCount() {
        // For example, 15 spots give 10 items (nine tickets plus the footer). Exactly 9 spots give
        // 9 items and no footer.
        int count = mWeeklyHotSearchSceneryList.size();
        if (count > Max_SHOW_NUMBER) {
            count = Max_SHOW_NUMBER + 1;
        }
        return count;

    }

    /**
     * Null or empty data is ignored and the current list stays. The constructor, by contrast,
     * starts empty in that case.
     */
    public void replaceAll(List<HomeScenery> data){
        if (data == null || data.isEmpty()) {
            return;
        }
        mWeeklyHotSearchSceneryList.clear();
        mWeeklyHotSearchSceneryList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Finds its views once, then reports clicks on the whole cell along with the holder's position
     * from getPosition.
     */
    public static class TicketViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mProductName;
        public TextView mCurrentPrice;
        public ImageView mProductImageView;
        public TextView mSortTagTv;
        public View mSortLl;
        private OnItemClickListener itemClickListener;

        public TicketViewHolder(View v, OnItemClickListener myItemListener) {
            super(v);
            mProductName = (TextView) v.findViewById(R.id.tv_product_name);
            mCurrentPrice = (TextView) v.findViewById(R.id.tv_product_current_price);
            mProductImageView = (ImageView) v.findViewById(R.id.iv_product_img);
            mSortTagTv = (TextView) v.findViewById(R.id.iv_sort_tag);
            mSortLl = v.findViewById(R.id.sort_ll);


            this.itemClickListener = myItemListener;
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, getPosition());
            }

        }
    }

    /**
     * mMoreTv is looked up by the tv_product_name id in the footer layout. Clicks go to
     * onFooterItemClick rather than onItemClick.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView mMoreTv;
        private OnItemClickListener itemClickListener;

        public FooterViewHolder(View v, OnItemClickListener myItemListener) {
            super(v);
            mMoreTv = (TextView) v.findViewById(R.id.tv_product_name);

            this.itemClickListener = myItemListener;
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onFooterItemClick(view, getPosition());
            }
        }
    }

    /**
     * Receives ticket clicks and footer clicks separately, each with the view and its adapter
     * position.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int postion);
        public void onFooterItemClick(View view, int postion);
    }



}
