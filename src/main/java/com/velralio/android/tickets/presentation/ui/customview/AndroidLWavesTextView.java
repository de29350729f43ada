/*
 * Draws a translucent white ripple circle that grows from the touch point while the text view is
 * pressed. onTouchEvent records the press point and a timestamp and starts redrawing, onDraw
 * enlarges the radius and invalidates again each frame, and reset clears the shared state on
 * release, on cancel or when growth stops.
 */
package com.velralio.android.tickets.presentation.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class AndroidLWavesTextView extends TextView {

    private float circlex = -1.0f;
    private float circley = -1.0f;

    Paint paint = new Paint();
    int i = 5;
    int width;
    int height;
    private long lastTime;

    boolean isPress = false;

    public AndroidLWavesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Alpha 51 of 255 gives white at about 20% opacity.
        int color = Color.argb(51, 255, 255, 255);
        paint.setColor(color);
        paint.setAntiAlias(true);
    }

    public boolean onTouchEvent(MotionEvent event) {

        if (isEnabled()) {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_DOWN) {
                // Coordinates of -1 mean no ripple is running, so a second ACTION_DOWN during a
                // ripple does not move its centre.
                if (circlex < 0 && circley < 0 && isEnabled()) {
                    circlex = event.getX();
                    circley = event.getY();
                    isPress = true;
                    lastTime = System.currentTimeMillis();
                    invalidate();
                }
            } else if (MotionEvent.ACTION_CANCEL == action) {
                isPress = false;
                reset();
                invalidate();
            } else if (MotionEvent.ACTION_UP == action) {
                isPress = false;
                reset();
                invalidate();
            }

            return super.onTouchEvent(event);
        }

        // When disabled the event is consumed without calling super, so no click is performed.
        return true;
    }

    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        if (isEnabled()) {
            width = getWidth();
            height = getHeight();

            int max = Math.max(height, width);
            // The radius grows by one eighteenth of the larger side per frame; for a 360px wide
            // view that is 20px, about 18 frames to cover it.
            int stroke = max / 18;

            // Growth continues only while pressed and under 400 ms since the last frame; each
            // frame refreshes lastTime, so a stalled redraw ends the ripple.
            if (i < max && isPress && circlex > 0 && circley > 0 && System.currentTimeMillis() - lastTime < 400) {
                canvas.drawCircle(circlex, circley, i, paint);
                i = i + stroke;
                lastTime = System.currentTimeMillis();
                invalidate();
            } else {
                // When growth stops during a press, the last circle is drawn once more before
                // reset clears the state.
                if (isPress) {
                    canvas.drawCircle(circlex, circley, i, paint);
                }
                reset();
            }
        }
    }

    private void reset() {
        i = 0;
        circlex = -1;
        circley = -1;
        isPress = false;
        lastTime = 0l;
    }

    public void resetDraw() {
        reset();
        invalidate();
    }
}
