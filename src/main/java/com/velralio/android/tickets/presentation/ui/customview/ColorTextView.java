/*
 * Colours parts of a string: setSpecifiedTextsColor scans text for specifiedText with indexOf and
 * puts a separate ForegroundColorSpan on each match before showing the result.
 */
package com.velralio.android.tickets.presentation.ui.customview;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that can show a text with every occurrence of a part of it in another colour.
 */
public class ColorTextView extends TextView {

    public ColorTextView(Context context) {
        super(context);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpecifiedTextsColor(String text, String specifiedText, int color) {
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf(specifiedText);
        // An empty specifiedText adds no span. Matches never overlap because the next search
        // starts at end, e.g. "aa" in "aaa" colours only 0 to 2.
        while (start >= 0 && specifiedText.length() > 0) {
            int end = start + specifiedText.length();
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(specifiedText, end);
        }
        setText(spannable);
    }
}
