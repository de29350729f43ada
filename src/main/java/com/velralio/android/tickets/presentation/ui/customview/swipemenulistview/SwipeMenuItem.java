/*
 * A plain holder that SwipeMenuListView reads when it draws one menu button; only the background
 * colour is resolved, through the context, when it is read.
 */
package com.velralio.android.tickets.presentation.ui.customview.swipemenulistview;

import android.content.Context;

/**
 * One button of a swipe menu: its title, title colour and size (sp), width (px) and background
 * colour, given as a colour resource.
 */
public class SwipeMenuItem {

    private Context mContext;
    private String mTitle;
    private int mTitleColor;
    /**
     * 0 means unset, and the row then keeps the TextView's default size.
     */
    private int mTitleSize;
    /**
     * Pixels, used directly as the button's layout width; 0 gives a zero-width button.
     */
    private int mWidth;
    private int mBackgroundColorRes;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitleColor(int color) {
        mTitleColor = color;
    }

    public int getTitleColor() {
        return mTitleColor;
    }

    public void setTitleSize(int sp) {
        mTitleSize = sp;
    }

    public int getTitleSize() {
        return mTitleSize;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setBackground(int colorRes) {
        mBackgroundColorRes = colorRes;
    }

    public int getBackgroundColor() {
        // 0 means no resource and is returned as is, a transparent colour value; otherwise the
        // resource is looked up on each call.
        return mBackgroundColorRes == 0 ? 0 : mContext.getResources().getColor(mBackgroundColorRes);
    }
}
