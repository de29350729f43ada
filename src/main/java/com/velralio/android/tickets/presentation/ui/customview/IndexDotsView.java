/*
 * Draws a row of page-indicator dots. initViews rebuilds the row with one ImageView per page, and
 * setCurrent puts the highlighted drawable on one dot and the normal drawable on the rest. Every
 * dot shares one LayoutParams, sized from the highlighted drawable divided by SCALE.
 */
package com.velralio.android.tickets.presentation.ui.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velralio.android.tickets.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 多页面切换的时候，底部所显示的小圆点
 */
public class IndexDotsView extends LinearLayout {

    /**
     * Divisor for the dot size: a highlighted drawable with a 14px minimum size gives 14 / 1.4 =
     * 10px dots.
     */
    public static final double SCALE = 1.4;

    private List<ImageView> mDotsList = new ArrayList<ImageView>();
    private Context context;
    private Drawable mDot_n;
    private Drawable mDot_h;

    private LayoutParams mParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    private int mDotCounts;

    /**
     * 点的间距
     */
    private int marginLeft = (int) getResources().getDimension(R.dimen.dot_margin);

    public IndexDotsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        mDot_n = context.getResources().getDrawable(R.drawable.pos_n);
        mDot_h = context.getResources().getDrawable(R.drawable.pos_h);

        mParams.setMargins(marginLeft, 0, 0, 0);
        // The size is computed once from the default highlighted drawable; setPosId does not
        // recompute it.
        mParams.height = (int) (mDot_h.getMinimumHeight() / SCALE);
        mParams.width = (int) (mDot_h.getMinimumWidth() / SCALE);
    }

    /**
     * 设置点的左间距
     *
     * @param marginLeft
     */
    public void setMargin(int marginLeft) {
        // Changes the shared params that initViews passes to each dot it adds afterwards.
        mParams.setMargins(marginLeft, 0, 0, 0);
    }

    /**
     * @param selected 选中的样式
     * @param normal   未选中的样式
     */
    public void setPosId(int selected, int normal) {
        // Only stores the drawables; existing dots change on the next setCurrent or initViews
        // call.
        mDot_n = context.getResources().getDrawable(normal);
        mDot_h = context.getResources().getDrawable(selected);
    }

    public void initViews(int dotCounts, int currentIndex) {
        // Clears the old dots first, so repeated calls replace them rather than append; a count of
        // 0 leaves the row empty.
        init();
        mDotCounts = dotCounts;

        for (int i = 0; i < mDotCounts; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageDrawable(mDot_n);
            addView(imageView, mParams);
            mDotsList.add(imageView);
        }
        setCurrent(currentIndex);
    }

    public void setCurrent(int currentIndex) {
        if (mDotsList != null && mDotsList.size() > 0) {
            for (int i = 0; i < mDotsList.size(); i++) {
                ImageView iv = mDotsList.get(i);
                // An index outside 0 to size-1 matches no dot, so every dot is drawn normal.
                if (currentIndex == i) {
                    iv.setImageDrawable(mDot_h);

                } else {
                    iv.setImageDrawable(mDot_n);
                }
            }
        }
    }

    public void init() {
        removeAllViews();
        mDotsList.clear();
        mDotCounts = 0;
    }

}
