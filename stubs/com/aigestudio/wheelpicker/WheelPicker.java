// Stand-in for cn.aigestudio.wheelpicker:WheelPicker (com.aigestudio.wheelpicker.WheelPicker),
// which the registry does not serve: a wheel of text items with the selected one in the middle.
// Dragging turns the wheel; on release it settles on the nearest item, which becomes selected and
// is told to the listeners. A cyclic wheel wraps around its ends.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zaldefen.ulifeplus.R;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    private List data = new ArrayList();
    private int selectedPosition;
    private int visibleItemCount;
    private boolean cyclic;
    private int itemTextColor = 0xFF888888;
    private int selectedItemTextColor;
    private int indicatorSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float downY;
    /** Distance the wheel is dragged from the selected item, in pixels (down is positive). */
    private float scrollOffset;

    private OnItemSelectedListener onItemSelectedListener;
    private OnWheelChangeListener onWheelChangeListener;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelPicker);
        paint.setTextSize(a.getDimensionPixelSize(R.styleable.WheelPicker_wheel_item_text_size, (int) (16 * density)));
        visibleItemCount = a.getInt(R.styleable.WheelPicker_wheel_visible_item_count, 7);
        a.recycle();
        selectedItemTextColor = 0xFF333333;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List data) {
        // A null list becomes an empty one in this stub, unlike the library, which throws a
        // NullPointerException.
        this.data = data == null ? new ArrayList() : data;
        if (selectedPosition >= this.data.size()) {
            selectedPosition = Math.max(0, this.data.size() - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        selectedPosition = Math.max(0, Math.min(position, data.size() - 1));
        scrollOffset = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItemCount(int count) {
        this.visibleItemCount = count;
        requestLayout();
    }

    public void setSelectedItemTextColor(int color) {
        this.selectedItemTextColor = color;
        invalidate();
    }

    public void setItemTextSize(int size) {
        paint.setTextSize(size);
        requestLayout();
    }

    /**
     * Height of the band drawn behind the selected item.
     */
    public void setIndicatorSize(int size) {
        this.indicatorSize = size;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.onWheelChangeListener = listener;
    }

    private int itemHeight() {
        return (int) (paint.getTextSize() * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (Object item : data) {
            textWidth = Math.max(textWidth, paint.measureText(String.valueOf(item)));
        }
        int width = (int) textWidth + getPaddingLeft() + getPaddingRight() + itemHeight();
        int height = itemHeight() * visibleItemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Item index shown at a distance of steps items from the selected one, or -1 when none.
     */
    private int indexAt(int steps) {
        int size = data.size();
        int index = selectedPosition + steps;
        if (cyclic && size > 0) {
            return ((index % size) + size) % size;
        }
        return index >= 0 && index < size ? index : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // This stub fills a band whenever the size is positive; the library draws the indicator
        // only after setIndicator(true), as lines at the band's edges.
        if (indicatorSize > 0) {
            paint.setColor(0x11000000);
            canvas.drawRect(0, centerY - indicatorSize / 2f, getWidth(), centerY + indicatorSize / 2f, paint);
        }
        int half = visibleItemCount / 2 + 1;
        for (int steps = -half; steps <= half; steps++) {
            int index = indexAt(steps);
            if (index < 0) {
                continue;
            }
            float y = centerY + steps * itemHeight + scrollOffset;
            boolean selected = Math.abs(y - centerY) < itemHeight / 2f;
            paint.setColor(selected ? selectedItemTextColor : itemTextColor);
            canvas.drawText(String.valueOf(data.get(index)), centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY() - scrollOffset;
                if (getParent() != null) {
                    // Drags turn the wheel instead of scrolling the screen around it.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset = event.getY() - downY;
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelScrolled((int) scrollOffset);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // On release this stub settles at once, with no fling or animation, unlike the
                // library, which flings with the release speed and selects the item when the wheel
                // stops.
                scrollOffset = event.getY() - downY;
                settle();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Selects the item nearest the middle and tells the listeners.
     */
    private void settle() {
        int steps = -Math.round(scrollOffset / itemHeight());
        int index = indexAt(steps);
        if (index < 0) {
            index = steps < 0 ? 0 : data.size() - 1;
        }
        selectedPosition = index;
        scrollOffset = 0;
        invalidate();
        if (onWheelChangeListener != null) {
            onWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
            onWheelChangeListener.onWheelSelected(index);
        }
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(this, data.get(index), index);
        }
    }
}
