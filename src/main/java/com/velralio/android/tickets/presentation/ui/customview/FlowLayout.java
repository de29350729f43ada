/*
 * Lays children out in wrapping rows. onMeasure walks the visible children once to count the
 * lines, record the widest line and add up the heights of only the first mMaxLines lines. onLayout
 * repeats the same wrap rule to place the children and puts those on later lines at zero size.
 * Both passes have to break lines at the same points, so a change to the break test must be made
 * in both. The LayoutParams overrides give every child MarginLayoutParams, which both passes cast
 * to.
 */
package com.velralio.android.tickets.presentation.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局: children are placed left to right and wrap to a new line when the width runs out.
 * Only the first mMaxLines lines are shown; mLineCount counts every line the children need.
 */
public class FlowLayout extends ViewGroup {

    protected int mMaxLines = Integer.MAX_VALUE;
    protected int mLineCount;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, all children share one line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lines = 0, lineWidth = 0, lineHeight = 0, height = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Nothing is counted as already used, so each child may be measured as wide as the
            // whole layout.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A line breaks only when it already holds a child, so a child wider than maxWidth
            // gets a line of its own rather than leaving an empty line. Example: with maxWidth 300
            // and children 120, 120 and 120 wide, the lines are 240 and 120.
            if (lineWidth > 0 && lineWidth + cw > maxWidth) {
                // Lines past the limit still count in lines but add no height.
                if (lines < mMaxLines) {
                    height += lineHeight;
                }
                lines++;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
            widest = Math.max(widest, lineWidth);
        }
        if (lineWidth > 0) {
            if (lines < mMaxLines) {
                height += lineHeight;
            }
            lines++;
        }
        mLineCount = lines;
        // Otherwise the width wraps to content, e.g. widest 240 plus 20 padding gives 260 under
        // AT_MOST 300.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), line = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The same break test as in onMeasure: x already includes the left padding, and
            // maxRight is the width minus the right padding.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                line++;
                y += lineHeight;
                x = getPaddingLeft();
                lineHeight = 0;
            }
            if (line < mMaxLines) {
                int left = x + lp.leftMargin, top = y + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            } else {
                // Lines past the limit are not shown.
                child.layout(0, 0, 0, 0);
            }
            // x still advances on hidden lines, so their break points stay the same as in
            // onMeasure.
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
