// Stands in for com.yanzhenjie:recyclerview-swipe (1.0 API), which can't be had for androidx:
// told when a button of a row's swipe menu is tapped.
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {

    /**
     * @param closeable       closes the row's menu.
     * @param adapterPosition the row's adapter position.
     * @param menuPosition    the button's index in its menu.
     * @param direction       {@link SwipeMenuRecyclerView#LEFT_DIRECTION} or
     *                        {@link SwipeMenuRecyclerView#RIGHT_DIRECTION}.
     */
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
