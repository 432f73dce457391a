// Stand-in for com.wx.wheelview:wheelview's WheelView, which the registry does not serve: a list
// of wheelSize rows whose middle row is the selected item. Scrolling settles on the row nearest
// the middle; tapping a row turns the wheel to it; each selection is told to the listener. A
// looping wheel wraps around its ends.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.List;

/**
 * The adapter gets wheelSize / 2 blank rows at each end, or many rounds of the items when looping,
 * so an item's row can sit wheelSize / 2 rows below the first visible row. selectRow scrolls
 * there, records currentPosition, restyles the visible rows and passes the item from wheelData to
 * the listener. When a scroll stops, the first row that is more than half visible decides the
 * middle row. For example, with wheelSize 5, 40-pixel rows and row 3 at top -25, 25 > 20 makes row
 * 4 first, so row 6 is selected.
 */
public class WheelView<T> extends ListView {

    public enum Skin {
        Holo, None
    }

    public static class WheelViewStyle {
        public int holoBorderColor = 0xFFCCCCCC;
        public float selectedTextZoom = 1f;
        public float textAlpha = 1f;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private ArrayWheelAdapter<T> wheelAdapter;
    private List<T> wheelData;
    private int wheelSize = 3;
    private boolean loop;
    private Skin skin = Skin.None;
    private WheelViewStyle style = new WheelViewStyle();
    private int currentPosition = -1;
    private OnWheelItemSelectedListener<T> onWheelItemSelectedListener;
    private final Paint borderPaint = new Paint();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setDividerHeight(0);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getChildCount() > 0) {
                    View first = getChildAt(0);
                    int firstRow = getFirstVisiblePosition();
                    if (-first.getTop() > rowHeight() / 2) {
                        firstRow++;
                    }
                    selectRow(firstRow + wheelSize / 2);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                styleRows();
            }
        });
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int row, long id) {
                selectRow(row);
            }
        });
    }

    private int rowHeight() {
        return (int) (40 * getResources().getDisplayMetrics().density);
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        this.wheelAdapter = adapter;
        setAdapter(adapter);
        setupAdapter();
    }

    public void setWheelData(List<T> data) {
        this.wheelData = data;
        setupAdapter();
    }

    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
        setupAdapter();
        requestLayout();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        setupAdapter();
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        styleRows();
        invalidate();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.onWheelItemSelectedListener = listener;
    }

    private void setupAdapter() {
        if (wheelAdapter != null) {
            wheelAdapter.setup(wheelData, loop, wheelSize / 2, rowHeight());
            if (currentPosition >= 0 && currentPosition < wheelAdapter.getDataSize()) {
                super.setSelection(wheelAdapter.toRow(currentPosition) - wheelSize / 2);
            }
        }
    }

    /**
     * Turns the wheel so the item at the position is in the middle, and selects it.
     */
    @Override
    public void setSelection(int position) {
        if (wheelAdapter == null || position < 0 || position >= wheelAdapter.getDataSize()) {
            return;
        }
        selectRow(wheelAdapter.toRow(position));
    }

    private void selectRow(int row) {
        int index = wheelAdapter.toDataIndex(row);
        if (index < 0) {
            // A blank end row: the nearest item is the first or the last.
            index = row < wheelSize / 2 + 1 ? 0 : wheelAdapter.getDataSize() - 1;
            row = wheelAdapter.toRow(index);
        }
        super.setSelection(row - wheelSize / 2);
        currentPosition = index;
        styleRows();
        if (onWheelItemSelectedListener != null) {
            onWheelItemSelectedListener.onItemSelected(index, wheelData.get(index));
        }
    }

    /**
     * The middle row shows in full and zoomed, the others faded.
     */
    private void styleRows() {
        if (wheelAdapter == null || currentPosition < 0) {
            return;
        }
        int middleRow = getFirstVisiblePosition() + wheelSize / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean selected = getFirstVisiblePosition() + i == middleRow;
            child.setAlpha(selected ? 1f : style.textAlpha);
            child.setScaleX(selected ? style.selectedTextZoom : 1f);
            child.setScaleY(selected ? style.selectedTextZoom : 1f);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rowHeight() * wheelSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (skin == Skin.Holo) {
            // Lines above and below the middle row.
            borderPaint.setColor(style.holoBorderColor);
            float top = rowHeight() * (wheelSize / 2);
            canvas.drawRect(0, top - 1, getWidth(), top + 1, borderPaint);
            canvas.drawRect(0, top + rowHeight() - 1, getWidth(), top + rowHeight() + 1, borderPaint);
        }
    }
}
