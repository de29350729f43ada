/*
 * Shows a list of tag strings in a RecyclerView as chips that can be checked and unchecked,
 * keeping each chip's state in a SparseBooleanArray keyed by adapter position. Tapping a chip
 * flips its state. Checking "周末" unchecks any "平日" tag and the reverse, so the two stay mutually
 * exclusive; then the listener gets the position and the whole list is redrawn. replaceAll swaps
 * the data and recomputes both special indices, while checked states stay keyed by position.
 * SpaceItemDecoration adds left spacing between chips.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

import java.util.ArrayList;
import java.util.List;

public class TicketTagAdapter extends RecyclerView.Adapter<TicketTagAdapter.Holder> {

    private Context mContext;
    private List<String> mDatas;
    private LayoutInflater inflater;
    //标签的勾选状态
    private SparseBooleanArray mArray;
    private OnItemClickListener mListener;
    /**
     * Index of the last "周末" tag in the data, or -1 if there is none; replaceAll recomputes it.
     */
    private int indexOfWeekend;
    private int indexOfWorkday;

    public TicketTagAdapter(Context context, List<String> datas) {
        this.mContext = context;
        // The data is copied, so replaceAll's clear and addAll never touch the caller's list; null
        // becomes an empty list.
        this.mDatas = datas == null ? new ArrayList<String>() : new ArrayList<String>(datas);
        inflater = LayoutInflater.from(mContext);
        mArray = new SparseBooleanArray();
        //传进来的数据中是否有周末和平日两个标签，必须互斥选择
        indexOfWeekend = getIndexOf(datas, "周末");
        indexOfWorkday = getIndexOf(datas, "平日");
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_ticket_tag, null);
        Holder holder = new Holder(view);
        return holder;
    }

    public SparseBooleanArray getTagStatus() {
        return mArray;
    }
    /**
     * A position that has never been toggled reports false, the SparseBooleanArray default.
     */
    public boolean isTagSelected(int postion) {
        return mArray.get(postion);
    }

    public String getItem(int position) {
        // A position outside the list returns an empty string instead of throwing.
        if (mDatas != null && position > -1 && position < mDatas.size()){
            return mDatas.get(position);
        }
        return "";
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        holder.tvTag.setText("" + mDatas.get(position));
        // Checked chips get the theme background and the selected text color; unchecked chips get
        // the hollow gray selector and the normal color.
        if (mArray.get(holder.getPosition())){
            holder.tvTag.setBackgroundResource(R.drawable.theme_checked_bg);
            holder.tvTag.setTextColor(mContext.getResources().getColor(R.color.filter_text_selected));
        }else {
            holder.tvTag.setBackgroundResource(R.drawable.hollow_gray_btn_bg_selector);
            holder.tvTag.setTextColor(mContext.getResources().getColor(R.color.filter_text_normal));
        }
        holder.tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking a chip leaves its partner tag alone; the exclusion below runs only
                // when a chip is being checked.
                if (mArray.get(holder.getPosition())){
                    mArray.put(holder.getPosition(), false);
                }else {
                    mArray.put(holder.getPosition(), true);

                    //触发此次点击的是周末标签，则取消平日标签的勾选
                    if (holder.getPosition() == indexOfWeekend){
                        mArray.put(indexOfWorkday, false);
                    }
                    //触发此次点击的是平日标签，则取消周末标签的勾选
                    if (holder.getPosition() == indexOfWorkday){
                        mArray.put(indexOfWeekend, false);
                    }
                }
                // mListener must be set through setOnItemClickListener before any tap, because it
                // is called here without a null check.
                mListener.onItemClick(position);
                // Redrawing every chip is what removes the highlight from the partner tag that was
                // just unchecked.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    public void replaceAll(List<String> data) {
        if (data != null) {
            // The indices are recomputed from the new data, but the checked map is kept, so
            // checked states stay tied to positions, not to the tag text.
            indexOfWeekend = getIndexOf(data, "周末");
            indexOfWorkday = getIndexOf(data, "平日");
            mDatas.clear();
            mDatas.addAll(data);
            notifyDataSetChanged();
        }
    }


    /**
     * 找出字符串在列表中的位置
     * @param data 列表
     * @param value 查找值
     * @return 最后一个匹配项的位置，未找到返回 -1
     */
    public int getIndexOf(List<String> data, String value){
        // The loop scans the whole list without stopping, so with duplicates the last match wins:
        // in [周末, 平日, 周末], "周末" gives 2. value must not be null, because equals is called on it.
        if (data != null && data.size() >= 1){
            int index = -1;
            for (int i = 0; i < data.size(); i++) {
                if (value.equals(data.get(i))){
                    index = i;
                }
            }
            return index;
        }
        return -1;
    }

    static class Holder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_tag)
        TextView tvTag;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Every chip except the one at position 0 gets a left offset of space pixels, so the
            // gaps fall only between chips.
            if(parent.getChildPosition(view) != 0)
                outRect.left = space;
        }
    }
}
