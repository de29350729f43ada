/*
 * A popup window with an optional title and a list of strings, marking the current choice with a
 * checked box. Tapping a row other than currentSelectedIndex stores the new index, rebinds the
 * rows so the check moves and notifies the OnItemSelectListener; any tap then dismisses. Both show
 * methods dim the host activity's window, and the dismiss listener restores it. NAME_TYPES and
 * PHONE_NUM_TYPE are ready-made item arrays for callers to pass in.
 */
package com.velralio.android.tickets.presentation.ui.customview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.presentation.ui.adapter.common.BaseViewHolder;
import com.velralio.android.tickets.presentation.ui.adapter.common.PowerAdapter;

import java.util.Arrays;

public class SelectPopupWindow extends PopupWindow{

    private View mView;
    private TextView tvTitle;
    private ListView lvSelectItem;
    private BaseAdapter mAdapter;
    private String[] itemData;
    private OnItemSelectListener mOnItemSelectListener;
    protected Activity context;
    public static final String[] NAME_TYPES = {"中文名", "英文名"};
    public static final String[] PHONE_NUM_TYPE = {"中国大陆(+86)", "中国香港(+852)", "中国澳门(+853)", "中国台湾(+886)"};
    /**
     * Index into itemData, starting at 0, so the first row is checked until a tap or
     * setCurrentSelectedIndex changes it.
     */
    protected int currentSelectedIndex = 0;

    public SelectPopupWindow(final Activity activity, String[] itemData) {
        this(activity, itemData, null);
    }

    public SelectPopupWindow(final Activity activity, String[] itemData, String title) {
        super(activity);
        context = activity;
        this.itemData = itemData;

        mView = LayoutInflater.from(activity).inflate(R.layout.view_select_popup_window, null);
        tvTitle = ButterKnife.findById(mView, R.id.tv_title);
        lvSelectItem = ButterKnife.findById(mView, R.id.lv_select_items);
        // A null or empty title leaves the title view blank.
        tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        // itemData must be non-null here, because the adapter wraps it with Arrays.asList.
        mAdapter = getAdapter(itemData);
        lvSelectItem.setAdapter(mAdapter);
        lvSelectItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the already selected row only dismisses, without a callback.
                if (SelectPopupWindow.this.currentSelectedIndex != position) {
                    SelectPopupWindow.this.currentSelectedIndex = position;
                    mAdapter.notifyDataSetChanged();
                    if (mOnItemSelectListener != null) {
                        mOnItemSelectListener.onItemSelected(position);
                    }
                }
                // Dismissing runs the dismiss listener, which resets the activity's alpha.
                SelectPopupWindow.this.dismiss();
            }
        });
        setContentView(mView);
        //设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popupwindow_animation);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Dim the activity to 60% opacity each time the popup is shown. Every dismiss goes through
        // the listener below, which restores full opacity.
        //添加pop窗口关闭事件
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAttributes(activity, 1f);
            }
        });
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.mOnItemSelectListener = listener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The dim is applied after the window is shown, lowering the whole activity window to
        // alpha 0.6.
        setWindowAttributes(context, 0.6f);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        // Same dim for the anchored form, so either way of showing is undone by the same dismiss
        // listener.
        setWindowAttributes(context, 0.6f);
    }

    public BaseAdapter getAdapter() {
        // Returns the adapter built in the constructor, the one actually attached to the list.
        return mAdapter;
    }

    /**
     * Changes alpha on the window's current LayoutParams and sets them back, which is what makes
     * the window apply the new value.
     */
    private void setWindowAttributes(Activity context, float _alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = _alpha;
        context.getWindow().setAttributes(lp);
    }

    public BaseAdapter getAdapter(String[] itemData) {
        // Builds a fresh adapter on each call. convert reads currentSelectedIndex when a row is
        // bound, so the check follows the index after notifyDataSetChanged.
        return new PowerAdapter<String>(context, R.layout.item_select_popup_window, Arrays.asList(itemData)) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                TextView view = (TextView) holder.getView(R.id.tv_item_title);
                view.setText(item);
                if (holder.getPosition() == currentSelectedIndex) {
                    view.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.check_box_selected), null, null, null);
                } else {
                    view.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.check_box_not_selected), null, null, null);
                }
            }
        };
    }

    public int getCurrentSelectedIndex() {
        return currentSelectedIndex;
    }

    public void setCurrentSelectedIndex(int mIndex) {
        // Only stores the index; rows already on screen change only when they are next rebound,
        // and no listener is called.
        currentSelectedIndex = mIndex;
    }

    public String getCurrentSelectedItemTitle() {
        // Returns "" when itemData is null; otherwise the index must lie inside the array.
        return (itemData == null) ? "" : itemData[currentSelectedIndex];
    }

    /**
     * 选择项回调
     *
     */
    public interface OnItemSelectListener {
        /**
         * Receives the zero-based row position that has just become selected.
         */
        public void onItemSelected(int position);
    }
}
