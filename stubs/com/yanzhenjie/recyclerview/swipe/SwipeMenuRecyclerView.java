// Stands in for com.yanzhenjie:recyclerview-swipe (1.0 API), which can't be had for androidx:
// a RecyclerView holding the menu creator and menu click listener for its SwipeMenuAdapter. A
// touch on another row closes the row whose menu is open, and that touch goes no further.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeMenuRecyclerView extends RecyclerView {

    /** Direction passed to the listener for a button of the left menu. */
    public static final int LEFT_DIRECTION = 1;
    /** Direction passed to the listener for a button of the right menu. */
    public static final int RIGHT_DIRECTION = -1;

    protected int mScaleTouchSlop;
    /** The row last touched. */
    protected SwipeMenuLayout mOldSwipedLayout;

    SwipeMenuCreator mSwipeMenuCreator;
    OnSwipeMenuItemClickListener mSwipeMenuItemClickListener;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Takes effect for rows created after the call; set it before the adapter. */
    public void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        mSwipeMenuCreator = swipeMenuCreator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener swipeMenuItemClickListener) {
        mSwipeMenuItemClickListener = swipeMenuItemClickListener;
    }

    /** Rows are never dragged by long press in this stand-in; the app only turns it off. */
    public void setLongPressDragEnabled(boolean canDrag) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View touched = findChildViewUnder(e.getX(), e.getY());
            if (mOldSwipedLayout != null && mOldSwipedLayout != touched && mOldSwipedLayout.isMenuOpen()) {
                mOldSwipedLayout.smoothCloseMenu();
                mOldSwipedLayout = null;
                return true;
            }
            mOldSwipedLayout = touched instanceof SwipeMenuLayout ? (SwipeMenuLayout) touched : null;
        }
        return super.onInterceptTouchEvent(e);
    }
}
