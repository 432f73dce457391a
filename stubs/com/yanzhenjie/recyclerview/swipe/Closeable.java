// Stands in for com.yanzhenjie:recyclerview-swipe (1.0 API), which can't be had for androidx:
// the handle a menu item click gets to close the row's open menu.
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {

    void smoothCloseMenu();
}
