/*
 * ListView for use inside a scrolling parent: it measures tall enough to show all of its rows, and
 * once a touch moves more sideways than vertically it asks the parent to stop intercepting.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import logging.Logger;

public class NoScrollListView extends ListView {

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float downX;
    private float downY;


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Logger.log("NoScrollListView","dispatchTouchEvent="+ev.getAction());
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // The down point is the reference for every later move in the gesture; e.g. down
                // at (10, 10) then a move to (40, 20) gives dx 30 > dy 10, so the parent is told
                // not to intercept.
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(downX - ev.getX());
                float dy = Math.abs(downY - ev.getY());
                 if (dx > dy)   ///上下滑动时，不执行这里面代码
                    this.getParent().requestDisallowInterceptTouchEvent(true);//通知父控件只能本控件内滚动，解决冲突问题
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure with a very large AT_MOST height so every item is laid out
        int expandSpec=MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
