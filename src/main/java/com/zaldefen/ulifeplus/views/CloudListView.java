/*
 * Adds a checked position to ListView that is stored in this class instead of ListView's own
 * choice state, and is set only through setCheckedItemPosition. A value of -1 means nothing is
 * checked.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

public class CloudListView extends ListView {

    private int checkedPosition = -1;

    public CloudListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Object getCheckedItem() {
        ListAdapter adapter = getAdapter();
        int position = getCheckedItemPosition();
        // Returns null when there is no adapter, the adapter is empty, or the position is
        // negative. The position is not compared with the count.
        if (adapter!= null && adapter.getCount() >0 && position >= 0)
            return adapter.getItem(position);
        return null;
    }

    @Override
    public int getCheckedItemPosition() {
        return checkedPosition;
    }

    public void setCheckedItemPosition(int position) {
        checkedPosition = position;
    }
}
