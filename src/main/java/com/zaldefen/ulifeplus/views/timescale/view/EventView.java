/*
 * Draws a strip of event blocks and an optional position marker over the padded content height.
 * setEvents copies two caller lists into the view's own lists, setIndicator stores where and how
 * to draw the marker, and both request a redraw. onDraw paints the normal spans first, then the
 * alarm spans over them, then the marker over both. Every shape takes its vertical extent from
 * contentTop and contentBottom, which onLayout recomputes. One shared Paint is recoloured before
 * each shape.
 */
package com.zaldefen.ulifeplus.views.timescale.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zaldefen.ulifeplus.views.timescale.R;

import java.util.ArrayList;
import java.util.List;

import timeline.EventSpan;
import timeline.EventState;

public class EventView extends View {

    private int indicatorColor;
    /**
     * Full width of the marker in pixels. onDraw halves it before drawing, so each side of a
     * centred marker gets half.
     */
    private float indicatorWidth = -1;
    private int alarmColor;
    private int normalColor;
    /**
     * These lists belong to the view. setEvents refills them rather than keeping the caller's
     * lists, so later changes to those lists do not reach the drawing.
     */
    private List<EventSpan> normalEvents = new ArrayList<>();
    private List<EventSpan> alarmEvents = new ArrayList<>();

    private float contentTop;
    private float contentBottom;

    /**
     * With None nothing is drawn, so the initial position of -1 is never used until setIndicator
     * supplies an alignment.
     */
    private EventState indicatorAlign = EventState.None;
    private float indicatorPosition = -1;
    private Paint paint;

    /**
     * Colors fall back to system colors and the width falls back to 3 pixels when the layout does
     * not set them.
     */
    private void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.EventView);
        normalColor = typedArray.getColor(R.styleable.EventView_normal_event_color,getResources().getColor(android.R.color.darker_gray));
        alarmColor = typedArray.getColor(R.styleable.EventView_alarm_event_color, getResources().getColor(android.R.color.holo_orange_light));
        indicatorColor = typedArray.getColor(R.styleable.EventView_indicator_color, getResources().getColor(android.R.color.holo_green_dark));
        indicatorWidth = typedArray.getDimension(R.styleable.EventView_indicator_width, 3);
        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(0.1f);
    }

    /**
     * Each span is a full-height rectangle from its start x to its end x in view coordinates.
     */
    private void drawEvents(Canvas canvas, int defaultColor, List<EventSpan> eventSpanList) {
        for (EventSpan e : eventSpanList) {
            // a color of -1 means the event uses the list's default color
            paint.setColor(e.getType().getColor() == -1 ? defaultColor : e.getType().getColor());
            canvas.drawRect(e.getStartX(), contentTop, e.getEndX(), contentBottom, paint);
        }
    }

    /**
     * indicatorWidth is the half-width passed by onDraw. For position 100 and a full width of 3
     * (half 1.5), Left covers 98.5 to 100, Right covers 100 to 101.5, and Among covers 98.5 to
     * 101.5.
     */
    private void drawIndicator(Canvas canvas, EventState indicatorAlign, int indicatorColor, float indicatorPosition, float indicatorWidth) {
        paint.setColor(indicatorColor);
        switch (indicatorAlign) {
            case Left:
                canvas.drawRect(indicatorPosition - indicatorWidth, contentTop, indicatorPosition, contentBottom, paint);
                break;
            case Right:
                canvas.drawRect(indicatorPosition, contentTop, indicatorPosition + indicatorWidth, contentBottom, paint);
                break;
            case Among:
                canvas.drawRect(indicatorPosition - indicatorWidth, contentTop, indicatorPosition + indicatorWidth, contentBottom, paint);
                break;
            case None:
            default:
                break;

        }
    }

    public EventView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Stores the marker settings and redraws so the new position shows at once.
     */
    public void setIndicator(EventState align, float position) {
        indicatorAlign = align;
        indicatorPosition = position;

        invalidate();
    }

    public void setEvents(List<EventSpan> normalEvents, List<EventSpan> alarmEvents) {
        this.normalEvents.clear();
        this.normalEvents.addAll(normalEvents);
        this.alarmEvents.clear();
        this.alarmEvents.addAll(alarmEvents);

        invalidate();
    }

    public int getAlarmEventColor() {
        return alarmColor;
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    public int getNormalEventColor() {
        return normalColor;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Alarm spans are drawn after normal spans, so where the two overlap the alarm color wins.
        drawEvents(canvas, normalColor, normalEvents);
        drawEvents(canvas, alarmColor, alarmEvents);
        // Half the configured width is passed here, so Left and Right draw a bar half as wide as
        // Among.
        drawIndicator(canvas, indicatorAlign, indicatorColor, indicatorPosition, indicatorWidth / 2f);
    }

    /**
     * Only the vertical bounds are kept; horizontal positions come straight from span and marker
     * coordinates.
     */
    private void updateBounds() {
        getPaddingLeft();
        contentTop = getPaddingTop();
        getMeasuredWidth();
        getPaddingRight();
        contentBottom = getMeasuredHeight() - getPaddingBottom();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputed after every layout so a size change moves the content bottom before the next
        // draw.
        updateBounds();
    }

    /**
     * The stored colors are read by onDraw and take effect on the next draw.
     */
    public void setAlarmEventColor(int alarmEventColor) {
        this.alarmColor = alarmEventColor;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
    }

    public void setNormalEventColor(int normalEventColor) {
        this.normalColor = normalEventColor;
    }
}
