/*
 * Hosts a VrGlView renderer inside a RelativeLayout, passes frame buffers to it and turns touch
 * input into gesture state for its next draw. Frame size lives in this class's static fields,
 * while render options and gesture state live in static fields on VrGlView, so every instance and
 * the renderer read the same values. renderFrame draws a buffer from the caller with the current
 * gesture state, while onTouchEvent updates that state and redraws at once with a blank buffer of
 * the last frame size. The renderer is built in the constructor, attached in onFinishInflate and
 * dropped by release, so pause, resume and renderFrame must be called before release.
 */
package com.zaldefen.gl;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.RelativeLayout;

import java.nio.ByteBuffer;

import logging.Logger;
import v2.VrGlView;

/**
 * @class VR视频显示
 */
public class VrVideoView extends RelativeLayout {

    /**
     * Zero means no tap is pending; it is reset to zero after a double tap so that a third quick
     * tap starts a new pair instead of toggling again.
     */
    private long lastTapTime = 0;      //记录上次点击的时间

    /**
     * Static, so shared by all instances; onTouchEvent uses this pair to size the buffer it
     * redraws with.
     */
    public static int frameWidth;
    public static int frameHeight;

    /**
     * 默认是关闭手势，需要处理放大
     */
    public static boolean scaleEnabled = false;    //只响应缩放手势

    // 第一帧，初始化，不需要传宽高给native
    public static boolean firstFrame = true;


    /**========== 对于多点及缩放手势 ==========*/
    //手势检测
    private ScaleGestureDetector scaleDetector;

    /**
     * Created in the constructor, added as a child in onFinishInflate and set to null by release;
     * only onTouchEvent checks it for null.
     */
    public VrGlView renderer;

    private void initScaleDetector() {

        VrGlView.getCiphertext();

        // Used only by onTouchEvent, when two pointers are down and scaleEnabled is true.
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale_factor = detector.getScaleFactor();
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        });
    }

    /**
     * The renderer is not added as a child here; that happens in onFinishInflate once the layout
     * has been inflated.
     */
    public VrVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScaleDetector();
        renderer = new VrGlView(context);
    }

    public void release() {

        // 转态复原，方便下次使用
        VrGlView.renderState = 0;
        renderer.destroyDrawingCache();
        renderer.releaseResources();
        renderer = null;

    }

    public void pause() {
        renderer.onPause();

    }

    /**
     * Setting firstFrame again means the first renderFrame after resuming keeps the previous
     * frameWidth.
     */
    public void resume() {
        renderer.onResume();
        // 下次进来时重新赋值
        firstFrame = true;
    }

    /**
     * 事件分发
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        return super.dispatchTouchEvent(event);
    }

    public void renderFrame(ByteBuffer buf, int width, int height, int fovMode, boolean mirror, boolean touching) {
        // The first call after construction or resume leaves frameWidth unchanged; later calls
        // store width in it, while frameHeight always takes height.
        if (firstFrame) {
            firstFrame = false;
        } else {
            frameWidth = width;
        }
        frameHeight = height;
        // Stored on VrGlView so that redraws triggered from onTouchEvent, which pass these same
        // fields, reuse the latest options from the caller.
        VrGlView.fovMode = fovMode;
        VrGlView.mirror = mirror;
        VrGlView.touching = touching;

        // Each frame carries the current gesture state, so a pinch or double tap recorded in
        // onTouchEvent also affects frames from the stream.
        renderer.drawFrame(buf, width, height, VrGlView.touchAction, VrGlView.touchX, VrGlView.touchY, VrGlView.fovMode, VrGlView.mirror,
                VrGlView.pinchStart, VrGlView.pinchDistance, VrGlView.pinchDelta, touching, VrGlView.zoomToggle, scaleEnabled);
    }

    /**
     * Written to static fields, so the size applies to every VrGlView reader, not only this
     * instance's renderer.
     */
    public void setDisplaySize(int disW, int disH) {
        VrGlView.displayWidth = disW;
        VrGlView.displayHeight = disH;
    }

    public void setCorrectMode(int correctMode) {
        VrGlView.correctMode = correctMode;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the renderer fills this layout in both
        // directions.
        addView(renderer, -1, -1);
    }

    /**
     * @param ev
     * @return
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Logger.log("zzkong", " -----  " + "是否消费了 : ---- :  " + scaleEnabled);
        // When true, this layout takes every touch away from its children so that its own
        // onTouchEvent sees it; when false, touches reach onTouchEvent only if no child consumes
        // them.
        return scaleEnabled;
    }

    // 监控点击

    /**
     * 事件
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int touchCount = event.getPointerCount();
        // Only one or two pointers change gesture state; with three or more, the event still
        // redraws with the previous state.
        if (touchCount == 2) {
            if (scaleEnabled) {
                // This path returns early, so it neither sets touching nor redraws.
                return scaleDetector.onTouchEvent(event);
            } else {
                // Pointer 0 to pointer 1 offset; for pointers at (100,100) and (400,500) the
                // deltas are 300 and 400, giving a distance of 500 below.
                float deltaX = event.getX(1) - event.getX(0);
                float deltaY = event.getY(1) - event.getY(0);
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        VrGlView.touchAction = 4;
                        VrGlView.pinchDistance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                        // With pinchStart 300 and a current distance of 500, pinchDelta is 200; it
                        // is negative when the fingers move closer than where they started.
                        VrGlView.pinchDelta = VrGlView.pinchDistance - VrGlView.pinchStart;
                        VrGlView.touchAction = 4;
                        Log.i("zxxeMove", String.format("intarrary[0] = %f %f %f\n", VrGlView.pinchDelta, event.getX(0), event.getX(1)));
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        VrGlView.touchAction = 3;
                        // The finger distance when the second pointer lands is the baseline that
                        // later moves are measured against.
                        VrGlView.pinchStart = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                        VrGlView.touchAction = 3;
                        Log.i("zxxeDown", String.format("intarrary[0] = %f %f %f\n", VrGlView.pinchStart, event.getX(0), event.getX(1)));
                        Log.i("zxxd", String.format("intarrary[0] = %f %f %f %f\n", VrGlView.pinchStart, VrGlView.pinchDistance, VrGlView.pinchDelta, VrGlView.pinchStart));
                        VrGlView.pinchStart = VrGlView.pinchStart;
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // The pinch values are kept, so the redraw for this event still sends the
                        // last distance and delta.
                        VrGlView.touchAction = 5;
                        VrGlView.touchAction = 5;
                        Log.i("zxxeUp", String.format("intarrary[0] = %f %f %f\n", VrGlView.pinchStart, VrGlView.pinchDistance, VrGlView.pinchDelta));
                        break;
                    default:
                        break;
                }
                Log.i("allLog", String.format("intarrary[0] = %f %f %f \n", VrGlView.pinchStart, VrGlView.pinchDistance, VrGlView.pinchDelta));
            }
        } else if (touchCount == 1) {
            // A pointer leaving a two-finger gesture arrives while the count is still 2, so only
            // plain down, move and up reach this switch; other actions change nothing.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //touch down
                    VrGlView.touchAction = 0;
                    VrGlView.touchX = (int) event.getX();
                    VrGlView.touchY = (int) event.getY();

                    // 200ms内两次按下视为双击，切换放大状态
                    long thisTapTime = System.currentTimeMillis();
                    long diffTime = thisTapTime - lastTapTime;
                    // A first press at 1000 ms stores 1000; a second at 1150 ms gives 150, under
                    // 200, so zoomToggle flips between 0 and 1 and the time is cleared; a press at
                    // 1300 ms then only stores 1300.
                    if (lastTapTime > 0 && diffTime < 200) {
                        lastTapTime = 0;
                        if (VrGlView.zoomToggle == 0) {
                            VrGlView.zoomToggle = 1;
                        } else {
                            VrGlView.zoomToggle = 0;
                        }
                        Log.i("zcjdoubleddd1", String.format("double click...%d\n", VrGlView.zoomToggle));
                    } else {
                        lastTapTime = thisTapTime;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    VrGlView.touchAction = 1;
                    VrGlView.touchX = (int) event.getX();
                    VrGlView.touchY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    VrGlView.touchAction = 2;
                    VrGlView.touchX = (int) event.getX();
                    VrGlView.touchY = (int) event.getY();
                    break;
            }
        }
        // Set before the redraw; the next renderFrame overwrites it with its caller's value.
        VrGlView.touching = true;
        // ByteBuffer.allocate zero-fills, so the renderer gets a blank image of width*height*3/2
        // bytes, e.g. 460800 for 640x480; before any frame has set the size, frameWidth is still 0
        // and the buffer is empty.
        ByteBuffer buf = ByteBuffer.allocate(frameWidth * frameHeight * 3 / 2);
        if (renderer != null) {
            renderer.drawFrame(buf, frameWidth, frameHeight, VrGlView.touchAction, VrGlView.touchX, VrGlView.touchY, VrGlView.fovMode, VrGlView.mirror,
                    VrGlView.pinchStart, VrGlView.pinchDistance, VrGlView.pinchDelta,
                    true, VrGlView.zoomToggle, scaleEnabled);

        }
        // Returning true claims the gesture, so the following move and up events are delivered to
        // this view.
        return true;
    }

    /**
     * @param listener
     */
    public void setOnSingleTapListener(OnSingleTapListener listener) {

    }

    public interface OnSingleTapListener {

    }

    /**
     * Static like the other render settings, so it is shared by all instances.
     */
    public void setScreenMode(int screenMode) {
        VrGlView.screenMode = screenMode;
    }
}
