// Stands in for com.yanzhenjie:recyclerview-swipe (1.0 API), which can't be had for androidx:
// fills the left and right menus of each row the adapter creates.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {

    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
