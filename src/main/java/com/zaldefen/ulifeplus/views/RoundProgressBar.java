/*
 * Draws a circular progress ring: an optional filled disc, a full background ring and a progress
 * arc whose sweep is progress divided by max of a full turn, starting at the top. Geometry is
 * recomputed from the view width on every onDraw, and setProgress triggers that redraw through
 * postInvalidate. Ring colours come from XML attributes read once in the three-argument
 * constructor, which the other two constructors delegate to.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zaldefen.ulifeplus.R;

/**
 * 圆环进度条
 */
public class RoundProgressBar extends View {

    private Paint paint;
    private int max = 100;          //最大进度
    private int progress = 0;      //当前进度
    private int strokeWidth;         //宽度
    /**
     * Degrees in Android canvas terms, where -90 is twelve o'clock and positive sweeps go
     * clockwise.
     */
    private int startAngle = -90;  //开始的角度
    private int fillColor = 0;    //内圆的颜色
    private int backColor, progressColor;       //背圆和进度圆的颜色
    private int radius;             //半径


    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);
        // Attributes are read by index 0 (progress colour) and 1 (background colour), each falling
        // back to a resource colour when absent from the XML.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        if (array != null) {
            progressColor = array.getColor(0, getResources().getColor(R.color._cccccccc));
            backColor = array.getColor(1, getResources().getColor(R.color._aaaaaaaa));
            array.recycle();
        }
        int color = Color.parseColor("#000000");
        initPaint();
    }

    private void drawFill(Canvas canvas, int centerX, int centerY) {
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);

        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    private void drawBackArc(Canvas canvas, int centerX, int centerY) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(backColor);
        paint.setStrokeWidth(strokeWidth);

        // The oval is inset by one stroke width on every side so the thick stroke is not clipped
        // at the view edges.
        RectF oval = new RectF(strokeWidth, strokeWidth,
                getWidth() - strokeWidth, getHeight() - strokeWidth);
        canvas.drawArc(oval, startAngle, 360, false, paint);
    }

    private void drawProgressArc(Canvas canvas, int centerX, int centerY) {
        paint.setColor(progressColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        RectF oval = new RectF(strokeWidth, strokeWidth,
                getWidth() - strokeWidth, getHeight() - strokeWidth);
        // Sweep is the fraction of max mapped to 360 degrees; for example progress 25 with max 100
        // gives 90 degrees, a quarter ring from the top.
        float angle = (float) (progress * 360.0 / max);
        canvas.drawArc(oval, startAngle, angle, false, paint);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }


    public synchronized int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Everything is sized from the width: for width 200, centre is (100, 100), radius 100 - 12
        // = 88 and stroke width 25, so the view is expected to be square.
        int centerX = getWidth() / 2;
        int centerY = centerX;
        radius = centerX - centerX / 8;
        strokeWidth = centerX / 4;

        // The fill disc is skipped while fillColor is 0, leaving only the two rings.
        if (fillColor != 0) {
            drawFill(canvas, centerX, centerY);
        }
        drawBackArc(canvas, centerX, centerY);
        drawProgressArc(canvas, centerX, centerY);
    }

    /**
     * Does not redraw; the new max takes effect on the next onDraw.
     */
    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Negative values become 0; postInvalidate is used so the progress can be set from a non-UI
     * thread.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        this.progress = progress;
        postInvalidate();
    }

}
