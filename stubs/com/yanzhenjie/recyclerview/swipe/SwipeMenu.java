// Stands in for com.yanzhenjie:recyclerview-swipe (1.0 API), which can't be had for androidx:
// the buttons of one side of a row, laid out in a row or a column.
package com.yanzhenjie.recyclerview.swipe;

import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    public static final int VERTICAL = LinearLayout.VERTICAL;

    int orientation = LinearLayout.HORIZONTAL;
    final List<SwipeMenuItem> items = new ArrayList<>();

    SwipeMenu() {
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
