/*
 * Draws an index strip and turns touches into list jumps. setSideBarHeaders rebuilds mLabels with
 * two fixed labels first, onDraw splits the height into equal slots, one per label, and
 * onTouchEvent maps the finger's y to a slot. Moving to a new slot updates mChoose, shows the
 * label in the key TextView and asks CityListAdapter for a list position. Lifting or cancelling
 * clears the choice and hides the TextView. The list, adapter and TextView may be left unset,
 * because each use checks for null.
 */
package com.velralio.android.tickets.presentation.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velralio.android.tickets.presentation.ui.adapter.CityListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市索引条: draws "历史", "热门" and the list's section headers (A, B, ...) top to bottom. Touching
 * or sliding over a label shows it in the key TextView and jumps the city list there: the adapter
 * maps a label to 0 for the top of the list or to its group position plus one.
 */
public class SideBar extends View {

    /**
     * These two labels always come first, so slots 0 and 1 never come from the headers.
     */
    private static final String HISTORY = "\u5386\u53f2";
    private static final String HOT = "\u70ed\u95e8";

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> mLabels = new ArrayList<>();
    private int mCityType;
    private ExpandableListView mListView;
    private CityListAdapter mAdapter;
    private TextView mTextView;
    /**
     * Index of the touched label, or -1 while the bar is untouched; that label is drawn in the
     * highlight colour.
     */
    private int mChoose = -1;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Domestic and overseas lists both start with history and hot cities, so the type does not
     * change the labels.
     */
    public void setCityType(int cityType) {
        mCityType = cityType;
    }

    public void setSideBarHeaders(List<String> headers) {
        mLabels.clear();
        mLabels.add(HISTORY);
        mLabels.add(HOT);
        mLabels.addAll(headers);
        invalidate();
    }

    public void setListView(ExpandableListView listView, CityListAdapter adapter) {
        mListView = listView;
        mAdapter = adapter;
    }

    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLabels.isEmpty()) {
            return;
        }
        // Each label gets an equal share, e.g. 560 px for 28 labels gives 20 px each.
        float itemHeight = (float) getHeight() / mLabels.size();
        float maxSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        // Text is at most 12sp and shrinks when slots get short, so labels don't overlap; 20 px
        // slots allow 16 px text.
        mPaint.setTextSize(Math.min(maxSize, itemHeight * 0.8f));
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < mLabels.size(); i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#ff4499ff") : Color.parseColor("#ff666666"));
            // Baseline at the slot's middle plus half the text size, which roughly centres the
            // glyphs in their slot.
            canvas.drawText(mLabels.get(i), getWidth() / 2f, itemHeight * i + (itemHeight + mPaint.getTextSize()) / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLabels.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Converts y to a slot: e.g. y 290 of 560 px with 28 labels gives 14. A finger
                // dragged above or below the bar is clamped to the first or last label.
                int index = (int) (event.getY() / getHeight() * mLabels.size());
                index = Math.max(0, Math.min(index, mLabels.size() - 1));
                // Only a new slot causes a jump, so moving within one label doesn't repeat the
                // selection.
                if (index != mChoose) {
                    mChoose = index;
                    onLabelChosen(mLabels.get(index));
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                if (mTextView != null) {
                    mTextView.setVisibility(INVISIBLE);
                }
                invalidate();
                break;
        }
        return true;
    }

    private void onLabelChosen(String label) {
        if (mTextView != null) {
            mTextView.setText(label);
            mTextView.setVisibility(VISIBLE);
        }
        if (mAdapter == null || mListView == null) {
            return;
        }
        int position = mAdapter.getPositionForSection(label);
        // 0 means the top of the list, and a larger value is the group position plus one. A
        // negative result leaves the list where it is.
        if (position == 0) {
            mListView.setSelection(0);
        } else if (position > 0) {
            mListView.setSelectedGroup(position - 1);
        }
    }
}
