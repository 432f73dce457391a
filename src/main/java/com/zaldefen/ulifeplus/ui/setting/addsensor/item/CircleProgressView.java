/*
 * Draws a ring progress indicator whose width sets every dimension, all recomputed on each draw.
 * onDraw derives the centre, radius and stroke width, then paints an optional centre disc, the
 * remaining track and the filled progress arc in that order. All three drawing steps share one
 * Paint, so each resets style, colour and width before drawing. setProgress may run off the UI
 * thread: it stores the value and schedules a redraw with postInvalidate.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zaldefen.ulifeplus.R;

/**
 * For width 200: centre 100, radius 88 and stroke 20, with both arcs in the rectangle 20..180.
 */
public class CircleProgressView extends View {

    /**
     * 画笔
     */
    private Paint paint;

    /**
     * 进度条圆环宽度
     */
    private int strokeWidth;

    /**
     * 半径
     */
    private int radius;

    /**
     * 圆心背景的颜色
     */
    private int centerColor;

    /**
     * 进度条的进度颜色
     */
    private int progressColor;

    /**
     * 进度条的轨道颜色
     */
    private int trackColor;

    /**
     * 进度的最大值
     */
    private int max = 100;

    /**
     * 当前进度
     */
    private int progress = 0;

    /**
     * 开始旋转的角度
     */
    private int startAngle = -90;

    /**
     * 构造方法
     */
    public CircleProgressView(Context context) {
        this(context, null);
    }

    /**
     * 构造方法
     */
    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     */
    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        // All constructors end here, so the colours and the single Paint are set up once whichever
        // one the framework calls.
        super(context, attrs, defStyleAttr);
        Color.parseColor("#000000");
        progressColor = getResources().getColor(R.color._aaaaaaaa);
        trackColor = getResources().getColor(R.color.white);
        initPaint();
    }



    /**
     * The disc uses radius from onDraw and fills with FILL style; the arcs reset the style to
     * STROKE afterwards.
     */
    private void drawCenter(Canvas canvas, int cx, int cy) {
        paint.setColor(centerColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, radius, paint);
    }

    /**
     * 绘制轨道
     *
     * @param canvas 画布
     * @param cx     x轴中心点
     * @param cy     y轴中心点
     */
    private void drawTrack(Canvas canvas, int cx, int cy) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(trackColor);
        paint.setStrokeWidth(strokeWidth);
        // The oval is inset by the stroke width on every side so the thick stroke stays inside the
        // view bounds.
        RectF rectF = new RectF(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
        // Progress 25 of max 100 gives 90 degrees, so the track starts at 0 (3 o'clock) and sweeps
        // the remaining 270.
        float start = (float) (progress * 360.0 / max);
        // The track covers only the part not covered by progress, so the two arcs meet without
        // overlapping.
        canvas.drawArc(rectF, startAngle + start, 360 - start, false, paint);
    }

    /**
     * 绘制进度
     *
     * @param canvas 画布
     * @param cx     x轴中心点
     * @param cy     y轴中心点
     */
    private void drawProgress(Canvas canvas, int cx, int cy) {
        paint.setColor(progressColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        RectF rectF = new RectF(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
        float start = (float) (progress * 360.0 / max);
        // The sweep starts at startAngle -90 (12 o'clock) and runs clockwise; it matches the angle
        // the track skips.
        canvas.drawArc(rectF, startAngle, start, false, paint);
    }

    /**
     * 初始化画笔
     */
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
        int cx = getWidth() / 2; // 中心点x轴坐标
        // cy is copied from the width, not the height, so the layout assumes a square view.
        int cy = cx; // 中心点y轴坐标
        // Integer division: width 200 gives cx 100, radius 100 - 12 = 88 and strokeWidth 100 / 5 =
        // 20.
        radius = cx - cx / 8; // 半径
        strokeWidth = cx / 5;
        // 1.绘制中心背景
        if (centerColor != 0) { // 如果有中心背景颜色则绘制
            drawCenter(canvas, cx, cy);
        }

        // 2.绘制轨道
        drawTrack(canvas, cx, cy);
        // 3.绘制进度
        drawProgress(canvas, cx, cy);
    }

    public void setMax(int max) {
        // Only stores the value; the new maximum is used at the next redraw.
        this.max = max;
    }

    public synchronized void setProgress(int progress) {
        // Negative values become 0; larger ones are kept as given. postInvalidate lets a worker
        // thread request the redraw.
        this.progress = progress < 0 ? 0 : progress;
        postInvalidate();
    }
}
