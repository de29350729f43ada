/*
 * Feeds the sections of the ticket home page to an expandable list owned by TicketHomeActivity.
 * initData turns one HomePageResponseData into content lists and an ordered list of group-name
 * strings. Every other callback looks up the name at a position and switches on it to choose a
 * child count, a child object or a layout. Each child view is built fresh: a bind* method stores a
 * ButterKnife holder as the view's tag, then the matching init* method reads that tag back, fills
 * it from the shared lists, and wires clicks that log analytics through TicketMVTTools and open
 * other activities. replaceAll re-runs initData and then notifies the list.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velralio.android.base.utils.Log;
import com.velralio.android.base.utils.PriceUtils;
import com.velralio.android.base.utils.TicketMVTTools;
import com.velralio.android.base.utils.TicketsUtils;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.Filter;
import com.velralio.android.tickets.domain.model.HomeScenery;
import com.velralio.android.tickets.domain.model.HomeTopic;
import com.velralio.android.tickets.domain.model.response.HomePageResponseData;
import com.velralio.android.tickets.presentation.ui.activity.ProductDetailsActivity;
import com.velralio.android.tickets.presentation.ui.activity.ProductListActivity;
import com.velralio.android.tickets.presentation.ui.activity.TicketHomeActivity;
import com.velralio.android.tickets.presentation.ui.activity.WeeklyHotSearchActivity;
import com.velralio.android.tickets.presentation.ui.adapter.common.BaseViewHolder;
import com.velralio.android.tickets.presentation.ui.adapter.common.PowerAdapter;
import com.velralio.android.tickets.presentation.ui.customview.IndexDotsView;
import com.velralio.android.tickets.presentation.ui.customview.LimitedListView;
import com.velralio.android.tickets.presentation.ui.customview.RequestViewPage;
import com.velralio.android.tickets.presentation.ui.customview.TriangleLabelView;
import com.velralio.android.tickets.presentation.ui.customview.home.HomeModuleContainer;
import com.velralio.android.tickets.presentation.ui.customview.verticalbanner.VerticalBannerView;
import com.velralio.countly.bean.InfoEvent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * UI适配器.
 */
public class HomePageListAdapter extends BaseExpandableListAdapter implements HotSearchRecyclerAdapter.OnItemClickListener {
    /**
     * Group names serve as switch keys and, in getGroupView, as the header text itself, so editing
     * a value changes both the displayed title and which case matches in every switch below.
     */
    public static final String NEARBY_GROUP_NAME = "附近";
    public static final String LOCAL_MUST_PLAY_GROUP_NAME = "当地必玩";
    public static final String THEME_GROUP_NAME = "主题玩乐";
    public static final String DAILY_SPECIAL_GROUP_NAME = "天天特价";
    public static final String WEEKLY_HOT_SEARCH__GROUP_NAME = "本周最热";
    public static final String GUARANTEE__GROUP_NAME = "保障模块";
    //专题活动
    public static final String MODULE_GROUP_NAME = "活动模块";

    public static final String VERTICAL_BANNER_GROUP_NAME = "垂直滚动";

    private static final String TAG = "HomePageListAdapter";
    public static final int ROW_COUNT = 2;
    /**
     * Number of topic slots per ViewPager page; initTopicViewHolder divides the slot count by it
     * to get the page count and to decide whether page dots are needed.
     */
    public static final int PAGE_MODULE_COUNT = 8;
    /**
     * Section order of the list, where index equals group position. initData rebuilds it, and
     * every adapter callback maps a group position to its section through it, so it must stay in
     * step with the content lists.
     */
    private List<String> groupNameList = new ArrayList<String>();
    /**
     * initData clears and refills these content lists in place and never reassigns them, so code
     * holding a reference to one sees the contents loaded later.
     */
    private List<HomeTopic> mTopicList = new ArrayList<HomeTopic>();
    private List<HomeScenery> mNearbySceneryList = new ArrayList<HomeScenery>();
    private List<HomeScenery> mRecommendSceneryList = new ArrayList<HomeScenery>();
    private List<HomeScenery> mDailySpecialSceneryList = new ArrayList<HomeScenery>();
    private List<HomeScenery> mHotSearchSceneryList = new ArrayList<HomeScenery>();
    /**
     * Single event payload reused for every horizontal sweep log of the hot list; it is cleared
     * before each put so only the latest visible position is sent.
     */
    private InfoEvent mHotSweepInfoEvent = new InfoEvent();
    /**
     * Typed as the activity rather than a plain Context because the adapter calls its list view,
     * pull-to-refresh layout, current search city and feedback image methods.
     */
    private TicketHomeActivity mContext;
    private Resources mResources;

    // 垂直滚动活动模块
    private List<HomePageResponseData.BannerModel> mVerticalBannerModels;
    // 活动模块
    private List<HomePageResponseData.Subject> mModules;
    private LayoutInflater mInflater;

    //最后一个
    private boolean isLocalMustPlayLast = false;

    /**
     * Options shared by every item image: the same placeholder drawable while loading, for an
     * empty URL and on failure, with both memory and disk caching.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.no_pic)
            .showImageForEmptyUri(R.drawable.no_pic).showImageOnFail(R.drawable.no_pic).cacheInMemory(true)
            .cacheOnDisk(true).build();

    /**
     * Sets up the inflater and loads the data at once, so the adapter has its groups before it is
     * attached; a null response leaves all lists empty and zero groups.
     */
    public HomePageListAdapter(TicketHomeActivity context, HomePageResponseData homePageResponseData) {
        mContext = context;
        mResources = mContext.getResources();
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initData(homePageResponseData);
    }

    /**
     * Reuses the same list objects through initData, then notifies; since initData ignores a null
     * response, replaceAll(null) redraws the old content unchanged.
     */
    public void replaceAll(HomePageResponseData homePageResponseData) {
        initData(homePageResponseData);
        notifyDataSetChanged();
    }

    /**
     * With a null response nothing changes. Otherwise each source list is copied into its field
     * first, and groupNameList is rebuilt last, so a group is listed only when its data checks
     * pass.
     */
    private void initData(HomePageResponseData homePageResponseData) {
        if (homePageResponseData != null) {

            mTopicList.clear();
            // 处理主题活动
            if (homePageResponseData.getTopicList() != null && homePageResponseData.getTopicList().size() > 0) {
                mTopicList.addAll(homePageResponseData.getTopicList());
            }

            // 处理垂直滚动活动模块
            mVerticalBannerModels = null;
            if (homePageResponseData.getActivityList() != null && homePageResponseData.getActivityList().size() > 0) {
                mVerticalBannerModels = homePageResponseData.getActivityList();
                // This show event is logged on every initData call that carries banner data,
                // including each refresh through replaceAll, not only the first load.
                TicketMVTTools.recordShowEvent("seasonHotShow");
            }


            // 处理活动模块
            mModules = null;
            // Needs at least two subjects; with exactly one, mModules stays null and the module
            // group is not listed, matching the greater-than-one check in getChildrenCount.
            if (homePageResponseData.getSpecialSubjectList() != null && homePageResponseData.getSpecialSubjectList().size() > 1) {
                mModules = homePageResponseData.getSpecialSubjectList();
            }

            mNearbySceneryList.clear();
            // 处理附近活动
            if (homePageResponseData.getLocalSceneryList() != null) {
                mNearbySceneryList.addAll(homePageResponseData.getLocalSceneryList());
            }
            Log.d(TAG, "mNearbySceneryList = " + mNearbySceneryList.size());
            mRecommendSceneryList.clear();
            // 处理当地必玩列表
            if (homePageResponseData.getRecommendSceneryList() != null) {
                mRecommendSceneryList.addAll(homePageResponseData.getRecommendSceneryList());
            }
            Log.d(TAG, "mRecommendSceneryList = " + mRecommendSceneryList.size());

            // 处理天天活动
            Log.d(TAG, "getDailySpecialSceneryList = " + homePageResponseData.getDailySpecialSceneryList());
            mDailySpecialSceneryList.clear();
            if (homePageResponseData.getDailySpecialSceneryList() != null&&homePageResponseData.getDailySpecialSceneryList().size()>0) {
                mDailySpecialSceneryList.addAll(homePageResponseData.getDailySpecialSceneryList());
            }

            Log.d(TAG, "getHotSearchSceneryList = " + homePageResponseData.getHotSearchSceneryList());
            mHotSearchSceneryList.clear();


            // 处理本周最热活动
            if (homePageResponseData.getHotSearchSceneryList() != null && homePageResponseData.getHotSearchSceneryList().size() > 0) {
                mHotSearchSceneryList.addAll(homePageResponseData.getHotSearchSceneryList());
            }

            // The order of the adds below is the on-screen order of sections. Example: topics
            // present, no banners, 3 subjects, 5 hot items and no recommended items give theme,
            // module, weekly hot, guarantee.
            groupNameList.clear();
            // 设置主题玩乐数据
            if (mTopicList.size() > 0) {
                groupNameList.add(THEME_GROUP_NAME);
            }

            //设置垂直滚动数据
            if (mVerticalBannerModels != null) {
                groupNameList.add(VERTICAL_BANNER_GROUP_NAME);
            }

            //活动模块
            if (mModules != null) {
                groupNameList.add(MODULE_GROUP_NAME);
            }

            // Strictly greater than MIN_SHOW_HOT_SEARCH: with 3 hot items the section stays
            // hidden, with 4 it is listed and its show event is logged.
            if (mHotSearchSceneryList.size() > MIN_SHOW_HOT_SEARCH) {
                TicketMVTTools.recordShowEvent("hotPage");
                groupNameList.add(WEEKLY_HOT_SEARCH__GROUP_NAME);
            }

            // 设置当地必玩数据
            if (mRecommendSceneryList.size() > 0) {
                groupNameList.add(LOCAL_MUST_PLAY_GROUP_NAME);
            }


            // The guarantee footer is added with no condition, so any non-null response yields at
            // least one group and the footer is always the last one.
            groupNameList.add(GUARANTEE__GROUP_NAME);

        }

    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public int getGroupCount() {
        return groupNameList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Most sections render as one composite child row; only local-must-play has one child per
        // recommended item. Each case repeats the data check that initData used to list the group,
        // so listed groups report at least one child.
        int count = 0;
        String groupName = groupNameList.get(groupPosition);
        switch (groupName) {
            case NEARBY_GROUP_NAME:
                if (mNearbySceneryList.size() > 0) {
                    count = 1;
                }
                break;
            case LOCAL_MUST_PLAY_GROUP_NAME:
                count = mRecommendSceneryList.size();
                break;
            case THEME_GROUP_NAME:
                if (mTopicList.size() > 0) {
                    count = 1;
                }
                break;
            case DAILY_SPECIAL_GROUP_NAME:
                if (mDailySpecialSceneryList.size() > 0) {
                    count = 1;
                }
                break;
            case WEEKLY_HOT_SEARCH__GROUP_NAME:
                if (mHotSearchSceneryList.size() > 0) {
                    count = 1;
                }
                break;
            case GUARANTEE__GROUP_NAME:
                count = 1;
                break;
            case MODULE_GROUP_NAME:
                if (mModules.size()>1) {//要大于1才能叫活动
                    count = 1;
                }
                break;
            // The vertical banner case falls through into default, which only breaks, so its count
            // stays 1.
            case VERTICAL_BANNER_GROUP_NAME:
                count = 1;
            default:
                break;

        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Groups carry no data object; getGroupView reads the section name straight from
        // groupNameList instead.
        return "";
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Single-row sections return their first item, or for weekly hot the whole list, rather
        // than the item at childPosition. Positions past the end and groups with no case return
        // null.
        Object child = null;
        String groupName = groupNameList.get(groupPosition);
        switch (groupName) {
            case NEARBY_GROUP_NAME:
                if (childPosition < mNearbySceneryList.size()) {
                    child = mNearbySceneryList.get(childPosition);
                }
                break;
            case LOCAL_MUST_PLAY_GROUP_NAME:
                if (childPosition < mRecommendSceneryList.size()) {
                    child = mRecommendSceneryList.get(childPosition);
                }
                break;
            case THEME_GROUP_NAME:
                if (mTopicList.size() > 0) {
                    child = mTopicList.get(0);
                }
                break;
            case DAILY_SPECIAL_GROUP_NAME:
                if (mDailySpecialSceneryList.size() > 0) {
                    child = mDailySpecialSceneryList.get(0);
                }
                break;
            case WEEKLY_HOT_SEARCH__GROUP_NAME:
                child = mHotSearchSceneryList;
                break;
            case GUARANTEE__GROUP_NAME:
                child = GUARANTEE__GROUP_NAME;
                break;
            case MODULE_GROUP_NAME:
                child = "";
                break;
            default:
                break;

        }
        return child;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups because only the child position is returned, and
        // hasStableIds reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Of the names initData lists, only weekly hot and local-must-play get a titled header;
        // theme, banner, module and guarantee get the empty group layout.
        String groupName = groupNameList.get(groupPosition);
        if (!TextUtils.isEmpty(groupName)) {
            switch (groupName) {
                case NEARBY_GROUP_NAME:
                case LOCAL_MUST_PLAY_GROUP_NAME:
                case DAILY_SPECIAL_GROUP_NAME:
                case WEEKLY_HOT_SEARCH__GROUP_NAME:
                    // A header is inflated on each call instead of reusing convertView; the holder
                    // is used once to set the text and is not kept as a tag.
                    convertView = mInflater.inflate(R.layout.home_page_group_layout, null);
                    GroupViewHolder holder = new GroupViewHolder(convertView);
                    holder.groupNameTv.setText(groupName);
                    break;
                default:
                    convertView = mInflater.inflate(R.layout.home_page_null_group_layout, null);
                    break;
            }
        } else {
            convertView = mInflater.inflate(R.layout.home_page_null_group_layout, null);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Every branch builds a new view and ignores convertView. For ticket, topic, daily, hot
        // and banner rows, bind* must run before init*, because init* reads the holder back from
        // the tag that bind* set and would get null otherwise.
        String groupName = groupNameList.get(groupPosition);
        switch (groupName) {
            case NEARBY_GROUP_NAME:
            case LOCAL_MUST_PLAY_GROUP_NAME:
                convertView = mInflater.inflate(R.layout.home_page_ticket_item_layout, null);
                bindTicketViewHolder(convertView);
                initTicketViewHolder(groupName, childPosition, convertView);
                break;
            case THEME_GROUP_NAME:
                convertView = mInflater.inflate(R.layout.home_page_topic_item_layout, null);
                bindTopicViewHolder(convertView);
                initTopicViewHolder(groupPosition, childPosition, convertView);
                break;
            case DAILY_SPECIAL_GROUP_NAME:
                convertView = mInflater.inflate(R.layout.home_page_daily_special_item_layout, null);
                bindDailySpecialViewHolder(convertView);
                initDailySpecialViewHolder(childPosition, convertView);
                break;
            case WEEKLY_HOT_SEARCH__GROUP_NAME:
                convertView = mInflater.inflate(R.layout.home_page_weekly_hot_search_layout, null);
                bindWeeklyHotSearchViewHolder(convertView);
                initWeeklyHotSearchViewHolder(convertView);
                break;
            case GUARANTEE__GROUP_NAME:
                convertView = mInflater.inflate(R.layout.home_page_guarantee_bottom_layout, null);
                break;
            case MODULE_GROUP_NAME:
                // The module container is built in code from mModules, which is non-null here
                // because the module group is listed only after mModules was set.
                convertView = new HomeModuleContainer(mContext, mModules);
                break;
            case VERTICAL_BANNER_GROUP_NAME:
                convertView = mInflater.inflate(R.layout.home_vertical_banner_container, null);
                bindVerticalBannerHolder(convertView);
                initVerticalBannerHolder(convertView);
                break;
            default:
                break;
        }
        return convertView;
    }


    private void bindTopicViewHolder(View convertView) {
        TopicViewHolder holder = new TopicViewHolder(convertView);
        convertView.setTag(holder);
    }

    /**
     * Lays out the topic pager: computes slot and page counts, sizes the pager to one or two rows,
     * shows dots only for more than one page, and logs each page change.
     */
    private void initTopicViewHolder(final int groupPosition, final int childPosition, View convertView) {
        final TopicViewHolder topicViewHolder = (TopicViewHolder) convertView.getTag();

        topicViewHolder.dotPosition.setPosId(R.drawable.model_dot_selected, R.drawable.model_dot_normal);
        int size = mTopicList.size();

        if (mTopicList != null) {
            Log.d(TAG, "mTopicList size = " + mTopicList.size() + ", mTopicList = " + mTopicList.toString());
        }

        // One slot is added beyond the topics whenever there is at least one, and the page count
        // is the slot count divided by 8 rounded up. Example: 10 topics give 11 slots; 11 / 8 is 1
        // with remainder 3, so 2 pages.
        int moduleCount = size;
        if (size > 0) {
            moduleCount++;
        }
        int totalCount = moduleCount / PAGE_MODULE_COUNT;
        if (moduleCount % PAGE_MODULE_COUNT != 0) {
            totalCount++;
        }
        int topicGridMarginTop = (int) mContext.getResources().getDimension(R.dimen.topic_grid_margin_top);
        int topicGridMarginBottom = (int) mContext.getResources().getDimension(R.dimen.topic_grid_margin_bottom);
        int topicItemHeight = TicketsUtils.getTopicItemHeight(mContext);
        Log.d(TAG, "topicItemHeight = " + topicItemHeight);
        // Up to 4 slots fit one row of items, more take two rows. Dots appear only when slots
        // exceed one page: 3 topics give 4 slots and one row; 6 topics give 7 slots, two rows and
        // no dots; 10 topics give two rows and 2 dots.
        if (moduleCount <= 4) {
            topicViewHolder.viewpager.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, topicGridMarginTop + topicItemHeight + topicGridMarginBottom));
            topicViewHolder.dotPosition.setVisibility(View.GONE);
        } else {
            topicViewHolder.viewpager.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, topicItemHeight * 2 + topicGridMarginTop + topicGridMarginBottom));
            if (moduleCount > PAGE_MODULE_COUNT) {
                topicViewHolder.dotPosition.setVisibility(View.VISIBLE);
                topicViewHolder.dotPosition.initViews(totalCount, 0);
            } else {
                topicViewHolder.dotPosition.setVisibility(View.GONE);
            }
        }
        // A new page adapter is made on every bind from the current topic list and the computed
        // page count.
        topicViewHolder.viewpager.setAdapter(new HomePageTopicAdapter(mContext, mTopicList, totalCount));

        topicViewHolder.viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page change logs the selected page index under sweep_subjectclick and moves
                // the dot indicator to the same index.
                InfoEvent victor = new InfoEvent();
                victor.put("orst", position);
                TicketMVTTools.recordClickAndInfoEvent("spotHomePage", "sweep_subjectclick", victor);
                Log.d("mvt", "topic curr page -->" + position);
                topicViewHolder.dotPosition.setCurrent(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        topicViewHolder.viewpager.setPtrLayout(mContext.getPtrLayout());


    }


    private void bindDailySpecialViewHolder(View convertView) {
        DailySpecialViewHolder holder = new DailySpecialViewHolder(convertView);
        convertView.setTag(holder);
    }


    private void initDailySpecialViewHolder(int childPosition, View convertView) {
        DailySpecialViewHolder holder = (DailySpecialViewHolder) convertView.getTag();

        // childPosition is 0 here because the daily group reports one child, so this row always
        // shows the first daily item.
        final HomeScenery homeScenery = mDailySpecialSceneryList.get(childPosition);
        final HomeScenery tempScenery = homeScenery;
        Resources res = mContext.getResources();

        ImageLoader.getInstance().displayImage(tempScenery.getImageUrl(), holder.ivProductImg, mOptions);
        if (!TextUtils.isEmpty(tempScenery.getDiscountTag())) {
            String zeroTag = mContext.getResources().getString(R.string.discount_zero_tag);
            // A discount tag of exactly "0" shows a resource string; any other value gets 折
            // appended, so "8.5" is shown as "8.5折". An empty tag hides the label.
            holder.discountTag.setPrimaryText("0".equals(tempScenery.getDiscountTag()) ? zeroTag : tempScenery.getDiscountTag() + "折");
            holder.discountTag.setVisibility(View.VISIBLE);
        } else {
            holder.discountTag.setVisibility(View.GONE);
        }

        holder.tvProductCity.setText("[" + tempScenery.getScenicCity() + "]");
        holder.tvProductName.setText(tempScenery.getScenicTitle());

        if (tempScenery.getCurrentPrice() != null) {
            // Price text is "￥" + rounded price + "起". The sign and trailing 起 are 12sp, 起 is
            // grey, everything before it is red, and the digits are bold and 20sp.
            SpannableString priceString = new SpannableString("￥" + PriceUtils.round(tempScenery.getCurrentPrice()) + "起");
            // applyDimension turns sp into pixels using the display's scaled density, which
            // AbsoluteSizeSpan expects when its dip flag is false. Example: ￥128起 has length 6, so
            // the digits span [1,5) and 起 spans [5,6).
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, res.getDisplayMetrics());
            int size2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, res.getDisplayMetrics());
            priceString.setSpan(new AbsoluteSizeSpan(size2, false), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            priceString.setSpan(new AbsoluteSizeSpan(size2, false), priceString.length() - 1, priceString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            priceString.setSpan(new StyleSpan(Typeface.BOLD), 1, priceString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            priceString.setSpan(new AbsoluteSizeSpan(size, false), 1, priceString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            priceString.setSpan(new ForegroundColorSpan(res.getColor(R.color.color_b2)), priceString.length() - 1, priceString.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            priceString.setSpan(new ForegroundColorSpan(res.getColor(R.color.theme_price_red)), 0, priceString.length() - 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvProductCurrentPrice.setText(priceString);
        } else {
            holder.tvProductCurrentPrice.setText("");
        }
        if (tempScenery.getOriginalPrice() != null) {
            holder.tvProductOriginalPrice.setText("￥" + PriceUtils.round(tempScenery.getOriginalPrice()));
            // Strike-through is OR-ed into the paint's existing flags so other flags survive;
            // nothing here clears it, so the original price always appears crossed out.
            holder.tvProductOriginalPrice.getPaint().setFlags(holder.tvProductOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.tvProductOriginalPrice.setText("");
        }

        // The order button and the whole row act the same way: set the same if value, log
        // bargainbuy and open details with the special-offer flag set to true.
        holder.tvGoToOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TicketMVTTools.setIf("12424");
                TicketMVTTools.recordClickEvent("spotHomePage", "bargainbuy");
                ProductDetailsActivity.seeDetailBySpecialClick(
                        mContext, tempScenery.getScenicId(), true);
            }
        });

        holder.itemLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //去详情告诉活动是从天天特价入口进去
                TicketMVTTools.setIf("12424");
                TicketMVTTools.recordClickEvent("spotHomePage", "bargainbuy");
                ProductDetailsActivity.seeDetailBySpecialClick(
                        mContext, tempScenery.getScenicId(), true);
            }
        });

        // 更多
        holder.seeMoreTv.setText(mResources.getString(R.string.special_sale_footer_more));
        // See-more runs a daily special search for the activity's current search city, read at
        // click time rather than at bind time.
        holder.seeMoreLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TicketMVTTools.setIf("12424");
                TicketMVTTools.recordClickEvent("spotHomePage", "bargainseemore");
                ProductListActivity.doDailySpecialSearch(mContext,
                        mContext.getCurrentSearchCity(), "1");
            }
        });

        // With 5 or more daily items the footer shows, and its show event is logged again on every
        // bind of this row.
        if (mDailySpecialSceneryList.size() >= MAX_DAILY_SEE_MORE) {
            holder.seeMoreLl.setVisibility(View.VISIBLE);
            TicketMVTTools.recordShowEvent("bargainseemorePage");
        } else {
            holder.seeMoreLl.setVisibility(View.GONE);
        }

    }


    private void bindWeeklyHotSearchViewHolder(View convertView) {
        HotSearchViewHolder holder = new HotSearchViewHolder(convertView);
        convertView.setTag(holder);
    }

    /**
     * Builds a horizontal RecyclerView over the shared hot list with this adapter as item
     * listener, then adds a scroll listener that can open the full weekly page after two swipes to
     * the end.
     */
    private void initWeeklyHotSearchViewHolder(View convertView) {
        HotSearchViewHolder holder = (HotSearchViewHolder) convertView.getTag();

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.hotSearchRecyclerView.setLayoutManager(linearLayoutManager);
        HotSearchRecyclerAdapter hotSearchRecyclerAdapter = new HotSearchRecyclerAdapter(mContext, mHotSearchSceneryList, this);
        holder.hotSearchRecyclerView.setAdapter(hotSearchRecyclerAdapter);
        holder.hotSearchRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The decoration goes onto a freshly inflated RecyclerView on each bind, so decorations do
        // not pile up on a reused view.
        holder.hotSearchRecyclerView.addItemDecoration(new HotSearchRecyclerAdapter.SpaceItemDecoration(0));
        hotSearchRecyclerAdapter.notifyDataSetChanged();

        // Both flags live in this listener instance. The row view and listener are recreated on
        // every bind, so scrolling the outer list away and back resets the two-swipe count.
        holder.hotSearchRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;
            boolean isToLast = false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 记录是否向右滑动
                if (mHotSearchSceneryList.size() >= MAX_HOT_SEARCH_MORE) {
                    if (dx > 0) {
                        isSlidingToLast = true;
                    } else {
                        isSlidingToLast = false;
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // 判断是否滚动到底部
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Every idle stop logs the last partially visible position, whatever the list
                    // length; the end-of-list check below uses the last fully visible position
                    // instead.
                    mHotSweepInfoEvent.clear();
                    int lastVisibleItem = (linearLayoutManager).findLastVisibleItemPosition();
                    mHotSweepInfoEvent.put("orst", lastVisibleItem);
                    TicketMVTTools.recordClickAndInfoEvent("spotHomePage",
                            "hotsweep", mHotSweepInfoEvent);
                    // Needs two separate idle stops on the last fully visible item, each after a
                    // rightward scroll: the first sets isToLast, the second opens
                    // WeeklyHotSearchActivity and clears it. Stopping elsewhere in between leaves
                    // isToLast set.
                    if (mHotSearchSceneryList.size() >= MAX_HOT_SEARCH_MORE) {
                        // 获取最后一个完全显示的itemPosition
                        lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                        // 获取item 的总数
                        int totalItemCount = manager.getItemCount();

                        // 判断是否滚动到底部，并且是向右滚动
                        if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                            // 第二次滑到底部时打开本周最热页
                            if (isToLast) {
                                WeeklyHotSearchActivity.goToWeeklyHotSearchActivity(mContext, mHotSearchSceneryList, mContext.getCurrentSearchCity());
                                isToLast = false;
                            } else {
                                isToLast = true;
                            }

                        }
                    }
                }
            }
        });

        // 更多
        holder.seeMoreTv.setText(mResources.getString(R.string.hot_search_footer_more));
        holder.seeMoreLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TicketMVTTools.setIf("12425");
                TicketMVTTools.recordClickEvent("spotHomePage", "hotviewmore");
                WeeklyHotSearchActivity.goToWeeklyHotSearchActivity(mContext, mHotSearchSceneryList, mContext.getCurrentSearchCity());
            }
        });
        // The footer and its show event need at least MAX_HOT_SEARCH_MORE items, the same
        // threshold as the swipe-to-open behaviour above.
        if (mHotSearchSceneryList.size() >= MAX_HOT_SEARCH_MORE) {
            holder.seeMoreLl.setVisibility(View.VISIBLE);
            TicketMVTTools.recordShowEvent("hotviewmorePage");
        } else {
            holder.seeMoreLl.setVisibility(View.GONE);
        }

    }


    @Override
    public void onItemClick(View view, int position) {
        if (mHotSearchSceneryList != null && position < mHotSearchSceneryList.size()) {
            HomeScenery homeScenery = mHotSearchSceneryList.get(position);
            if (homeScenery != null) {
                ProductDetailsActivity.seeDetail(mContext, homeScenery.getScenicId());
                TicketMVTTools.setIf("12425");
                InfoEvent victor = new InfoEvent();
                victor.put("orst", position);
                TicketMVTTools.recordClickAndInfoEvent("spotHomePage", "hotproduct", victor);
            }
        }
    }

    /**
     * The position is not used: this always opens the weekly page with the whole hot list and the
     * activity's current search city.
     */
    @Override
    public void onFooterItemClick(View view, int position) {
        // 更多
        TicketMVTTools.setIf("12425");
        TicketMVTTools.recordClickEvent("spotHomePage", "hotviewmorePage");
        WeeklyHotSearchActivity.goToWeeklyHotSearchActivity(mContext, mHotSearchSceneryList, mContext.getCurrentSearchCity());
    }


    private void bindTicketViewHolder(View convertView) {
        TicketViewHolder holder = new TicketViewHolder(convertView);
        convertView.setTag(holder);
    }

    private void bindVerticalBannerHolder(View convertView) {
        VerticalBannerHolder holder = new VerticalBannerHolder(convertView);
        convertView.setTag(holder);
    }


    /**
     * mVerticalBannerModels is non-null and non-empty whenever this runs, because initData lists
     * the banner group only in that case; getItem(0) further down relies on it.
     */
    private void initVerticalBannerHolder(View convertView) {
        final PowerAdapter<HomePageResponseData.BannerModel> adapter = new PowerAdapter<HomePageResponseData.BannerModel>(mContext, R.layout.vertical_banner_item, mVerticalBannerModels) {
            @Override
            protected void convert(BaseViewHolder holder, HomePageResponseData.BannerModel item) {

                holder.setText(R.id.tv_title, item.itemName);
                // Price text is set only when rounding yields a non-empty string; otherwise
                // tv_price is left as it was.
                final String price = PriceUtils.round(item.itemPrice);
                if (!TextUtils.isEmpty(price)) {
                    holder.setText(R.id.tv_price, getPriceString(PriceUtils.round(item.itemPrice)));
                }
            }
        };

        final VerticalBannerHolder holder = (VerticalBannerHolder) convertView.getTag();
        holder.vBanner.setAdapter(adapter);
        holder.vBanner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A click logs the banner index first, then hands the item's name and jump URL to
                // TicketsUtils.handleAdvClick.
                mvtBannerInfo(i);
                HomePageResponseData.BannerModel item = adapter.getItem(i);
                TicketsUtils.handleAdvClick(mContext, item.itemName, item.jumpUrl);
            }
        });

        // 默认第一个
        holder.vBanner.setOnBannerChangeListener(new VerticalBannerView.OnBannerChangeListener() {
            @Override
            public void onBannerChange(int i) {
                // The title above the banner follows the item now shown; the next statement sets
                // it for item 0 before start(), so the title is filled before the first change.
                holder.tvTitle.setText("" + adapter.getItem(i).activityName);
            }
        });
        holder.tvTitle.setText("" + adapter.getItem(0).activityName);
        holder.vBanner.start();

    }

    /**
     * Wraps a rounded price as ¥price起 and only shrinks the trailing 起 to 11sp and greys it.
     * Example: "99" gives ¥99起 of length 4, so both spans cover [3,4).
     */
    private SpannableString getPriceString(String price) {
        SpannableString ss = new SpannableString("¥" + price + "起");
        final int len = ss.length();
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, mContext.getResources().getDisplayMetrics());
        ss.setSpan(new AbsoluteSizeSpan(size, false), len - 1, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#b2b2b2")), len - 1, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }


    /**
     * Fills a nearby or local-must-play row: updates the activity's feedback image flag for local
     * rows, picks the item and footer by group, fills the item data and wires the row click.
     */
    private void initTicketViewHolder(final String groupName, final int childPosition, View convertView) {
        final TicketViewHolder holder = (TicketViewHolder) convertView.getTag();
        final HomeScenery tempHomeScenery;

        // 最后一个增加反馈图
        if (LOCAL_MUST_PLAY_GROUP_NAME.equals(groupName)) {
            // Counts rows currently shown by the activity's list view across all groups, headers
            // included.
            final int visibleCount = (mContext.getListView().getLastVisiblePosition()
                    - mContext.getListView().getFirstVisiblePosition() + 1);
            // True when this is the last recommended item, and kept true while rows near the end
            // are bound. Example: 20 items and visibleCount 6 give a bound of 19 - 1 - 6... more
            // exactly 20 - 1 - 6 = 13, so rows 13 to 19 keep it true, while binding row 12 sets it
            // false.
            setLocalMustPlayLast(childPosition == mRecommendSceneryList.size() - 1
                    || (isLocalMustPlayLast && childPosition >= mRecommendSceneryList.size() - 1 - visibleCount));
        }

        // Maps the group to a level for the switch below; any other group leaves homeScenery null,
        // and setSceneryItemData then fills nothing.
        int level = -1;
        switch (groupName) {
            case NEARBY_GROUP_NAME:
                level = 0;
                break;
            case LOCAL_MUST_PLAY_GROUP_NAME:
                level = 1;
                break;
        }

        final HomeScenery homeScenery;
        switch (level) {
            case 0:
                // Nearby rows show the footer on every row; its click runs a distance search with
                // a fixed 30km filter.
                homeScenery = mNearbySceneryList.get(childPosition);
                holder.seeMoreTv.setText(mResources.getString(R.string.nearby_footer_more));
                holder.seeMoreLl.setVisibility(View.VISIBLE);
                holder.seeMoreLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TicketMVTTools.setIf("12311");
                        TicketMVTTools.recordClickEvent("spotHomePage", "nearbyMore");
                        ProductListActivity.doDistanceSearch(mContext, new Filter(1, "30km", "30"), 0);
                    }
                });
                break;
            case 1:
                homeScenery = mRecommendSceneryList.get(childPosition);
                holder.seeMoreTv.setText(mResources.getString(R.string.local_must_play_footer_more));


                // Local-must-play shows the footer only under its last item; the footer click
                // opens ProductListActivity with no extras.
                if (childPosition == mRecommendSceneryList.size() - 1) {
                    holder.seeMoreLl.setVisibility(View.VISIBLE);
                } else {
                    holder.seeMoreLl.setVisibility(View.GONE);
                }
                holder.seeMoreLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TicketMVTTools.setIf("12312");
                        TicketMVTTools.recordClickEvent("spotHomePage", "mustspotMore");
                        Intent intent = new Intent(mContext, ProductListActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            default:
                homeScenery = null;
                break;
        }

        // The listener reads this final copy, so the item clicked is the one bound here.
        tempHomeScenery = homeScenery;
        setSceneryItemData(holder, homeScenery);
        holder.itemLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductDetailsActivity.seeDetail(mContext, tempHomeScenery.getScenicId());
                if (LOCAL_MUST_PLAY_GROUP_NAME.equals(groupName)) {
                    TicketMVTTools.setIf("12312");
                    InfoEvent victor = new InfoEvent();
                    victor.put("orst", childPosition);
                    TicketMVTTools.recordClickAndInfoEvent("spotHomePage", "localmustplay_click", victor);
                    Log.d("mvt", "click local list index -->" + childPosition);
                } else if (NEARBY_GROUP_NAME.equals(groupName)) {
                    TicketMVTTools.setIf("12311");
                    TicketMVTTools.recordClickEvent("spotHomePage", "nearby_click");
                }
            }
        });
    }

    /**
     * Fills a ticket row from one scenery item; a null item leaves the row as inflated.
     */
    private void setSceneryItemData(TicketViewHolder holder, HomeScenery tempScenery) {
        final HomeScenery homeScenery = tempScenery;
        if (homeScenery != null) {
            Resources res = mContext.getResources();
            // Full-width brackets become ASCII ones with two spaces before the opening one, so
            // A（B） becomes A  (B).
            String scenicTitle = homeScenery.getScenicTitle().replace("（", "  (");

            scenicTitle = scenicTitle.replace("）", ")");

            holder.tvProductName.setText(scenicTitle);
            holder.tvProductDesc.setText(homeScenery.getScenicDesc());
            ImageLoader.getInstance().displayImage(homeScenery.getImageUrl(), holder.ivProductImg, mOptions);
            if (!TextUtils.isEmpty(homeScenery.getScenicCity())) {
                holder.tvProductAddress.setText(homeScenery.getScenicCity());
            }
            holder.tvProductDistance.setText(homeScenery.getDistanceDesc());
            String speciality = "";
            // A non-empty getScenicLevel must be a numeric string; Integer.parseInt throws on
            // other text. An empty level adds no grade text.
            if (!TextUtils.isEmpty(homeScenery.getScenicLevel()) && Integer.parseInt(homeScenery.getScenicLevel()) > 0)
                speciality = " " + homeScenery.getScenicLevel() + "A级景区";
            // Example: score "4.5" and level "5" give 4.5分 followed by two spaces and " 5A级景区". A
            // score of "4" parses to 4.0 and shows as 4.0分.
            StringBuilder sb = new StringBuilder();
            // Same for the comment score with Float.parseFloat; an empty score counts as 0. A score
            // of 0 or less leaves no score text.
            float scenicCommentScore = TextUtils.isEmpty(homeScenery.getScenicCommentScore()) ? 0 : Float.parseFloat(homeScenery.getScenicCommentScore());
            sb.append(scenicCommentScore > 0 ? scenicCommentScore + "分" : "");
            sb.append("  " + speciality);
            SpannableString productPointSpan = new SpannableString(sb.toString());
            if (scenicCommentScore > 0) {
                // Only the score part is coloured, from index 0 through the 分 character; for 4.5分
                // that is [0,4).
                productPointSpan.setSpan(new ForegroundColorSpan(res.getColor(R.color.tickets_text_blue)), 0, productPointSpan.toString().indexOf("分") + 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // With no score and no grade the text is just two spaces, which trim to nothing, so
            // the view is hidden.
            if (!TextUtils.isEmpty(productPointSpan) && productPointSpan.toString().trim().length() != 0) {
                holder.tvProductPoint.setText(productPointSpan);
                holder.tvProductPoint.setVisibility(View.VISIBLE);
            } else {
                holder.tvProductPoint.setVisibility(View.GONE);
            }

            if (homeScenery.getCurrentPrice() != null) {
                SpannableString priceString = new SpannableString("￥" + PriceUtils.round(homeScenery.getCurrentPrice()) + "起");
                int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, res.getDisplayMetrics());
                int size2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, res.getDisplayMetrics());
                priceString.setSpan(new AbsoluteSizeSpan(size2, false), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                priceString.setSpan(new AbsoluteSizeSpan(size2, false), priceString.length() - 1, priceString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                priceString.setSpan(new StyleSpan(Typeface.BOLD), 1, priceString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                priceString.setSpan(new AbsoluteSizeSpan(size, false), 1, priceString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                priceString.setSpan(new ForegroundColorSpan(res.getColor(R.color.color_b2)), priceString.length() - 1, priceString.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                priceString.setSpan(new ForegroundColorSpan(res.getColor(R.color.theme_price_red)), 0,
                        priceString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.tvProductCurrentPrice.setText(priceString);
            } else {
                holder.tvProductCurrentPrice.setText("");
            }
            if (homeScenery.getOriginalPrice() != null) {
                holder.tvProductOriginalPrice.setText("￥" + PriceUtils.round(homeScenery.getOriginalPrice()));
                holder.tvProductOriginalPrice.getPaint().setFlags(holder.tvProductOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.tvProductOriginalPrice.setText("");
            }


            // At most two tags are shown: the first non-empty topic, then the first non-empty tag,
            // in that order.
            List<String> allTaglist = new ArrayList<>();
            final List<String> taglist = homeScenery.getTagList();
            final List<String> topiclist = homeScenery.getTopicList();

            // 只取第一个非空的主题
            if (topiclist != null && topiclist.size() > 0) {
                for (String topic : topiclist) {
                    if (!TextUtils.isEmpty(topic)) {
                        allTaglist.add(topic);
                        break;
                    }
                }
            }

            // 只取第一个非空的标签
            if (taglist != null && taglist.size() > 0) {
                for (String tag : taglist) {
                    if (!TextUtils.isEmpty(tag)) {
                        allTaglist.add(tag);
                        break;
                    }
                }
            }


            PowerAdapter<String> filterTagAdapter = new PowerAdapter<String>(mContext, R.layout.list_item_show_tag, allTaglist) {
                @Override
                protected void convert(BaseViewHolder holder, String item) {
                    holder.setText(R.id.tv_tag, item);
                    // Only the exact text 可订今日 gets the red background; every other tag gets blue.
                    if ("可订今日".equals(item)) {
                        holder.setBackgroundRes(R.id.tv_tag, R.drawable.list_show_tag_bg_red);
                    } else {
                        holder.setBackgroundRes(R.id.tv_tag, R.drawable.list_show_tag_bg_blue);
                    }
                }
            };

            holder.llvShowTags.setAdapter(filterTagAdapter);
            filterTagAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 垂直滚动
     *
     * @param index
     */
    private void mvtBannerInfo(int index) {
        // Logs a banner click under seasonhotclick with the clicked index as orst.
        InfoEvent victor = new InfoEvent();
        victor.put("orst", index);
        TicketMVTTools.recordClickAndInfoEvent("spotHomePage", "seasonhotclick", victor);
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEmpty() {
        // Only topics, nearby and recommended items count; banners, modules, daily and hot items
        // do not make the adapter non-empty.
        return mTopicList.isEmpty() && mNearbySceneryList.isEmpty() && mRecommendSceneryList.isEmpty();
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }


    /**
     * 分组标题
     */
    static class GroupViewHolder {
        @Bind(R.id.group_name_tv)
        TextView groupNameTv;

        GroupViewHolder(View view) {
            // ButterKnife.bind fills each @Bind field from the given view; every bound id must
            // exist in the inflated layout, or binding fails.
            ButterKnife.bind(this, view);
        }
    }


    /**
     * 范围 主题
     */
    static class TopicViewHolder {
        @Bind(R.id.topic_ll)
        View topicLl;
        @Bind(R.id.dot_position)
        IndexDotsView dotPosition;
        @Bind(R.id.viewpager)
        RequestViewPage viewpager;

        TopicViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * 当地必玩,当地附近
     */
    static class TicketViewHolder {
        @Bind(R.id.item_ll)
        View itemLl;
        @Bind(R.id.iv_product_img)
        ImageView ivProductImg;
        @Bind(R.id.tv_product_name)
        TextView tvProductName;
        @Bind(R.id.tv_product_desc)
        TextView tvProductDesc;
        @Bind(R.id.tv_product_distance)
        TextView tvProductDistance;
        @Bind(R.id.tv_product_address)
        TextView tvProductAddress;
        @Bind(R.id.tv_product_point)
        TextView tvProductPoint;
        @Bind(R.id.tv_product_current_price)
        TextView tvProductCurrentPrice;
        @Bind(R.id.tv_product_original_price)
        TextView tvProductOriginalPrice;
        @Bind(R.id.llv_show_tags)
        LimitedListView llvShowTags;
        @Bind(R.id.see_more_tv)
        TextView seeMoreTv;
        @Bind(R.id.see_more_ll)
        View seeMoreLl;

        TicketViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }


    /**
     * 天天特价
     */
    static class DailySpecialViewHolder {
        @Bind(R.id.item_ll)
        View itemLl;
        @Bind(R.id.iv_product_img)
        ImageView ivProductImg;
        @Bind(R.id.discount_tag)
        TriangleLabelView discountTag;
        @Bind(R.id.tv_product_name)
        TextView tvProductName;
        @Bind(R.id.tv_product_city)
        TextView tvProductCity;
        @Bind(R.id.tv_product_current_price)
        TextView tvProductCurrentPrice;
        @Bind(R.id.tv_product_original_price)
        TextView tvProductOriginalPrice;
        @Bind(R.id.see_more_tv)
        TextView seeMoreTv;
        @Bind(R.id.see_more_ll)
        View seeMoreLl;
        @Bind(R.id.tv_go_to_order)
        TextView tvGoToOrder;
        @Bind(R.id.divider_line)
        View dividerLine;

        DailySpecialViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * 本周最热
     */
    static class HotSearchViewHolder {
        @Bind(R.id.see_more_tv)
        TextView seeMoreTv;
        @Bind(R.id.see_more_ll)
        View seeMoreLl;
        @Bind(R.id.divider_line)
        View dividerLine;

        @Bind(R.id.hot_search_recycler_view)
        RecyclerView hotSearchRecyclerView;

        HotSearchViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }

    /**
     * 垂直滚动
     */
    static class VerticalBannerHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.v_banner)
        VerticalBannerView vBanner;

        VerticalBannerHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public boolean isLocalMustPlayLast() {
        return isLocalMustPlayLast;
    }

    /**
     * Each call also shows or hides the activity's feedback image, and initTicketViewHolder calls
     * it on every local-must-play bind, not only when the value changes.
     */
    public void setLocalMustPlayLast(boolean localMustPlayLast) {
        isLocalMustPlayLast = localMustPlayLast;
        mContext.showFeedbackImg(localMustPlayLast);
    }

    /**
     * Thresholds: 10 hot items enable the hot footer and swipe-to-open, 5 daily items show the
     * daily footer, and the hot section needs more than 3 items to be listed.
     */
    private static final int MAX_HOT_SEARCH_MORE = 10;
    private static final int MAX_DAILY_SEE_MORE = 5;
    private static final int MIN_SHOW_HOT_SEARCH = 3;

}
