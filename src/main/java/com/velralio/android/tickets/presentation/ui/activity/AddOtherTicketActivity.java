/*
 * Shows the tickets of one scenic spot, grouped in an expandable list, so the user can pick one
 * more ticket and return it to the calling screen. The caller starts it through seeOtherTicket,
 * and onCreate reads the spot ID and the already selected tickets from the intent and asks the
 * presenter for the list. The presenter answers through showTicketList, which builds the adapter
 * and the tag row. Tapping a tag passes every tag's status back to the presenter, and
 * showResourceWithTag puts the filtered groups into that same adapter. Tapping a ticket sets the
 * result and finishes.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.velralio.android.base.utils.Log;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.executor.MainThreadImp;
import com.velralio.android.tickets.domain.model.Ticket;
import com.velralio.android.tickets.domain.model.response.ResourceListResponseData;
import com.velralio.android.tickets.presentation.presenters.TicketListPresenter;
import com.velralio.android.tickets.presentation.presenters.imp.TicketListPresenterImp;
import com.velralio.android.tickets.presentation.ui.adapter.OtherTicketAdapter;
import com.velralio.android.tickets.presentation.ui.adapter.TicketTagAdapter;
import com.velralio.android.tickets.presentation.ui.popwindow.TicketPopWindowUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 添加其他门票
 *
 *
 */
public class AddOtherTicketActivity extends BaseActivity<TicketListPresenter.View, TicketListPresenterImp> implements TicketListPresenter.View {

    private final static String TAG = AddOtherTicketActivity.class.getSimpleName();
    private final static String BUNDLE_KEY_SENERY_ID = "seneryId";
    /**
     * These extra keys are shared by seeOtherTicket, which writes them, and getDataFromIntent,
     * which reads them, so both must change together.
     */
    private final static String BUNDLE_KEY_SELECTED_TICKET_LIST = "selectedTicketList";


    @Bind(R.id.elv_other_ticket)
    ExpandableListView elvOtherTicker;
    @Bind(R.id.tv_no_result_tip)
    TextView tvNoResultTip;
    @Bind(R.id.rl_tags)
    RelativeLayout rlTagView;
    @Bind(R.id.rv_ticket_tags)
    RecyclerView rvTicketTags;

    private OtherTicketAdapter mAdapter;
    private String seneryId;
    private List<String> selectedTicketList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_add_other_ticket);
        ButterKnife.bind(this);
        // The extras must be read before the request, because the request is built from seneryId
        // and selectedTicketList.
        getDataFromIntent(getIntent());
        mPresenter.getTicketList(seneryId,selectedTicketList);
        rvTicketTags.setHasFixedSize(true);
        // A staggered grid with one span in the horizontal direction lays the tags out as a single
        // row that scrolls sideways.
        RecyclerView.LayoutManager lm = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        rvTicketTags.setLayoutManager(lm);
        rvTicketTags.addItemDecoration(new TicketTagAdapter.SpaceItemDecoration(30));
    }

    private void getDataFromIntent(Intent intent){
        seneryId = intent.getStringExtra(BUNDLE_KEY_SENERY_ID);
        // The cast is unchecked, and the list is null when the caller put no such extra.
        selectedTicketList = (List<String>) intent.getSerializableExtra(BUNDLE_KEY_SELECTED_TICKET_LIST);
    }

    @Override
    protected TicketListPresenterImp createPresenter() {

        return new TicketListPresenterImp(MainThreadImp.getInstance());
    }


    @Override
    public void showTicketList(ResourceListResponseData data, final List<String> groupItem, final List<List<Ticket>> childItems) {
        //展示Tag
        if (data.ticketTagList != null && data.ticketTagList.size() > 0) {
            rlTagView.setVisibility(View.VISIBLE);
            showTicketTags(data.ticketTagList);
        } else {
            rlTagView.setVisibility(View.GONE);
        }

        mAdapter = new OtherTicketAdapter(this, groupItem, childItems);
        // Totals the children of every group, for example two groups holding 2 and 3 tickets give
        // 5.
        int count = 0;
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            count = count + mAdapter.getChildrenCount(i);
        }

        final int finalCount = count;
        elvOtherTicker.setAdapter(mAdapter);
        elvOtherTicker.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                //add check icon
                CheckedTextView checkedTextView = (CheckedTextView) v.findViewById(R.id.iv_selected_icon);
                checkedTextView.setChecked(true);
                Ticket ticket = (Ticket) mAdapter.getChild(groupPosition, childPosition);
                Intent intent = new Intent();
                // The number passed back is the total minus the ticket picked here, so 5 tickets
                // give 4.
                intent.putExtra("canSelectTicketNum", finalCount - 1);
                intent.putExtra("ticket", ticket);
                setResult(RESULT_OK, intent);
                finish();
                // The activity has already finished, and returning false leaves the click
                // unconsumed by this listener.
                return false;
            }
        });
        // The purchase-rules link of a child row opens a popup with that ticket's title and
        // booking rules.
        mAdapter.setViewClickListener(new OtherTicketAdapter.ViewClickListener() {
            @Override
            public void onPurchaseRulesClicked(int groupPosition, int childPositon) {
                Ticket ticket = (Ticket) mAdapter.getChild(groupPosition, childPositon);
                TicketPopWindowUtils.popOrderOnBuyWindow(AddOtherTicketActivity.this, ticket.title, ticket.bookingRules);
            }
        });
        // Every group is expanded so all tickets show without a tap.
        for (int i = 0; i < groupItem.size(); i++) {
            elvOtherTicker.expandGroup(i);
        }

    }


    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    @Override
    public void showResourceWithTag(List<String> groupItems, List<List<Ticket>> childItems) {
        Log.d(TAG, JSON.toJSONString(groupItems));
        Log.d(TAG, JSON.toJSONString(childItems));

        // An empty or null result hides the list and shows the no-result tip instead.
        if (groupItems != null && groupItems.size() > 0) {
            elvOtherTicker.setVisibility(View.VISIBLE);
            tvNoResultTip.setVisibility(View.GONE);
            for (int i = 0; i < groupItems.size(); i++) {
                // Groups are collapsed before the data is swapped and expanded again afterwards,
                // so every group of the new data opens expanded.
                elvOtherTicker.collapseGroup(i);
            }

            // mAdapter is assigned only in showTicketList, so this path needs showTicketList to
            // have run first.
            mAdapter.setData(groupItems, childItems);

            for (int i = 0; i < groupItems.size(); i++) {
                elvOtherTicker.expandGroup(i);
            }
        } else {
            elvOtherTicker.setVisibility(View.GONE);
            tvNoResultTip.setVisibility(View.VISIBLE);
        }
    }


    public void showTicketTags(List<String> ticketTags) {
        final TicketTagAdapter ticketTagAdapter = new TicketTagAdapter(this, ticketTags);
        ticketTagAdapter.setOnItemClickListener(new TicketTagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Whichever tag is tapped, the presenter receives the statuses of all tags and
                // filters on them.
                mPresenter.filterResourceWithTag(ticketTagAdapter.getTagStatus());
            }
        });
        rvTicketTags.setAdapter(ticketTagAdapter);
    }

    /**
     * The request code must match the caller's onActivityResult check. The list is cast to
     * Serializable, so it must be a serializable List implementation.
     */
    public static void seeOtherTicket(Activity activity, String seneryId, List<String> selectedTicketList) {
        // The request code must match the check in the caller's onActivityResult, and the list is
        // cast to Serializable, so it must be a serializable List implementation.
        Intent intent = new Intent(activity, AddOtherTicketActivity.class);
        intent.putExtra(BUNDLE_KEY_SENERY_ID, seneryId);
        intent.putExtra(BUNDLE_KEY_SELECTED_TICKET_LIST, (Serializable) selectedTicketList);
        activity.startActivityForResult(intent, TicketOrderFillInActivity.REQUEST_CODE_ADD_OTHER_TICKET);
    }

}
