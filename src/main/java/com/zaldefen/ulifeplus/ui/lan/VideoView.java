/*
 * Container that hosts an OpenGL surface and draws decoded YUV frames on it. onFinishInflate adds
 * the play layout, sets up a GLES 2 surface with a FrameRenderer and gives it a listener for
 * double-tap zoom and single taps. renderFrame and release therefore depend on inflation having
 * happened. Touches on this layout go to a separate GestureDetector that pans by scrolling within
 * limits and reports single taps. Frames can be rotated by YuvRotator before rendering, with width
 * and height swapped to match.
 */
package com.zaldefen.ulifeplus.ui.lan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obravia.avplayer.surface.GLFrameSurface;
import com.zaldefen.ulifeplus.R;

import render.FrameRenderer;

import java.nio.ByteBuffer;

public class VideoView extends RelativeLayout {

    private View playView;
    private GLFrameSurface glSurface;
    private FrameRenderer renderer;
    /**
     * Notified by both gesture listeners on a confirmed single tap; may be null.
     */
    private VideoView.OnSingleTapListener singleTapListener;

    private GestureDetector gestureDetector;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestures();

    }

    private void initGestures() {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {


                // 获取视图的当前位置
                float translationX = getX();
                float translationY = getY();

                // 获取滚动的偏移量
                float scrollX = getScrollX();
                float scrollY = getScrollY();

                // 根据滚动的偏移量，限制视图的位置
                if (-Math.abs(translationX) <= scrollX && scrollX <= Math.abs(translationX)
                        && -Math.abs(translationY) <= scrollY && scrollY <= Math.abs(translationY)) {

                    // The limits are plus and minus the absolute x and y of this view in its
                    // parent, and clamping only happens while the current scroll is inside them.
                    // For example, with getX() at 40, scrollX at 30 and distanceX at 20, x is 50,
                    // so distanceX becomes 10 and the scroll stops at exactly 40.
                    float x = scrollX + distanceX;
                    float y = scrollY + distanceY;
                    if (x < -Math.abs(translationX)) {
                        distanceX = -Math.abs(translationX) - scrollX;
                    }
                    if (x > Math.abs(translationX)) {
                        distanceX = Math.abs(translationX) - scrollX;

                    }
                    if (y < -Math.abs(translationY)) {
                        distanceY = -Math.abs(translationY) - scrollY;

                    }
                    if (y > Math.abs(translationY)) {
                        distanceY = Math.abs(translationY) - scrollY;
                    }
                    scrollBy((int) distanceX, (int) distanceY);
                }

                // Drags that start in the left or right quarter also produce a factor relative to
                // half the height, rounded down: with a height of 800 and distanceY of 40 it is 40
                // / 400 = 0.1.
                if (e1.getX() < getWidth() * 0.25 || e1.getX() > getWidth() * 0.75f) {

                    float scrollFactor = distanceY / (getHeight() / 2);
                    handleEdgeScroll(scrollFactor);
                }


                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleTapListener != null) {
                    singleTapListener.onSingleTap();
                }
                return true;
            }
        });
    }

    private void handleEdgeScroll(float scrollFactor) {
        Context context = getContext();
    }

    float zoomScale = 1f;
    /**
     * Installed on the GL surface in onFinishInflate, apart from the detector above.
     */
    GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (renderer != null) {
                // cycles the zoom through 1x, 1.5x and 2x
                renderer.setScale(zoomScale = zoomScale == 1.0f ? 1.5f : zoomScale == 1.5f ? 2f : 1f);
                // Going back to 1x also resets the renderer offset to zero.
                if (zoomScale == 1f) {
                    renderer.setOffset(0f, 0.0f);
                }
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (singleTapListener != null) {
                singleTapListener.onSingleTap();
            }
            return super.onSingleTapConfirmed(e);
        }
    };
    private boolean needsRotation;

    public void renderFrame(byte[] frame, int width, int height) {
        if (needsRotation) {
            // The picture turns a quarter turn, so the three XOR steps swap width and height
            // without a temporary: 640 by 360 becomes 360 by 640.
            frame = YuvRotator.rotate(frame, width, height);
            width = width ^ height;
            height = width ^ height;
            width = width ^ height;
        }
        // wrap does not copy, so the renderer reads the caller's array or the rotated copy
        // directly.
        ByteBuffer buff = ByteBuffer.wrap(frame);
        renderer.renderFrame(buff, width, height);
    }

    public void release() {
        // renderer exists only after onFinishInflate; it is reset before being released.
        if (renderer != null) {
            renderer.reset();
            renderer.release();
        }
    }

    public GLFrameSurface getSurfaceView() {
        return glSurface;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Inflated without a parent and added at full size, so the GL surface fills this view.
        playView = inflate(getContext(), R.layout.layout_device_play, null);
        addView(playView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        glSurface = findViewById(R.id.gl_frame_surface);
        // The GLES version is set before the renderer is attached.
        glSurface.setEGLContextClientVersion(2);
        renderer = new FrameRenderer(glSurface);
        glSurface.setRenderer(renderer);
        glSurface.setEnableZoom(true);
        glSurface.setOnGestureListener(gestureListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public interface OnSingleTapListener {
        void onSingleTap();
    }

    public void setOnSingleTapListener(VideoView.OnSingleTapListener singleTapListener) {
        this.singleTapListener = singleTapListener;
    }
}
