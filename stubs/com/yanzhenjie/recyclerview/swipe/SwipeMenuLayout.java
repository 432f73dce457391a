// Stands in for com.yanzhenjie:recyclerview-swipe (1.0 API), which can't be had for androidx:
// a row holding the content view with the left menu beside its left edge and the right menu
// beside its right edge. A horizontal drag or fling scrolls the row to show a menu; a tap on a
// menu button tells the list's OnSwipeMenuItemClickListener; a tap on the content while a menu
// is open closes it.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeMenuLayout extends FrameLayout implements Closeable {

    private static final int DURATION = 200;

    private final View mContentView;
    private final LinearLayout mLeftMenuView;
    private final LinearLayout mRightMenuView;
    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMinFling;
    private final int mMaxFling;
    private VelocityTracker mVelocityTracker;
    private boolean mSwipeEnable = true;
    private boolean mDragging;
    private boolean mCloseOnUp;
    private int mDownX;
    private int mDownY;
    private int mLastX;

    SwipeMenuLayout(Context context, View contentView, SwipeMenu leftMenu, SwipeMenu rightMenu) {
        super(context);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFling = configuration.getScaledMinimumFlingVelocity();
        mMaxFling = configuration.getScaledMaximumFlingVelocity();

        // The row takes the content's size and margins in the list; the content fills the row.
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        setLayoutParams(lp instanceof MarginLayoutParams
                ? new RecyclerView.LayoutParams((MarginLayoutParams) lp)
                : new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int contentHeight = lp == null || lp.height == LayoutParams.WRAP_CONTENT
                ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;
        mContentView = contentView;
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, contentHeight));
        mLeftMenuView = createMenuView(leftMenu, SwipeMenuRecyclerView.LEFT_DIRECTION);
        mRightMenuView = createMenuView(rightMenu, SwipeMenuRecyclerView.RIGHT_DIRECTION);
    }

    private LinearLayout createMenuView(SwipeMenu menu, final int direction) {
        if (menu.items.isEmpty()) {
            return null;
        }
        LinearLayout menuView = new LinearLayout(getContext());
        menuView.setOrientation(menu.orientation);
        for (int i = 0; i < menu.items.size(); i++) {
            SwipeMenuItem item = menu.items.get(i);
            TextView itemView = new TextView(getContext());
            itemView.setGravity(Gravity.CENTER);
            itemView.setText(item.text);
            itemView.setTextColor(item.textColor);
            // Every button's text is drawn at a fixed 16sp in this stub. The public library's
            // SwipeMenuItem has a text size setting that the button view uses; this stub's
            // SwipeMenuItem has no such setting.
            itemView.setTextSize(16);
            ViewCompat.setBackground(itemView, item.background);
            final int menuPosition = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuItemClick(menuPosition, direction);
                }
            });
            menuView.addView(itemView, new LinearLayout.LayoutParams(item.width, item.height, item.weight));
        }
        addView(menuView);
        return menuView;
    }

    private void onMenuItemClick(int menuPosition, int direction) {
        ViewParent parent = getParent();
        if (parent instanceof SwipeMenuRecyclerView) {
            SwipeMenuRecyclerView recyclerView = (SwipeMenuRecyclerView) parent;
            if (recyclerView.mSwipeMenuItemClickListener != null) {
                recyclerView.mSwipeMenuItemClickListener.onItemClick(this,
                        recyclerView.getChildAdapterPosition(this), menuPosition, direction);
            }
        }
    }

    public boolean isSwipeEnable() {
        return mSwipeEnable;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
    }

    public boolean isMenuOpen() {
        return getScrollX() != 0;
    }

    @Override
    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, DURATION);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private int menuWidth(View menuView) {
        return menuView == null ? 0 : menuView.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(mContentView, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(resolveSize(mContentView.getMeasuredWidth(), widthMeasureSpec),
                resolveSize(mContentView.getMeasuredHeight(), heightMeasureSpec));
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        int menuWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (mLeftMenuView != null) {
            mLeftMenuView.measure(menuWidthSpec, menuHeightSpec);
        }
        if (mRightMenuView != null) {
            mRightMenuView.measure(menuWidthSpec, menuHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        mContentView.layout(0, 0, width, height);
        if (mLeftMenuView != null) {
            mLeftMenuView.layout(-menuWidth(mLeftMenuView), 0, 0, height);
        }
        if (mRightMenuView != null) {
            mRightMenuView.layout(width, 0, width + menuWidth(mRightMenuView), height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(x, (int) ev.getY());
                return mCloseOnUp;
            case MotionEvent.ACTION_MOVE:
                return startDrag(x, (int) ev.getY());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        int x = (int) ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(x, (int) ev.getY());
                if (!mCloseOnUp) {
                    super.onTouchEvent(ev);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && startDrag(x, (int) ev.getY())) {
                    // The row is dragged, so it is not a click any more.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mDragging) {
                    int scrollX = getScrollX() + mLastX - x;
                    scrollTo(Math.max(-menuWidth(mLeftMenuView), Math.min(menuWidth(mRightMenuView), scrollX)), 0);
                    mLastX = x;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean dragged = mDragging;
                if (dragged) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFling);
                    settle(mVelocityTracker.getXVelocity());
                    mDragging = false;
                } else if (mCloseOnUp) {
                    smoothCloseMenu();
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (dragged || mCloseOnUp) {
                    return true;
                }
                break;
        }
        return mCloseOnUp || super.onTouchEvent(ev);
    }

    private void startTouch(int x, int y) {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        mDownX = mLastX = x;
        mDownY = y;
        mDragging = false;
        // A touch on the content while a menu shows only closes the menu.
        mCloseOnUp = isMenuOpen() && x >= -getScrollX() && x < getWidth() - getScrollX();
    }

    private boolean startDrag(int x, int y) {
        int dx = Math.abs(x - mDownX);
        if (!mDragging && mSwipeEnable && dx > mTouchSlop && dx > Math.abs(y - mDownY)) {
            mDragging = true;
            mLastX = x;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return mDragging;
    }

    /** Opens the shown menu on a fling towards it or when more than half of it shows, else closes. */
    private void settle(float velocityX) {
        int scrollX = getScrollX();
        int target = 0;
        if (scrollX > 0) {
            int width = menuWidth(mRightMenuView);
            if (velocityX < -mMinFling || (velocityX <= mMinFling && scrollX > width / 2)) {
                target = width;
            }
        } else if (scrollX < 0) {
            int width = menuWidth(mLeftMenuView);
            if (velocityX > mMinFling || (velocityX >= -mMinFling && -scrollX > width / 2)) {
                target = -width;
            }
        }
        smoothScrollTo(target);
    }
}
