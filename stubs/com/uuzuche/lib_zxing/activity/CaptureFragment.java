// Stand-in for cn.yipianfengye.android:zxing-library's CaptureFragment (com.uuzuche.lib_zxing),
// which the registry does not serve: shows the camera picture under the given layout and reads
// each preview frame with zxing until a code is found, which goes to the AnalyzeCallback. Without
// a camera (or its permission) it shows the layout and reads nothing.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * surfaceCreated opens the default camera, starts a single-thread decoder and asks for every
 * preview frame. onPreviewFrame sends one frame at a time to that thread as a planar luminance
 * picture of the preview size. The decoding flag, set there and cleared in a task posted to the
 * main looper, drops frames while one is pending. A found code reaches the callback on the main
 * thread with a thumbnail bitmap. releaseCamera runs when the surface or the view goes, and ends
 * the preview and the decoder.
 */
public class CaptureFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private CodeUtils.AnalyzeCallback analyzeCallback;
    private Camera camera;
    private ExecutorService decoder;
    private boolean decoding;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        SurfaceView preview = new SurfaceView(inflater.getContext());
        root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Bundle arguments = getArguments();
        int layoutId = arguments == null ? -1 : arguments.getInt(CodeUtils.LAYOUT_ID, -1);
        if (layoutId != -1) {
            root.addView(inflater.inflate(layoutId, root, false));
        }
        preview.getHolder().addCallback(this);
        return root;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            return;
        }
        decoder = Executors.newSingleThreadExecutor();
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // One frame is read at a time; frames arriving meanwhile are skipped.
        if (decoding || analyzeCallback == null || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        decoding = true;
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                final PlanarYUVLuminanceSource source =
                        new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
                final Result result = CodeUtils.decode(new BinaryBitmap(new HybridBinarizer(source)));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        decoding = false;
                        if (result != null && analyzeCallback != null) {
                            Bitmap frame = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                                    source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
                            analyzeCallback.onAnalyzeSuccess(frame, result.getText());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (decoder != null) {
            decoder.shutdownNow();
            decoder = null;
        }
    }
}
