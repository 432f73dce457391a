/*
 * Draws a ruler, a horizontal baseline along the top of the padded area with evenly spaced
 * vertical ticks hanging from it. onLayout records the left, top and right bounds. onDraw then
 * draws the baseline and spreads the ticks across that width. The number of ticks comes from the
 * static scaleInterval, which every ScaleView shares. onMeasure sizes the height to fit the
 * longest tick.
 */
package com.zaldefen.ulifeplus.views.timescale.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zaldefen.ulifeplus.views.timescale.R;

import timeline.ScaleInterval;

public class ScaleView extends View {

    /**
     * Static, so assigning it changes the tick layout of every ScaleView when each next draws.
     */
    public static ScaleInterval scaleInterval = ScaleInterval.TenSecond;
    private int lineColor;
    private float lineWidth;
    private float shortScaleHeight;
    private float mediumScaleHeight;
    private float longScaleHeight;

    private float top;
    private float left;
    private float right;

    private Paint paint;

    /**
     * Tick heights default to 30, 45 and 60 pixels for short, medium and long, and the line width
     * defaults to 3.
     */
    private void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ScaleView);
        int defaultLineColor = getResources().getColor(android.R.color.darker_gray);
        this.lineColor = typedArray.getColor(R.styleable.ScaleView_lineColor, defaultLineColor);

        this.lineWidth = typedArray.getDimension(R.styleable.ScaleView_lineWidth, 3f);
        this.shortScaleHeight = typedArray.getDimension(R.styleable.ScaleView_shortScaleHeight, 30f);
        this.mediumScaleHeight = typedArray.getDimension(R.styleable.ScaleView_mediumScaleHeight, 45f);
        this.longScaleHeight = typedArray.getDimension(R.styleable.ScaleView_longScaleHeight, 60f);
        typedArray.recycle();

        paint = new Paint();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineWidth);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void drawBaseline(Canvas canvas) {
        // The stroke is centred on the line, so shifting by half the width keeps the whole stroke
        // below the top edge. With width 3 and top 0 it covers y 0 to 3.
        canvas.drawLine(left, top + lineWidth / 2, right, top + lineWidth / 2, paint);
    }

    private void drawScales(Canvas canvas) {
        // With a scale count of 6 over a width of 600, ticks are 100 apart and sit at x 0, 100 up
        // to 600.
        float scaleWidth = (right - left) / scaleInterval.getScaleCount();
        float firstScalePositionX = left;
        float firstScalePositionY = top;
        // The loop runs count + 1 times so both ends of the ruler get a tick.
        for (int i = 0; i <= scaleInterval.getScaleCount(); ++i) {
            float scaleHeight;
            // The two end ticks are long.
            if (i == 0 || i == scaleInterval.getScaleCount()) {
                scaleHeight = longScaleHeight;
            } else if (i == scaleInterval.getScaleCount() / 2) {
                scaleHeight = mediumScaleHeight;
            } else {
                scaleHeight = shortScaleHeight;
            }
            canvas.drawLine(firstScalePositionX, firstScalePositionY, firstScalePositionX, firstScalePositionY + scaleHeight, paint);
            firstScalePositionX += scaleWidth;
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBaseline(canvas);
        drawScales(canvas);
    }

    /**
     * Ticks hang a fixed height down from the top, so no bottom bound is stored.
     */
    private void updateBounds() {
        left = getPaddingLeft();
        top = getPaddingTop();
        right = getMeasuredWidth() - getPaddingRight();
        getMeasuredHeight();
        getPaddingBottom();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateBounds();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits the tallest tick plus the line width and the vertical padding,
        // 60 + 3 = 63 px with the defaults and no padding.
        int height = (int) (longScaleHeight + lineWidth) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(widthMeasureSpec, height);
    }
}
