/*
 * Feeds a grid of home topics where each cell shows a topic name, an icon and, for hot topics, a
 * coloured tag. The adapter keeps its own copy of the topic list, which refreshData replaces.
 * getView inflates a cell only when no recycled view is given and stores a ViewHolder in the
 * view's tag, which initViewHolder reads on every call. The icon comes through the image loader
 * when the topic has a URL, and otherwise from a built-in drawable chosen by exact topic name.
 * setHotTag also chooses the tag colour by name.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velralio.android.base.utils.Log;
import com.velralio.android.base.utils.TicketsUtils;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.HomeTopic;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeTopicGridViewAdapter extends BaseAdapter {
    /**
     * Value of HomeTopic.getTag() that marks a topic as hot and shows the tag image.
     */
    private static final int HOT_TAG = 1;
    private static final String TAG = HomeTopicGridViewAdapter.class.getSimpleName();
    /**
     * Holds its own copy of the entries, so later changes to a caller's list don't reach the grid
     * until refreshData is called.
     */
    private List<HomeTopic> mHomeTopicList = new ArrayList<>();
    private DisplayImageOptions mOptions;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Fallback icons keyed by exact topic name, used only when a topic has no URL. Several keys
     * share a drawable, e.g. 海边度假 and 海滨度假 both map to hai_bin_du_jia, and 古迹遗址 reuses gu_ji.
     */
    private static Map<String, Integer> topNameDrawableMap = new HashMap<String, Integer>() {
        {
            put("拜佛祈福", R.drawable.bai_fo_qi_fu);
            put("本地景点", R.drawable.ben_di_jing_dian);
            put("避暑", R.drawable.bi_shu);
            put("博物馆", R.drawable.bo_wu_guan);

            put("城市观光", R.drawable.cheng_shi_guan_guang);
            put("动植物园", R.drawable.dong_zhi_wu_yuan);
            put("古迹", R.drawable.gu_ji);
            put("古镇古村", R.drawable.gu_zhen_gu_cun);

            put("海边度假", R.drawable.hai_bin_du_jia);
            put("海滨度假", R.drawable.hai_bin_du_jia);
            put("海洋馆", R.drawable.hai_yang_guan);
            put("红色游", R.drawable.hong_se_you);
            put("户外拓展", R.drawable.hu_wai_tuo_zhan);

            put("滑雪", R.drawable.hua_xue);
            put("科技馆", R.drawable.ke_ji_guan);
            put("农家乐", R.drawable.nong_jia_le);
            put("漂流", R.drawable.piao_liu);

            put("赏花", R.drawable.shang_hua);
            put("室内娱乐", R.drawable.shi_nei_yu_le);
            put("水上世界", R.drawable.shui_shang_shi_jie);
            put("踏青", R.drawable.ta_qing);

            put("温泉", R.drawable.wen_quan);
            put("夜游", R.drawable.ye_you);
            put("游船", R.drawable.you_chuan);
            put("亲子", R.drawable.qin_zi);

            put("古迹遗址", R.drawable.gu_ji);
            put("主题乐园", R.drawable.zhu_ti_le_yuan);
            put("展览演出", R.drawable.zhan_lan_yan_chu);
            put("周边城市", R.drawable.zhou_bian_cheng_shi);
            put("主题娱乐", R.drawable.zhu_ti_yu_le);
            put("自然风光", R.drawable.zi_ran_feng_guang);
            put("景点门票", R.drawable.quan_bu_jing_dian);
        }
    };

    public HomeTopicGridViewAdapter(Context context, List<HomeTopic> list) {
        this.context = context;
        // Loading, an empty URI and a failure all show the same default topic image. Results are
        // cached in memory and on disk.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_topic_img)
                .showImageForEmptyUri(R.drawable.default_topic_img)
                .showImageOnFail(R.drawable.default_topic_img).cacheInMemory(true)
                .cacheOnDisk(true).build();
        initData(list);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A null list leaves the adapter empty, so getCount returns 0 instead of failing.
     */
    private void initData(List<HomeTopic> list) {
        mHomeTopicList.clear();
        if (list != null) {
            mHomeTopicList.addAll(list);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so the XML root's layout params are not applied.
            // initViewHolder sets explicit AbsListView params with a computed height instead.
            convertView = mInflater.inflate(R.layout.home_topic_grid_item_layout, null);
            bindViewHolder(convertView);

        }
        // Runs for new and recycled views alike, so every per-topic field has to be set here, not
        // only when the cell is created.
        initViewHolder(convertView, position);
        return convertView;
    }

    private void bindViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
    }

    private void initViewHolder(View view, int position) {

        // A null entry leaves the view showing whatever topic it held before.
        HomeTopic topic = mHomeTopicList.get(position);
        if (topic != null) {
            ViewHolder holder = (ViewHolder) view.getTag();
            int height = TicketsUtils.getTopicItemHeight(context);
            // -1 is MATCH_PARENT for the width. The height comes from TicketsUtils, so every cell
            // gets the same height.
            holder.topItemLl.setLayoutParams(new AbsListView.LayoutParams(-1, height));
            holder.moduleTitle.setText(topic.getTopicName());

            Log.d(TAG, "initViewHolder homeTopic = " + topic.toString() + ", topicItemHeight = " + height);
            // When there is no URL and the name is not in the map, the icon is left as it was, so
            // a recycled cell keeps its previous image.
            if (TextUtils.isEmpty(topic.getTopicUrl())) {
                if (topNameDrawableMap.containsKey(topic.getTopicName())) {
                    holder.moduleIcon.setImageDrawable(context.getResources().getDrawable(topNameDrawableMap.get(topic.getTopicName())));
                }
            } else {
                ImageLoader.getInstance().displayImage(topic.getTopicUrl(), holder.moduleIcon, mOptions);
            }

            // Visibility is set in both branches so a recycled cell never keeps the tag state of
            // its previous topic.
            if (topic.getTag() == HOT_TAG) {
                holder.moduleRedPacketMark.setVisibility(View.VISIBLE);
                setHotTag(holder.moduleRedPacketMark, topic.getTopicName());
            } else {
                holder.moduleRedPacketMark.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Chooses the tag colour by exact topic name. Three fixed name groups map to yellow, green and
     * blue, and any other name, null included, gets orange. For example, 温泉 is in the third group
     * and gets the blue tag.
     */
    private void setHotTag(ImageView imageView, String name) {

        if ("漂流".equals(name) || "主题乐园".equals(name)
                || "海滨度假".equals(name) || "农家乐".equals(name) || "室内娱乐".equals(name) || "亲子".equals(name)
                || "展览演出".equals(name) || "夜游".equals(name)) {
            imageView.setImageResource(R.drawable.top_hot_tag_yellow);
        } else if ("避暑".equals(name) || "踏青".equals(name)
                || "自然风光".equals(name) || "拜佛祈福".equals(name) || "城市观光".equals(name)) {
            imageView.setImageResource(R.drawable.top_hot_tag_green);
        } else if ("滑雪".equals(name) || "水上世界".equals(name)
                || "古镇古村".equals(name) || "温泉".equals(name)
                || "科技馆".equals(name) || "游船".equals(name)
                || "海洋馆".equals(name)) {
            imageView.setImageResource(R.drawable.top_hot_tag_blue);
        } else {
            imageView.setImageResource(R.drawable.top_hot_tag_orange);
        }
    }

    @Override
    public int getCount() {
        return mHomeTopicList.size();
    }

    @Override
    public HomeTopic getItem(int position) {
        return mHomeTopicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids can't tell items apart.
        return 0;
    }

    /**
     * Replaces the list contents and tells the grid to redraw. A null list empties the grid.
     */
    public void refreshData(List<HomeTopic> list) {
        initData(list);
        notifyDataSetChanged();
    }

    /**
     * Holds one cell's views. ButterKnife.bind in the constructor fills the annotated fields
     * through HomeTopicGridViewAdapter$ViewHolder$$ViewBinder.
     */
    static class ViewHolder {
        @Bind(R.id.module_icon)
        ImageView moduleIcon;
        @Bind(R.id.module_red_packet_mark)
        ImageView moduleRedPacketMark;
        @Bind(R.id.module_title)
        TextView moduleTitle;
        @Bind(R.id.top_item_ll)
        View topItemLl;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
