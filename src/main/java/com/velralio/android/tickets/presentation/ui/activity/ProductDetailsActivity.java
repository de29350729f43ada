/*
 * Shows one scenic spot's ticket page. onCreate reads the spot ID, plus an optional ticket ID and
 * special-tag flag, from the intent and asks the presenter for details; the activity implements
 * the presenter's View callbacks (showDetailsHeader, showDetails, showResourceWithTag,
 * showBookWindow, showCalendar, showNoPriceCalendar). The header callback fills the banner,
 * rating, address and tag row and sets the header heights that setupListView later reads, so it
 * must arrive before showDetails. A sticky-header expandable list holds ticket groups, comments
 * and notes, and scrolling it moves a three-tab cursor and fades the title bar. Booking a ticket
 * requests its price calendar, then opens a pop-up or a date picker, going through the login
 * screen first when TicketsUtils.isTravelAPP is true and the user is logged out, and replaying
 * that step on return.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velralio.activity.others.LoginActivity;
import com.velralio.android.base.utils.DialogUtils;
import com.velralio.android.base.utils.Log;
import com.velralio.android.base.utils.PriceUtils;
import com.velralio.android.base.utils.TicketMVTTools;
import com.velralio.android.base.utils.TicketsUtils;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.data.network.param.GetProductDetailsParam;
import com.velralio.android.tickets.data.network.param.GetStatutoryHoliday;
import com.velralio.android.tickets.domain.executor.MainThreadImp;
import com.velralio.android.tickets.domain.model.DetailsTicketItem;
import com.velralio.android.tickets.domain.model.Product;
import com.velralio.android.tickets.domain.model.ShareUrlText;
import com.velralio.android.tickets.domain.model.Ticket;
import com.velralio.android.tickets.domain.model.response.CalendarDataResponse;
import com.velralio.android.tickets.domain.model.response.ProductDetailsResponseData;
import com.velralio.android.tickets.presentation.presenters.ProductDetailsPresenter;
import com.velralio.android.tickets.presentation.presenters.imp.ProductDetailsPresenterImp;
import com.velralio.android.tickets.presentation.ui.adapter.DetailsAdapter;
import com.velralio.android.tickets.presentation.ui.adapter.TicketTagAdapter;
import com.velralio.android.tickets.presentation.ui.adapter.common.BaseViewHolder;
import com.velralio.android.tickets.presentation.ui.adapter.common.PowerAdapter;
import com.velralio.android.tickets.presentation.ui.customview.NoScrollGridView;
import com.velralio.android.tickets.presentation.ui.customview.banner.Banner;
import com.velralio.android.tickets.presentation.ui.customview.stikkyheader.core.StikkyHeaderBuilder;
import com.velralio.android.tickets.presentation.ui.customview.stikkyheader.core.StikkyHeaderListView;
import com.velralio.android.tickets.presentation.ui.popwindow.TicketPopWindowUtils;
import com.velralio.android.tickets.presentation.ui.share.ElongShare;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.myelong.usermanager.User;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The generic parameters tie the activity to ProductDetailsPresenterImp, which createPresenter
 * builds; every data request goes through the inherited mPresenter.
 */
public class ProductDetailsActivity extends BaseActivity<ProductDetailsPresenter.View, ProductDetailsPresenterImp>
        implements ProductDetailsPresenter.View {
    /**
     * Intent extra keys read in onCreate; the static launchers at the end of the class write the
     * spot ID, ticket ID and special-tag flag under these keys.
     */
    public static final String BUNDLE_KEY_SCENIC_ID = "sceneryId";
    public static final String BUNDLE_KEY_TICKET_ID = "ticketId";
    public static final String BUNDLE_KEY_TICKET_TYPE = "ticketType";
    public static final String BUNDLE_KEY_SPECIAL_SELECTED_TYPE = "specialSelected";
    private static final String TAG = ProductDetailsActivity.class.getSimpleName();

    public static String DETAIL_SHARE_URL = "http://m.tickets.example/scenery/#/detail?sceneryId=";
    /**
     * Country ID that seeScenicAddressOnMap treats as domestic: countryId 1 opens the domestic map
     * screen, and any other value opens the overseas one.
     */
    public static final int CHINA = 1;

    @Bind(R.id.img_details_share)
    ImageView imgDetailsShare;
    @Bind(R.id.details_share_ll)
    View detailsShareLl;

    @Bind(R.id.rb_score)
    RatingBar rbScore;
    @Bind(R.id.rv_ticket_tags)
    RecyclerView rvTicketTags;
    @Bind(R.id.ll_tags)
    LinearLayout llTicketTags;
    @Bind(R.id.banner_cover)
    Banner mBannerCover;
    @Bind(R.id.lv_product_details)
    ExpandableListView elvProductDetailsListView;
    @Bind(R.id.rl_header)
    RelativeLayout rlHeader;
    @Bind(R.id.rl_detail_title)
    RelativeLayout rlTitle;
    @Bind(R.id.view_title_bg)
    View vTitleBg;
    @Bind(R.id.back)
    ImageView ivBack;
    @Bind(R.id.tv_details_title)
    TextView tvTitle;
    @Bind(R.id.cursor)
    ImageView ivCursor;

    @Bind(R.id.tv_scenic_name)
    TextView tvScenicName;
    @Bind(R.id.tv_image_count)
    TextView tvImageCount;
    @Bind(R.id.tv_score)
    TextView tvScore;
    @Bind(R.id.tv_no_comment)
    TextView tvNoComment;
    @Bind(R.id.tv_comment_count)
    TextView tvCommentCount;
    @Bind(R.id.tv_address)
    TextView tvAddress;

    @Bind(R.id.tv_tab1)
    TextView tvTab1;
    @Bind(R.id.tv_tab2)
    TextView tvTab2;
    @Bind(R.id.tv_tab3)
    TextView tvTab3;

    private Resources mResources;
    /**
     * Scenic spot ID from the intent; it goes into the details request, the booking pop-up, the
     * date picker, the comment and feature screens and the page-show event.
     */
    private String mScenicId;
    /**
     * Ticket to scroll to once the list is built; when it is empty, findHotTicket returns at once.
     */
    private String mHotTicketId;
    private String mHotTicketType;
    /**
     * Set from the intent and cleared by showResourceWithTag after the first filtered result has
     * been scrolled to and announced.
     */
    private boolean mSpecialTagSelected;
    /**
     * Last calendar list passed to showBookWindow or showCalendar, kept so onActivityResult can
     * replay the same step after login.
     */
    private List<CalendarDataResponse.CalendarItemData> mCalendarItemDataList;
    /**
     * Group and child index of the last book-online click; bookTicket reads them to look the
     * ticket up in the adapter.
     */
    private int mClick_groupPosition;
    private int mClick_childPostion;
    /**
     * Scratch positions written by findHotTicket while it walks the groups; their values when the
     * walk ends feed the scroll index.
     */
    private int mHotGroupPosition;
    private int mHotTicketPosition;

    private ProductDetailsResponseData responseData;
    /**
     * Ticket the user last acted on through a book or purchase-rules click; the booking pop-up,
     * the date picker and the suspended-sale dialog all read it.
     */
    private Ticket currentClickBookTicket;
    private String currentBookTicketType;
    DetailsAdapter adapter;
    TicketTagAdapter ticketTagAdapter;
    StikkyHeaderListView stikkyHeaderListView;

    /**
     * Sticky header heights in pixels. minHeaderHeight is 86dp and is set in onCreate.
     * maxHeaderHeight is 134dp when ticket tags exist and equals minHeaderHeight otherwise;
     * showTicketTags sets it. headerHeight switches between the two as the tab changes. At density
     * 3.0 these are 258 and 402 pixels.
     */
    private int headerHeight;
    private int minHeaderHeight;
    private int maxHeaderHeight;

    //标题指示图片
    int currIndex = 0;//当前页卡编号
    /**
     * Left margin in pixels that centres the cursor under one tab of a screen split in three;
     * initCursor computes it.
     */
    int offset = 0;//移动图片偏移量
    int cursorWidth = 0;//指示游标图片

    /**
     * Field copies of the list data. setupListView, findHotTicket and showResourceWithTag use
     * their own parameters of the same names, not these fields.
     */
    private List<DetailsAdapter.GroupItem> groupItems = new ArrayList<>();
    private List<List<Object>> children = new ArrayList<>();
    /**
     * Reused map for the page-show event; onResume clears and refills it each time.
     */
    private Map<String, Object> mMapForMVT = new HashMap<String, Object>();

    /**
     * Image options for the banner and the nearby-spot photos: the no_pic drawable is shown while
     * loading, for an empty URL and on failure, and loaded images are cached in memory and on
     * disk.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.no_pic)
            .showImageForEmptyUri(R.drawable.no_pic).showImageOnFail(R.drawable.no_pic).cacheInMemory(true)
            .cacheOnDisk(true).build();

    // which view to open again once the login screen returns
    private boolean showBookingWindow = false;

    /**
     * Counterpart of showBookingWindow: true when the pending step is the date picker.
     * showBookWindow and showCalendar each set one flag and clear the other.
     */
    private boolean showCalendar = false;

    /**
     * Boolean extra set to true on the login intent; REQUEST_LOG_IN is the request code
     * onActivityResult matches to resume booking.
     */
    public static final String EXTRA_NO_LOGIN = "isOrderFillin";
    public static final int REQUEST_LOG_IN = 1000;

    /**
     * Everything after super runs only when an intent exists. The layout must be set and bound
     * before setupFilterTags touches rvTicketTags, and the tag adapter must exist before the
     * header callback hands tags to showTicketTags.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mResources = getResources();
        // 86dp converted to pixels: the header height used when no tag row is shown.
        minHeaderHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 86, getResources()
                .getDisplayMetrics());
        Intent intent = getIntent();

        if (intent != null) {
            mScenicId = intent.getStringExtra(BUNDLE_KEY_SCENIC_ID);
            mHotTicketId = intent.getStringExtra(BUNDLE_KEY_TICKET_ID);
            mHotTicketType = intent.getStringExtra(BUNDLE_KEY_TICKET_TYPE);
            mSpecialTagSelected = intent.getBooleanExtra(BUNDLE_KEY_SPECIAL_SELECTED_TYPE, false);

            setContentView(R.layout.act_product_details);
            ButterKnife.bind(this);
            setupFilterTags();

            // Details request for this spot; initCursor runs after it is sent and needs only the
            // bound cursor view and the screen metrics.
            GetProductDetailsParam param = new GetProductDetailsParam();
            param.imageSize = 1;
            param.sceneryId = mScenicId;
            mPresenter.getProductDetailsData(param);
            initCursor();
        }
    }

    /**
     * Requests the price calendar for one ticket, wrapping the single ID in a list because the
     * presenter takes a list.
     */
    public void getPriceCalendarData(String ticketId) {
        List<String> ticketIdList = new ArrayList<>();
        ticketIdList.add(ticketId);
        mPresenter.getPriceCalendar(ticketIdList);
    }

    @Override
    protected ProductDetailsPresenterImp createPresenter() {
        return new ProductDetailsPresenterImp(MainThreadImp.getInstance(), this);
    }

    /**
     * Resolves the ticket from the click position stored by onBookOnlineClicked, and keeps the
     * ticket and its type text so showBookWindow or showCalendar can use them when the calendar
     * reply arrives.
     */
    private void bookTicket() {
        currentClickBookTicket = (Ticket) adapter.getChild(mClick_groupPosition, mClick_childPostion);
        currentBookTicketType = currentClickBookTicket.getTicketTypeDesc();
        List<String> idList = new ArrayList<>();
        idList.add(currentClickBookTicket.ticketId);
        mPresenter.getPriceCalendar(idList);
    }

    /**
     * Finds mHotTicketId among the ticket groups and scrolls the list to it. Returns early on a
     * blank ID or on null or empty lists.
     */
    private void findHotTicket(List<DetailsAdapter.GroupItem> groupItems, List<List<Object>> children) {

        if (TextUtils.isEmpty(mHotTicketId) || groupItems == null || children == null || groupItems.size() == 0 || children.size() == 0) {
            return;
        }

        // 计算热销门票条目
        mHotGroupPosition = -1;
        // countIndex adds up the flat list rows passed over before the target.
        boolean hasFindHotTicket = false;
        int countIndex = 0;

        for (DetailsAdapter.GroupItem groupItem : groupItems) {

            if (groupItem != null) {
                // Only type 0 groups are searched. mHotGroupPosition counts the type 0 groups seen
                // and is the index into children, so it matches the adapter's group index only
                // while type 0 groups come first.
                if (groupItem.type == 0) {
                    mHotGroupPosition++;

                    mHotTicketPosition = -1;

                    // The hot-sale group is skipped and counted as three rows whatever its size.
                    if (mResources.getString(R.string.hot_ticket_group).equals(groupItem.title)) {
                        countIndex += 3;
                        continue;
                    }

                    // The pre-increment runs the index from 0; if nothing matches, the loop leaves
                    // it equal to the group size.
                    while (++mHotTicketPosition < children.get(mHotGroupPosition).size()) {
                        Ticket searchTicket = (Ticket) children.get(mHotGroupPosition).get(mHotTicketPosition);

                        // Match by ticket ID; the children of type 0 groups are cast to Ticket.
                        if (mHotTicketId.equals(searchTicket.getTicketId())) {
                            hasFindHotTicket = true;
                            break;
                        }
                    }

                    if (hasFindHotTicket) {
                        break;
                    } else {
                        // Not found in this group, so all of its children are added before moving
                        // on.
                        countIndex += children.get(mHotGroupPosition).size();
                    }
                }
            }
        }

        if (hasFindHotTicket) {
            // Example: the hot group comes first (3 rows), then group A has 5 tickets with no
            // match (8 rows), and the target is at index 1 in group B. mHotGroupPosition is 2, so
            // the index is 8 + 1 + 4 + 2 = 15.
            countIndex += mHotTicketPosition + 4 + mHotGroupPosition;

            // Smooth scrolling on API 8 and above, an immediate jump below that.
            if (Build.VERSION.SDK_INT >= 8) {
                elvProductDetailsListView.smoothScrollToPosition(countIndex);
            } else {
                elvProductDetailsListView.setSelection(countIndex);
            }
        }
    }

    /**
     * Builds the sticky header, the adapter, the listeners and the expansion state for a fresh
     * details response. It reads headerHeight and maxHeaderHeight, which showTicketTags sets
     * during showDetailsHeader, and responseData, which showDetails sets just before calling this.
     */
    private void setupListView(List<DetailsAdapter.GroupItem> groupItems, List<List<Object>> children) {
        stikkyHeaderListView = (StikkyHeaderListView) StikkyHeaderBuilder.stickTo(elvProductDetailsListView)
                .setHeader(rlHeader).minHeightHeader(headerHeight).build();
        adapter = new DetailsAdapter(this, groupItems, children);
        adapter.setViewClickListener(new DetailsAdapter.ViewClickListener() {
            @Override
            public void onBookOnlineClicked(int groupPosition, int childPosition) {
                // A click in the hot group records an extra hot-click event before the general
                // booking event.
                if (adapter.isHotGroup(groupPosition)) {
                    TicketMVTTools.recordClickEvent("spotDetailPage", "hotclick");
                }
                TicketMVTTools.recordClickEvent("spotDetailPage", "book_detail");

                // Stored so that bookTicket can look the ticket up again.
                mClick_groupPosition = groupPosition;
                mClick_childPostion = childPosition;
                bookTicket();
            }

            @Override
            public void onPurchaseRulesClicked(int groupPosition, int childPosition) {
                TicketMVTTools.recordClickEvent("spotDetailPage", "notice");

                // The purchase-rules path also sets currentClickBookTicket, so a later calendar
                // callback with no new book click reads this ticket.
                Ticket ticket = (Ticket) adapter.getChild(groupPosition, childPosition);
                currentClickBookTicket = ticket;
                TicketPopWindowUtils.popTicketOnBuyWindow(ProductDetailsActivity.this, ticket);
            }

            @Override
            public void onSeeMoreClicked(int groupPosition, int childPosition) {
                // The group's view type selects the action: 0 toggles hot-sale expansion in the
                // adapter, 1 opens the full comment list and 2 opens the booking notice; any other
                // type does nothing.
                int type = adapter.getItemViewType(groupPosition);
                switch (type) {
                    case 0:
                        adapter.setSeeHotSaleClickState();
                        break;
                    case 1:
                        TicketMVTTools.recordClickEvent("spotDetailPage", "checkcommentmore");
                        TicketsCommentListActivity.seeComments(ProductDetailsActivity.this, mScenicId,
                                responseData.title);
                        break;
                    case 2:
                        TicketMVTTools.recordClickEvent("spotDetailPage", "noticemore_tab");
                        TicketsOnBuyNoticeActivity.seeOnBuyNotice(ProductDetailsActivity.this,
                                responseData.bookingRules);
                        break;
                }
            }
        });

        if (responseData != null) {
            Log.d(TAG, "getFooterView surroundingScenery = " + responseData.surroundingScenery + ", surroundingScenery.size = " + (responseData.surroundingScenery != null ? responseData.surroundingScenery.size() : 0));
            // The nearby-spots footer is added only when the response lists at least one spot. It
            // is added before setAdapter, which older ListView versions require for footers.
            if (responseData.surroundingScenery != null && responseData.surroundingScenery.size() > 0) {
                elvProductDetailsListView.addFooterView(getFooterView());
            }
        }

        elvProductDetailsListView.setAdapter(adapter);
        // Tapping a ticket row (group type 0) opens the purchase-rules pop-up; returning false
        // leaves the default child-click handling in place.
        elvProductDetailsListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                int viewType = adapter.getItemViewType(groupPosition);
                if (viewType == 0) {
                    if (adapter.isHotGroup(groupPosition)) {
                        TicketMVTTools.recordClickEvent("spotDetailPage", "hotclick");
                    }
                    TicketMVTTools.recordClickEvent("spotDetailPage", "notice");
                    Ticket ticket = (Ticket) adapter.getChild(groupPosition, childPosition);
                    currentClickBookTicket = ticket;
                    TicketPopWindowUtils.popTicketOnBuyWindow(ProductDetailsActivity.this, ticket);
                }
                return false;
            }
        });
        // Returning true consumes the click, so only ticket groups (type 0) expand or collapse
        // when tapped. The expand event is logged only when the group is collapsed, that is, when
        // the tap is about to expand it.
        elvProductDetailsListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                DetailsAdapter.GroupItem groupItem = (DetailsAdapter.GroupItem) adapter.getGroup(groupPosition);
                boolean shouldConsume;
                if (groupItem.type == 0) {
                    if (!parent.isGroupExpanded(groupPosition)) {
                        InfoEvent event = new InfoEvent();
                        event.put("sbrnd", groupItem.title);
                        TicketMVTTools.recordClickAndInfoEvent("spotDetailPage", "tickettype_spread", event);
                    }
                    shouldConsume = false;
                } else {
                    shouldConsume = true;
                }
                return shouldConsume;
            }
        });

        // Keeps the tab cursor in step with the section under the header while the list scrolls.
        stikkyHeaderListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            int mScrollState = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mScrollState = scrollState;

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // States above 0 are touch scroll and fling; while the list is idle, scroll
                // callbacks do not move the cursor.
                if (mScrollState > 0) {

                    ExpandableListView elv = (ExpandableListView) view;

                    // Finds the row at the header's lower edge, using the tall header height as
                    // the probe line; INVALID_POSITION means no row lies there.
                    int npos = view.pointToPosition(0, maxHeaderHeight);

                    if (npos == AbsListView.INVALID_POSITION) {
                        return;
                    }

                    // The flat position is converted to packed group/child form, and only the
                    // group part is used for the type lookup.
                    long pos = elv.getExpandableListPosition(npos);
                    int childPos = ExpandableListView.getPackedPositionChild(pos);

                    int groupPos = ExpandableListView.getPackedPositionGroup(pos);
                    // groupItems here is the setupListView parameter captured when the list was
                    // built, not the field.
                    if (groupPos < 0 || groupPos > groupItems.size() - 1) {
                        return;
                    }

                    // Type 1 maps to tab 1 and type 2 to tab 2; types 0 and 4 both map to tab 0;
                    // any other type leaves the cursor where it is.
                    int type = ((DetailsAdapter.GroupItem) adapter.getGroup(groupPos)).type;

                    if (type == 1) {
                        moveCursor(1);
                    } else if (type == 2) {
                        moveCursor(2);
                    } else if (type == 0) {
                        moveCursor(0);
                    } else if (type == 4) {
                        moveCursor(0);
                    }
                }
            }
        });

        // The banner height is read once, when the list is built; every later scroll offset is
        // divided by this value.
        final float imageHeight = mBannerCover.getHeight();
        stikkyHeaderListView.setYListOnScrolledListener(new StikkyHeaderListView.OnYListScrolledListener() {
            @Override
            public void onYListScrolled(int Y) {
                // Y is negative while the list is scrolled down, so top is the distance scrolled.
                // With a 600 px banner: 300 px gives alpha 0.5, dark icons and a half-opaque title
                // bar; 540 px gives 0.9 and a fully opaque bar; 180 px gives 0.3 and light icons.
                int top = -Y;
                float alpha = top / imageHeight;
                if (alpha >= 0.8) {
                    ivBack.setImageResource(R.drawable.back_arrow_deep);
                    imgDetailsShare.setBackgroundResource(R.drawable.detail_share_deep);
                    vTitleBg.setAlpha(1F);
                    tvTitle.setAlpha(1F);
                } else {
                    // The icons switch to the dark set above 0.4, before the bar becomes fully
                    // opaque.
                    if (alpha > 0.4) {
                        ivBack.setImageResource(R.drawable.back_arrow_deep);
                        imgDetailsShare.setBackgroundResource(R.drawable.detail_share_deep);
                    } else {
                        ivBack.setImageResource(R.drawable.back_arrow_light);
                        imgDetailsShare.setBackgroundResource(R.drawable.detail_share_light);
                    }

                    vTitleBg.setAlpha(alpha);
                    tvTitle.setAlpha(alpha);
                }

            }
        });

        // Every group except type 4 starts expanded.
        for (int i = 0; i < groupItems.size(); i++) {
            if (groupItems.get(i).type != 4)
                elvProductDetailsListView.expandGroup(i);
        }

        // The hot-ticket scroll runs after the groups are expanded, because its row index counts
        // the children of expanded groups.
        findHotTicket(groupItems, children);
    }

    /**
     * 初始化Cursor
     */
    private void initCursor() {
        // Example at density 3.0 on a 1080 px wide screen: cursorWidth is 240, each tab is 360
        // wide and offset is (360 - 240) / 2 = 60. The 10 ms animation with fill-after moves the
        // cursor under tab 0 almost at once and keeps it there.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        cursorWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, dm);

        int screenW = dm.widthPixels;
        offset = (int) ((screenW / 3 - cursorWidth) / 2);
        Animation animation = new TranslateAnimation(0, offset, 0, 0);
        animation.setDuration(10);
        animation.setFillAfter(true);
        ivCursor.startAnimation(animation);
    }

    /**
     * 移动cursor
     */
    private void moveCursor(int toIndex) {
        // Start x of the cursor under tab 1 and under tab 2. With the numbers above, one = 60*3 +
        // 240 = 420 and two = 60*5 + 480 = 780, which centre the cursor in 360-720 and 720-1080.
        int one = offset * 3 + cursorWidth;
        int two = offset * 5 + cursorWidth * 2;
        // Stays null when toIndex equals currIndex, so currIndex and the cursor stay put, although
        // the header height and the tag row are still updated.
        Animation animation = null;
        switch (toIndex) {

            case 0:
                if (currIndex == 1) {
                    animation = new TranslateAnimation(one, offset, 0, 0);
                } else if (currIndex == 2) {
                    animation = new TranslateAnimation(two, offset, 0, 0);
                }

                // Tab 0 shows the tag row and uses the tall header when tags exist. This reads
                // responseData, so showDetails must have run first.
                if (responseData.ticketTagList != null && responseData.ticketTagList.size() > 0) {
                    llTicketTags.setVisibility(View.VISIBLE);
                    headerHeight = maxHeaderHeight;
                } else {
                    headerHeight = minHeaderHeight;
                    llTicketTags.setVisibility(View.GONE);
                }

                stikkyHeaderListView.setMinHeightHeader(headerHeight);
                break;
            case 1:
                if (currIndex == 0) {
                    animation = new TranslateAnimation(offset, one, 0, 0);
                } else if (currIndex == 2) {
                    animation = new TranslateAnimation(two, one, 0, 0);
                }
                // Tabs 1 and 2 always hide the tags and use the short header.
                headerHeight = minHeaderHeight;

                stikkyHeaderListView.setMinHeightHeader(headerHeight);
                llTicketTags.setVisibility(View.GONE);
                break;
            case 2:
                if (currIndex == 0) {
                    animation = new TranslateAnimation(offset, two, 0, 0);
                } else if (currIndex == 1) {
                    animation = new TranslateAnimation(one, two, 0, 0);
                }
                headerHeight = minHeaderHeight;
                stikkyHeaderListView.setMinHeightHeader(headerHeight);
                llTicketTags.setVisibility(View.GONE);
                break;
        }

        if (animation != null) {
            // currIndex changes only when an animation was built, and the 200 ms slide keeps its
            // end position.
            currIndex = toIndex;
            animation.setDuration(200);
            animation.setFillAfter(true);
            ivCursor.startAnimation(animation);
        }

    }

    /**
     * The response is stored first because setupListView and setSpecialTagSelected both read it;
     * the special tag is applied only after the list and adapter exist.
     */
    @Override
    public void showDetails(ProductDetailsResponseData data, List<DetailsAdapter.GroupItem> groupItems,
                            List<List<Object>> childItems) {
        this.responseData = data;
        setupListView(groupItems, childItems);

        setSpecialTagSelected();
    }

    private void setViewEnable() {
        tvTab1.setEnabled(true);
        tvTab2.setEnabled(true);
        tvTab3.setEnabled(true);
    }

    /**
     * Fills the header from the response and decides which tabs are available. It also sets the
     * header heights through showTicketTags, which setupListView reads later.
     */
    @Override
    public void showDetailsHeader(ProductDetailsResponseData data) {
        // The count badge appears only for one or more images; with none it keeps its layout
        // visibility.
        int imageCont = data.imageList == null ? 0 : data.imageList.size();

        String showTitleText = data.title;
        // A level above 0 is appended, so a title with level 5 becomes "title (5A级景区)".
        if (data.level > 0) {
            showTitleText = data.title + " (" + data.level + "A级景区)";
        }
        tvScenicName.setText(showTitleText);
        if (imageCont > 0) {
            tvImageCount.setVisibility(View.VISIBLE);
            tvImageCount.setText(imageCont + "");
        }
        // The rating, score and count appear only when there is at least one comment; otherwise
        // they are hidden and the no-comment text is shown.
        if (data.commentCount > 0) {
            rbScore.setRating(data.commentScore);
            tvScore.setText(data.commentScore + "分");
            tvCommentCount.setText(data.commentCount + "个点评");
            tvNoComment.setVisibility(View.GONE);
        } else {
            tvNoComment.setVisibility(View.VISIBLE);
            rbScore.setVisibility(View.GONE);
            tvScore.setVisibility(View.GONE);
            tvCommentCount.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.address.addressDesc)) {
            // When the text ends with the full-width period, replace removes every such period in
            // it, not only the last one.
            if (data.address.addressDesc.endsWith("。")) {
                tvAddress.setText(data.address.addressDesc.replace("。", ""));
            } else
                tvAddress.setText(data.address.addressDesc);
        }
        if (data.imageList != null && data.imageList.size() > 0) {
            mBannerCover.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    TicketMVTTools.recordClickEvent("spotDetailPage", "sweep_picture");
                }
            });
            // Auto play runs only when there is more than one image.
            mBannerCover.setAutoPlayAble(data.imageList.size() > 1);
            Banner.Adapter adapter = new Banner.Adapter() {
                @Override
                public void fillBannerItem(Banner banner, View view, Object model,
                                           int position) {
                    // 图片类型Banner
                    if (model instanceof String) {
                        // Only String models are drawn, and each one is treated as an image URL.
                        String imgUrl = (String) model;
                        ImageLoader.getInstance().displayImage(imgUrl, (ImageView) view, options);
                    }
                }
            };
            mBannerCover.setAdapter(adapter);
            mBannerCover.setData(data.imageList, null);
            mBannerCover.setOnItemClickListener(new Banner.OnItemClickListener() {
                @Override
                public void onBannerItemClick(Banner banner, View view, Object model, int position) {
                    browseScenicImages();
                }
            });
        }
        // Tab 2 (comments) needs at least one comment and tab 3 (notes) needs a non-empty rules
        // list; disabled tabs ignore taps.
        if (data.commentCount < 1) {
            tvTab2.setEnabled(false);
        } else {
            tvTab2.setEnabled(true);
        }
        if (data.bookingRules == null || data.bookingRules.isEmpty()) {
            tvTab3.setEnabled(false);
        } else {
            tvTab3.setEnabled(true);
        }

        showTicketTags(data.ticketTagList);
    }

    /**
     * With tags, the header is 134dp tall, the row is shown and the adapter is refilled. With
     * none, both heights fall to the short value, so a later switch to tab 0 keeps the short
     * header.
     */
    private void showTicketTags(List<String> ticketTags) {
        if (ticketTags != null && ticketTags.size() > 0) {
            llTicketTags.setVisibility(View.VISIBLE);
            maxHeaderHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 134,
                    getResources().getDisplayMetrics());
            headerHeight = maxHeaderHeight;
            ticketTagAdapter.replaceAll(ticketTags);
        } else {
            llTicketTags.setVisibility(View.GONE);
            maxHeaderHeight = minHeaderHeight;
            headerHeight = minHeaderHeight;
        }
    }

    /**
     * Sets up a single-row horizontal staggered grid of tag chips with a spacing decoration of 30,
     * and sends each tap to filterTagClick. The adapter starts with null data and showTicketTags
     * fills it.
     */
    private void setupFilterTags() {
        ticketTagAdapter = new TicketTagAdapter(this, null);
        ticketTagAdapter.setOnItemClickListener(new TicketTagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                filterTagClick(position);
            }
        });

        rvTicketTags.setHasFixedSize(true);
        RecyclerView.LayoutManager lm = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.HORIZONTAL);
        rvTicketTags.setLayoutManager(lm);
        rvTicketTags.addItemDecoration(new TicketTagAdapter.SpaceItemDecoration(30));

        rvTicketTags.setAdapter(ticketTagAdapter);
    }

    /**
     * Applies the intent's special-tag flag once data has arrived. It finds the special tag text
     * among the response tags, marks it selected in the adapter's status map and filters as if it
     * had been tapped. Nothing happens when the tag is absent (index below 0).
     */
    private void setSpecialTagSelected() {
        if (mSpecialTagSelected && responseData != null && responseData.ticketTagList != null) {
            int specialIndex = ticketTagAdapter.getIndexOf(responseData.ticketTagList,
                    getResources().getString(R.string.special_tag));
            if (specialIndex >= 0) {
                ticketTagAdapter.getTagStatus().put(specialIndex, true);
                filterTagClick(specialIndex);
            }
        }
    }

    /**
     * The presenter gets the adapter's whole selection map, so filtering reflects every selected
     * tag, not just this one. The label event is recorded only when the tap left the tag selected.
     */
    private void filterTagClick(int position) {
        mPresenter.filterResourceWithTag(ticketTagAdapter.getTagStatus());
        if (ticketTagAdapter.isTagSelected(position)) {
            InfoEvent event = new InfoEvent();
            event.put("prmt", ticketTagAdapter.getItem(position));
            TicketMVTTools.recordClickAndInfoEvent("spotDetailPage", "label",
                    event);
        }
    }

    /**
     * Builds a grid of nearby spots from responseData.surroundingScenery. setupHolder binds each
     * cell, and a tap opens this same screen for that spot through seeDetail.
     */
    private View getFooterView() {
        View view = LayoutInflater.from(this).inflate(R.layout.details_footer_nearby_scenics, null);
        NoScrollGridView rv = ButterKnife.findById(view, R.id.rv_nearby_scenics);

        PowerAdapter<Product> nearbyScenicdapter = new PowerAdapter<Product>(this,
                R.layout.view_details_cell_surrounding_scenics, responseData.surroundingScenery) {
            @Override
            protected void convert(BaseViewHolder holder, Product item) {
                setupHolder(holder, item);
            }
        };
        rv.setAdapter(nearbyScenicdapter);
        rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TicketMVTTools.recordClickEvent("spotDetailPage", "recommendspot");
                seeDetail(ProductDetailsActivity.this, ((Product) nearbyScenicdapter.getItem(position)).scenicId);
            }
        });
        return view;
    }

    /**
     * The level, comment count and satisfaction fields are shown only when their values are above
     * 0.
     */
    private void setupHolder(BaseViewHolder holder, Product item) {
        holder.setText(R.id.tv_scenic_name, item.scenicTitle);
        holder.setText(R.id.tv_scenic_desc, item.scenicDesc);
        holder.setText(R.id.tv_scenic_address, item.scenicCity);
        if (item.scenicLevel > 0) {
            holder.setVisible(R.id.tv_scenic_level, true);
            holder.setText(R.id.tv_scenic_level, item.scenicLevel + "A级景区");
        } else {
            holder.getView(R.id.tv_scenic_level).setVisibility(View.GONE);
        }

        holder.setText(R.id.tv_scenic_distance, item.distanceDesc);
        holder.setImageUrl(R.id.iv_scenic_photo, item.imageUrl, options);

        if (item.commentCount > 0) {
            holder.setVisible(R.id.tv_scenic_comment_count, true);
            holder.setText(R.id.tv_scenic_comment_count, item.commentCount + "条评论");
        } else {
            holder.setVisible(R.id.tv_scenic_comment_count, false);
        }
        if (item.satisfactionDegree > 0) {
            holder.setVisible(R.id.tv_scenic_satisfaction, true);
            holder.setText(R.id.tv_scenic_satisfaction, item.satisfactionDegree + "%推荐");
        } else {
            holder.setVisible(R.id.tv_scenic_satisfaction, false);
        }

        // Example with a rounded price of 120: the text "￥120 起" has length 6. The size span
        // covers 1..5 (the digits and the space) and the colour span covers 0..5, so the symbol is
        // red at normal size and the last character keeps the default style.
        SpannableString currentPriceSpan = new SpannableString("￥" + PriceUtils.round(item.currentPrice) + " 起");
        int priceTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources()
                .getDisplayMetrics());
        currentPriceSpan.setSpan(new AbsoluteSizeSpan(priceTextSize, false),
                1, currentPriceSpan.length() - 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        currentPriceSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_price_red)), 0,
                currentPriceSpan.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.tv_scenic_current_price, currentPriceSpan);
    }

    /**
     * Receives filtered data: it collapses the non-type-4 groups, swaps the adapter data, then
     * expands them again so that every ticket group shows its new children.
     */
    @Override
    public void showResourceWithTag(List<DetailsAdapter.GroupItem> groupItems, List<List<Object>> childItems) {
        for (int i = 0; i < groupItems.size(); i++) {
            if (groupItems.get(i).type != 4)
                elvProductDetailsListView.collapseGroup(i);
        }

        adapter.setData(groupItems, childItems);
        for (int i = 0; i < groupItems.size(); i++) {
            if (groupItems.get(i).type != 4)
                elvProductDetailsListView.expandGroup(i);
        }
        if (mSpecialTagSelected) {
            // when loading special tag on ticket detail page, the resource of special tag will show at the first
            elvProductDetailsListView.smoothScrollToPositionFromTop(1, headerHeight);
            // Cleared so that the scroll and the toast happen only for the first filtered result
            // after launch.
            mSpecialTagSelected = false;

            Toast.makeText(this, getResources().getString(R.string.special_tag_selected_toast), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Counts the tickets in every group except the one keyed 热卖推荐, and returns true for 0 or 1.
     * Example: one ticket in an ordinary group plus two in that group counts as 1, so the result
     * is true.
     */
    private boolean isOnlyOneResource() {
        boolean isOnlygOne;
        int resourcesCount = 0;
        if (responseData != null) {
            List<DetailsTicketItem> detailsTicketItemList = responseData.ticketList;
            if (detailsTicketItemList != null) {
                for (DetailsTicketItem detailsTicketItem : detailsTicketItemList) {
                    if (detailsTicketItem != null && !"热卖推荐".equals(detailsTicketItem.key)) {
                        List<Ticket> ticketList = detailsTicketItem.value;
                        if (ticketList != null) {
                            resourcesCount += ticketList.size();
                        }
                    }
                }
            }
        }
        if (resourcesCount > 1) {
            isOnlygOne = false;
        } else {
            isOnlygOne = true;
        }
        return isOnlygOne;
    }

    /**
     * Booking pop-up path. The flags are set first so a login round trip knows to reopen the
     * pop-up. When TicketsUtils.isTravelAPP is false, or the user is logged in, the pop-up opens
     * at once.
     */
    @Override
    public void showBookWindow(List<CalendarDataResponse.CalendarItemData> data) {
        showBookingWindow = true;
        showCalendar = false;
        mCalendarItemDataList = data;

        if (!TicketsUtils.isTravelAPP(this)) {
            showPopBookingWindow(data);
        } else {
            if (User.getInstance().isLogin()) {
                // 登录状态
                showPopBookingWindow(data);
            } else {
                // 未登录状态
                Intent intent = new Intent(this, LoginActivity.class);
                // The login screen gets the no-login extra and the request code that
                // onActivityResult matches.
                intent.putExtra(EXTRA_NO_LOGIN, true);
                startActivityForResult(intent, REQUEST_LOG_IN);
            }
        }
    }

    /**
     * Date-picker path. If no calendar day is bookable, the suspended-sale dialog is shown instead
     * and there is no login step; otherwise the same login gate as in showBookWindow applies.
     */
    @Override
    public void showCalendar(List<CalendarDataResponse.CalendarItemData> data) {
        showBookingWindow = false;
        showCalendar = true;
        mCalendarItemDataList = data;

        if (isResourceOrderDisable(data)) {
            // 当前产品暂停售卖
            showDelUnOrderableTicketDailog(this, currentClickBookTicket);
        } else {
            if (!TicketsUtils.isTravelAPP(this)) {
                goToDatePickerActivity(data);
            } else {
                if (User.getInstance().isLogin()) {
                    // 登录状态
                    goToDatePickerActivity(data);
                } else {
                    // 未登录状态
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra(EXTRA_NO_LOGIN, true);
                    startActivityForResult(intent, REQUEST_LOG_IN);
                }
            }
        }

    }

    /**
     * Records the booking-date show event, then opens the pop-up with the last ticket acted on and
     * its type text.
     */
    private void showPopBookingWindow(List<CalendarDataResponse.CalendarItemData> data) {
        TicketMVTTools.recordShowEvent("bookdate");
        TicketPopWindowUtils.popBooking(this, data, currentClickBookTicket, mScenicId,
                responseData.title, isOnlyOneResource(), currentBookTicketType);
    }

    /**
     * Passes the calendar list as a Serializable extra, so the list object must implement
     * Serializable or the cast throws. A null ticket gives an empty ticket ID and isSaleAlone
     * false.
     */
    private void goToDatePickerActivity(List<CalendarDataResponse.CalendarItemData> data) {
        Intent intent = new Intent(this, TicketDatePickerActivity.class);
        intent.putExtra("keyData", (Serializable) data);
        intent.putExtra("ticket_id", currentClickBookTicket != null ? currentClickBookTicket.getTicketId() : "");
        intent.putExtra("scenery_id", mScenicId);
        intent.putExtra("is_only_one_resource", isOnlyOneResource());
        intent.putExtra("scenery_title", responseData.title);
        intent.putExtra("ticket_type", currentBookTicketType);
        intent.putExtra("isSaleAlone", currentClickBookTicket == null ? false : currentClickBookTicket.isSaleAlone());
        startActivity(intent);
    }

    /**
     * Shows a non-cancelable info dialog that names the ticket, or leaves the name empty when the
     * ticket is null; the positive button dismisses it.
     */
    private void showDelUnOrderableTicketDailog(final ProductDetailsActivity context, final Ticket ticket) {

        DialogUtils.showNoCancelInfo(context, null, (ticket != null ? ticket.getTitle() : "") + "已暂停售卖，请选择其他门票", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 当产品下所有的资源都是不可下单的产品时，showDelUnOrderableTicketDailog
     *
     * @param calendarItemDataList
     * @return 是否是不可下单的产品
     */
    private boolean isResourceOrderDisable(List<CalendarDataResponse.CalendarItemData> calendarItemDataList) {
        // Starts as disabled. A null or empty list stays disabled, and the first item with
        // isBookable above 0 enables the product.
        boolean isResourceDisabled = true;
        if (calendarItemDataList != null && !calendarItemDataList.isEmpty()) {
            for (CalendarDataResponse.CalendarItemData calendarItemData : calendarItemDataList) {
                if (calendarItemData != null && calendarItemData.isBookable > 0) {
                    isResourceDisabled = false;
                    break;
                }
            }
        }
        return isResourceDisabled;
    }

    @Override
    public void setRestWorkDayList(List<GetStatutoryHoliday.StatutoryHoliday> restWorkDayList) {

    }

    /**
     * View callback for the case where no price calendar is available; it shows a toast.
     */
    @Override
    public void showNoPriceCalendar() {
        DialogUtils.showToast(this, "当前产品无法购买", true);
    }

    /**
     * Records the back event and closes the screen; onKeyDown routes the hardware back key here as
     * well.
     */
    @OnClick(R.id.back)
    public void back() {
        TicketMVTTools.recordClickEvent("spotDetailPage", "back");
        finish();
    }

    /**
     * Opens the gallery only when there is more than one image; with a single image or none, the
     * tap does nothing.
     */
    @OnClick(R.id.banner_cover)
    public void browseScenicImages() {
        if(responseData !=null && responseData.imageList !=null && responseData.imageList.size() > 1) {
            TicketMVTTools.recordClickEvent("spotDetailPage", "click_picture");
            TicketsDetailsPhotoActivity.browseScenicImages(this, responseData.imageList);
        }
    }

    /**
     * Opens the comment list only when there is at least one comment.
     */
    @OnClick(2131362044)
    public void seeComments() {
        if (responseData != null && responseData.commentCount > 0) {
            TicketMVTTools.recordClickEvent("spotDetailPage", "comment");
            TicketsCommentListActivity.seeComments(this, mScenicId, responseData.title);
        }
    }

    /**
     * Domestic spots (countryId 1) open the domestic map screen with the CHINA constant; all
     * others open the overseas map with their own countryId.
     */
    @OnClick(R.id.tv_address)
    public void seeScenicAddressOnMap() {
        if (responseData != null) {
            TicketMVTTools.recordClickEvent("spotDetailPage", "position");
            Log.d(TAG, "seeScenicAddressOnMap countryId = " + responseData.countryId);
            if (responseData.countryId == CHINA) {
                TicketsDetailsMapActivity.openMap(this,
                        responseData.address, responseData.title, CHINA);
            } else {
                TicketsDetailsOverseasMapActivity.goToTicketsDetailsOverseasMapActivity(this, responseData.address,
                        responseData.title, responseData.countryId);
            }
        }
    }

    /**
     * The event is recorded even before the response arrives, but the feature screen opens only
     * once there is a response.
     */
    @OnClick(2131362053)
    public void seeScenicFeatures() {
        TicketMVTTools.recordClickEvent("spotDetailPage", "spotfeature");
        if (responseData != null) {
            ScenicSpecialActivity.seeScenicFeature(this, mScenicId, responseData.title);
        }
    }

    /**
     * Scrolls to flat position 1 and places it under the tall header.
     */
    @OnClick(R.id.tv_tab1)
    public void onTab1Clicked() {
        headerHeight = maxHeaderHeight;
        Log.d(TAG, "onTab1Clicked  headerHeight = " + headerHeight);
        elvProductDetailsListView.smoothScrollToPositionFromTop(1, headerHeight);
    }

    /**
     * Start of the comment section: index = expanded children + ticket-type groups + 1. Example: 6
     * expanded children and 3 groups give 10, which is scrolled to just below the short header
     * over 200 ms.
     */
    @OnClick(R.id.tv_tab2)
    public void onTab2Clicked() {
        if (adapter != null) {
            TicketMVTTools.recordClickEvent("spotDetailPage", "checkcomment");
            headerHeight = minHeaderHeight;
            int index = adapter.getExpandedItemCount() + adapter.getTicketTypeNum() + 1;
            elvProductDetailsListView.smoothScrollToPositionFromTop(index, minHeaderHeight, 200);
        }
    }

    /**
     * Start of the notes section: the tab-2 index plus, when comments exist, one row and one more
     * per comment. Example: 10 + 1 + 4 comments = 15, which stops 20 px above the short header
     * line over 300 ms.
     */
    @OnClick(R.id.tv_tab3)
    public void onTab3Clicked() {
        TicketMVTTools.recordClickEvent("spotDetailPage", "notice_tab");
        headerHeight = minHeaderHeight;
        if (adapter != null && responseData != null) {
            int index = adapter.getExpandedItemCount() + adapter.getTicketTypeNum() + 1;
            if (responseData.commentList != null && responseData.commentList.size() > 0) {
                index++;
                index += responseData.commentList.size();
            }
            elvProductDetailsListView.smoothScrollToPositionFromTop(index, minHeaderHeight - 20, 300);
        }
    }

    /**
     * Loads the share cover image first and shares only once the bitmap is ready. A failed or
     * cancelled load shows a retry toast, and an exception while sharing is only logged.
     */
    @OnClick(2131361853)
    public void onShareImgClick() {
        TicketMVTTools.recordClickEvent("spotDetailPage", "share");
        if (responseData != null) {
            final ShareUrlText shareUrlText = ElongShare.getNewShareUrlText(responseData, mScenicId);
            ImageLoader.getInstance().loadImage(shareUrlText.coverImage, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    Toast.makeText(ProductDetailsActivity.this, "分享失败了，请重新试试吧～", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    try {
                        ElongShare.getInstance()
                                .setMVTCountlyPage("spotDetailPage")
                                .shareToWeixin(ProductDetailsActivity.this, shareUrlText, loadedImage);
                    } catch (Exception e) {
                        Log.d(TAG, e.toString());
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    Toast.makeText(ProductDetailsActivity.this, "分享失败了，请重新试试吧～", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Static launchers. seeDetail passes only the spot; seeDetailBySpecialClick adds the
     * special-tag flag that setSpecialTagSelected applies; seeDetailTicket adds a ticket ID that
     * findHotTicket scrolls to.
     */
    public static void seeDetail(Activity activity, String scenicId) {
        Intent intent = new Intent(activity, ProductDetailsActivity.class);
        intent.putExtra(BUNDLE_KEY_SCENIC_ID, scenicId);
        activity.startActivity(intent);
    }

    public static void seeDetailBySpecialClick(Activity activity, String scenicId, boolean specialTagSelected) {
        Intent intent = new Intent(activity, ProductDetailsActivity.class);
        intent.putExtra(BUNDLE_KEY_SCENIC_ID, scenicId);
        intent.putExtra(BUNDLE_KEY_SPECIAL_SELECTED_TYPE, specialTagSelected);
        activity.startActivity(intent);
    }

    public static void seeDetailTicket(Activity activity, String scenicId, String ticketId) {
        Intent intent = new Intent(activity, ProductDetailsActivity.class);
        intent.putExtra(BUNDLE_KEY_SCENIC_ID, scenicId);
        intent.putExtra(BUNDLE_KEY_TICKET_ID, ticketId);
        activity.startActivity(intent);
    }

    /**
     * Resumes booking after login. Only RESULT_OK (-1) together with REQUEST_LOG_IN replays the
     * stored step with the stored calendar list; a cancelled login leaves the screen as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == -1) {
            switch (requestCode) {
                case REQUEST_LOG_IN:
                    // At most one flag is true, since showBookWindow and showCalendar each clear
                    // the other's flag.
                    if (showCalendar) {
                        goToDatePickerActivity(mCalendarItemDataList);
                    }

                    if (showBookingWindow) {
                        showPopBookingWindow(mCalendarItemDataList);

                    }
                    break;
			default:
				break;
            }
        }
    }

    /**
     * Records the page-show event with the spot ID on every resume, including returns from the
     * login, date picker and gallery screens.
     */
    @Override
    protected void onResume() {
        mMapForMVT.clear();
        mMapForMVT.put("scenery_id", mScenicId);

        TicketMVTTools.recordShowEventWithInfo("spotDetailPage", mMapForMVT);
        super.onResume();
    }

    /**
     * The back key goes through back() so its event is recorded; every other key falls through to
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Scroll listener with the same group-to-tab mapping as the one in setupListView. It differs
     * in that it tracks the scroll state by name, probes at headerHeight rather than
     * maxHeaderHeight, ignores type 4 and bounds-checks against the groupItems field.
     */
    private class MyOnScrollListener implements AbsListView.OnScrollListener {
        boolean isScrolling = false;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    isScrolling = false;
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    isScrolling = true;
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    isScrolling = true;
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (isScrolling) {
                ExpandableListView elv = (ExpandableListView) view;

                int npos = view.pointToPosition(0, headerHeight);

                if (npos == AbsListView.INVALID_POSITION) {
                    return;
                }

                long pos = elv.getExpandableListPosition(npos);
                int childPos = ExpandableListView.getPackedPositionChild(pos);

                int groupPos = ExpandableListView.getPackedPositionGroup(pos);
                if (groupPos < 0 || groupPos > groupItems.size() - 1) {
                    return;
                }

                int type = ((DetailsAdapter.GroupItem) adapter.getGroup(groupPos)).type;

                if (type == 1) {
                    moveCursor(1);
                } else if (type == 2) {
                    moveCursor(2);
                } else if (type == 0) {
                    moveCursor(0);
                }
            }
        }
    }
}
