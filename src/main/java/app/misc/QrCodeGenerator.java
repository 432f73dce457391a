/*
 * Encodes a string as a QR code bitmap on a new worker thread and hands the result back on the
 * main thread. start spawns the thread, and run encodes with a UTF-8 character set hint and paints
 * each module black or white into an ARGB bitmap. The finally block then posts a ResultRunnable,
 * so the listener is called once with the bitmap and a success flag. On a caught failure the
 * listener gets a null bitmap and false.
 */
package app.misc;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

import logging.Logger;

/**
 * QR code generator
 */

public class QrCodeGenerator implements Runnable {
    /**
     * Bound to the main looper, so the listener always runs on the UI thread, whichever thread run
     * is on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String content;
    private final int width;
    private final int height;
    private final ResultListener listener;

    public QrCodeGenerator(String content, int width, int height, ResultListener listener) {
        this.content = content;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    public void start() {
        new Thread(this).start();
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        boolean success = false;
        try {
            QRCodeWriter writer = new QRCodeWriter();
            Logger.print("\u751f\u6210\u7684\u6587\u672c\uff1a" + content);
            BitMatrix matrix = writer.encode(content,
                    BarcodeFormat.QR_CODE, width, height
            );
            Logger.print("w:" + matrix.getWidth() + "h:" + matrix.getHeight());
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix bitMatrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, width, height, hints);
            // Pixels are stored row by row: with width 200, module (3, 2) lands at index 2 * 200 +
            // 3 = 403.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            success = true;
        } catch (WriterException e) {
            Logger.printError("er: ", e);
            e.printStackTrace();
        } catch (Exception e) {
            Logger.printError("er: ", e);
            e.printStackTrace();
        } finally {
            // Deliver the result exactly once on the main thread
            handler.post(new ResultRunnable(bitmap, success) {
                @Override
                public void deliver(Bitmap results, boolean done) {
                    listener.onQrReady(results, done);
                }
            });
        }

    }

    /**
     * Captures the bitmap and flag at posting time and forwards them to deliver when the main
     * thread runs it.
     */
    private abstract class ResultRunnable implements Runnable {
        private final Bitmap bitmap;
        private final boolean success;

        public ResultRunnable(Bitmap bitmap, boolean success) {
            this.bitmap = bitmap;
            this.success = success;
        }

        @Override
        public void run() {
            deliver(this.bitmap, this.success);
        }

        public abstract void deliver(Bitmap bitmap, boolean success);
    }

    /**
     * Callback for the result; the listener passed to the constructor is called without a null
     * check, so it must not be null.
     */
    public interface ResultListener {
        void onQrReady(Bitmap bitmap, boolean success);
    }
}
