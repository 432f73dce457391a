/*
 * LinearLayoutManager whose smoothScrollToPosition uses a LinearSmoothScroller with an adjustable
 * time per pixel instead of the default speed. The setters store the factor multiplied by screen
 * density and the scroller divides it back out, so after a setter call the effective milliseconds
 * per pixel equal the factor given.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可控制平滑滚动速度的LinearLayoutManager
 */
public class ScrollLinearLayoutManger extends LinearLayoutManager {

    /**
     * Until a setter runs this value is not density-scaled, so on a density-3 screen the scroller
     * first returns 0.03 / 3 = 0.01 ms per pixel.
     */
    private float speedPerPixel = 0.03f;
    private Context context;

    public ScrollLinearLayoutManger(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
    }

    /**
     * 重新设置默认的滚动比例
     */
    public void resetScrollSpeed() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        speedPerPixel = 0.03f * displayMetrics.density;
    }

    /**
     * 设置滚动比例
     */
    public void setScrollSpeedFactor(float speedPerPixel) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        this.speedPerPixel = speedPerPixel * displayMetrics.density;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // LinearSmoothScroller treats this as milliseconds to scroll one pixel, so
                        // a larger factor scrolls slower; for example setScrollSpeedFactor(0.05)
                        // on density 2 stores 0.1 and returns 0.05.
                        return speedPerPixel / displayMetrics.density;
                    }

                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // Delegates direction to the layout manager so the scroller honours its
                        // orientation and reverse layout.
                        return ScrollLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
