/*
 * Draws a circular progress indicator: a translucent white disc, a white ring inside its edge and
 * a white pie wedge sweeping clockwise from the top in proportion to progress out of 100.
 * onMeasure fixes a square size and derives the radius, centre and wedge bounds that onDraw reads,
 * so drawing relies on a measure pass having run. setProgress and incrementProgressBy change the
 * value and trigger a redraw.
 */
package com.velralio.android.tickets.presentation.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {

    // 默认半径
    private static final int DEFAULT_CIRCLE_RADIUS = 17;
    // 默认扇形间隔
    private static final int DEFAULT_SECTOR_INTERVAL = 1;
    // 默认的扇形起始角
    private static final int DEFAULT_INITIAL_ANGLE = 270;
    private static final int DEFAULT_PAINT_COLOR = Color.WHITE;
    private static final int DEFAULT_PAINT_STROKE_WIDTH = 1;
    /**
     * Alpha 76 of 255, white at about 30% opacity.
     */
    private static final int DEFAULT_CIRCLE_BG_COLOR = Color.argb(76, 255, 255, 255);

    // 最大进度
    private static final int MAX_PROGRESS = 100;

    //进度
    private int mProgress;

    //圆心X坐标
    private float mCenterX = 0.0f;

    //圆心Y坐标
    private float mCenterY = 0.0f;

    //半径
    private float mCircleRadius = 0.0f;

    // 画扇形的矩形
    private RectF mSectorRectF = new RectF(0, 0, 0, 0);

    // 画圆的画笔
    private Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Paint mCircleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // 画扇形的画笔
    private Paint mSectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);

        if ((widthModel == MeasureSpec.EXACTLY)
                && (heightModel == MeasureSpec.EXACTLY)) {
            // With both sides exact the view becomes a square of the smaller side; 100 by 60 gives
            // 60 by 60.
            widthSize = Math.min(widthSize, heightSize);
            heightSize = Math.min(widthSize, heightSize);
        } else {
            // Any other mode ignores the requested size and uses twice the 17dp default radius; at
            // density 2 that is (int)(34.5 * 2) = 69, so 69 by 69.
            widthSize = getSuggestedMinimumWidth();
            heightSize = widthSize;
        }
        setMeasuredDimension(widthSize, heightSize);
        // Integer division, so a side of 69 gives a radius of 34.
        mCircleRadius = widthSize / 2;
        calculateCircleCenter();
        calcultemSectorRectF();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(dp2px(DEFAULT_PAINT_STROKE_WIDTH));
        mCirclePaint.setColor(DEFAULT_PAINT_COLOR);

        mCircleFillPaint.setStyle(Paint.Style.FILL);
        mCircleFillPaint.setColor(DEFAULT_CIRCLE_BG_COLOR);

        mSectorPaint.setStyle(Paint.Style.FILL);
        mSectorPaint.setColor(-1);

        canvas.drawCircle(mCenterX, mCenterY, mCircleRadius, mCircleFillPaint);
        // The ring is drawn one stroke width inside the disc edge so its stroke stays within the
        // filled area.
        canvas.drawCircle(mCenterX, mCenterY, mCircleRadius - dp2px(DEFAULT_PAINT_STROKE_WIDTH), mCirclePaint);
        // The sweep uses integer arithmetic: progress 25 gives 25 * 360 / 100 = 90 degrees, a
        // quarter of the circle.
        canvas.drawArc(mSectorRectF, DEFAULT_INITIAL_ANGLE, getProgerss() * 360 / MAX_PROGRESS, true, mSectorPaint);
    }

    private float dp2px(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // The 0.5 is added but the result stays a float, so 1dp at density 2 is 2.5px.
        return dp * density + 0.5f;
    }

    /**
     * 获取最小长度
     */
    @Override
    protected int getSuggestedMinimumWidth() {
        return (int) (getDefaultRadius() * 2);
    }

    /**
     * 获取默认半径
     */
    private float getDefaultRadius() {
        return dp2px(DEFAULT_CIRCLE_RADIUS);
    }

    /**
     * 计算圆心的位置
     */
    private void calculateCircleCenter() {
        mCenterX = mCircleRadius;
        mCenterY = mCircleRadius;
    }


    /**
     * 初始化扇形的矩形
     */
    private void calcultemSectorRectF() {
        // The wedge is inset by the ring stroke plus a 1dp gap, leaving space between ring and
        // wedge; at density 2 the inset is 2.5 + 2.5 = 5px.
        float interval = dp2px(DEFAULT_PAINT_STROKE_WIDTH) + dp2px(DEFAULT_SECTOR_INTERVAL);
        mSectorRectF.left = interval;
        mSectorRectF.top = interval;
        mSectorRectF.right = mCircleRadius * 2 - interval;
        mSectorRectF.bottom = mCircleRadius * 2 - interval;
    }

    /**
     * 设置进度
     *
     * @param progress
     */
    public void setProgress(int progress) {
        // Out-of-range values are ignored rather than clamped, so the current progress stays.
        if (progress > MAX_PROGRESS || progress < 0)
            return;

        mProgress = progress;
        invalidate();
    }

    /**
     * 获取进度
     */
    public int getProgerss() {
        return mProgress;
    }

    /**
     * 增加进度
     *
     * @param by
     */
    public void incrementProgressBy(int by) {
        // Zero and negative steps are ignored; larger totals are clamped, so 90 plus 20 becomes
        // 100.
        if (by > 0) {
            int progress = getProgerss() + by;
            if (progress > MAX_PROGRESS) {
                progress = MAX_PROGRESS;
            }
            setProgress(progress);
        }
    }

    public boolean isFinished() {
        // setProgress rejects values above 100, so this is true exactly at 100.
        return mProgress >= MAX_PROGRESS;
    }

}
