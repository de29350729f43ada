/*
 * Subclasses PtrClassicFrameLayout with pass-through constructors only. This gives the app one
 * type to name in layouts and to hand to RequestViewPage.setPtrLayout, which switches it off
 * during horizontal drags.
 */
package com.velralio.android.tickets.presentation.ui.customview;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * The app's pull-to-refresh layout: ultra-ptr's classic layout with its default header.
 */
public class PtrClassicRefreshLayout extends PtrClassicFrameLayout {

    public PtrClassicRefreshLayout(Context context) {
        super(context);
    }

    public PtrClassicRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrClassicRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
