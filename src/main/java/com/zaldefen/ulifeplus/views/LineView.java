/*
 * Draws a fixed figure: a grey line across the middle, three short grey ticks rising to it at the
 * left edge, centre and right edge, and three coloured dots of radius 20. onMeasure records the
 * spec sizes that onDraw uses for every coordinate.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zaldefen.ulifeplus.R;

import logging.Logger;

public class LineView extends View {


    private int height;
    private int width;

    /**
     * Half the stroke is the inset of the edge ticks, which keeps them fully inside the view.
     */
    private int strokeWidth = 16;

    private Paint paint;

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color._f3f3f3));
        paint.setStrokeWidth(strokeWidth);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(getResources().getColor(R.color._f3f3f3));
        // Ticks run from a quarter of the height down to the middle. Example: width 300 and height
        // 80 give ticks at x 8, 150 and 292 from y 20 to 40, with the base line at y 40.
        canvas.drawLine(strokeWidth / 2, (int) (height / 4.0f), strokeWidth / 2, (height / 2), paint);
        canvas.drawLine(width / 2, (int) (height / 4.0f), width / 2, (height / 2), paint);
        canvas.drawLine(width - strokeWidth / 2, (int) (height / 4.0f), width - strokeWidth / 2, (height / 2), paint);
        canvas.drawLine(0, (height / 2), width, (height / 2), paint);
        // Dots sit near the top-left at (20, 28), at the centre, and near the bottom-right at
        // (width-20, height-28). The colour is set back to grey at the start of the next draw.
        paint.setColor(getResources().getColor(R.color.mainButtonNormalColor));
        canvas.drawCircle(28 - 8, 28, 20, paint);
        canvas.drawCircle(width / 2, (height / 2), 20, paint);
        canvas.drawCircle(width - 20, height - 20 - 8, 20, paint);
    }

    @Override
    protected void onMeasure(int wSpec, int hSpec) {
        super.onMeasure(wSpec, hSpec);
        // Sizes are taken straight from the specs, whatever their mode.
        width = MeasureSpec.getSize(wSpec);
        height = MeasureSpec.getSize(hSpec);
        Logger.log("View", "widht=" + width + ";height=" + height);
    }


}
