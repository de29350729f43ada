/*
 * Shows ticket instructions in a full-screen window. onCreate reads the ticket and scenery ids
 * from the intent, sets up an expandable list, asks the presenter for data and records a show
 * event. The presenter calls back onTicketsInstructionDataGetted, which sets the title and adds an
 * image banner header when images exist. It then loads the detail groups into the adapter and
 * expands all of them. A bottom gradient tracks whether the last row is on screen, and the close
 * button finishes the activity.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velralio.android.base.utils.TicketMVTTools;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.executor.MainThreadImp;
import com.velralio.android.tickets.domain.model.response.TicketsInstructionResponseData;
import com.velralio.android.tickets.presentation.presenters.TicketsInstructionPresenter;
import com.velralio.android.tickets.presentation.presenters.imp.TicketsInstructionPresenterImpl;
import com.velralio.android.tickets.presentation.ui.adapter.TicketHotelDetailAdapter;
import com.velralio.android.tickets.presentation.ui.customview.banner.Banner;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TicketsInstructionActivity extends BaseActivity<TicketsInstructionPresenter.TicketsInstructionView, TicketsInstructionPresenterImpl> implements TicketsInstructionPresenter.TicketsInstructionView {

    private static final String TAG = "TicketsInstructionActivity";
    public static final String BUNDLE_KEY_SCENERY_ID = "sceneryId";
    public static final String BUNDLE_KEY_TICKET_ID = "ticketId";

    private TicketHotelDetailAdapter mTicketHotelDetailAdapter;

    /**
     * Shared by every banner image: the same placeholder drawable shows while loading, for an
     * empty URL and on failure, with memory and disk caching on.
     */
    private DisplayImageOptions mDisplayptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.no_pic)
            .showImageForEmptyUri(R.drawable.no_pic)
            .showImageOnFail(R.drawable.no_pic)
            .cacheInMemory(true)
            .cacheOnDisk(true).build();

    // 入参
    private String mTicketId;
    /**
     * Both ids come straight from the intent extras and may be null; they are passed to the
     * presenter unchecked.
     */
    private String mSceneryId;

    @Bind(R.id.ticket_detail_lv)
    ExpandableListView ticketDetailExpandLv;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.page_close)
    ImageView pageClose;
    @Bind(R.id.bottom_gradient_bg)
    View bottomGradientBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickets_instruction);
        ButterKnife.bind(this);
        // Makes the window match its parent in width and height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Intent intent = getIntent();
        if (intent != null) {
            mTicketId = intent.getStringExtra(BUNDLE_KEY_TICKET_ID);
            mSceneryId = intent.getStringExtra(BUNDLE_KEY_SCENERY_ID);

            initView();
            requestTicketsInstructionData();
            TicketMVTTools.recordShowEvent("hotelticketinstructionpage");
        }

    }

    private void initView() {
        // The adapter starts with a null list; rows arrive later through setDetailInfoList.
        mTicketHotelDetailAdapter = new TicketHotelDetailAdapter(null, this);
        ticketDetailExpandLv.setAdapter(mTicketHotelDetailAdapter);
        ticketDetailExpandLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                // Returning true consumes the group click, so users cannot collapse the groups
                // that expandList opened.
                return true;
            }
        });
        ticketDetailExpandLv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Checked only when the scroll state changes, not on every scroll step. With 10
                // rows, the gradient hides once index 9 (count - 1) is the last visible row and
                // returns after scrolling back up. getCount includes any header view.
                bottomGradientBg.setVisibility(absListView.getLastVisiblePosition() == absListView.getCount() - 1 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Lets other code turn the gradient on or off directly, independent of the scroll check.
     */
    public void setBottomGradientBgVisible(boolean visible) {
        bottomGradientBg.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.page_close)
    public void onClick() {
        finish();
    }

    private void expandList() {
        // Reads the adapter's current group count, so it has to run after setDetailInfoList has
        // supplied the groups.
        for (int i = 0; i < mTicketHotelDetailAdapter.getGroupCount(); i++) {
            ticketDetailExpandLv.expandGroup(i);
        }
    }

    @Override
    protected TicketsInstructionPresenterImpl createPresenter() {
        // Gives the presenter the shared MainThreadImp instance and this activity as its view; the
        // view receives onTicketsInstructionDataGetted.
        return new TicketsInstructionPresenterImpl(MainThreadImp.getInstance(), this);
    }

    @Override
    public void onTicketsInstructionDataGetted(final TicketsInstructionResponseData ticketsInstructionResponseData) {

        // A null response leaves the screen unchanged: no title, no header and no rows.
        if (ticketsInstructionResponseData != null) {
            if (!TextUtils.isEmpty(ticketsInstructionResponseData.getTitle())) {
                // A level above 0 is appended in parentheses. For example, title "X" with level 5
                // gives "X(5A级景区)". A level of 0 or below adds nothing.
                title.setText(ticketsInstructionResponseData.getTitle()
                        + (ticketsInstructionResponseData.getLevel() > 0 ? "(" + ticketsInstructionResponseData.getLevel() + "A级景区)" : ""));
            }
            if (ticketsInstructionResponseData.getImageList() != null && ticketsInstructionResponseData.getImageList().size() > 0) {
                View header = LayoutInflater.from(this).inflate(R.layout.ticket_instruction_header, null);
                final TextView imgCountTv = (TextView) header.findViewById(R.id.tv_image_count);
                Banner banner = (Banner) header.findViewById(R.id.banner_cover);
                // A single image does not auto-play; two or more do.
                banner.setAutoPlayAble(ticketsInstructionResponseData.getImageList().size() > 1);
                banner.setAdapter(new Banner.Adapter() {
                    @Override
                    public void fillBannerItem(Banner banner, View view, Object model, int position) {
                        if (model instanceof String) {
                            String imgUrl = (String) model;
                            ImageLoader.getInstance().displayImage(imgUrl, (ImageView) view, mDisplayptions);
                        }

                    }
                });

                banner.setData(ticketsInstructionResponseData.getImageList(), null);
                imgCountTv.setText("" + ticketsInstructionResponseData.getImageList().size());
                // The header sits above the first group and counts toward the getCount used by the
                // gradient check.
                ticketDetailExpandLv.addHeaderView(header);
            }

            mTicketHotelDetailAdapter.setDetailInfoList(ticketsInstructionResponseData.getTicketDetailItemList());
            // Expansion follows the data swap so the loop sees the new group count.
            expandList();
        }
    }

    private void requestTicketsInstructionData() {
        // The scenery id goes first and the ticket id second, matching the presenter's parameter
        // order.
        mPresenter.requestTicketsInstructionData(mSceneryId, mTicketId);
    }
}
