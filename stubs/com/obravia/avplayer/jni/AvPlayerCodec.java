/*
 * Stand-in for the vendor AV player library (com.obravia.avplayer.jni.AvPlayerCodec and its native
 * decoder), which cannot be had. It does the decoder's work simply:
 * - input is frames in the camera's header format (32 bytes, little-endian: @0 frameNo,
 *   @4 frameType, @8 codeType, @12 frameRate, @16 timestamp, @20 short width, @22 short height,
 *   @24 reserved, @28 dataSize, then dataSize bytes of payload), pushed with decodeFrame or read
 *   from files that hold such frames one after the other (the files this class records);
 * - frameType 50 is sound: its payload is handed on as PCM (AUDIO); 13 ends a TF clip; every
 *   other type is a picture: it comes out as YUV420 of the width x height the header carries
 *   (640 x 360 when it carries none). A payload of exactly width*height*3/2 bytes is the picture
 *   itself; any other payload is repeated over the Y plane, with U and V at 128;
 * - pictures are written as JPEG (snapshots, captures), streams and clips as frame files.
 * One worker thread per decoder, started by start(), delivers the callbacks.
 */
package com.obravia.avplayer.jni;

import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import codec.CacheMode;
import codec.FrameType;
import codec.RecordEventType;

public class AvPlayerCodec {

    public interface OnDecCallBack {
        void decCallBack(FrameType type, byte[] data, int size, int width, int height, int frameNo,
                         int frameRate, int timestamp, int reserved, String aiInfo);
    }

    public interface OnRecCallBack {
        void recCallBack(RecordEventType type, long value1, long value2);
    }

    /** Encoded talk sound would come here; the stand-in has no encoder, so nothing ever does. */
    public interface OnEncCallBack {
    }

    private static final int HEADER_SIZE = 32;
    private static final int MAX_PAYLOAD = 16 * 1024 * 1024;
    private static final int TYPE_AUDIO = 50;
    private static final int TYPE_TF_END = 13;
    private static final int DEFAULT_WIDTH = 640;
    private static final int DEFAULT_HEIGHT = 360;
    private static final int DEFAULT_FPS = 15;

    private static final List<AvPlayerCodec> openDecoders = new ArrayList<>();
    private static OnEncCallBack encCallBack;

    /** Starts the library with no decoder open. */
    public static int init() {
        unInit();
        return 0;
    }

    /** Stops and releases every decoder still open. */
    public static void unInit() {
        List<AvPlayerCodec> left;
        synchronized (openDecoders) {
            left = new ArrayList<>(openDecoders);
        }
        for (AvPlayerCodec codec : left) {
            codec.release();
        }
    }

    public static void setOnEncCallBack(OnEncCallBack callBack) {
        encCallBack = callBack;
    }

    private volatile OnDecCallBack decCallBack;
    private volatile OnRecCallBack recCallBack;

    private FrameType outputType = FrameType.YUV420;
    private int cacheBytes = 200 * 1024;
    private int cacheSeconds;
    private boolean echoCancel;
    private int echoConfig;

    private final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
    private int queuedBytes;
    private boolean cacheFull;

    private final List<String> files = new ArrayList<>();
    private int fileIndex;
    private boolean fileMode;
    private int fileGeneration;

    private Thread worker;
    private int workerToken;
    private volatile boolean paused;
    private int playId;

    private int tfMode = -1;
    private String tfPath;
    private OutputStream tfOut;
    private boolean tfLoaded;

    private OutputStream recordOut;
    private boolean recordStarted;
    private long recordStartMs;
    private long recordFrames;
    private long recordSecond;

    private boolean convert;
    private String convertPath;
    private int convertStart;
    private int convertDuration;

    private int seekSecond = -1;
    private String seekCapture;

    private byte[] lastPicture;
    private int lastWidth;
    private int lastHeight;

    public AvPlayerCodec() {
        synchronized (openDecoders) {
            openDecoders.add(this);
        }
    }

    public void setOnDecCallBack(OnDecCallBack callBack) {
        decCallBack = callBack;
    }

    public void setOnRecCallBack(OnRecCallBack callBack) {
        recCallBack = callBack;
    }

    /** Only YUV420 pictures are made; the type is kept for the callbacks. */
    public synchronized void setFrameType(FrameType type) {
        outputType = type;
    }

    public synchronized void setCacheMode(CacheMode mode, int seconds, int maxBytes) {
        cacheSeconds = seconds;
        cacheBytes = maxBytes;
    }

    /** Kept as set; the stand-in does no echo processing of its own. */
    public synchronized void setEchoCancel(boolean enable, int config) {
        echoCancel = enable;
        echoConfig = config;
    }

    public synchronized int openFile(String path, boolean autoStart, int id) {
        files.clear();
        files.add(path);
        fileIndex = 0;
        fileMode = true;
        fileGeneration++;
        if (autoStart) {
            start(id);
        }
        return new File(path).isFile() ? 0 : -1;
    }

    public synchronized void closeFile() {
        files.clear();
        fileIndex = 0;
        fileMode = false;
        fileGeneration++;
        convert = false;
    }

    /** Adds a file of frames to the files being played; false when none is playing or the file
     * holds no frames. */
    public synchronized boolean addPlayPath(String path) {
        if (!fileMode || worker == null || !isFrameFile(path)) {
            return false;
        }
        files.add(path);
        return true;
    }

    public synchronized int start(int id) {
        playId = id;
        if (worker == null) {
            final int token = ++workerToken;
            worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    work(token);
                }
            }, "AvPlayerCodec-" + id);
            worker.start();
        }
        return 0;
    }

    /**
     * Stops decoding: the worker ends (no callback comes after this returns, unless it is called
     * from a callback), queued frames are dropped, open recordings are closed.
     */
    public void stop() {
        Thread old;
        synchronized (this) {
            workerToken++;
            old = worker;
            worker = null;
            queue.clear();
            queuedBytes = 0;
            cacheFull = false;
            paused = false;
            closeQuietly(recordOut);
            recordOut = null;
            closeQuietly(tfOut);
            tfOut = null;
            tfMode = -1;
        }
        if (old != null && old != Thread.currentThread()) {
            old.interrupt();
            try {
                old.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void release() {
        stop();
        synchronized (this) {
            closeFile();
            decCallBack = null;
            recCallBack = null;
            lastPicture = null;
        }
        synchronized (openDecoders) {
            openDecoders.remove(this);
        }
    }

    public void setPause(boolean pause) {
        paused = pause;
    }

    public synchronized void seek(int second, String capturePath) {
        seekSecond = Math.max(second, 0);
        seekCapture = capturePath;
    }

    /** Queues one frame; -20 when the queued frames pass the cache size. */
    public int decodeFrame(byte[] frame, int length, int channel) {
        if (frame == null || length < HEADER_SIZE || length > frame.length) {
            return -1;
        }
        byte[] copy = new byte[length];
        System.arraycopy(frame, 0, copy, 0, length);
        synchronized (this) {
            queue.offer(copy);
            queuedBytes += length;
            if (queuedBytes > cacheBytes) {
                cacheFull = true;
                return -20;
            }
        }
        return 0;
    }

    public void playFile(int mode, String path, int id) {
        synchronized (this) {
            closeQuietly(tfOut);
            tfOut = null;
            tfMode = mode;
            tfPath = path;
            tfLoaded = false;
            if (mode == 1) {
                tfOut = openOutput(path);
                if (tfOut == null) {
                    tfMode = -1;
                }
            }
        }
        if (mode == 2) {
            deliverState(FrameType.REC_LOADING);
        }
    }

    public int takeSnapshot(String path) {
        byte[] picture;
        int width;
        int height;
        synchronized (this) {
            picture = lastPicture;
            width = lastWidth;
            height = lastHeight;
        }
        if (picture == null) {
            return -1;
        }
        return writeJpeg(picture, width, height, path) ? 0 : -1;
    }

    public int saveImage(String path, int type, int width, int height, byte[] data, int length) {
        if (data == null || width <= 0 || height <= 0 || length < width * height) {
            return -1;
        }
        return writeJpeg(data, width, height, path) ? 0 : -1;
    }

    /** The first picture of a frame file becomes a JPEG; any other file is taken as a picture
     * already and copied. */
    public int decodeToImage(String dstPath, String srcPath, String key, int flags) {
        if (!isFrameFile(srcPath)) {
            return copyFile(srcPath, dstPath) ? 0 : -1;
        }
        try (DataInputStream in = openInput(srcPath)) {
            byte[] frame;
            while ((frame = readFrame(in)) != null) {
                int type = readInt(frame, 4);
                if (isPicture(type)) {
                    int width = frameWidth(frame);
                    int height = frameHeight(frame);
                    return writeJpeg(picture(frame, width, height), width, height, dstPath) ? 0 : -1;
                }
            }
        } catch (IOException e) {
            return -1;
        }
        return -1;
    }

    public synchronized void setRecord(boolean enable, String recordPath, int startSecond, int durationSeconds) {
        convert = enable;
        convertPath = recordPath;
        convertStart = startSecond;
        convertDuration = durationSeconds;
    }

    public synchronized int startRecord(String path, int id) {
        closeQuietly(recordOut);
        recordOut = openOutput(path);
        recordStarted = false;
        recordFrames = 0;
        recordSecond = 0;
        return recordOut != null ? 0 : -1;
    }

    public synchronized void stopRecord() {
        closeQuietly(recordOut);
        recordOut = null;
    }

    // ---- worker ----

    private synchronized boolean alive(int token) {
        return token == workerToken;
    }

    private void work(int token) {
        while (alive(token)) {
            if (paused) {
                sleep(10);
                continue;
            }
            String file = null;
            int generation;
            synchronized (this) {
                generation = fileGeneration;
                if (fileMode && fileIndex < files.size()) {
                    file = files.get(fileIndex);
                }
            }
            if (file != null) {
                boolean converting;
                synchronized (this) {
                    converting = convert;
                }
                if (converting) {
                    convertFile(token, generation, file);
                } else {
                    playOneFile(token, generation, file);
                }
                continue;
            }
            byte[] frame;
            try {
                frame = queue.poll(20, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                continue;
            }
            if (frame != null) {
                boolean idle = false;
                synchronized (this) {
                    queuedBytes -= frame.length;
                    if (cacheFull && queuedBytes < cacheBytes / 2) {
                        cacheFull = false;
                        idle = true;
                    }
                }
                streamFrame(token, frame);
                if (idle) {
                    deliverState(FrameType.TF_CACHE_BUF_IDLE);
                }
            }
        }
    }

    private void streamFrame(int token, byte[] frame) {
        int type = readInt(frame, 4);
        writeRecord(frame, type);
        if (type == TYPE_TF_END) {
            FrameType finished = null;
            synchronized (this) {
                if (tfMode == 1) {
                    closeQuietly(tfOut);
                    tfOut = null;
                    tfMode = -1;
                    finished = FrameType.TF_RECORD_FINISH;
                } else if (tfMode == 2) {
                    finished = FrameType.TF_PLAYBACK_FINISH;
                }
            }
            if (finished != null) {
                deliverState(finished);
            }
            return;
        }
        int mode;
        synchronized (this) {
            mode = tfMode;
            if (mode == 1 && tfOut != null) {
                try {
                    tfOut.write(frame);
                } catch (IOException e) {
                    closeQuietly(tfOut);
                    tfOut = null;
                }
            }
        }
        boolean video = decode(frame);
        if (!video) {
            return;
        }
        if (mode == 0) {
            String path;
            synchronized (this) {
                path = tfPath;
                tfMode = -1;
            }
            takeSnapshot(path);
            deliverState(FrameType.TF_CAPTURE_FINISH);
        } else if (mode == 2) {
            boolean first;
            synchronized (this) {
                first = !tfLoaded;
                tfLoaded = true;
            }
            if (first) {
                deliverState(FrameType.REC_LOAD_SUCCESS);
            }
            sleep(1000 / fps(frame));
        }
    }

    /** Plays one file of the play list at its frame rate; at its end the next one follows. */
    private void playOneFile(int token, int generation, String path) {
        int totalSeconds = countSeconds(path);
        boolean finished = false;
        DataInputStream in = null;
        try {
            in = openInput(path);
            long videoFrames = 0;
            int fps = DEFAULT_FPS;
            long lastSecond = -1;
            String capture = null;
            while (alive(token) && sameFile(generation)) {
                if (paused) {
                    sleep(10);
                    continue;
                }
                int seek;
                synchronized (this) {
                    seek = seekSecond;
                    if (seek >= 0) {
                        capture = seekCapture;
                        seekSecond = -1;
                        seekCapture = null;
                    }
                }
                if (seek >= 0) {
                    closeQuietly(in);
                    in = openInput(path);
                    videoFrames = skipTo(in, seek);
                    lastSecond = -1;
                    continue;
                }
                byte[] frame = readFrame(in);
                if (frame == null) {
                    finished = true;
                    break;
                }
                int type = readInt(frame, 4);
                boolean video = isPicture(type);
                if (video) {
                    fps = fps(frame);
                }
                decode(frame);
                if (!video) {
                    continue;
                }
                long second = videoFrames / fps;
                videoFrames++;
                if (capture != null) {
                    if (capture.length() > 0) {
                        takeSnapshot(capture);
                        deliverRecord(RecordEventType.AVRetPlayRecSeekCapture, second, 0);
                    }
                    capture = null;
                }
                if (second != lastSecond) {
                    lastSecond = second;
                    deliverRecord(RecordEventType.AVRetPlayRecTime, second, totalSeconds);
                }
                sleep(1000 / fps);
            }
        } catch (IOException e) {
            finished = true;
        } finally {
            closeQuietly(in);
        }
        if (finished) {
            int index;
            synchronized (this) {
                if (!sameFile(generation)) {
                    return;
                }
                index = fileIndex++;
            }
            deliverRecord(RecordEventType.AVRetPlayRecFinish, index, 0);
        }
    }

    /** Copies the frames of one file from the record start on, for the record length. */
    private void convertFile(int token, int generation, String path) {
        String outPath;
        int start;
        int duration;
        synchronized (this) {
            outPath = convertPath;
            start = convertStart;
            duration = convertDuration;
            convert = false;
        }
        long bytes = 0;
        long frames = 0;
        if (!isFrameFile(path)) {
            if (copyFile(path, outPath)) {
                bytes = new File(outPath).length();
            }
        } else {
            OutputStream out = openOutput(outPath);
            try (DataInputStream in = openInput(path)) {
                long videoFrames = 0;
                byte[] frame;
                while (out != null && alive(token) && (frame = readFrame(in)) != null) {
                    int type = readInt(frame, 4);
                    long second = videoFrames / fps(frame);
                    if (isPicture(type)) {
                        videoFrames++;
                    }
                    if (second < start) {
                        continue;
                    }
                    if (duration > 0 && second >= (long) start + duration) {
                        break;
                    }
                    out.write(frame);
                    bytes += frame.length;
                    frames++;
                }
            } catch (IOException e) {
                // what was written so far stays
            } finally {
                closeQuietly(out);
            }
        }
        synchronized (this) {
            if (sameFile(generation)) {
                fileIndex++;
            }
        }
        if (alive(token)) {
            deliverRecord(RecordEventType.AVRetPlayRecRecordFinish, bytes, frames);
        }
    }

    private synchronized boolean sameFile(int generation) {
        return generation == fileGeneration;
    }

    /** Hands a frame's picture or sound to the decode callback; true for a picture. */
    private boolean decode(byte[] frame) {
        int type = readInt(frame, 4);
        int size = payloadSize(frame);
        int frameNo = readInt(frame, 0);
        int frameRate = readInt(frame, 12);
        int timestamp = readInt(frame, 16);
        int reserved = readInt(frame, 24);
        OnDecCallBack callBack = decCallBack;
        if (type == TYPE_AUDIO) {
            if (callBack != null && size > 0) {
                byte[] pcm = new byte[size];
                System.arraycopy(frame, HEADER_SIZE, pcm, 0, size);
                callBack.decCallBack(FrameType.AUDIO, pcm, size, 0, 0, frameNo, frameRate, timestamp, reserved, null);
            }
            return false;
        }
        if (type == TYPE_TF_END) {
            return false;
        }
        int width = frameWidth(frame);
        int height = frameHeight(frame);
        byte[] picture = picture(frame, width, height);
        FrameType output;
        synchronized (this) {
            lastPicture = picture;
            lastWidth = width;
            lastHeight = height;
            output = outputType;
        }
        if (callBack != null) {
            callBack.decCallBack(output, picture, picture.length, width, height, frameNo, frameRate, timestamp, reserved, null);
        }
        return true;
    }

    private void writeRecord(byte[] frame, int type) {
        long second = -1;
        long frames = 0;
        synchronized (this) {
            if (recordOut == null) {
                return;
            }
            boolean video = isPicture(type);
            if (!recordStarted) {
                if (!video) {
                    return;
                }
                recordStarted = true;
                recordStartMs = System.currentTimeMillis();
            }
            try {
                recordOut.write(frame);
            } catch (IOException e) {
                closeQuietly(recordOut);
                recordOut = null;
                return;
            }
            recordFrames++;
            long elapsed = (System.currentTimeMillis() - recordStartMs) / 1000;
            if (elapsed > recordSecond) {
                recordSecond = elapsed;
                second = elapsed;
                frames = recordFrames;
            }
        }
        if (second >= 0) {
            deliverRecord(RecordEventType.AVRecRetTime, second, frames);
        }
    }

    private void deliverState(FrameType type) {
        OnDecCallBack callBack = decCallBack;
        if (callBack != null) {
            callBack.decCallBack(type, null, 0, 0, 0, 0, 0, 0, 0, null);
        }
    }

    private void deliverRecord(RecordEventType type, long value1, long value2) {
        OnRecCallBack callBack = recCallBack;
        if (callBack != null) {
            callBack.recCallBack(type, value1, value2);
        }
    }

    // ---- frames ----

    /** Every frame type but sound and the TF clip's end is a picture. */
    private static boolean isPicture(int type) {
        return type != TYPE_AUDIO && type != TYPE_TF_END;
    }

    private static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8
                | (data[offset + 2] & 0xff) << 16 | (data[offset + 3] & 0xff) << 24;
    }

    private static int readShort(byte[] data, int offset) {
        return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8;
    }

    private static int payloadSize(byte[] frame) {
        int size = readInt(frame, 28);
        return Math.max(0, Math.min(size, frame.length - HEADER_SIZE));
    }

    private static int frameWidth(byte[] frame) {
        int width = readShort(frame, 20);
        int height = readShort(frame, 22);
        return width > 0 && height > 0 ? width : DEFAULT_WIDTH;
    }

    private static int frameHeight(byte[] frame) {
        int width = readShort(frame, 20);
        int height = readShort(frame, 22);
        return width > 0 && height > 0 ? height : DEFAULT_HEIGHT;
    }

    private static int fps(byte[] frame) {
        int fps = readInt(frame, 12);
        return fps > 0 && fps <= 120 ? fps : DEFAULT_FPS;
    }

    /** The frame's picture as planar YUV 4:2:0. */
    private static byte[] picture(byte[] frame, int width, int height) {
        int size = payloadSize(frame);
        int ySize = width * height;
        byte[] yuv = new byte[ySize + 2 * ((width + 1) / 2) * ((height + 1) / 2)];
        if (size == yuv.length) {
            System.arraycopy(frame, HEADER_SIZE, yuv, 0, size);
            return yuv;
        }
        for (int i = 0; i < ySize; i++) {
            yuv[i] = size > 0 ? frame[HEADER_SIZE + i % size] : 16;
        }
        for (int i = ySize; i < yuv.length; i++) {
            yuv[i] = (byte) 128;
        }
        return yuv;
    }

    private static DataInputStream openInput(String path) throws IOException {
        return new DataInputStream(new BufferedInputStream(new FileInputStream(path)));
    }

    /** The next frame of a frame file, or null at its end or at bytes that are no frame. */
    private static byte[] readFrame(DataInputStream in) throws IOException {
        byte[] header = new byte[HEADER_SIZE];
        try {
            in.readFully(header);
        } catch (EOFException e) {
            return null;
        }
        int size = readInt(header, 28);
        if (size < 0 || size > MAX_PAYLOAD) {
            return null;
        }
        byte[] frame = new byte[HEADER_SIZE + size];
        System.arraycopy(header, 0, frame, 0, HEADER_SIZE);
        try {
            in.readFully(frame, HEADER_SIZE, size);
        } catch (EOFException e) {
            return null;
        }
        return frame;
    }

    /** Reads past the frames before the second given; returns the pictures passed. */
    private static long skipTo(DataInputStream in, int second) throws IOException {
        long videoFrames = 0;
        byte[] frame;
        while (true) {
            in.mark(HEADER_SIZE + MAX_PAYLOAD);
            frame = readFrame(in);
            if (frame == null) {
                return videoFrames;
            }
            int type = readInt(frame, 4);
            if (isPicture(type)) {
                if (videoFrames / fps(frame) >= second) {
                    in.reset();
                    return videoFrames;
                }
                videoFrames++;
            }
        }
    }

    private static int countSeconds(String path) {
        long videoFrames = 0;
        int fps = DEFAULT_FPS;
        try (DataInputStream in = openInput(path)) {
            byte[] frame;
            while ((frame = readFrame(in)) != null) {
                int type = readInt(frame, 4);
                if (isPicture(type)) {
                    videoFrames++;
                    fps = fps(frame);
                }
            }
        } catch (IOException e) {
            // a file that cannot be read has no length
        }
        return (int) (videoFrames / fps);
    }

    /** True when the file starts with a whole frame. */
    private static boolean isFrameFile(String path) {
        try (DataInputStream in = openInput(path)) {
            return readFrame(in) != null;
        } catch (IOException e) {
            return false;
        }
    }

    private static OutputStream openOutput(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            return new BufferedOutputStream(new FileOutputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    private static boolean copyFile(String from, String to) {
        OutputStream out = openOutput(to);
        if (out == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(from)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /** Writes planar YUV 4:2:0 as a JPEG picture (BT.601 colours). */
    private static boolean writeJpeg(byte[] yuv, int width, int height, String path) {
        OutputStream out = openOutput(path);
        if (out == null) {
            return false;
        }
        try {
            int ySize = width * height;
            int chromaWidth = (width + 1) / 2;
            int chromaSize = chromaWidth * ((height + 1) / 2);
            boolean hasChroma = yuv.length >= ySize + 2 * chromaSize;
            int[] argb = new int[ySize];
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    int y = yuv[row * width + col] & 0xff;
                    int u = 128;
                    int v = 128;
                    if (hasChroma) {
                        int c = (row / 2) * chromaWidth + col / 2;
                        u = yuv[ySize + c] & 0xff;
                        v = yuv[ySize + chromaSize + c] & 0xff;
                    }
                    int r = clamp(y + (int) (1.402f * (v - 128)));
                    int g = clamp(y - (int) (0.344f * (u - 128) + 0.714f * (v - 128)));
                    int b = clamp(y + (int) (1.772f * (u - 128)));
                    argb[row * width + col] = 0xff000000 | r << 16 | g << 8 | b;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            bitmap.recycle();
            return written;
        } finally {
            closeQuietly(out);
        }
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // woken by stop()
        }
    }
}
