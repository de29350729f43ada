/*
 * Shows purchase notice rules in a list under a header whose title comes from a string resource. A
 * caller uses seeOnBuyNotice, which copies the rules into an ArrayList and passes it as a
 * serializable intent extra. onCreate reads the list back, binds the layout, sets up the header
 * and hands the list to a PowerAdapter that fills each row's title and content. The last row shows
 * a warning view; tapping it records a click event and opens a PDF through a view intent. The back
 * button finishes the activity, and each resume records a show event.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velralio.android.base.utils.TicketMVTTools;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.model.Rule;
import com.velralio.android.tickets.presentation.ui.adapter.common.BaseViewHolder;
import com.velralio.android.tickets.presentation.ui.adapter.common.PowerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TicketsOnBuyNoticeActivity extends Activity {

    public static final String BUNDLE_KEY_PURCHASE_NOTICE_DATA = "purchaseNoticeData";
    private List<Rule> onBuyNoticeList;
    private PowerAdapter<Rule> mAdapter;

    @Bind(R.id.on_buy_notice_lv)
    ListView onBuyNoticeLv;
    @Bind(R.id.common_head_back)
    ImageView commonHeadBack;
    @Bind(R.id.common_head_title)
    TextView commonHeadTitle;
    @Bind(R.id.common_edit_layout)
    LinearLayout commonEditLayout;
    @Bind(R.id.tickets_common_head_ll)
    ViewGroup ticketsCommonHeadLl;
    @Bind(R.id.tickets_view_switcher)
    ViewSwitcher ticketsViewSwitcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView since it needs only the intent; it is null if the activity is
        // started without this extra.
        onBuyNoticeList = (List<Rule>) getIntent().getSerializableExtra(BUNDLE_KEY_PURCHASE_NOTICE_DATA);

        setContentView(R.layout.activity_tickets_on_buy_notice);
        ButterKnife.bind(this);
        initHeaderView();
        initList();
    }

    private void initHeaderView() {
        // The shared header layout is reused with its edit area hidden and the back button and
        // title shown.
        commonEditLayout.setVisibility(View.GONE);
        commonHeadBack.setVisibility(View.VISIBLE);
        commonHeadTitle.setText(getResources().getString(R.string.tickets_on_buy_notice_title));
        commonHeadTitle.setVisibility(View.VISIBLE);
    }

    private void initList() {
        mAdapter = new PowerAdapter<Rule>(this, R.layout.on_buy_notice_item, onBuyNoticeList) {
            @Override
            protected void convert(BaseViewHolder holder, final Rule item) {
                // The holder's position drives the last-row test below: with 4 rules, only
                // position 3 shows the warning.
                final int position = holder.getPosition();
                holder.setText(R.id.notice_item_title, item.title);
                holder.setText(R.id.notice_item_summary, item.content);

                View warningView = holder.getView(R.id.warning_tv);
                // The null check skips rows whose view has no warning_tv.
                if (null != warningView) {
                    // Both branches set visibility, so the result depends only on position and not
                    // on whatever state the row view had before.
                    if (position == TicketsOnBuyNoticeActivity.this.onBuyNoticeList.size() - 1) {

                        warningView.setVisibility(View.VISIBLE);
                    } else {
                        warningView.setVisibility(View.GONE);
                    }
                    // A new listener is set on each convert call and replaces the previous one on
                    // that view.
                    warningView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TicketMVTTools.recordClickEvent("attentionDetailPage", "attention");
                            openPdfInBrowser();
                        }
                    });
                }
            }
        };

        onBuyNoticeLv.setAdapter(mAdapter);
    }

    private void openPdfInBrowser() {
        // The address is fixed. ACTION_VIEW hands it to whichever app handles the link, and
        // startActivity throws ActivityNotFoundException if no app does.
        String strURLToPDF = "http://promotion.tickets.example/apartment/2016/pdf/20160601.pdf";
        Uri uri = Uri.parse(strURLToPDF);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @OnClick(R.id.common_head_back)
    public void onClick() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TicketMVTTools.recordShowEvent("attentionDetailPage");
    }

    public static void seeOnBuyNotice(Activity activity, List<Rule> purchaseNoticeData) {
        List<Rule> onBuyNoticeList = new ArrayList<Rule>();
        // Copies each element into a new ArrayList so the extra is Serializable whatever List type
        // the caller passes. A null list throws NullPointerException here.
        for (Object noticeItem : purchaseNoticeData) {
            onBuyNoticeList.add((Rule) noticeItem);
        }
        Intent intent = new Intent(activity, TicketsOnBuyNoticeActivity.class);
        intent.putExtra(BUNDLE_KEY_PURCHASE_NOTICE_DATA, (Serializable) onBuyNoticeList);
        activity.startActivity(intent);
    }
}
