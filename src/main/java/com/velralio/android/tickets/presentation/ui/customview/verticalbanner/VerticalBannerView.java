/*
 * Inflates one child per adapter item and lets ViewFlipper cycle through them. setAdapter stops
 * flipping, clears the old children and rebuilds them. start then turns on timed flipping, and
 * each showNext reports the new child index to the change listener. Every child's click listener
 * keeps the position it was built with and reads the item listener only when tapped.
 */
package com.velralio.android.tickets.presentation.ui.customview.verticalbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ViewFlipper;

/**
 * 竖直轮播: shows the adapter's items one at a time; after start() the next item slides up from
 * below every few seconds. Taps go to the OnItemClickListener (with no parent AdapterView) and
 * each change of the shown item to the OnBannerChangeListener.
 */
public class VerticalBannerView extends ViewFlipper {

    /**
     * Milliseconds between flips; each slide lasts ANIM_DURATION, so an item rests for about 2500
     * ms of the 3000.
     */
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private Adapter mAdapter;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private OnBannerChangeListener mOnBannerChangeListener;

    public VerticalBannerView(Context context) {
        this(context, null);
    }

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // Fractions of the view's own height: the incoming child moves from one height below to 0
        // while the outgoing one moves from 0 to one height above, so the new item pushes the old
        // one up.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    public void setAdapter(Adapter adapter) {
        // Flipping stays stopped after a new adapter until start() is called again.
        stopFlipping();
        removeAllViews();
        mAdapter = adapter;
        // The adapter must not be null; getView gets no convertView, so every item gets a new
        // view. An empty adapter leaves no children.
        for (int i = 0; i < adapter.getCount(); i++) {
            final View view = adapter.getView(i, null, this);
            // The final copy lets each listener report its own index rather than the loop's last
            // value.
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The parent argument is null, and the id is taken from the adapter that
                        // is current when the tap happens.
                        mOnItemClickListener.onItemClick(null, view, position, mAdapter.getItemId(position));
                    }
                }
            });
            addView(view);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnBannerChangeListener(OnBannerChangeListener listener) {
        mOnBannerChangeListener = listener;
    }

    public void start() {
        // With zero or one child there is nothing to cycle, so flipping is not started.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    @Override
    public void showNext() {
        // super runs first so getDisplayedChild already holds the new index, which wraps; with 3
        // items, 2 is followed by 0.
        super.showNext();
        if (mOnBannerChangeListener != null) {
            mOnBannerChangeListener.onBannerChange(getDisplayedChild());
        }
    }

    public interface OnBannerChangeListener {
        void onBannerChange(int position);
    }
}
