/*
 * MenuAdapter wraps every view of the caller's adapter in a MenuRow and, on each getView, asks the
 * SwipeMenuCreator to fill a fresh SwipeMenu for that position. dispatchTouchEvent runs a
 * three-state machine per gesture, chosen on ACTION_DOWN, that decides whether events go to the
 * list, drag the touched row, or are swallowed after closing a menu. MenuRow shows its menu by
 * scrolling its own content left, and mOpenRow remembers the one row known to be open. Rows bound
 * before a creator is set keep empty menus until they are bound again.
 */
package com.velralio.android.tickets.presentation.ui.customview.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.velralio.android.tickets.presentation.ui.customview.LoadMoreListView;

/**
 * 侧滑菜单列表: a LoadMoreListView whose rows slide left on a horizontal swipe to show the menu that
 * the SwipeMenuCreator builds for the row. A tap on a menu button goes to the
 * OnMenuItemClickListener (the menu closes unless it answers true); a touch anywhere else closes
 * the open menu.
 */
public class SwipeMenuListView extends LoadMoreListView {

    /**
     * NONE is an undecided gesture that still reaches the list, SWIPE is a horizontal drag owned
     * by the touched row, and SWALLOW is a gesture that closed a menu and whose remaining events
     * are all consumed.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_SWIPE = 1;
    private static final int STATE_SWALLOW = 2;

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnSwipeListener mOnSwipeListener;
    /**
     * The caller's unwrapped adapter, kept so isSwipeEnabled can check it for BaseSwipListAdapter.
     */
    private ListAdapter mAdapter;
    /**
     * Set when a menu opens; cleared when an outside touch closes it or when getView recycles that
     * row.
     */
    private MenuRow mOpenRow;
    private MenuRow mTouchRow;
    /**
     * A list position from pointToPosition, so header views are counted in it.
     */
    private int mTouchPosition;
    private int mState;
    private float mDownX, mDownY;
    /**
     * The row's scrollX at ACTION_DOWN, so dragging an already open row continues from where it
     * is.
     */
    private int mBaseOffset;
    private int mTouchSlop;

    public SwipeMenuListView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        // A null adapter is passed through unwrapped.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        mMenuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mOnSwipeListener = listener;
    }

    /**
     * Opens the menu of the row at this list position if the row is on screen.
     */
    public void smoothOpenMenu(int position) {
        // Subtracting the first visible position gives the child index; an off-screen position
        // gives no MenuRow, so nothing happens.
        View view = getChildAt(position - getFirstVisiblePosition());
        if (view instanceof MenuRow) {
            // Closes the previously open row first, so only one menu is ever moving open.
            if (mOpenRow != null && mOpenRow != view) {
                mOpenRow.smoothScrollTo(0);
            }
            mOpenRow = (MenuRow) view;
            mOpenRow.smoothScrollTo(mOpenRow.getMenuWidth());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mState = STATE_NONE;
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Outside every row this is INVALID_POSITION, getChildAt returns null, and
                // mTouchRow stays null, so no swipe can start.
                mTouchPosition = pointToPosition((int) mDownX, (int) mDownY);
                View view = getChildAt(mTouchPosition - getFirstVisiblePosition());
                mTouchRow = view instanceof MenuRow ? (MenuRow) view : null;
                // Closes the menu when the touch lands on another row or left of the visible menu.
                // For example, with right 1080 and scrollX 300 the menu begins at x 780, so a
                // touch at 500 closes it while a touch at 900 falls through to the button.
                if (mOpenRow != null && mOpenRow.getScrollX() > 0
                        && (mOpenRow != mTouchRow || mDownX < mOpenRow.getRight() - mOpenRow.getScrollX())) {
                    // A touch outside the open menu only closes it.
                    mOpenRow.smoothScrollTo(0);
                    mOpenRow = null;
                    mState = STATE_SWALLOW;
                    // super never sees this down, so the list starts no click, press or scroll for
                    // the rest of the gesture.
                    return true;
                }
                mBaseOffset = mTouchRow == null ? 0 : mTouchRow.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState == STATE_SWALLOW) {
                    return true;
                }
                // Positive when the finger has moved left, which opens the menu.
                float dx = mDownX - ev.getX();
                // A swipe starts only once: the move must pass the touch slop, be more horizontal
                // than vertical, and hit a row that allows swiping.
                if (mState == STATE_NONE && mTouchRow != null && Math.abs(dx) > mTouchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - mDownY) && isSwipeEnabled()) {
                    mState = STATE_SWIPE;
                    // Keeps enclosing scroll containers from stealing the horizontal drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    // A synthetic cancel makes the list drop its pressed state, long press and its
                    // own scroll tracking for this gesture.
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onSwipeStart(mTouchPosition);
                    }
                }
                if (mState == STATE_SWIPE) {
                    // setOffset clamps to [0, menu width]. With base 0 and a menu 300 wide, a 120
                    // px drag shows 120 px of menu, and a 400 px drag stops at 300.
                    mTouchRow.setOffset((int) (mBaseOffset + dx));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == STATE_SWALLOW) {
                    return true;
                }
                if (mState == STATE_SWIPE) {
                    // Past half the menu width it opens, else it closes.
                    if (mTouchRow.getScrollX() > mTouchRow.getMenuWidth() / 2) {
                        mOpenRow = mTouchRow;
                        mTouchRow.smoothScrollTo(mTouchRow.getMenuWidth());
                    } else {
                        mTouchRow.smoothScrollTo(0);
                    }
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onSwipeEnd(mTouchPosition);
                    }
                    // The up or cancel is consumed, so the list never treats the swipe as a click.
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isSwipeEnabled() {
        // A zero-width menu, for example one with no items, never swipes; the row must have been
        // measured for the width to be known.
        if (mTouchRow.getMenuWidth() == 0) {
            return false;
        }
        // Converts to an adapter position; with one header view, touch position 3 is adapter
        // position 2.
        int position = mTouchPosition - getHeaderViewsCount();
        // An adapter without BaseSwipListAdapter lets every row swipe.
        return !(mAdapter instanceof BaseSwipListAdapter)
                || ((BaseSwipListAdapter) mAdapter).getSwipEnableByPosition(position);
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    /**
     * A row: the adapter's view, with the menu laid out just past its right edge. Scrolling the row
     * left by up to the menu width brings the menu into view.
     */
    private class MenuRow extends ViewGroup {

        private View mContent;
        private LinearLayout mMenuView;
        private Scroller mScroller;

        MenuRow(Context context) {
            super(context);
            mScroller = new Scroller(context);
        }

        /**
         * Reuses the content child when the adapter returned the same view, but always rebuilds
         * the menu and resets the row to closed.
         */
        void bind(View content, final SwipeMenu menu, final int position) {
            if (content != mContent) {
                if (mContent != null) {
                    removeView(mContent);
                }
                mContent = content;
                // Index 0 keeps the content as the first child, ahead of the menu.
                addView(content, 0);
            }
            if (mMenuView != null) {
                removeView(mMenuView);
            }
            mMenuView = new LinearLayout(getContext());
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setText(item.getTitle());
                button.setTextColor(item.getTitleColor());
                // A size of 0 leaves the TextView's default size.
                if (item.getTitleSize() > 0) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                button.setBackgroundColor(item.getBackgroundColor());
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A listener that answers true keeps the menu open.
                        if (mOnMenuItemClickListener == null
                                || !mOnMenuItemClickListener.onMenuItemClick(position, menu, index)) {
                            smoothScrollTo(0);
                        }
                    }
                });
                mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            addView(mMenuView);
            // Stops any animation left from the row's previous binding before snapping it closed.
            mScroller.abortAnimation();
            scrollTo(0, 0);
        }

        View getContent() {
            return mContent;
        }

        int getMenuWidth() {
            // Measured width, so it is 0 before the first measure pass.
            return mMenuView == null ? 0 : mMenuView.getMeasuredWidth();
        }

        void setOffset(int offset) {
            // Clamps so the row never scrolls right of closed or past the menu's width.
            scrollTo(Math.max(0, Math.min(offset, getMenuWidth())), 0);
        }

        void smoothScrollTo(int offset) {
            // Animates from the current scrollX to the target over 250 ms; computeScroll applies
            // each step.
            mScroller.startScroll(getScrollX(), 0, offset - getScrollX(), 0, 250);
            invalidate();
        }

        @Override
        public void computeScroll() {
            // Keeps stepping and redrawing until the Scroller reports that it has finished.
            if (mScroller.computeScrollOffset()) {
                scrollTo(mScroller.getCurrX(), 0);
                postInvalidate();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The content takes the row's whole width; the menu its buttons' widths.
            mContent.measure(widthMeasureSpec,
                    getChildMeasureSpec(heightMeasureSpec, 0, mContent.getLayoutParams().height));
            int height = mContent.getMeasuredHeight();
            // An UNSPECIFIED width lets the menu take the sum of its button widths, with its
            // height forced to the content's.
            mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            // The row is as wide as the list allows; the menu's width is not added.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            mContent.layout(0, 0, width, height);
            // The menu sits just past the right edge and is hidden until the row scrolls left.
            mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), height);
        }
    }

    /**
     * Wraps the caller's adapter so that each of its views sits in a MenuRow.
     */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter mWrapped;

        MenuAdapter(ListAdapter wrapped) {
            mWrapped = wrapped;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled MenuRow; any other convertView is ignored.
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(getContext());
            // bind will reset this recycled row to closed, so it no longer counts as the open row.
            if (row == mOpenRow) {
                mOpenRow = null;
            }
            // Passes the previous content view as convertView so the wrapped adapter can reuse it.
            View content = mWrapped.getView(position, row.getContent(), parent);
            // A new menu on every call, so the creator can give each position different buttons.
            SwipeMenu menu = new SwipeMenu(getContext());
            if (mMenuCreator != null) {
                mMenuCreator.create(menu, position);
            }
            row.bind(content, menu, position);
            return row;
        }

        /**
         * This and every method below delegate unchanged, so counts, ids, view types and observers
         * are all the wrapped adapter's.
         */
        @Override
        public ListAdapter getWrappedAdapter() {
            return mWrapped;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mWrapped.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mWrapped.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mWrapped.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mWrapped.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mWrapped.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mWrapped.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mWrapped.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mWrapped.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mWrapped.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mWrapped.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mWrapped.isEmpty();
        }
    }
}
