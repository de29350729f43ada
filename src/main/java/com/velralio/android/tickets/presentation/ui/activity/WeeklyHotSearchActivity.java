/*
 * Shows a weekly hot-search list of sceneries that a caller passes in, together with a city,
 * through goToWeeklyHotSearchActivity. onCreate binds the views, reads both Intent extras into
 * mWeeklyHotSearchSceneryList and mCurrentSearchCity, and only then builds the list adapter, whose
 * convert fills each row and nests two more PowerAdapters: one for up to two tags and one for the
 * row's hot tickets. Row, ticket, see-more and footer clicks record an event with TicketMVTTools
 * and open ProductDetailsActivity or ProductListActivity; the header back button and the back key
 * both record a "back" click and finish.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.base.utils.Log;
import com.velralio.android.base.utils.PriceUtils;
import com.velralio.android.base.utils.TicketMVTTools;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.City;
import com.velralio.android.tickets.domain.model.HomeScenery;
import com.velralio.android.tickets.domain.model.Ticket;
import com.velralio.android.tickets.presentation.presenters.AbsPresenter;
import com.velralio.android.tickets.presentation.ui.adapter.common.BaseViewHolder;
import com.velralio.android.tickets.presentation.ui.adapter.common.PowerAdapter;
import com.velralio.countly.bean.InfoEvent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @desc 每周热搜（受欢迎景点 or 景点最热门）（Activity）
 */
public class WeeklyHotSearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag for the debug logs written while reading the Intent and filling rows.
     */
    private static final String TAG = "WeeklyHotSearchActivity";

    /**
     * The same two keys are written by goToWeeklyHotSearchActivity and read by initIntentData, so
     * both sides must change together.
     */
    private static final String KEY_WEEKLY_HOT_SEARCH_SCENERY_LIST = "weekly_hot_search_scenery_list";// 热搜景点列表
    private static final String KEY_CURRENT_SEARCH_CITY = "current_search_city";// 当前搜索的城市

    /**
     * DisplayImageOptions
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()// builder模式设置一些参数来创建DisplayImageOptions
            .showImageOnLoading(R.drawable.no_pic)// 在ImageView加载过程中显示图片
            .showImageForEmptyUri(R.drawable.no_pic)// 图片uri为空时显示图片
            .showImageOnFail(R.drawable.no_pic)// 在图片加载失败时显示图片
            .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
            .build();// create

    // 显示每周热搜景点条目的最大数
    public static final int MAX_SHOW_COUNT = 30;

    /**
     * Created in initData; its convert runs for each visible row of weeklyHotSearchLv.
     */
    private PowerAdapter<HomeScenery> mAdapter;
    /**
     * Filled once by initIntentData; the adapter is given this same list object, so it must be
     * filled before the footer check in initData.
     */
    private List<HomeScenery> mWeeklyHotSearchSceneryList = new ArrayList<HomeScenery>();// 每周热搜景点集合
    /**
     * Stays null when the Intent carries no city, and is handed as is to
     * ProductListActivity.doSearch from the footer.
     */
    private City mCurrentSearchCity;// 当前搜索的城市

    /**
     * These package-private fields are assigned by ButterKnife.bind in onCreate and stay null
     * before that call.
     */
    @Bind(R.id.common_head_back)
    ImageView commonHeadBack;
    @Bind(R.id.common_head_close)
    ImageView commonHeadClose;
    @Bind(R.id.common_head_title)
    TextView commonHeadTitle;
    @Bind(R.id.tickets_common_head_ll)
    ViewGroup ticketsCommonHeadLl;
    @Bind(R.id.weekly_hot_search_lv)
    ListView weeklyHotSearchLv;

    /**
     * The order matters: the layout must be set before binding, the fields must be bound before
     * initHeaderView uses them, and the extras must be read before initData builds the list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_hot_search);
        ButterKnife.bind(this);
        initHeaderView();
        initIntentData();
        initData();
    }

    /**
     * Returns null, so this screen supplies no presenter.
     */
    @Override
    protected AbsPresenter createPresenter() {
        return null;
    }

    /**
     * 初始化标题布局
     */
    private void initHeaderView() {
        // A tap on the back icon is handled by onClick further down, which records the click and
        // finishes.
        commonHeadBack.setOnClickListener(this);
        commonHeadTitle.setText(getString(R.string.title_weekly_hot_search));
    }

    /**
     * 初始化Intent数据
     */
    private void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // When the extra is missing, the list stays empty, and initData then adds no footer.
            if (intent.getSerializableExtra(KEY_WEEKLY_HOT_SEARCH_SCENERY_LIST) != null) {
                mWeeklyHotSearchSceneryList.addAll((List<HomeScenery>) intent.getSerializableExtra(KEY_WEEKLY_HOT_SEARCH_SCENERY_LIST));
            }

            // A missing extra leaves the city null rather than failing.
            mCurrentSearchCity = (City) intent.getSerializableExtra(KEY_CURRENT_SEARCH_CITY);
            Log.d(TAG, "mWeeklyHotSearchSceneryList = " + mWeeklyHotSearchSceneryList + ", mCurrentSearchCity = " + mCurrentSearchCity);
        }
    }

    /**
     * 绑定数据
     */
    private void initData() {
        mAdapter = new PowerAdapter<HomeScenery>(this, R.layout.weekly_hot_search_item_layout, mWeeklyHotSearchSceneryList) {

            @Override
            protected void convert(BaseViewHolder sceneryItemViewHolder, HomeScenery item) {
                Log.d(TAG, "item = " + item);
                // Final so the row click listener below can capture it; it is the 0-based row
                // index, used both for the rank badge and for the click analytics.
                final int position = sceneryItemViewHolder.getPosition();

                if (item != null) {
                    final HomeScenery scenery = (HomeScenery) item;

                    // 设置景点图片
                    sceneryItemViewHolder.setImageUrl(R.id.iv_product_img, item.getImageUrl(), mOptions);

                    // Only the first three rows get a rank badge: position 0 shows "1" and
                    // position 2 shows "3", while position 3 and later hide sort_ll.
                    if (position < 3) {
                        // 设置排行榜序号
                        sceneryItemViewHolder.setText(R.id.iv_sort_tag, "" + (1 + position));
                        sceneryItemViewHolder.setVisible(R.id.sort_ll, true);
                    } else {
                        sceneryItemViewHolder.setVisible(R.id.sort_ll, false);
                    }

                    // 设置景点名称
                    sceneryItemViewHolder.setText(R.id.tv_product_name, TextUtils.isEmpty(item.getScenicTitle()) ? "" : item.getScenicTitle());

                    // 顶部描述
                    sceneryItemViewHolder.setText(R.id.tv_product_desc, TextUtils.isEmpty(item.getScenicDesc()) ? "" : item.getScenicDesc());

                    // 设置景点地点
                    sceneryItemViewHolder.setText(R.id.tv_product_address, item.getScenicCity());

                    // 设置景点评分和等级
                    String level = "";
                    // A non-empty getScenicLevel must hold an integer string, otherwise parseInt
                    // throws. An empty level or a level of 0 or below adds no grade text.
                    if (!TextUtils.isEmpty(scenery.getScenicLevel()) && Integer.parseInt(scenery.getScenicLevel()) > 0) {
                        level = " " + scenery.getScenicLevel() + "A级景区";
                    }
                    // A non-empty getScenicCommentScore must hold a number, otherwise parseFloat
                    // throws; an empty score counts as 0. With
                    // score 4.5 and level 5 the text is "4.5分   5A级景区", and the blue span covers
                    // indexes 0 to 4 ("4.5分").
                    float score = TextUtils.isEmpty(scenery.getScenicCommentScore()) ? 0 : Float.parseFloat(scenery.getScenicCommentScore());
                    SpannableString productPointSpan = new SpannableString("" + (score > 0 ? (score + "分") : "") + "  " + level);
                    if (score > 0) {// 改变评分文字颜色
                        // The blue span runs from index 0 through the first "分"; it is only set
                        // when score > 0, because only then does the text contain "分".
                        productPointSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tickets_text_blue)), 0, productPointSpan.toString().indexOf("分") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    // With score 0 and no level, the text is just two spaces; trim leaves it
                    // empty, so tv_product_point is hidden. With score 0 and level 5, the text "
                    // 5A级景区" is shown without a blue span.
                    if (!TextUtils.isEmpty(productPointSpan) && productPointSpan.toString().trim().length() != 0) {
                        sceneryItemViewHolder.setText(R.id.tv_product_point, productPointSpan);
                        sceneryItemViewHolder.setVisible(R.id.tv_product_point, true);
                    } else {
                        sceneryItemViewHolder.setVisible(R.id.tv_product_point, false);
                    }

                    // 设置距离
                    sceneryItemViewHolder.setText(R.id.tv_product_distance, item.getDistanceDesc());

                    // 设置筛选标签：只取每个列表中第一个非空的标签
                    List<String> allTaglist = new ArrayList<String>();
                    // allTaglist takes at most one entry from each list, topics first: the first
                    // non-empty string of each. For example, topics ["", "hot"] and tags ["park"]
                    // give ["hot", "park"], and two null lists give an empty list.
                    List<String> taglist = item.getTagList();//标签
                    List<String> topiclist = item.getTopicList();//热点
                    if (topiclist != null && topiclist.size() > 0) {
                        Iterator<String> iterator = topiclist.iterator();
                        while (iterator.hasNext()) {
                            String str = iterator.next();
                            if (!TextUtils.isEmpty(str)) {
                                allTaglist.add(str);
                                break;
                            }
                        }
                    }
                    if (taglist != null && taglist.size() > 0) {
                        Iterator<String> iterator = taglist.iterator();
                        while (iterator.hasNext()) {
                            String str = iterator.next();
                            if (!TextUtils.isEmpty(str)) {
                                allTaglist.add(str);
                                break;
                            }
                        }
                    }

                    // A new tag adapter is built on every convert call. A tag equal to the literal
                    // compared below gets the red background, and any other tag gets the blue one.
                    PowerAdapter<String> filterTagAdapter = new PowerAdapter<String>(WeeklyHotSearchActivity.this, R.layout.list_item_show_tag, allTaglist) {

                        @Override
                        protected void convert(BaseViewHolder holder, String item) {
                            // 设置标签名称
                            holder.setText(R.id.tv_tag, item);
                            if ("可订今日".equals(item)) {// 可订今日是红色的背景色
                                holder.setBackgroundRes(R.id.tv_tag, R.drawable.list_show_tag_bg_red);
                            } else {
                                holder.setBackgroundRes(R.id.tv_tag, R.drawable.list_show_tag_bg_blue);
                            }
                        }
                    };
                    sceneryItemViewHolder.setLimitedListViewAdapter(R.id.llv_show_tags, filterTagAdapter);

                    // 是否显示价格
                    Resources resources = mContext.getResources();
                    // showPrice is a local set to false, so the else branch runs and price_ll is
                    // hidden for every row.
                    boolean showPrice = false;
                    if (showPrice) {
                        if (item.getCurrentPrice() != null) {
                            SpannableString currentPriceSpan = new SpannableString("￥" + PriceUtils.round(item.getCurrentPrice()) + "起");
                            int price_textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, resources.getDisplayMetrics());
                            int start_end_price_textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, resources.getDisplayMetrics());
                            currentPriceSpan.setSpan(new AbsoluteSizeSpan(start_end_price_textSize, false), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//货币符号
                            currentPriceSpan.setSpan(new AbsoluteSizeSpan(start_end_price_textSize, false), currentPriceSpan.length() - 1, currentPriceSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);// 起
                            // 设置加粗样式
                            currentPriceSpan.setSpan(new StyleSpan(Typeface.BOLD), 1, currentPriceSpan.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            currentPriceSpan.setSpan(new AbsoluteSizeSpan(price_textSize, false), 1, currentPriceSpan.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            //起
                            currentPriceSpan.setSpan(new ForegroundColorSpan(resources.getColor(R.color.color_b2)), currentPriceSpan.length() - 1, currentPriceSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            //￥
                            currentPriceSpan.setSpan(new ForegroundColorSpan(resources.getColor(R.color.theme_price_red)), 0, currentPriceSpan.length() - 1,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            sceneryItemViewHolder.setText(R.id.tv_product_current_price, currentPriceSpan);
                        }

                        if (item.getOriginalPrice() != null) {
                            sceneryItemViewHolder.setText(R.id.tv_product_original_price, ("￥" + PriceUtils.round(item.getOriginalPrice())));
                            sceneryItemViewHolder.setTextPaintFlag(R.id.tv_product_original_price, Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                        sceneryItemViewHolder.setVisible(R.id.price_ll, true);
                    } else {
                        sceneryItemViewHolder.setVisible(R.id.price_ll, false);
                    }

                    // 景点item点击
                    sceneryItemViewHolder.setOnClickListener(R.id.item_ll, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 跳转到景点详情
                            mvtClickProductItem(position, scenery.getScenicId());
                            ProductDetailsActivity.seeDetail(WeeklyHotSearchActivity.this, scenery.getScenicId());
                        }
                    });

                    // 查看更多景点
                    sceneryItemViewHolder.setOnClickListener(R.id.see_more_ll, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 跳转到景点详情
                            TicketMVTTools.recordClickEvent("hotListPage", "hotviewall");
                            ProductDetailsActivity.seeDetail(WeeklyHotSearchActivity.this, scenery.getScenicId());
                        }
                    });

                    // 设置热门门票
                    final List<Ticket> hotTicketList = item.getHotTicketList();
                    Log.d(TAG, "hotTicketList = " + hotTicketList);

                    // The inner convert fills one row of the nested hot-ticket list for this
                    // scenery.
                    PowerAdapter<Ticket> ticketPowerAdapter = new PowerAdapter<Ticket>(WeeklyHotSearchActivity.this, R.layout.hot_ticket_item_layout, hotTicketList) {
                        @Override
                        protected void convert(BaseViewHolder hotTicketViewHolder, Ticket item) {
                            if (item != null) {
                                final Ticket ticket = (Ticket) item;

                                // The title is the type description in 【】 followed by the title,
                                // each part left out when empty: "Adult" and "Entry" give
                                // "【Adult】Entry", and two empty fields give "".
                                hotTicketViewHolder.setText(R.id.ticket_title, ((!TextUtils.isEmpty(item.getTicketTypeDesc()) ? ("【" + item.getTicketTypeDesc() + "】") : "") + (!TextUtils.isEmpty(item.getTitle()) ? item.getTitle() : "")));

                                Resources resources = mContext.getResources();
                                if (item.getCurrentPrice() != null) {
                                    // If round yields "88", the text is "￥88" with length 3: index
                                    // 0 (the symbol) gets 12sp, indexes 1 to 3 get bold and 15sp,
                                    // and the whole text is red.
                                    SpannableString currentPriceSpan = new SpannableString("￥" + PriceUtils.round(item.getCurrentPrice()));
                                    int price_textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, resources.getDisplayMetrics());
                                    int start_price_textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, resources.getDisplayMetrics());
                                    currentPriceSpan.setSpan(new AbsoluteSizeSpan(start_price_textSize, false), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//货币符号
                                    // 设置加粗样式
                                    currentPriceSpan.setSpan(new StyleSpan(Typeface.BOLD), 1, currentPriceSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    currentPriceSpan.setSpan(new AbsoluteSizeSpan(price_textSize, false), 1, currentPriceSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    currentPriceSpan.setSpan(new ForegroundColorSpan(resources.getColor(R.color.theme_price_red)), 0, currentPriceSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    hotTicketViewHolder.setText(R.id.tv_current_price, currentPriceSpan);
                                }

                                //门票item点击
                                hotTicketViewHolder.setOnClickListener(R.id.hot_ticket_ll, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 跳转到门票详情
                                        TicketMVTTools.recordClickEvent("hotListPage", "hotlistticket");
                                        // The detail request pairs the outer scenery's scenicId
                                        // with this ticket's id, both captured when the row was
                                        // converted.
                                        ProductDetailsActivity.seeDetailTicket(WeeklyHotSearchActivity.this, scenery.getScenicId(), ticket.getTicketId());
                                    }
                                });
                            }
                        }
                    };

                    // 设置热门门票
                    sceneryItemViewHolder.setLimitedListViewAdapter(R.id.hot_search_ticket_lv, ticketPowerAdapter);
                }
            }
        };

        // The footer is added only when there is at least one scenery, and it is added before
        // setAdapter, which older Android versions require for ListView footers.
        if (mWeeklyHotSearchSceneryList.size() > 0) {
            weeklyHotSearchLv.addFooterView(getFooterView());
        }
        weeklyHotSearchLv.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Records one show event for hotListPage each time initData runs.
        TicketMVTTools.recordShowEvent("hotListPage");
    }

    /**
     * 获取底部尾部
     */
    private View getFooterView() {
        View view = LayoutInflater.from(this).inflate(R.layout.weekly_hot_list_footer_layout, null);
        TextView seeMoreTicket = (TextView) view.findViewById(R.id.see_more_ticket_tv);
        seeMoreTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 查看更多景点
                TicketMVTTools.recordClickEvent("hotListPage", "hotviewallspot");
                // Starts a product search for the city read from the Intent, which may be null.
                ProductListActivity.doSearch(WeeklyHotSearchActivity.this, mCurrentSearchCity);
            }
        });

        return view;
    }

    /**
     * 跳转到每周热搜景点列表Activity
     */
    public static void goToWeeklyHotSearchActivity(Activity activity, List<HomeScenery> hotSearchSceneryList, City currentSearchCity) {
        Intent intent = new Intent(activity, WeeklyHotSearchActivity.class);
        intent.putExtra(KEY_WEEKLY_HOT_SEARCH_SCENERY_LIST, (Serializable) hotSearchSceneryList);
        intent.putExtra(KEY_CURRENT_SEARCH_CITY, currentSearchCity);
        activity.startActivity(intent);
    }

    /**
     * 处理点击事件，View.OnClickListener方法实现
     */
    @Override
    public void onClick(View view) {
        // Returns early for a null view, or while isWindowLocked() reports true.
        if (view == null || isWindowLocked()) {
            return;
        }

        // Only the header back id is handled; any other clicked id falls to default and does
        // nothing.
        switch (view.getId()) {
            case R.id.common_head_back:
                TicketMVTTools.recordClickEvent("hotListPage", "back");
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds {"click":[{"r":position,"i":scenerID}]} and stores it under "etinf" in the event. For
     * example, position 2 and id "100" give {"click":[{"r":2,"i":"100"}]}, recorded as
     * "hotlistclick" on hotListPage.
     */
    private void mvtClickProductItem(int position, String scenerID) {
        InfoEvent info = new InfoEvent();
        JSONObject et1 = new JSONObject();
        et1.put("r", position);
        et1.put("i", scenerID);
        JSONArray etin = new JSONArray();
        etin.add(et1);
        JSONObject etinf = new JSONObject();
        etinf.put("click", etin);
        info.put("etinf", etinf);
        String click = "hotlistclick";
        TicketMVTTools.recordClickAndInfoEvent("hotListPage", click, info);
    }

    /**
     * 监听返回退出页面事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key records the same "back" click as the header button and returns true to mark
        // the key as handled; any other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回
            TicketMVTTools.recordClickEvent("hotListPage", "back");
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
