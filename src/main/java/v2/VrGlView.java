package v2;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.zaldefen.gl.GL2JNILib;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The VR (fisheye) picture: hands each frame and the touch state to the native VR renderer
 * (GL2JNILib) on the GL thread. The view and gesture state VrVideoView sets is kept in the static
 * fields. displayWidth holds the display layout chosen with VrVideoView.setDisplaySize (-1 is the
 * default layout) and displayHeight the screen width it was chosen for.
 */
public class VrGlView extends GLSurfaceView implements GLSurfaceView.Renderer {

    /** 0 until the native renderer is set up on the GL thread, then 1 */
    public static int renderState;
    public static int fovMode;
    public static boolean mirror;
    public static boolean touching;
    public static int touchAction;
    public static int touchX;
    public static int touchY;
    public static float pinchStart;
    public static float pinchDistance;
    public static float pinchDelta;
    public static int zoomToggle;
    public static int displayWidth;
    public static int displayHeight;
    public static int correctMode;
    public static int screenMode;

    private byte[] frame;
    private int frameWidth;
    private int frameHeight;
    private int action;
    private int x;
    private int y;
    private int frameFov;
    private boolean frameMirror;
    private boolean frameTouching;
    private float start;
    private float distance;
    private float delta;
    private int zoom;
    private int viewWidth;
    private int viewHeight;

    public VrGlView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public static byte[] getCiphertext() {
        return GL2JNILib.getCiphertext();
    }

    /**
     * Draws a frame with the touch state. A touch redraw (touching) keeps the last picture and
     * only moves the view.
     */
    public void drawFrame(ByteBuffer buf, int width, int height, int action, int x, int y, int fovMode,
                          boolean mirror, float pinchStart, float pinchDistance, float pinchDelta,
                          boolean touching, int zoomToggle, boolean scaleEnabled) {
        synchronized (this) {
            if (!touching || frame == null) {
                ByteBuffer source = buf.duplicate();
                byte[] bytes = new byte[source.remaining()];
                source.get(bytes);
                frame = bytes;
                frameWidth = width;
                frameHeight = height;
            }
            this.action = touching ? action : -1;
            this.x = x;
            this.y = y;
            this.frameFov = fovMode;
            this.frameMirror = mirror;
            this.frameTouching = touching;
            this.start = pinchStart;
            this.distance = pinchDistance;
            this.delta = scaleEnabled ? pinchDelta : 0f;
            this.zoom = zoomToggle;
        }
        requestRender();
    }

    /** Frees the native renderer on the GL thread. */
    public void releaseResources() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                GL2JNILib.deinit();
                renderState = 0;
            }
        });
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        renderState = 0;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        if (renderState != 0) {
            GL2JNILib.deinit();
            renderState = 0;
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        byte[] data;
        int width;
        int height;
        int drawAction;
        int drawX;
        int drawY;
        int fov;
        boolean flip;
        float drawStart;
        float drawDistance;
        float drawDelta;
        int drawZoom;
        synchronized (this) {
            if (frame == null || frameWidth <= 0 || frameHeight <= 0) {
                return;
            }
            data = frame;
            width = frameWidth;
            height = frameHeight;
            drawAction = action;
            drawX = x;
            drawY = y;
            fov = frameFov;
            flip = frameMirror;
            drawStart = start;
            drawDistance = distance;
            drawDelta = delta;
            drawZoom = zoom;
            if (frameTouching) {
                action = -1;
            }
        }
        if (renderState == 0) {
            GL2JNILib.init(viewWidth, viewHeight, correctMode, screenMode, displayWidth, flip ? 1 : 0, 0);
            renderState = 1;
        }
        GL2JNILib.step(drawAction, drawX, drawY, width, height, drawStart, drawDistance, drawDelta, drawZoom,
                data, displayWidth, fov);
    }
}
