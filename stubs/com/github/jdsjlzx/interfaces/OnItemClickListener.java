// Stand-in for com.github.jdsjlzx:LRecyclerView's OnItemClickListener (the registry does not
// serve the library): told of a row tap with the row's position in the wrapped adapter.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
