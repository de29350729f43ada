package com.velralio.android.tickets.presentation.ui.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager inside a pull-to-refresh layout: once a drag on it turns out horizontal, the
 * pull-to-refresh layout is switched off until the finger lifts, so paging never starts a refresh.
 */
public class RequestViewPage extends ViewPager {

    private PtrClassicRefreshLayout mPtrLayout;
    private float mDownX, mDownY;

    public RequestViewPage(Context context) {
        super(context);
    }

    public RequestViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPtrLayout(PtrClassicRefreshLayout ptrLayout) {
        mPtrLayout = ptrLayout;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPtrLayout != null && Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
                    mPtrLayout.setEnabled(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPtrLayout != null) {
                    mPtrLayout.setEnabled(true);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
