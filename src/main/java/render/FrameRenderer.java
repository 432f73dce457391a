/*
 * Copies each decoded YUV frame into private direct buffers under this object's lock and marks it
 * changed, then asks the surface to render. On the GL thread, onDrawFrame uploads the changed
 * planes into three luminance textures and draws one quad, scaled to the frame's aspect ratio
 * times the surface zoom and shifted by its offset. onSurfaceCreated must have built the program
 * before anything is drawn, since program 0 skips drawing. release queues the deletion of the GL
 * objects onto the GL thread, because GL calls work only with that thread's context.
 */
package render;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.obravia.avplayer.surface.GLFrameSurface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws decoded YUV 4:2:0 pictures (Y, then U, then V planes) on a GLFrameSurface, fitted into
 * the view with the surface's zoom and offset. renderFrame may be called from any thread.
 */
public class FrameRenderer implements GLSurfaceView.Renderer {

    /**
     * Scales the full-screen quad separately on each axis, then shifts it by uOffset in clip-space
     * units.
     */
    private static final String VERTEX_SHADER =
            "attribute vec2 aPosition;\n"
            + "attribute vec2 aTexCoord;\n"
            + "uniform vec2 uScale;\n"
            + "uniform vec2 uOffset;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_Position = vec4(aPosition * uScale + uOffset, 0.0, 1.0);\n"
            + "  vTexCoord = aTexCoord;\n"
            + "}\n";

    /**
     * Reads each plane from the red channel of its luminance texture, centres chroma on zero by
     * subtracting 0.5, and converts with full-range BT.601 coefficients.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform sampler2D yTexture;\n"
            + "uniform sampler2D uTexture;\n"
            + "uniform sampler2D vTexture;\n"
            + "void main() {\n"
            + "  float y = texture2D(yTexture, vTexCoord).r;\n"
            + "  float u = texture2D(uTexture, vTexCoord).r - 0.5;\n"
            + "  float v = texture2D(vTexture, vTexCoord).r - 0.5;\n"
            + "  gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n"
            + "}\n";

    /**
     * Triangle-strip order: bottom-left, bottom-right, top-left, top-right, covering all of clip
     * space before scaling.
     */
    private static final float[] POSITIONS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * t runs opposite to y, so the buffer's first row (texture t = 0) lands at the top of the
     * screen.
     */
    private static final float[] TEX_COORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    /**
     * Source of render requests, the GL event queue, and the current zoom and offset.
     */
    private final GLFrameSurface surface;

    /**
     * The three planes and the fields up to frameChanged are guarded by this object's lock;
     * renderFrame writes them and the GL thread reads them.
     */
    private ByteBuffer yPlane;
    private ByteBuffer uPlane;
    private ByteBuffer vPlane;
    private int frameWidth;
    private int frameHeight;
    /**
     * True when the textures are out of date and must be re-uploaded before the next draw.
     */
    private boolean frameChanged;

    /**
     * 0 means the GL objects do not exist yet, or have been freed.
     */
    private int program;
    private final int[] textures = new int[3];
    /**
     * Last size given by onSurfaceChanged; while it is 0 the picture is drawn unscaled.
     */
    private int viewWidth;
    private int viewHeight;
    private FloatBuffer positions;
    private FloatBuffer texCoords;

    public FrameRenderer(GLFrameSurface surface) {
        this.surface = surface;
    }

    /** Shows the picture: width x height luma bytes from the buffer's position, then the two
     * quarter-size chroma planes (missing chroma shows grey). */
    public void renderFrame(ByteBuffer frame, int width, int height) {
        if (frame == null || width <= 0 || height <= 0) {
            return;
        }
        // For example, 641 x 361 gives 231401 luma bytes and 321 x 181 = 58101 bytes per chroma
        // plane, since odd sizes round up.
        int ySize = width * height;
        int chromaSize = ((width + 1) / 2) * ((height + 1) / 2);
        synchronized (this) {
            // Same-size frames reuse the buffers; a new size, or a reset, allocates fresh ones.
            if (width != frameWidth || height != frameHeight || yPlane == null) {
                yPlane = ByteBuffer.allocateDirect(ySize);
                uPlane = ByteBuffer.allocateDirect(chromaSize);
                vPlane = ByteBuffer.allocateDirect(chromaSize);
                frameWidth = width;
                frameHeight = height;
            }
            // The duplicate moves its own position, not the caller's, and the three copies read
            // from it back to back in Y, U, V order.
            ByteBuffer source = frame.duplicate();
            // Luma is padded with 16 and chroma with 128, which the shader turns into zero colour
            // difference.
            copyPlane(source, yPlane, ySize, (byte) 16);
            copyPlane(source, uPlane, chromaSize, (byte) 128);
            copyPlane(source, vPlane, chromaSize, (byte) 128);
            frameChanged = true;
        }
        // Called outside the lock, so the render request never waits on the GL thread holding it.
        surface.requestRender();
    }

    /** Drops the picture; the surface shows black until the next frame. */
    public void reset() {
        synchronized (this) {
            // With yPlane null, onDrawFrame clears the screen and returns without drawing.
            yPlane = null;
            uPlane = null;
            vPlane = null;
            frameWidth = 0;
            frameHeight = 0;
            frameChanged = true;
        }
        surface.requestRender();
    }

    /** Drops the picture and frees the GL program and textures. */
    public void release() {
        // Resetting first stops further draws; the deletion runs on the GL thread, where the
        // context lives.
        reset();
        surface.queueEvent(new Runnable() {
            @Override
            public void run() {
                // Makes a second release a no-op.
                if (program != 0) {
                    GLES20.glDeleteTextures(3, textures, 0);
                    GLES20.glDeleteProgram(program);
                    program = 0;
                }
            }
        });
    }

    public float getZoom() {
        return surface.getZoom();
    }

    public void setScale(float scale) {
        surface.setZoom(scale);
    }

    public void setOffset(float x, float y) {
        surface.setOffset(x, y);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A newly created context has none of the old GL objects, so the program and textures are
        // always rebuilt here.
        program = buildProgram();
        GLES20.glGenTextures(3, textures, 0);
        for (int texture : textures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        positions = floatBuffer(POSITIONS);
        texCoords = floatBuffer(TEX_COORDS);
        // Forces the frame already held to be uploaded into the new, empty textures.
        synchronized (this) {
            frameChanged = true;
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Clearing comes before the early return, so an empty renderer shows black.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        int width;
        int height;
        // The lock is held through the upload so renderFrame cannot rewrite the buffers
        // mid-upload; it waits until the upload is done.
        synchronized (this) {
            if (yPlane == null || program == 0) {
                return;
            }
            width = frameWidth;
            height = frameHeight;
            if (frameChanged) {
                frameChanged = false;
                // Rows such as 321 bytes wide are not multiples of 4, and the default alignment of
                // 4 would skew them.
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
                upload(textures[0], yPlane, width, height);
                upload(textures[1], uPlane, (width + 1) / 2, (height + 1) / 2);
                upload(textures[2], vPlane, (width + 1) / 2, (height + 1) / 2);
            }
        }
        GLES20.glUseProgram(program);
        // fit the picture into the view, keeping its shape
        float scaleX = 1f;
        float scaleY = 1f;
        // For example, a 1280x720 frame (aspect 1.778) in a 1080x1920 view (0.5625) takes the
        // first branch: scaleY = 0.5625 / 1.778 ≈ 0.316, so the picture fills the width and leaves
        // bands above and below.
        if (viewWidth > 0 && viewHeight > 0) {
            float frameAspect = (float) width / height;
            float viewAspect = (float) viewWidth / viewHeight;
            if (frameAspect > viewAspect) {
                scaleY = viewAspect / frameAspect;
            } else {
                scaleX = frameAspect / viewAspect;
            }
        }
        // Zoom multiplies both axes equally, so the aspect fit holds at any zoom.
        float zoom = surface.getZoom();
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uScale"), scaleX * zoom, scaleY * zoom);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uOffset"), surface.getOffsetX(), surface.getOffsetY());
        String[] samplers = {"yTexture", "uTexture", "vTexture"};
        // Sampler i is tied to texture unit i, matching the order of the textures array.
        for (int i = 0; i < 3; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, samplers[i]), i);
        }
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        GLES20.glEnableVertexAttribArray(position);
        // Reads straight from the direct buffers, whose position floatBuffer set back to 0.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, positions);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }

    /**
     * Copies up to size bytes from the source, advancing its position, pads the rest with fill,
     * and leaves the plane ready to read from position 0 to size.
     */
    private static void copyPlane(ByteBuffer source, ByteBuffer plane, int size, byte fill) {
        plane.clear();
        // Taking the smaller count lets short input be padded instead of raising an underflow.
        int n = Math.min(size, source.remaining());
        if (n > 0) {
            // The slice starts at the source position; the limit makes the bulk put take exactly n
            // bytes.
            ByteBuffer part = source.slice();
            part.limit(n);
            plane.put(part);
            source.position(source.position() + n);
        }
        while (plane.position() < size) {
            plane.put(fill);
        }
        // The limit becomes size and the position 0, the range glTexImage2D reads.
        plane.flip();
    }

    private static void upload(int texture, ByteBuffer plane, int width, int height) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // One byte per texel, the plane's width and height, as GL_LUMINANCE.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, plane);
    }

    private static int buildProgram() {
        int vertex = compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        // The linked program keeps the shaders attached, so they are freed only when the program
        // is deleted.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        return program;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        // GL reads these floats in the device's native byte order, 4 bytes each.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
