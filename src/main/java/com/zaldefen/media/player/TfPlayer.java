/*
 * Turns framed audio/video packets into sound and pictures through an AvDecoder. onFrameData reads
 * the header at the front of each packet and builds an AudioTrackPlayer from the first recognised
 * frame. Once startVideo has started the decoder, it feeds frames to it and can also save them raw
 * through RawFileWriter. The decoder answers through decCallBack, which sends PCM to the player,
 * YUV420 pictures to the FrameRenderer and status types to onPlayerState. startVideo, stopVideo,
 * restartCache and onFrameData share the object's lock.
 */
package com.zaldefen.media.player;

import android.media.AudioFormat;
import android.text.TextUtils;

import com.obravia.avplayer.jni.AvPlayerCodec;
import com.zaldefen.media.player.VideoPlayView.StreamType;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.icare.echo.EchoCancel;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import codec.AvDecoder;
import device.DeviceSettings;
import echo.EchoManager;
import logging.Logger;
import app.misc.RawFileWriter;
import app.device.model.AvFrame2;
import render.FrameRenderer;
import codec.CacheMode;
import codec.FrameType;
import codec.RecordEventType;
import app.util.BitUtils;

/**
 * TF卡回放
 */
public abstract class TfPlayer implements DeviceSettings, AvPlayerCodec.OnDecCallBack, AvPlayerCodec.OnRecCallBack {

    private AudioTrackPlayer audioPlayer;
    private AvDecoder codec;

    /**
     * Set once the first recognised frame has created the audio player; only the constructor
     * clears it, so a later codec change does not rebuild the player.
     */
    private boolean initialized;
    private boolean audioStarted = false;; // 开始播放音频
    public boolean videoStarted = false;  			// 开始渲染图像

    /**
     * Starts true and turns false for good once any packet carries code type 13; startRecording
     * reads it to pick the recording route.
     */
    public boolean streamingMode = true;

    public abstract void onResolutionChanged(int mode);
    public abstract void onFirstFrame();
    public abstract void onStreamInfo(int frameType, int acodec, int frameRate);
    public abstract void onRecordData(RecordEventType type, long param0, long param1);
    public abstract void onPlayerState(FrameType type, byte[] data, String aiInfo);

    private boolean firstFrameRendered = false;
    private boolean paused;

    private boolean fileRecording = false;
    /**
     * The route chosen at startRecording, kept so that stopRecording closes the same one.
     */
    private boolean recordingToCodec = false;
    /**
     * -1 before any picture, 0 once a picture is at least 720 high, 1 for a picture below that.
     */
    private int resolutionMode = -1;
    private FrameRenderer glRenderer; // OpenGL渲染

    private StreamType streamType = StreamType.LiveStream;

    /**
     * While true, every frame is decoded; while false, only frames of header type 12 are, until a
     * type-13 frame sets it true again.
     */
    private boolean keyFrameOnly = true;

    /**
     * These two track code types other than 12 and the pair below tracks code type 12;
     * parseFrameHeader uses both only for logged deltas.
     */
    private int lastFrameNo;
    private int lastTimestamp;

    private int lastRecFrameNo;
    private int lastRecTimestamp;

    /**
     * Set by TF_PLAYBACK_FINISH to hide later REC_LOADING reports; startVideo clears it.
     */
    private boolean playbackFinished = false;

    private int playerType = 0;
    private boolean muted = false;

    public TfPlayer(int playerType) {
        super();
        new ArrayList<>();
        codec = new AvDecoder();
        // Registers this object for decode and record callbacks; the decoder is set up and started
        // only by startVideo.
        codec.setOnDecCallBack(this);
        codec.setOnRecCallBack(this);
        this.playerType = playerType;
        initialized = false;
    }

    // 解析视频流的头信息
    private void parseFrameHeader(byte[] data) {
        // Header layout: ints at offsets 0, 4, 8, 12 and 16, shorts at 20 and 22, and ints at 24
        // and 28, so the header spans 32 bytes.
        int nFrameNo  = BitUtils.readInt(data, 0);     // 帧序号
        int nFrameType = BitUtils.readInt(data,    4);     // 帧类型（关键帧、P帧、B帧。。。）
        int nCodeType = BitUtils.readInt(data,     8);     // 编码格式（G711A,G711U,G726,H264/265）
        int nFrameRate = BitUtils.readInt(data,    12);    // 帧率
        int nTimestamp  = BitUtils.readInt(data,  16);     // 时间戳
        BitUtils.readShort(data, 20);
        BitUtils.readShort(data, 22);
        BitUtils.readInt(data, 24);
        int nDataSize = BitUtils.readInt(data,    28);     // 视频数据的大小

        short sWidth  = BitUtils.readShort(data,  20);   // 视频的宽度
        short sHeight = BitUtils.readShort(data,  22);   // 视频的高度
        int nReserved = BitUtils.readInt(data,  24);     // 保留

        String typeList = "nFrameNo=" + nFrameNo
                + ",nFrameType=" + nFrameType
                + ",nCodeType=" + nCodeType
                + ",nFrameRate=" + nFrameRate
                + ",nTimestamp=" + nTimestamp
                + ",sWidth=" + sWidth
                + ",sHeight=" + sHeight
                + ",nReserved=" + nReserved
                + ",nDataSize=" + nDataSize
                + ",cFr=" + (nFrameNo - (nCodeType == 12 ? lastRecFrameNo : lastFrameNo))
                + ",cTi=" + (nTimestamp - (nCodeType == 12 ? lastRecTimestamp : lastTimestamp));

        Logger.debug("Header", typeList);

        // For example, frame 105 after frame 100 in the same code group logs cFr=5; the stored
        // pair is then updated for the next packet.
        if (nCodeType == 12) {
            lastRecFrameNo = nFrameNo;
            lastRecTimestamp = nTimestamp;
        } else {
            lastFrameNo = nFrameNo;
            lastTimestamp = nTimestamp;
        }
    }

    private boolean isTfRecKeyFrame(byte[] data) {
        // 帧类型（关键帧、P帧、B帧。。。）
        int nFrameType = BitUtils.readInt(data, 4);

        Logger.debug("checkTfRecFrame", "nFrameType=" + nFrameType);

        // I帧关键帧，直接播放，获取视频图像
        if (nFrameType == 12) {
            return true;
        }
        else if (nFrameType == 13) {
            // Returns false, but because keyFrameOnly is now true, the caller still decodes this
            // frame.
            keyFrameOnly = true;
        }

        return false;
    }

    private void updateResolution(int width, int height) {
        // Reports only changes: heights 1080, 1080, 480 give onResolutionChanged(0) on the first
        // frame and onResolutionChanged(1) on the third.
        if (height >= 720 && (resolutionMode < 0 || resolutionMode == 1)) {
            resolutionMode = 0;
            onResolutionChanged(0);
        } else if (height < 720 && (resolutionMode < 0 || resolutionMode == 0)) {
            resolutionMode = 1;
            onResolutionChanged(1);
        }
    }

    private void createAudioPlayer(int acodec) {
        if (audioPlayer == null) {

            // playerType 2 or 3, or codec 52, gives 8000 Hz mono 16-bit; codec 54 gives 16000 Hz
            // mono 8-bit; anything else, such as 51, gets the 16000 Hz stereo 16-bit default.
            if (playerType == 2 || playerType == 3 || acodec == 52) {
                audioPlayer = new AudioTrackPlayer(streamType, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            }
            else if (acodec == 54) {
                audioPlayer = new AudioTrackPlayer(streamType, 16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_8BIT);
            }
            else {
                audioPlayer = new AudioTrackPlayer(streamType);
            }

            Logger.debug("AudioTrack", "minBuff=" + audioPlayer.getMinBufferSize());

            // startAudio may have run before the player existed and only set the flag, so playback
            // starts here unless paused or muted.
            if (audioStarted && !paused && !muted) {
                audioPlayer.play2();
            }
        }
    }

    private boolean isFrameMatchStreamType(byte[] data) {
        // 帧类型（关键帧、P帧、B帧。。。）
        int nFrameType = BitUtils.readInt(data, 4);

        Logger.debug("isFrameMatchStreamType", "nFrameType=" + nFrameType + ",streamType=" + streamType);

        // Frames of a non-live stream always match; live frames match only with the listed header
        // types.
        if (nFrameType == 11
                || nFrameType == 12
                || nFrameType == 13
                || streamType != StreamType.LiveStream
                || nFrameType == 1
                || nFrameType == 2
                || nFrameType == 3
                || nFrameType == 50
                || nFrameType == 100
                || nFrameType == 101) {
            return true;
        }

        return false;
    }

    @Override
    public synchronized void onFrameData(String connectionId, AvFrame2 data) {
        if (data.data.length == 0) {
            return;
        }
        int nCodeType = BitUtils.readInt(data.data, 8);

        // Any packet with code type 13, even one that fails the match below, turns streamingMode
        // off for the rest of this object's life.
        if (nCodeType == 13) {
            streamingMode = false;
        }

        if (isFrameMatchStreamType(data.data)) {
            int nType = 0, vcodec = 0, acodec = 0, frameRate = 0;

            // Each matching frame tries set-up until one succeeds. Type 50 takes the code type as
            // the audio codec; code types 11, 12 and 13 map to 51, 52 and 52; other frames leave
            // it uninitialised. For example, type 1 with code 12 builds an 8000 Hz mono player and
            // reports onStreamInfo(1, 52, rate).
            if (!initialized) {
                nType = BitUtils.readInt(data.data, 4);   // 帧类型（关键帧、P帧、B帧。。。）
                vcodec = BitUtils.readInt(data.data, 8);  // 编码格式（G711A,G711U,G726,H264/265）
                frameRate = BitUtils.readInt(data.data, 12);

                Logger.debug("Header", "nFrameType=" + nType + ",nCodeType=" + vcodec + ",nFrameRate=" + frameRate);

                if (nType == 50) {
                    acodec = vcodec;
                    createAudioPlayer(acodec);
                    onStreamInfo(nType, acodec, frameRate);
                    initialized = true;
                }
                else if (vcodec == 11) {
                    acodec = 51;
                    createAudioPlayer(acodec);
                    onStreamInfo(nType, acodec, frameRate);
                    initialized = true;
                }
                else if (vcodec == 12) {
                    acodec = 52;
                    createAudioPlayer(acodec);
                    onStreamInfo(nType, acodec, frameRate);
                    initialized = true;
                }
                else if (vcodec == 13) {
                    acodec = 52;
                    createAudioPlayer(acodec);
                    onStreamInfo(nType, acodec, frameRate);
                    initialized = true;
                }
            }

            // Before startVideo, only the set-up step above runs and the packet is dropped.
            if(videoStarted) {

                byte[] frame = data.data;

                int size = frame.length;

                byte[] temp = new byte[size];

                if(size == 0) {
                    Logger.debug("VideoPlay", "temp.length=" + temp.length);
                    return;
                }

                System.arraycopy(frame, 0, temp, 0, frame.length);

                parseFrameHeader(temp);

                // 判断是否需要丢包
                boolean isKeyFrame = isTfRecKeyFrame(temp);

                // 只获取关键帧
                if (keyFrameOnly || isKeyFrame) {
                    // 播放视频流
                    long ret = codec.decodeFrame(temp, size, 1);

                    // 将视频流保存为码流文件
                    if (fileRecording && !recordingToCodec) {
                        // Raw files start at a frame of header type 1, 4 or 8; earlier frames are
                        // decoded but not written, and the method returns here.
                        if (!fileStarted) {
                            int nFrameType = BitUtils.readInt(temp, 4);
                            if (nFrameType == 1 || nFrameType == 4 || nFrameType == 8) {
                                fileStarted = true;
                            }
                            else {
                                return;
                            }
                        }

                        // A failed write ends recording and closes the file; each written frame
                        // also reports AVRecRetTime (10, 0) through recCallBack.
                        if (!RawFileWriter.write(temp, size)) {
                            stopRecording();
                        }

                        // 播放进度报告
                        recCallBack(RecordEventType.AVRecRetTime, 10, 0);
                    }

                    // 超过本地最大缓存，上报
                    if(ret == -20) {
                        onPlayerState(FrameType.TF_CACHE_BUF_FULL, null, null);
                    }
                }
            }
        }
    }

    boolean fileStarted = false;
    private long lastFrameTime;

    /**
     * Reused for every processed 640-byte audio chunk; AudioTrackPlayer.write copies it before
     * queuing, so reuse does not overwrite queued audio.
     */
    byte[] echoBuffer = new byte[640];

    private FrameType lastDecType;

    @Override
    public void decCallBack(FrameType nType, byte[] data,
                                int dataSize, int width,
                                int height, int frameNo,
                                int frameRate, int timestamp,
                                int reserved, String aiInfo) {

        if (nType != lastDecType && nType != FrameType.AUDIO) {
            lastDecType = nType;
            Logger.debug("player", "player decCallBack >>> type=" + nType);
        }
        if (FrameType.AUDIO == nType) {
            if (audioStarted && !paused && !muted) {
                if (audioPlayer != null) {
                    // 640-byte chunks pass through EchoCancel.ns into echoBuffer unless
                    // EchoManager.noiseSuppressOff is set; other sizes are written as they are.
                    if(data.length == 640 && !EchoManager.noiseSuppressOff) {
                        EchoCancel.ns(data, data.length, echoBuffer, 1);
                        audioPlayer.write(echoBuffer, echoBuffer.length);
                    }
                    else {
                        audioPlayer.write(data, data.length);
                    }
                }
            }

        } else if (FrameType.YUV420 == nType) {

            // onFirstFrame fires for the first picture after construction or resetFirstFrame while
            // video is started, whether or not that picture is rendered.
            if(!firstFrameRendered && videoStarted) {
                firstFrameRendered = true;
                onFirstFrame();
            }

            // 获取视频图像
            long curTime = System.currentTimeMillis();

            Logger.debug("video_xx", "time=" + (curTime - lastFrameTime)
                    + ",curTime=" + curTime
                    + ",isStartVideo=" + videoStarted
                    + ",isPause=" + paused
                    + ",mGlRenderer=" + glRenderer
                    + ",aiInfo=" + aiInfo);

            lastFrameTime = curTime;

            // Pictures decoded while paused or without a renderer are dropped; ByteBuffer.wrap
            // shares data rather than copying it.
            if (videoStarted && !paused && glRenderer != null) {
                // OpenGL渲染
                ByteBuffer buf = ByteBuffer.wrap(data);
                glRenderer.renderFrame(buf, width, height);
                updateResolution(width, height);

            }
        } else if (FrameType.TF_CACHE_BUF_IDLE == nType) {
            onPlayerState(nType, null, null);
        } else if (FrameType.REC_LOADING == nType) {
            if (playbackFinished) return;
            onPlayerState(nType, null, null);
        } else if (FrameType.REC_LOAD_SUCCESS == nType) {
            onPlayerState(nType, null, null);
        } else if (FrameType.TF_CAPTURE_FINISH == nType || FrameType.TF_RECORD_FINISH == nType || FrameType.TF_PLAYBACK_FINISH == nType) {
            Logger.debug("player", "decCallBack >>> type=" + nType);
            if (FrameType.TF_PLAYBACK_FINISH == nType) {
                playbackFinished = true;
            }

            onPlayerState(nType, null, null);
        }

        // This is a separate check rather than part of the chain. aiInfo gains width and height,
        // so "x" at 640 by 360 becomes "x|640|360", and a null aiInfo gives "null|640|360".
        if (FrameType.VIDEO_CUT_YUV == nType) {
            aiInfo = aiInfo + "|" + width + "|" + height;
            Logger.debug("VIDEO_CUT_YUV", "aiInfo=" + aiInfo);
            onPlayerState(nType, data, aiInfo);
        }
    }

    public synchronized void restartCache() {
        if (codec != null) {
            // videoStarted is false while the decoder restarts. The cache is set with a fixed 200,
            // where startVideo passes UlifeplusApp.timeoutSeconds.
            videoStarted = false;
            codec.stop();
            codec.setCacheMode(CacheMode.StreamCache, 200, 200 * 1024);
            codec.start(100);
            videoStarted = true;
        }
    }

    public boolean isNotPaused() {
        return !paused;
    }

    public void resetFirstFrame() {
        firstFrameRendered = false;
    }

    public void resume() { paused = false; }

    /**
     * type 为 2 时重置缓存并传入空路径，其他类型（0、1 以外）不处理
     */
    public void setFilePath(String filePath, int type) {
        if (codec != null) {
            Logger.debug("player", "type=" + type + " >>> setFilePath >>> filePath=" + filePath);
            // Types 0 and 1 play the given path. Type 2 restarts the cache and always passes an
            // empty path; a non-empty filePath only turns keyFrameOnly off. Other types do
            // nothing.
            switch (type) {
                case 0:
                case 1:
                    codec.playFile(type, filePath, 100);
                    break;

                case 2:{
                    if (!TextUtils.isEmpty(filePath)) {
                        keyFrameOnly = false;
                        restartCache();
                    }
                    else {
                        restartCache();
                        keyFrameOnly = true;
                    }

                    codec.playFile(type, "", 100);
                    break;
                }
            }
        }
    }

    public void pause() {
        paused = true;
    }

    /**
     * 渲染视图
     */
    public void setRenderer(FrameRenderer renderer) {
        glRenderer = renderer;
    }

    public void setKeyFrameOnly(boolean keyFrameOnly) {
        this.keyFrameOnly = keyFrameOnly;
    }

    @Override
    public void recCallBack(RecordEventType type, long param0, long param1) {
        if(videoStarted) {
            onRecordData(type, param0, param1);
        }
    }

    public void release() {
        if (audioPlayer != null) {
            Logger.debug("VideoPlay", "release");
            audioPlayer.stop();
            audioPlayer.release();
        }
        // The decoder is stopped, released and detached, and codec is set to null, so afterwards
        // setFilePath, restartCache and stopVideo skip it.
        if (codec != null) {
            codec.stop();
            codec.release();

            codec.setOnDecCallBack(null);
            codec.setOnRecCallBack(null);
            codec = null;
        }
        glRenderer = null;
    }

    public void setStreamType(StreamType streamType) {
        this.streamType = streamType;
    }

    public void startAudio() {
        // Without a player this only sets the flag; createAudioPlayer starts playback once the
        // player exists.
        if (!audioStarted) {
            if(audioPlayer != null) {
                Logger.debug("VideoPlay", "startAudio");
                audioPlayer.play2();
            }
            audioStarted = true;
        }
    }

    /**
     * 录像
     */
    public void startRecording(String filepath) {
        // streamingMode chooses codec recording or raw file writing. The choice is kept so
        // stopRecording ends the same one.
        if (!fileRecording) {
            fileRecording = true;
            recordingToCodec = streamingMode;

            if (recordingToCodec) {
                codec.startRecord(filepath, 101);
            } else {
                fileStarted = false;
                // A failed open leaves recording off.
                fileRecording = RawFileWriter.open(filepath);
            }
        }
    }

    /**
     * 开始视频流
     */
    public synchronized void startVideo() {
        // Sets up the decoder in turn: init, echo cancellation unless the system recorder is in
        // use, YUV420 output, a cache sized from UlifeplusApp.timeoutSeconds, then start. Decoding
        // begins with every frame passed and loading reports enabled.
        if(!videoStarted) {
            codec.init();
            if(!EchoManager.useSystemRecorder) {
                codec.setEchoCancel(true, EchoManager.echoConfig());
            }
            codec.setFrameType(FrameType.YUV420);
            Logger.debug("app_cache", "cache_size=" + UlifeplusApp.timeoutSeconds); // 设置缓存大小（分辨率 + 时间）
            codec.setCacheMode(CacheMode.StreamCache, UlifeplusApp.timeoutSeconds, 200 * 1024);
            codec.start(100);
            videoStarted = true;
            keyFrameOnly = true;
            playbackFinished = false;
        }
    }

    /**
     * Writes the picture on screen to the path as JPEG (VideoPlayView's capture).
     */
    public void setDataSource(String url) {
        codec.takeSnapshot(url);
    }

    /**
     * 关闭音频流
     */
    public void stopAudio() {
        if(audioStarted) {
            audioStarted = false;
            if(audioPlayer != null) {
                Logger.debug("VideoPlay", "stopAudio");
                // The player's queue is emptied but the player stays in its playing state, so its
                // thread writes silence while decCallBack's audioStarted check keeps decoded audio
                // out.
                audioPlayer.pause();
            }
        }
    }

    /**
     * 停止录像
     */
    public void stopRecording() {
        if (fileRecording) {
            if (recordingToCodec) {
                codec.stopRecord();
            } else {
                RawFileWriter.close();
            }
            fileRecording = false;
        }
    }

    /**
     * 关闭视频流
     */
    public synchronized void stopVideo() {

        if(videoStarted) {
            videoStarted = false;

            if (fileRecording) {
                stopRecording();
            }

            if (audioStarted) {
                stopAudio();
            }
        }

        // The decoder is stopped and released on every call but kept, so a later startVideo
        // initialises it again.
        if (codec != null) {
            codec.stop();
            codec.release();
        }
    }

}
