/*
 * Plays live audio and video from the LAN device chosen on the list screen. Frames arrive from the
 * device connection in onAvFrame. sendFrame puts a built header in front of each one and passes it
 * to an AvDecoder. The decoder's decCallBack sends audio to an AudioTrackPlayer, draws YUV420
 * pictures in VideoView and saves cut frames as JPEG files. initData initialises the codec, then
 * the player, and only then asks the connection for video. The static currentDevice supplies the
 * connection; while it is null, no video is requested and quality switching does nothing.
 */
package com.zaldefen.ulifeplus.ui.lan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import codec.CacheMode;
import codec.FrameType;
import codec.RecordEventType;

import butterknife.BindView;

import com.obravia.avplayer.jni.AvPlayerCodec;
import com.zaldefen.lan.LanConnection;
import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.callback.OnAvFrameCallback;
import com.zaldefen.lan.entity.AvFrame;
import com.zaldefen.media.player.AudioTrackPlayer;
import com.zaldefen.media.player.VideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;

import app.misc.FileUtils;
import app.ui.BaseActivity;
import frames.FrameHeader;
import logging.Logger;
import codec.AvDecoder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LanDevicePlayAcitity extends BaseActivity implements AvPlayerCodec.OnDecCallBack, AvPlayerCodec.OnRecCallBack, OnAvFrameCallback {

    /**
     * Set by LanDevicesActivity on item click and cleared in its onDestroy; the Intent extras
     * carry only the device's id and type strings.
     */
    public static LanDevice currentDevice;
    @BindView(R.id.video_view)
    VideoView mVideoView;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.quality_tv)
    Button mQualityTv;
    private String deviceId;
    private String deviceType;
    private SimpleDateFormat timeFormat;
    private String saveDir;
    private AvDecoder streamPlayer;
    private AudioTrackPlayer mediaPlayer;
    /**
     * Size written into each frame header. It starts at 320 by 640 and is replaced by the size of
     * every decoded YUV420 picture, so later headers carry the real dimensions.
     */
    private int width = 320;
    private int height = 640;
    private int quality = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_landeviceplay;
    }

    @Override
    protected void handleIntent(Intent intent) {
        deviceId = intent.getStringExtra("deviceId");
        deviceType = intent.getStringExtra("deviceType");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(deviceType);
        mTextTitle.setVisibility(View.VISIBLE);
        // Cut frames are saved as JPEGs in the Camera folder under DCIM; mkdirs runs when that
        // path is not already an existing directory.
        saveDir = FileUtils.getStorageRoot() + File.separator
                + Environment.DIRECTORY_DCIM + File.separator + "Camera";
        File file = new File(saveDir);
        if (!(file.isDirectory() && file.exists()))
            file.mkdirs();

        // Millisecond precision gives distinct names to JPEGs saved within the same second.
        timeFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        AvPlayerCodec.init();
        initPlayer();
        startPlayback();
    }

    private void startPlayback() {
        mediaPlayer.play2();
        LanDevice device = currentDevice;
        if (device != null) {
            LanConnection conn = device.getConnection();
            // Audio output starts first. The calling thread then pauses 100 ms before the
            // connection is told to stream frames to this activity.
            SystemClock.sleep(100);
            conn.startVideo(this);
        }
    }

    public void stopPlayback() {
        LanDevice lanDevice = currentDevice;
        if (lanDevice != null) {
            LanConnection conn = lanDevice.getConnection();
            conn.stopVideo();
            conn.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback stops before the decoder is released. The snapshot goes to the capture path for
        // this device id that LanDevicesActivity loads as the item thumbnail. Its new modification
        // time makes the list load the picture again.
        stopPlayback();
        streamPlayer.takeSnapshot(FileUtils.getCapturePath("LanDevices", deviceId));
        streamPlayer.stop();
        streamPlayer.release();
        mVideoView.release();
        mediaPlayer.stop();
        mediaPlayer.release();
        AvPlayerCodec.unInit();
    }

    @Override
    public void onAvFrame(AvFrame frame) {
        if (frame == null || frame.data.length == 0) return;
        sendFrame(frame, frame.dwFrameRate, frame.data, frame.dataLen, true, frame.nIFrame);
    }

    /**
     * Synchronized, so each frame's header and payload are assembled and decoded together, one
     * frame at a time. The buffer is the header followed by the first len bytes of data: a
     * 1000-byte payload after an H-byte header gives a buffer of H + 1000 bytes, and that total is
     * the length passed to the decoder.
     */
    private synchronized void sendFrame(AvFrame frame, int code, byte[] data, int len, boolean b, boolean audio) {
        Logger.debug("LanDevicePlay", frame.toString());
        // header describing the frame, followed by the frame data
        byte[] header = FrameHeader.build(frame, width, height);
        int len2 = header.length + len;
        byte[] buffer = new byte[len2];
        System.arraycopy(header, 0, buffer, 0, header.length);
        System.arraycopy(data, 0, buffer, header.length, len);
        streamPlayer.decodeFrame(buffer, len2, 1);
    }

    /**
     * For pictures, dec and arg4 carry the width and height. YUV420 output is drawn and also
     * updates the size used by later headers. VIDEO_CUT_YUV output is saved as a JPEG named by the
     * current time. Any other type is only logged.
     */
    @Override
    public void decCallBack(FrameType i, byte[] data, int arg2, int dec, int arg4, int arg5, int arg6, int arg7, int arg8, String info) {
        Logger.debug("LanDevicePlay", "DecCode  decCallBack:" + i);
        if (FrameType.AUDIO == i) {
            mediaPlayer.write(data, data.length);
            Logger.debug("LanDevicePlay", "DecCode  AudioData:");
        } else if (FrameType.YUV420 == i) {
            Logger.debug("LanDevicePlay", "DecCode  width*height:" + dec + "*" + arg4);
            width = dec;
            height = arg4;
            mVideoView.renderFrame(data, dec, arg4);
        } else if (FrameType.VIDEO_CUT_YUV == i) {
            Logger.debug("LanDevicePlay", "DecCode  AI:");
            String fileName = saveDir + File.separator + timeFormat.format(new Date(System.currentTimeMillis())) + ".jpg";

            streamPlayer.saveImage(fileName, 0, dec, arg4, data, data.length);
        }
    }

    @Override
    public void recCallBack(RecordEventType recordEventType, long l, long l1) {

    }

    public void switchQuality(View view) {
        if (currentDevice != null) {
            quality = quality == 0 ? 1 : 0;
            mQualityTv.setText(quality == 0 ? "高清" : "标清");
            currentDevice.getConnection().setVideoQuality(quality);
        }
    }

    public void initPlayer() {
        // The decoder outputs YUV420 and calls back into this activity. initPlayer has to run
        // before startPlayback, so that the decoder has started before frames reach sendFrame.
        mediaPlayer = new AudioTrackPlayer(VideoPlayView.StreamType.TFRecStream);
        streamPlayer = new AvDecoder();
        streamPlayer.init();
        streamPlayer.setFrameType(FrameType.YUV420);
        streamPlayer.setCacheMode(CacheMode.StreamCache, UlifeplusApp.timeoutSeconds, 204800);
        streamPlayer.setOnDecCallBack(this);
        streamPlayer.setOnRecCallBack(this);
        streamPlayer.start(0);
    }
}
