package com.velralio.android.tickets.presentation.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * 三角角标: fills the top-left half of the view with a triangle and writes the primary text (for
 * example a discount) along its long side.
 */
public class TriangleLabelView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private String mPrimaryText = "";

    public TriangleLabelView(Context context) {
        super(context);
    }

    public TriangleLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPrimaryText(String text) {
        mPrimaryText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(w, 0);
        mPath.lineTo(0, h);
        mPath.close();
        mPaint.setColor(Color.parseColor("#ff5a3c"));
        canvas.drawPath(mPath, mPaint);

        mPaint.setColor(Color.WHITE);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(Math.min(w, h) / 5f);
        canvas.save();
        // Turned so the long side runs level through the centre; the text sits just above it.
        canvas.rotate(-45, w / 2f, h / 2f);
        canvas.drawText(mPrimaryText, w / 2f, h / 2f - Math.min(w, h) / 8f, mPaint);
        canvas.restore();
    }
}
