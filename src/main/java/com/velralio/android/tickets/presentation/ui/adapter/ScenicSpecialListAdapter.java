/*
 * Shows scenic feature data as an expandable list. The groups are the ScenicSpecialnfo entries of
 * a response, and each group's children are its ScenicItemInfo list. The first two entries of the
 * scenic_special_titles string array decide how a row looks. A group whose title equals entry 0
 * uses the special layouts, with a star aligned to the text. A group whose title equals entry 1
 * uses the introduction layouts, where each child is text or an image. Each introduction child
 * shows a divider chosen by comparing its type with the previous sibling's type, which is passed
 * in through lastType. Rows that match a title always inflate a fresh layout instead of reusing
 * convertView. The observer methods are empty, so a refresh notifies nobody.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velralio.android.base.utils.Log;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.ScenicItemInfo;
import com.velralio.android.tickets.domain.model.ScenicSpecialnfo;
import com.velralio.android.tickets.domain.model.response.ScenicSpecialResponseData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 景点特色ExpandableListAdapter.
 *
 */
public class ScenicSpecialListAdapter implements ExpandableListAdapter {

    /**
     * 日志标签.
     */
    private static final String TAG = "ScenicSpecialListAdapter";

    /**
     * Stored as the tag of the group header view to mark which header layout was inflated.
     */
    private static final int SCENIC_SPECIAL_TYPE = 0;
    private static final int SCENIC_INTRODUCTION_TYPE = 1;
    private LayoutInflater mInflater;
    /**
     * The groups in server order; a null group entry is kept here and counts as zero children.
     */
    private List<ScenicSpecialnfo> mData = new ArrayList<ScenicSpecialnfo>();
    /**
     * All children of all groups in one list; only isEmpty reads it.
     */
    private List<ScenicItemInfo> scenicItemInfoAllList = new ArrayList<ScenicItemInfo>();
    private Context context;
    /**
     * getGroupView and getChildView read indexes 0 and 1, so the array needs at least two entries.
     */
    private String[] definitonTitles;
    /**
     * Kept from the constructor for getScenicSpecialMapData; refreshAdapter rebuilds the lists but
     * leaves this field as it was.
     */
    private ScenicSpecialResponseData scenicSpecialResponseData;
    /**
     * Type ("0" text, "1" image) of the introduction child preceding the one being bound; -1 means
     * none. Set in getChildView before each introduction row is bound.
     */
    private int lastType = -1;

    /**
     * Introduction images use the loading drawable while loading and for an empty URI, and they
     * are cached in memory and on disk.
     */
    protected DisplayImageOptions mOptions;

    /**
     * The response must be non-null, because initData calls getScenicSpecialInfoList on it right
     * away.
     */
    public ScenicSpecialListAdapter(Context context, ScenicSpecialResponseData scenicSpecialResponseData) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.scenicSpecialResponseData = scenicSpecialResponseData;
        initData(scenicSpecialResponseData);
        definitonTitles = context.getResources().getStringArray(R.array.scenic_special_titles);
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ticket_loading_default)
                .showImageForEmptyUri(R.drawable.ticket_loading_default)
                .cacheInMemory(true)
                .cacheOnDisk(true).build();
    }

    /**
     * Empties both lists and then refills them. If the group list is null, both lists stay empty.
     * Null groups and null child lists are skipped when flattening; for example, groups holding 2
     * and 3 children give 5 flattened items.
     */
    private void initData(final ScenicSpecialResponseData scenicSpecialResponseData) {
        // 清除数据.
        mData.clear();
        // 添加服务器返回的分组数据.
        if (null != scenicSpecialResponseData.getScenicSpecialInfoList()) {
            mData.addAll(scenicSpecialResponseData.getScenicSpecialInfoList());
        }
        // 清除数据.
        scenicItemInfoAllList.clear();

        // 汇总所有分组的子项.
        for (ScenicSpecialnfo scenicSpecialnfo : mData) {
            if (null != scenicSpecialnfo) {
                final List<ScenicItemInfo> scenicItemInfoList = scenicSpecialnfo.getScenicItemInfoList();

                if (null != scenicItemInfoList) {
                    scenicItemInfoAllList.addAll(scenicItemInfoList);
                }

            }

        }


    }

    @Override
    public int getGroupCount() {
        // mData is created at field initialisation and never reassigned, so only an empty list
        // gives 0.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        // A null group or a null child list counts as 0 children; a position outside mData throws.
        final ScenicSpecialnfo scenicSpecialnfo = mData.get(groupPosition);

        if (null == scenicSpecialnfo || null == scenicSpecialnfo.getScenicItemInfoList()) {
            return 0;
        }

        return scenicSpecialnfo.getScenicItemInfoList().size();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public void onGroupExpanded(final int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(final int groupPosition) {

    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public long getCombinedChildId(final long groupId, final long childId) {
        // Combined ids are always 0, so they do not tell rows apart.
        return 0;
    }

    @Override
    public long getCombinedGroupId(final long groupId) {
        return 0;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        // 取得标题.
        final String groupTitle = mData.get(groupPosition).getTitle();
        Log.d(TAG, "groupPosition = " + groupPosition + ", groupTitle = " + groupTitle);
        TextView title = null;

        // A title matching neither entry gets an empty view, so that group takes no space.
        if (definitonTitles[0].equals(groupTitle)) {
            // The header is inflated anew on every call, whatever convertView holds.
            convertView = mInflater.inflate(R.layout.scenic_special_group_header, null);
            convertView.setTag(SCENIC_SPECIAL_TYPE);// 设置标签作为分组获取类型
            title = (TextView) convertView.findViewById(R.id.scenic_special_item_title);
        } else if (definitonTitles[1].equals(groupTitle)) {
            convertView = mInflater.inflate(R.layout.scenic_introduction_group_header, null);
            convertView.setTag(SCENIC_INTRODUCTION_TYPE);// 设置标签作为分组获取类型
            title = (TextView) convertView.findViewById(R.id.scenic_introduction_item_title);
        } else {
            convertView = new View(context);
        }

        // title stays null only in the fallback branch, which then has nothing to set.
        if (null != title) {
            title.setText(mData.get(groupPosition).getTitle());
        }

        return convertView;
    }

    @Override
    public Object getGroup(final int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        // This does no null checks, so the group and its child list must both be non-null.
        return mData.get(groupPosition).getScenicItemInfoList().get(childPosition);
    }

    @Override
    public long getGroupId(final int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        // Only the child position is returned, so children at the same index in different groups
        // share an id.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, final ViewGroup parent) {
        final ScenicSpecialnfo scenicSpecialnfo = mData.get(groupPosition);

        if (null != scenicSpecialnfo) {
            final List<ScenicItemInfo> scenicItemInfos = scenicSpecialnfo.getScenicItemInfoList();

            if (null != scenicItemInfos && !scenicItemInfos.isEmpty()) {
                final ScenicItemInfo scenicItemInfo = scenicItemInfos.get(childPosition);

                if (null != scenicItemInfo) {
                    // 取得标题.
                    final String groupTitle = mData.get(groupPosition).getTitle();
                    Log.d(TAG, "getChildView groupPosition = " + groupPosition + ", childPosition = " + childPosition + ", groupTitle = "
                            + groupTitle);

                    if (definitonTitles[0].equals(groupTitle)) {
                        convertView = mInflater.inflate(R.layout.scenic_special_list_item, null);
                        ScenicSpecialItemViewHolder scenicSpecialItemViewHolder = new ScenicSpecialItemViewHolder(convertView);
                        onBindSpecialViewHolder(scenicSpecialItemViewHolder, scenicItemInfo);
                    } else if (definitonTitles[1].equals(groupTitle)) {
                        convertView = mInflater.inflate(R.layout.scenic_introduction_list_item, null);
                        ScenicIntroductionViewHolder scenicIntroductionViewHolder = new ScenicIntroductionViewHolder(convertView);
                        // The previous type comes from the sibling before this one in the same
                        // group, not from the last row bound, so binding order does not matter.
                        // With child types "0","0","1", child 1 gets lastType 0 and child 2 also
                        // gets lastType 0; the first child gets -1.
                        lastType = childPosition > 0 ? parseType(scenicItemInfos.get(childPosition - 1)) : -1;
                        onBindIntroductionViewHolder(scenicIntroductionViewHolder, scenicItemInfo);
                    } else {
                        convertView = new View(context);
                    }

                }

            }

        }

        return convertView;
    }

    /**
     * Sets the summary text and moves the star down so its centre lines up with the first text
     * line.
     */
    private void onBindSpecialViewHolder(ScenicSpecialItemViewHolder holder, ScenicItemInfo scenicItemInfo) {
        holder.specilChildItemSummary.setText(scenicItemInfo.getItemText());
        // 设置特色的星星图标与文字对齐.
        final Drawable d = context.getResources().getDrawable(R.drawable.star);
        final int imageHeight = d.getIntrinsicHeight();
        final int textLineHeight = holder.specilChildItemSummary.getLineHeight();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin is half the difference between line height and star height, minus 4. A
        // 40px line with a 24px star gives 8-4 = 4; a star taller than the line gives a negative
        // margin.
        params.setMargins(0, (int) ((textLineHeight - imageHeight) * 0.5) - 4, 0, 0);
        holder.specialImg.setLayoutParams(params);
    }

    private void onBindIntroductionViewHolder(ScenicIntroductionViewHolder holder, ScenicItemInfo scenicItemInfo) {
        int type = parseType(scenicItemInfo);
        Log.d(TAG, "onBindIntroductionViewHolder type = " + type);

        // Type 0 shows only the text and type 1 shows only the image. Any other value, including
        // -1 for a missing type, leaves both views as the layout inflated them.
        switch (type) {
            case 0:
                holder.introductionItemSummary.setText(scenicItemInfo.getItemText());
                holder.introductionItemSummary.setVisibility(View.VISIBLE);
                holder.introductionImg.setVisibility(View.GONE);
                break;

            case 1:
                holder.introductionItemSummary.setText(null);
                holder.introductionItemSummary.setVisibility(View.GONE);
                // ImageLoader shows the loading placeholder from mOptions until the image arrives.
                ImageLoader.getInstance().displayImage(scenicItemInfo.getImgePath(), holder.introductionImg, mOptions);
                holder.introductionImg.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }

        // All three dividers are hidden first so that exactly one is shown below.
        holder.txt2TxtDivider.setVisibility(View.GONE);
        holder.txt2ImgDivider.setVisibility(View.GONE);
        holder.img2ImgDivider.setVisibility(View.GONE);

        // 判断相同item.
        if (lastType == type) {
            if (type == 0) {
                holder.txt2TxtDivider.setVisibility(View.VISIBLE);
            } else {
                holder.img2ImgDivider.setVisibility(View.VISIBLE);
            }

        } else {
            holder.txt2ImgDivider.setVisibility(View.VISIBLE);
        }

    }


    /**
     * A null item or a null type gives -1; a type string that is not an integer throws
     * NumberFormatException.
     */
    private static int parseType(final ScenicItemInfo info) {
        final String itemType = info == null ? null : info.getType();
        return itemType == null ? -1 : Integer.parseInt(itemType);
    }

    /**
     * Observers are neither stored nor called, so data changes reach the list only if it asks the
     * adapter again.
     */
    @Override
    public void unregisterDataSetObserver(final DataSetObserver dataSetObserver) {

    }

    @Override
    public void registerDataSetObserver(final DataSetObserver dataSetObserver) {

    }

    @Override
    public boolean isChildSelectable(final int i, final int i2) {
        return true;
    }

    @Override
    public boolean isEmpty() {
        // True when there are no groups or no group has any child. One group with a null child
        // list counts as empty.
        return mData.isEmpty() || scenicItemInfoAllList.isEmpty();
    }

    /**
     * 刷新列表数据.
     *
     * @param scenicSpecialResponseData 景点特色展示数据.
     */
    public void refreshAdapter(final ScenicSpecialResponseData scenicSpecialResponseData) {

        // lastType is reset so no previous-sibling state carries over to the new data; nothing
        // here tells the list to redraw.
        initData(scenicSpecialResponseData);
        lastType = -1;
    }

    /**
     * 获取景点特色数据.
     *
     * @return 景点特色数据.
     */
    public ScenicSpecialResponseData getScenicSpecialMapData() {
        return scenicSpecialResponseData;
    }

    /**
     * The three fields are filled by ButterKnife.bind through this class's ViewBinder when the
     * holder is created.
     */
    static class ScenicSpecialItemViewHolder {
        @Bind(R.id.special_img)
        ImageView specialImg;
        @Bind(R.id.specil_child_item_summary)
        TextView specilChildItemSummary;
        @Bind(R.id.scenic_special_ll)
        LinearLayout scenicSpecialLl;

        ScenicSpecialItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * ButterKnife.bind fills all six fields; the three divider fields let
     * onBindIntroductionViewHolder show the right separator.
     */
    static class ScenicIntroductionViewHolder {
        @Bind(R.id.introduction_img)
        ImageView introductionImg;
        @Bind(R.id.introduction_item_summary)
        TextView introductionItemSummary;
        @Bind(R.id.txt_2_txt_divider)
        View txt2TxtDivider;
        @Bind(R.id.txt_2_img_divider)
        View txt2ImgDivider;
        @Bind(R.id.img_2_img_divider)
        View img2ImgDivider;
        @Bind(R.id.scenic_special_ll)
        LinearLayout scenicSpecialLl;

        ScenicIntroductionViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
