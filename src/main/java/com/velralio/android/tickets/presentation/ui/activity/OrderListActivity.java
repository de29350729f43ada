/*
 * Hosts four order-list tabs, each an OrderListFragment built for tab types 1 to 4, and swaps them
 * in one container as the user taps tabs. onTabChangeTo changes tab selection, underline
 * visibility and the shown fragment together. An edit/done toggle sends the edit state to every
 * registered OnEditClickListener, and switching tabs always turns edit mode off.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velralio.android.base.utils.TicketMVTTools;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.presentation.ui.fragment.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends FragmentActivity {

    /**
     * Same key string as in OrderDetailActivity; the value read under it is passed to every
     * fragment.
     */
    private static final String BUNDLE_KEY_COMMENT_FROM = "comment_from";

    @Bind(R.id.tv_edit)
    TextView tvEdit;

    @Bind(R.id.tab_1)
    TextView tab1;

    @Bind(R.id.tab_2)
    TextView tab2;

    @Bind(R.id.tab_3)
    TextView tab3;

    @Bind(R.id.tab_4)
    TextView tab4;

    @Bind(R.id.line_1)
    View line1;

    @Bind(R.id.line_2)
    View line2;

    @Bind(R.id.line_3)
    View line3;

    @Bind(R.id.line_4)
    View line4;

    private int mCommentFrom;
    /**
     * Indexed by tab position 0 to 3; entry i holds the fragment created for type i+1.
     */
    private List<Fragment> mFragmentList;
    /**
     * The fragment now in the container; it is removed, not hidden, when another tab is chosen.
     */
    private Fragment mCurrentFragment;

    private boolean isEditMode = false;

    /**
     * Created on the first registration; adding the same listener twice makes it fire twice.
     */
    private List<OnEditClickListener> mEditListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_list);
        ButterKnife.bind(this);
        getDataFromIntent();
        initFragment();
    }

    /**
     * A null listener is ignored.
     */
    public void setOnEditClickListener(OnEditClickListener l) {
        if (l != null) {
            if (mEditListener == null) {
                mEditListener = new ArrayList<>();
            }

            mEditListener.add(l);
        }
    }

    private void getDataFromIntent() {
        Intent intent = null;
        if ((intent = getIntent()) != null) {
            mCommentFrom = intent.getIntExtra(BUNDLE_KEY_COMMENT_FROM, 2001);
        }
    }

    private void initFragment() {
        mFragmentList = new ArrayList<>();
        mFragmentList.add(OrderListFragment.newInstance(1, mCommentFrom));
        mFragmentList.add(OrderListFragment.newInstance(2, mCommentFrom));
        mFragmentList.add(OrderListFragment.newInstance(3, mCommentFrom));
        mFragmentList.add(OrderListFragment.newInstance(4, mCommentFrom));

        // Tab 0 is selected on start.
        onTabChangeTo(0);
    }

    /**
     * index must be 0 to 3; it picks the selected tab, the one visible underline and the fragment
     * to show.
     */
    private void onTabChangeTo(int index) {
        tab1.setSelected(index == 0);
        tab2.setSelected(index == 1);
        tab3.setSelected(index == 2);
        tab4.setSelected(index == 3);
        line1.setVisibility(index == 0 ? View.VISIBLE : View.INVISIBLE);
        line2.setVisibility(index == 1 ? View.VISIBLE : View.INVISIBLE);
        line3.setVisibility(index == 2 ? View.VISIBLE : View.INVISIBLE);
        line4.setVisibility(index == 3 ? View.VISIBLE : View.INVISIBLE);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The tag is the class name plus the index, matching the tag used by the add below, so a
        // fragment still held by the manager is reused.
        Fragment f = getSupportFragmentManager().findFragmentByTag(mFragmentList.get(index).getClass().getName()+index);
        if (f == null) {
            f = mFragmentList.get(index);
        }
        // The previous tab's fragment is removed in the same transaction that adds the new one.
        if (mCurrentFragment != null && mCurrentFragment != f) {
            ft.remove(mCurrentFragment);
        }
        mCurrentFragment = f;
        // A fragment not yet attached is added under that tag. One still attached, as when the
        // current tab is tapped again, is only shown.
        if (!f.isAdded()) {
            ft.add(R.id.fragment_order, f, f.getClass().getName()+index);
        } else {
            ft.show(f);
        }
        ft.commit();
    }

    @OnClick({R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4})
    public void onClickTab(View v) {
        // Each tab's tag must hold its index as text, 0 to 3; a missing or non-numeric tag throws
        // here.
        int i = (Integer.parseInt(v.getTag().toString()));
        onTabChangeTo(i);
        // Changing tabs always leaves edit mode, and listeners receive false.
        isEditMode = false;
        changeEditMode(isEditMode);
    }

    @OnClick(R.id.tv_edit)
    public void onClickEdit() {
        // Each press flips the mode; the button reads done while editing and edit otherwise.
        isEditMode = !isEditMode;
        changeEditMode(isEditMode);
    }

    private void changeEditMode(boolean isEditMode) {
        if (isEditMode) {
            tvEdit.setText(R.string.done);
        } else {
            tvEdit.setText(R.string.edit);
        }

        // Listeners are called in registration order with the new mode.
        if (mEditListener != null) {
            for (OnEditClickListener l : mEditListener) {
                l.onEditClick(isEditMode);
            }
        }
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    public void showEdit(boolean isShow) {
        // INVISIBLE keeps the edit button's space in the layout.
        tvEdit.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 显示埋点
     */
    @Override
    protected void onResume() {
        TicketMVTTools.recordShowEvent("orderListPage");
        super.onResume();
    }

    /**
     * Implemented by listeners registered through setOnEditClickListener; isEdit is the new mode.
     */
    public interface OnEditClickListener {
        void onEditClick(boolean isEdit);
    }
}
