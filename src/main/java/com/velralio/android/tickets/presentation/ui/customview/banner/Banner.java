/*
 * Builds an image carousel inside a FrameLayout. The constructor adds a ViewPager and a
 * bottom-centred row of dots. Each setData call creates the page views and hands them, with the
 * models, to setPages, which wires clicks, rebuilds the dots, sets a fresh BannerPagerAdapter and
 * restarts auto-play. The Adapter is consulted each time a page is instantiated, so an Adapter set
 * late fills only the pages built after it. Auto-play is one Runnable posted on this view;
 * touches, attach, detach and setAutoPlayAble remove it or post it again.
 */
package com.velralio.android.tickets.presentation.ui.customview.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: a ViewPager with one page per model and a row of dots. Each page is an ImageView, or the
 * given item layout, filled by the Adapter; a tap goes to the OnItemClickListener. With auto-play
 * able and more than one page it turns a page every few seconds, pausing while touched.
 */
public class Banner extends FrameLayout {

    /**
     * Milliseconds between page turns, and also the delay before the first turn after any restart.
     */
    private static final int AUTO_PLAY_INTERVAL = 3000;

    private ViewPager mViewPager;
    private LinearLayout mPoints;
    private Adapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private List<?> mModels = new ArrayList<>();
    private List<View> mViews = new ArrayList<>();
    /**
     * Auto-play is on unless a caller turns it off.
     */
    private boolean mAutoPlayAble = true;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            // With one page or none, the task ends without posting itself again.
            if (mViews.size() > 1) {
                // Wraps from the last page back to the first, e.g. with 3 pages the order is 0, 1,
                // 2, 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mViews.size());
                // Posts itself again, so one start keeps the loop running until removeCallbacks.
                postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPoints = new LinearLayout(context);
        int margin = BannerUtil.dp2px(context, 8);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = margin;
        addView(mPoints, lp);
        // This inner listener keeps the dots in step before passing each event on, so a caller's
        // listener is added to dot updates rather than replacing them.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectPoint(position);
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        mAutoPlayAble = autoPlayAble;
        if (!autoPlayAble) {
            stopAutoPlay();
        }
    }

    /**
     * One ImageView page per model. Tips are not shown (callers pass none).
     */
    public void setData(List<?> models, List<String> tips) {
        List<View> views = new ArrayList<>();
        // A null models list gives no pages.
        for (int i = 0; models != null && i < models.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            views.add(imageView);
        }
        setPages(views, models);
    }

    /**
     * One page inflated from itemLayoutRes per model. Tips are not shown (callers pass none).
     */
    public void setData(int itemLayoutRes, List<?> models, List<String> tips) {
        List<View> views = new ArrayList<>();
        for (int i = 0; models != null && i < models.size(); i++) {
            // Inflated against the pager to get its layout params, but not attached; the pager
            // adapter adds the view later.
            views.add(LayoutInflater.from(getContext()).inflate(itemLayoutRes, mViewPager, false));
        }
        setPages(views, models);
    }

    private void setPages(List<View> views, List<?> models) {
        // Stops the loop first, so a delay started for the old pages doesn't carry over to the new
        // ones.
        stopAutoPlay();
        mModels = models == null ? new ArrayList<>() : models;
        mViews = views;
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            // Each click passes the model at this page's index, read from mModels at click time.
            views.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onBannerItemClick(Banner.this, v, mModels.get(position), position);
                    }
                }
            });
        }
        mPoints.removeAllViews();
        // A single page gets no dots, and startAutoPlay also skips it.
        if (views.size() > 1) {
            int size = BannerUtil.dp2px(getContext(), 6);
            for (int i = 0; i < views.size(); i++) {
                View point = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                // Leaves a gap of one dot's size between dots, half on each side, e.g. 6dp dots
                // with 3dp margins.
                lp.leftMargin = lp.rightMargin = size / 2;
                mPoints.addView(point, lp);
            }
        }
        // A new adapter instance makes the pager drop its old pages and build from the new list.
        mViewPager.setAdapter(new BannerPagerAdapter());
        // The pager starts on page 0 of the new adapter, so the first dot is lit here rather than
        // waiting for onPageSelected.
        selectPoint(0);
        startAutoPlay();
    }

    private void selectPoint(int position) {
        for (int i = 0; i < mPoints.getChildCount(); i++) {
            // A new oval drawable is made for each dot on every page change; the selected dot is
            // opaque white and the others half-transparent white.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? 0xffffffff : 0x80ffffff);
            mPoints.getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    public void startAutoPlay() {
        // Removing first keeps at most one task queued, however often this is called.
        removeCallbacks(mAutoPlayTask);
        if (mAutoPlayAble && mViews.size() > 1) {
            postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    public void stopAutoPlay() {
        removeCallbacks(mAutoPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Any touch on the banner pauses the turning, and lifting or cancelling starts a fresh
        // full interval.
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts after the view is attached again, since detaching removed the task.
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page views themselves are the keys that instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mViews.get(position);
            if (mAdapter != null) {
                // Fills the page every time the pager instantiates it, so a page scrolled out and
                // back in is filled again.
                mAdapter.fillBannerItem(Banner.this, view, mModels.get(position), position);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in mViews and is added again when the page comes
            // back.
            container.removeView((View) object);
        }
    }

    public interface Adapter {
        void fillBannerItem(Banner banner, View itemView, Object model, int position);
    }

    public interface OnItemClickListener {
        void onBannerItemClick(Banner banner, View itemView, Object model, int position);
    }
}
