// Stand-in for com.wx.wheelview:wheelview's ArrayWheelAdapter, which the registry does not serve:
// rows of a WheelView showing its items as text.
package com.wx.wheelview.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ArrayWheelAdapter<T> extends BaseAdapter {

    /** Rows a looping wheel offers for each item, so it can turn far either way. */
    private static final int LOOP_ROUNDS = 1000;

    private final Context context;
    private List<T> data = new ArrayList<>();
    private boolean loop;
    private int padRows;
    private int rowHeight;

    public ArrayWheelAdapter(Context context) {
        this.context = context;
    }

    /**
     * Items, whether the wheel loops, the blank rows a non-looping wheel has at each end so its
     * first and last items can reach the middle, and the height of a row.
     */
    public void setup(List<T> data, boolean loop, int padRows, int rowHeight) {
        this.data = data == null ? new ArrayList<T>() : data;
        this.loop = loop;
        this.padRows = padRows;
        this.rowHeight = rowHeight;
        notifyDataSetChanged();
    }

    public int getDataSize() {
        return data.size();
    }

    /**
     * Item index of a row, or -1 for a blank row.
     */
    public int toDataIndex(int row) {
        if (data.isEmpty()) {
            return -1;
        }
        if (loop) {
            return row % data.size();
        }
        int index = row - padRows;
        return index >= 0 && index < data.size() ? index : -1;
    }

    /**
     * Row that shows the item, near the middle of a looping wheel.
     */
    public int toRow(int dataIndex) {
        if (loop) {
            return data.size() * (LOOP_ROUNDS / 2) + dataIndex;
        }
        return dataIndex + padRows;
    }

    @Override
    public int getCount() {
        if (loop) {
            return data.size() * LOOP_ROUNDS;
        }
        return data.isEmpty() ? 0 : data.size() + 2 * padRows;
    }

    @Override
    public Object getItem(int row) {
        int index = toDataIndex(row);
        return index < 0 ? null : data.get(index);
    }

    @Override
    public long getItemId(int row) {
        return row;
    }

    @Override
    public View getView(int row, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        }
        Object item = getItem(row);
        textView.setText(item == null ? "" : String.valueOf(item));
        return textView;
    }
}
