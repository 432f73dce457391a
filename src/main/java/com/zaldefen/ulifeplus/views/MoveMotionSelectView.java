/*
 * Sixteen toggle cells inflated from a layout. Each click flips a cell's selected state and
 * notifies the listener without arguments, so callers read the whole state back through
 * getViewItemSelectedStatus or isAllSelected. onFinishInflate fills the items list in view_1 to
 * view_16 order, and that order fixes each cell's index in the boolean arrays read and written
 * here. The bulk setters change the selection without notifying the listener.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zaldefen.ulifeplus.R;

import java.util.ArrayList;
import java.util.List;

public class MoveMotionSelectView extends FrameLayout implements View.OnClickListener {

    View itemView1;
    View itemView2;
    View itemView3;
    View itemView4;
    View itemView5;
    View itemView6;
    View itemView7;
    View itemView8;
    View itemView9;
    View itemView10;
    View itemView11;
    View itemView12;
    View itemView13;
    View itemView14;
    View itemView15;
    View itemView16;

    /**
     * Cells in view_1 to view_16 order. The list is empty until onFinishInflate runs.
     */
    List<View> items = new ArrayList<>();

    OnViewItemSelectedChangedListener selectionListener;

    public MoveMotionSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns true on an empty list, so before inflation it reports all cells selected.
     */
    public boolean isAllSelected() {
        for (View v : items) {
            if (!v.isSelected()) return false;
        }
        return true;
    }


    /**
     * Index i holds the state of cell i+1. The array has one entry per listed cell, 16 after
     * inflation.
     */
    public boolean[] getViewItemSelectedStatus() {
        int count = items.size();
        boolean[] b = new boolean[count];
        for (int i = 0; i < count; i++) {
            b[i] = items.get(i).isSelected();
        }
        return b;
    }

    /**
     * One handler serves every cell. The clicked view is the cell itself, so flipping its selected
     * state needs no lookup.
     */
    @Override
    public void onClick(View v) {
        boolean isSelected = v.isSelected();
        v.setSelected(!isSelected);
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Cells are looked up through this layout after the inflated view is added.
        addView(View.inflate(getContext(), R.layout.layout_move_qu_yu_selected, null));
        itemView1 = findViewById(R.id.view_1);
        items.add(itemView1);
        itemView2 = findViewById(R.id.view_2);
        items.add(itemView2);
        itemView3 = findViewById(R.id.view_3);
        items.add(itemView3);
        itemView4 = findViewById(R.id.view_4);
        items.add(itemView4);
        itemView5 = findViewById(R.id.view_5);
        items.add(itemView5);
        itemView6 = findViewById(R.id.view_6);
        items.add(itemView6);
        itemView7 = findViewById(R.id.view_7);
        items.add(itemView7);
        itemView8 = findViewById(R.id.view_8);
        items.add(itemView8);
        itemView9 = findViewById(R.id.view_9);
        items.add(itemView9);
        itemView10 = findViewById(R.id.view_10);
        items.add(itemView10);
        itemView11 = findViewById(R.id.view_11);
        items.add(itemView11);
        itemView12 = findViewById(R.id.view_12);
        items.add(itemView12);
        itemView13 = findViewById(R.id.view_13);
        items.add(itemView13);
        itemView14 = findViewById(R.id.view_14);
        items.add(itemView14);
        itemView15 = findViewById(R.id.view_15);
        items.add(itemView15);
        itemView16 = findViewById(R.id.view_16);
        items.add(itemView16);

        itemView1.setOnClickListener(this);
        itemView2.setOnClickListener(this);
        itemView3.setOnClickListener(this);
        itemView4.setOnClickListener(this);
        itemView5.setOnClickListener(this);
        itemView6.setOnClickListener(this);
        itemView7.setOnClickListener(this);
        itemView8.setOnClickListener(this);
        itemView9.setOnClickListener(this);
        itemView10.setOnClickListener(this);
        itemView11.setOnClickListener(this);
        itemView12.setOnClickListener(this);
        itemView13.setOnClickListener(this);
        itemView14.setOnClickListener(this);
        itemView15.setOnClickListener(this);
        itemView16.setOnClickListener(this);
    }

    public void setOnViewItemSelectedChangedListener(OnViewItemSelectedChangedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Sets every cell directly and does not call the selection listener.
     */
    public void setSelectAll(boolean b) {
        for (View v : items) {
            v.setSelected(b);
        }
    }


    /**
     * A null array is ignored. A shorter array updates only the first cells, while one longer than
     * the list throws IndexOutOfBoundsException from items.get. The listener is not called.
     */
    public void setSelectedItems(boolean[] selectedList) {
        if (selectedList == null) return;
        for (int i = 0; i < selectedList.length; i++) {
            items.get(i).setSelected(selectedList[i]);
        }
    }

    /**
     * Signals that a cell was toggled by a click. The new state must be read back from this view.
     */
    public interface OnViewItemSelectedChangedListener {
        void onSelectionChanged();
    }
}
