/*
 * Shows a scenic spot's feature list as an always-expanded ExpandableListView. onCreate reads the
 * spot id and name from the launch intent, sets up the header and an empty adapter, and then asks
 * the presenter for data by id. The presenter answers through onSceniSpecialDataGet, which refills
 * the adapter and opens every group, or through onFailedGetSceniSpeciaData, which makes one child
 * of the view switcher visible. seeScenicFeature puts exactly the extras this screen reads back.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.executor.MainThreadImp;
import com.velralio.android.tickets.domain.model.response.ScenicSpecialResponseData;
import com.velralio.android.tickets.presentation.presenters.ScenicSpecialPresenter;
import com.velralio.android.tickets.presentation.presenters.imp.ScenicSpecialPresenterImpl;
import com.velralio.android.tickets.presentation.ui.adapter.ScenicSpecialListAdapter;

/**
 * 景点特色页面
 */
public class ScenicSpecialActivity
        extends BaseActivity<ScenicSpecialPresenter.ScenicSpecialView, ScenicSpecialPresenterImpl>
        implements ScenicSpecialPresenter.ScenicSpecialView {

    @Bind(R.id.common_head_back) ImageView commonHeadBack;
    @Bind(R.id.common_head_title) TextView commonHeadTitle;
    @Bind(R.id.scenic_special_lv) ExpandableListView scenicSpecialLv;
    @Bind(R.id.tickets_noresult) TextView ticketsNoresult;
    @Bind(R.id.tickets_view_switcher) ViewSwitcher ticketsViewSwitcher;
    @Bind(R.id.common_edit_layout) LinearLayout commonEditLayout;

    private static final String BUNDLE_KEY_SCENIC_ID = "scenicId";
    private static final String BUNDLE_KEY_SCENIC_NAME = "scenicName";
    private Resources mResources;
    private String scenicId;
    private String title;
    private ScenicSpecialListAdapter scenicSpecialListAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenic_special);
        // Binding must come before the init steps, because they all touch bound views.
        ButterKnife.bind(this);
        // initLocalData runs first because initHeaderView reads mResources.
        initLocalData();
        initHeaderView();
        initListView();
        // Issued last, so the adapter created by initListView exists by the time either callback
        // arrives and refreshes it.
        mPresenter.getSceniSpeciaData(scenicId);
    }

    @Override protected ScenicSpecialPresenterImpl createPresenter() {
        return new ScenicSpecialPresenterImpl(MainThreadImp.getInstance());
    }


    /**
     * 默认展开列表
     */
    private void expandList() {
        // The group count is read after refreshAdapter, so each group of the new data is opened;
        // with no groups nothing is expanded.
        for (int i = 0; i < scenicSpecialListAdapter.getGroupCount(); i++) {
            scenicSpecialLv.expandGroup(i);
        }
    }

    private void initHeaderView() {
        // The name extra from seeScenicFeature replaces the title set in initLocalData; when it is
        // null or empty the default title string is shown.
        title = getIntent().getStringExtra(BUNDLE_KEY_SCENIC_NAME);
        commonEditLayout.setVisibility(View.GONE);
        commonHeadBack.setVisibility(View.VISIBLE);
        commonHeadTitle.setText(
                TextUtils.isEmpty(title) ? mResources.getString(R.string.scenic_special_activity_title) : title);
        commonHeadTitle.setVisibility(View.VISIBLE);
    }

    private void initLocalData() {
        mResources = getResources();
        scenicId = getIntent().getStringExtra(BUNDLE_KEY_SCENIC_ID);
        title = getIntent().getStringExtra("ticketsTitle");
    }

    private void initListView() {
        // Starts with an empty response so the list has an adapter before any data arrives.
        scenicSpecialListAdapter = new ScenicSpecialListAdapter(this, new ScenicSpecialResponseData());
        scenicSpecialLv.setAdapter(scenicSpecialListAdapter);
        scenicSpecialLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true marks the group click as handled, so the list skips its default
                // toggle and groups opened by expandList cannot be collapsed by tapping.
                return true;
            }
        });
    }

    @Override
    public void onSceniSpecialDataGet(ScenicSpecialResponseData sceniSpeciaData) {
        scenicSpecialListAdapter.refreshAdapter(sceniSpeciaData);
        expandList();
    }

    @Override public void onFailedGetSceniSpeciaData(ScenicSpecialResponseData errorMsg) {
        showResults();
    }

    private void showResults() {
        // Picks the switcher child by adapter state: child 1 when the adapter is null or empty,
        // child 0 otherwise; only that child's visibility is changed.
        ticketsViewSwitcher.getChildAt(scenicSpecialListAdapter == null || scenicSpecialListAdapter.isEmpty() ? 1 : 0)
                .setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.common_head_back) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_head_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 启动新页面看景点特色
     *
     * @param context 发起跳转的页面
     * @param scenicId 景点id
     * @param ticketName  景点名称
     */
    public static void seeScenicFeature(Activity context, String scenicId, String ticketName) {
        Intent intent = new Intent(context, ScenicSpecialActivity.class);
        // These two keys are the ones initLocalData and initHeaderView read back.
        intent.putExtra(BUNDLE_KEY_SCENIC_ID, scenicId);
        intent.putExtra(BUNDLE_KEY_SCENIC_NAME, ticketName);
        context.startActivity(intent);
    }
}
