/*
 * A swipe-menu list that records where each gesture starts. On every move, if the most recently
 * swiped item has swiping turned off, it consumes the event before the superclass sees it whenever
 * the drag is more horizontal than vertical.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Swallows horizontal moves while the last swiped item has swiping disabled.
 */
public class GosSwipeMenuRecyclerView extends SwipeMenuRecyclerView {

    private int downX;
    private int downY;

    public GosSwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // mOldSwipedLayout is inherited. Returning true here skips
                // super.dispatchTouchEvent, so neither the list nor the item sees that move.
                SwipeMenuLayout oldSwipedLayout = mOldSwipedLayout;
                if (oldSwipedLayout != null && !oldSwipedLayout.isSwipeEnable()) {
                    if (shouldInterceptTouch((int) ev.getX(), (int) ev.getY(), false)) {
                        return true;
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Example: a down at (100,50) followed by a move to (90,52) gives dx 10 and dy -2, so the move
     * is swallowed. A purely vertical move has dx 0, fails the first test and returns def, which
     * is false at the only call, so scrolling proceeds.
     */
    private boolean shouldInterceptTouch(int x, int y, boolean def) {
        int dx = downX - x;
        int dy = downY - y;
        if (Math.abs(dx) > 0 && Math.abs(dx) > Math.abs(dy)) {
            return true;
        }
        if (Math.abs(dy) < mScaleTouchSlop && Math.abs(dx) < mScaleTouchSlop) {
            return false;
        }
        return def;
    }

}
