/*
 * Pages a home-screen topic list eight topics at a time, showing each page as a grid inside a
 * ViewPager. A synthetic "景点门票" entry with id custom_all_topic is put at the front of the kept
 * list. Page views that are removed are cached and reused by the next instantiateItem call.
 * Tapping a grid cell records a click event and starts a product search. That search gets a filter
 * list with every real topic, and only the tapped one is marked.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.base.utils.Log;
import com.velralio.android.base.utils.TicketMVTTools;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.Filter;
import com.velralio.android.tickets.domain.model.HomeTopic;
import com.velralio.android.tickets.presentation.ui.activity.ProductListActivity;
import com.velralio.android.tickets.presentation.ui.activity.TicketHomeActivity;
import com.velralio.android.tickets.presentation.ui.customview.TestHeightGridView;
import com.velralio.countly.bean.InfoEvent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HomePageTopicAdapter extends PagerAdapter {
    private String TAG = "HomePageTopicAdapter";
    private TicketHomeActivity mContext;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private LinkedList<View> mCachedViews;// 可重复利用的view
    // 需要展示的话题数据列表
    private List<HomeTopic> mHomeTopicList = new ArrayList<HomeTopic>();
    /**
     * The page count comes from the caller. refreshData derives it from the topics it keeps, eight
     * a page.
     */
    private int mCount = 0;

    /**
     * getCount reports pageCount as given until refreshData recomputes it. pageCount must not
     * exceed the pages the kept list fills, or subList in initItemView throws for the extra page.
     */
    public HomePageTopicAdapter(TicketHomeActivity context, List<HomeTopic> homeTopicList, int pageCount) {
        mContext = context;
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_topic_img)
                .showImageOnLoading(R.drawable.default_topic_img).cacheInMemory(true).cacheOnDisk(true).build();
        this.mCount = pageCount;
        mCachedViews = new LinkedList<View>();
        initData(homeTopicList);
    }

    // 复制话题到全局中，并在首位添加"景点门票"的话题
    private void initData(List<HomeTopic> homeTopicList) {
        // A null or empty list returns early and keeps the previous topics. In that case
        // refreshData recomputes the count from the old list.
        if (homeTopicList == null || homeTopicList.isEmpty()) {
            return;
        }
        mHomeTopicList.clear();
        mHomeTopicList.addAll(homeTopicList);
        // The synthetic entry counts toward paging. For example, 10 topics become 11 entries,
        // which fill 2 pages.
        HomeTopic homeTopic = new HomeTopic("custom_all_topic", "景点门票", "", 0);
        mHomeTopicList.add(0, homeTopic);
    }

    public void refreshData(List<HomeTopic> homeTopicList) {
        initData(homeTopicList);
        // This is ceiling division by eight. 11 entries give (11+7)/8 = 2 pages, 16 give 2, and 17
        // give 3.
        mCount = (mHomeTopicList.size() + 7) / 8;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison matches
        // it.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View convertView = (View) object;
        // The removed view goes to the cache, and the next instantiateItem takes it back instead
        // of inflating a new one.
        container.removeView(convertView);
        mCachedViews.add(convertView);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inflated with no parent because container.addView below attaches it.
        View convertView = mCachedViews.isEmpty()
                ? LayoutInflater.from(mContext).inflate(R.layout.home_page_topic_layout, null, false)
                : mCachedViews.removeFirst();
        // A fresh ViewHolder is built and tagged even for a reused view, so the grid binding runs
        // again each time.
        bindViewHolder(convertView);
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        initItemView(viewHolder, position);
        container.addView(convertView);
        return convertView;
    }

    private void initItemView(final ViewHolder viewHolder, final int position) {
        if (null != viewHolder) {
            // Page p covers entries p*8 up to (p+1)*8, clipped to the list size. With 11 entries,
            // page 1 is entries 8 to 10, so it shows 3 cells.
            int startIndex = position * 8;
            int tempEndIndex = (position + 1) * 8;
            int topicTotalIndex = mHomeTopicList.size();
            int topicEndIndex = tempEndIndex > topicTotalIndex ? topicTotalIndex : tempEndIndex;
            // Copying the slice gives the click listener its own page list, which later changes to
            // mHomeTopicList do not affect.
            final List<HomeTopic> tempTopicList = new ArrayList<HomeTopic>(mHomeTopicList.subList(startIndex, topicEndIndex));
            HomeTopicGridViewAdapter homeTopicGridViewAdapter = new HomeTopicGridViewAdapter(mContext, tempTopicList);
            viewHolder.homeTopicGv.setAdapter(homeTopicGridViewAdapter);
            homeTopicGridViewAdapter.notifyDataSetChanged();
            viewHolder.homeTopicGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                    // index is the cell's position within this page, not within the whole list.
                    HomeTopic homeTopic = tempTopicList.get(index);
                    if (homeTopic != null) {
                         mvtInfoClickTopic(position, index, homeTopic);
                        // The filter list starts with an unselected "不限" entry that has id "0".
                        List<Filter> topicFilterList = new ArrayList<Filter>();
                        Filter topic = new Filter();
                        topic.setFilterDesc("不限");
                        topic.setFilterId("0");
                        topic.setIsSelected(0);
                        topicFilterList.add(topic);
                        // Every topic except the synthetic one is added as a filter with flag 1 if
                        // its id matches the tapped topic and 0 otherwise. Tapping the synthetic
                        // entry therefore marks none of them.
                        for (int i = 0; i < mHomeTopicList.size(); i++) {
                            HomeTopic item = mHomeTopicList.get(i);
                            if (!"custom_all_topic".equals(item.getTopicId()))
                                if (item.getTopicId().equals(homeTopic.getTopicId())) {
                                    topicFilterList.add(new Filter(1, item.getTopicName(), item.getTopicId()));
                                } else {
                                    topicFilterList.add(new Filter(0, item.getTopicName(), item.getTopicId()));
                                }
                        }
                        ProductListActivity.doSearch(mContext, topicFilterList, 0);
                    }
                }
            });
        }
    }

    /**
     * mvt 点击话题 统计数据
     */
    private void mvtInfoClickTopic(int currPageIndex, int clickIndex, HomeTopic topic) {
        // The page position is turned back into a position in the whole list, and the synthetic
        // entry counts. For example, page 1 cell 2 gives 10.
        int index = currPageIndex * 8 + clickIndex;
        String topicNmae = topic.getTopicName();
        // The payload sent is {"etinf": {"click": [{"r": index, "i": name}]}}.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("r", index);
        jsonObject.put("i", topicNmae);
        jsonArray.add(jsonObject);
        JSONObject info = new JSONObject();
        info.put("click", jsonArray);
        InfoEvent event = new InfoEvent();
        event.put("etinf", info);
        TicketMVTTools.recordClickAndInfoEvent("spotHomePage", "subject_click", event);
        Log.d("mvt", "clicked topic index -->" + index);
    }

    /**
     * 绑定ViewHolder控件
     *
     * @param view
     */
    private void bindViewHolder(View view) {
        // The ViewHolder constructor runs ButterKnife binding, which fills homeTopicGv before
        // instantiateItem reads the tag.
        ViewHolder mViewHolder = new ViewHolder(view);
        view.setTag(mViewHolder);
    }

    /**
     * Holds the page's grid, which HomePageTopicAdapter$ViewHolder$$ViewBinder fills from the page
     * layout.
     */
    static class ViewHolder {

        @Bind(R.id.home_topic_gv)
        TestHeightGridView homeTopicGv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
