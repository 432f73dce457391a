/*
 * Stand-in for the vendor GL surface com.obravia.avplayer.surface.GLFrameSurface (part of the AV
 * player library, which cannot be had): a GLSurfaceView that draws when its renderer asks, hands
 * its touches to a gesture listener and, with zoom enabled, keeps a pinch zoom and a drag offset
 * that its renderer applies to the picture.
 */
package com.obravia.avplayer.surface;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class GLFrameSurface extends GLSurfaceView {

    private static final float MAX_ZOOM = 4f;

    private final ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private boolean zoomEnabled;
    private boolean hasRenderer;

    private volatile float zoom = 1f;
    /** picture offset in GL units, where the view spans -1..1 */
    private volatile float offsetX;
    private volatile float offsetY;
    private float lastX;
    private float lastY;

    public GLFrameSurface(Context context) {
        this(context, null);
    }

    public GLFrameSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(zoom * detector.getScaleFactor());
                return true;
            }
        });
    }

    /** The surface draws only when its renderer asks for it. */
    @Override
    public void setRenderer(Renderer renderer) {
        super.setRenderer(renderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        hasRenderer = true;
    }

    public void setEnableZoom(boolean enable) {
        zoomEnabled = enable;
        if (!enable) {
            setZoom(1f);
        }
    }

    public void setOnGestureListener(GestureDetector.OnGestureListener listener) {
        gestureDetector = listener == null ? null : new GestureDetector(getContext(), listener);
    }

    public float getZoom() {
        return zoom;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    /** Zoom from 1 (whole picture) to 4; back at 1 the picture is centred again. */
    public void setZoom(float value) {
        zoom = Math.max(1f, Math.min(MAX_ZOOM, value));
        if (zoom == 1f) {
            offsetX = 0;
            offsetY = 0;
        }
        setOffset(offsetX, offsetY);
    }

    /** Moves the zoomed picture, no further than its edges. */
    public void setOffset(float x, float y) {
        float limit = zoom - 1f;
        offsetX = Math.max(-limit, Math.min(limit, x));
        offsetY = Math.max(-limit, Math.min(limit, y));
        if (hasRenderer) {
            requestRender();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled) {
            scaleDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (zoom > 1f && event.getPointerCount() == 1 && !scaleDetector.isInProgress()
                            && getWidth() > 0 && getHeight() > 0) {
                        setOffset(offsetX + 2f * (event.getX() - lastX) / getWidth(),
                                offsetY - 2f * (event.getY() - lastY) / getHeight());
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
            }
        }
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }
}
