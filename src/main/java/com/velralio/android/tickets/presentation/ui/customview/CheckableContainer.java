/*
 * Lets a LinearLayout act as Checkable by passing isChecked, setChecked and toggle to the first
 * Checkable among its descendants. With no such descendant, isChecked reports false and the other
 * two do nothing.
 */
package com.velralio.android.tickets.presentation.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class CheckableContainer extends LinearLayout implements Checkable {

    public CheckableContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        // The search runs on every call, so children added or removed later are picked up.
        Checkable c = findFirstCheckable(this);
        if (c != null) {
            return c.isChecked();
        } else {
            return false;
        }
    }

    @Override
    public void setChecked(boolean checked) {
        Checkable c = findFirstCheckable(this);
        if (c != null) {
            c.setChecked(checked);
        }
    }

    @Override
    public void toggle() {
        Checkable c = findFirstCheckable(this);
        if (c != null) {
            c.toggle();
        }
    }

    /**
     * Searches children in order, depth first: a nested group is searched fully before later
     * siblings, and a Checkable group is returned without looking inside it.
     */
    private static final Checkable findFirstCheckable(ViewGroup parent) {
        Checkable result = null;
        for (int i = 0, len = parent.getChildCount(); i < len; i++) {
            View v = parent.getChildAt(i);
            if (v instanceof Checkable) {
                result = (Checkable) v;
                break;
            } else if (v instanceof ViewGroup) {
                result = findFirstCheckable((ViewGroup) v);
                if (result != null)
                    break;
            }
        }
        return result;
    }
}
