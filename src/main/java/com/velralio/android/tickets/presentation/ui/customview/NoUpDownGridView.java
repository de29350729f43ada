package com.velralio.android.tickets.presentation.ui.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * GridView shown at the full height of its rows, with no scrolling of its own.
 */
public class NoUpDownGridView extends NoScrollGridView {

    public NoUpDownGridView(Context context) {
        super(context);
    }

    public NoUpDownGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
