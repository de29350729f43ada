package com.velralio.android.tickets.presentation.ui.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * GridView shown at the full height of its rows, with no scrolling of its own.
 */
public class TestHeightGridView extends NoScrollGridView {

    public TestHeightGridView(Context context) {
        super(context);
    }

    public TestHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
