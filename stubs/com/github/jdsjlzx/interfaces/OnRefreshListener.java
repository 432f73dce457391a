// Stand-in for com.github.jdsjlzx:LRecyclerView's OnRefreshListener (the registry does not serve
// the library): told when the list is pulled or asked to refresh.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
