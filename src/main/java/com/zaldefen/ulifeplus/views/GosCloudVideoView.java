/*
 * A video surface that implements the CloudPlayer interface by forwarding to a CloudPlayerImpl it
 * owns, and that draws the player's decoded frames itself. On attach it creates the player,
 * creates the FrameRenderer on the first attach only, and registers itself as the player's decode
 * and record callback. On detach it releases the player. Decoded YUV420 frames are rendered, and
 * then every frame and record event is passed on to the listeners set on this view.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import codec.FrameType;

import codec.RecordEventType;

import render.FrameRenderer;

import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.surface.GLFrameSurface;

import java.nio.ByteBuffer;

import player.CloudPlayer;
import player.CloudPlayerImpl;

/**
 * 云视频播放控件
 */

public class GosCloudVideoView extends GLFrameSurface implements CloudPlayer {

    public FrameRenderer renderer;
    /**
     * Null until the first attach, so before then every forwarding method does nothing and the
     * getters return false or 0.
     */
    private CloudPlayer player;
    /**
     * These are outside listeners. The player's own callbacks point at this view, which relays
     * each event to them.
     */
    private AvPlayerCodec.OnDecCallBack decodeCallBack;
    private AvPlayerCodec.OnRecCallBack recordCallBack;

    public GosCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 初始化播放器
    private void initPlayer() {
        player = new CloudPlayerImpl();
        // The renderer is built only on the first attach and is kept across detach and reattach,
        // while a new player is created on every attach. The client version is set before the
        // renderer.
        if (renderer == null) {
            setEGLContextClientVersion(2);
            setRenderer(renderer = new FrameRenderer(this));
        }
        player.setOnRecCallBack(this);
        player.setOnDecCallBack(this);
    }

    @Override
    public void play(String uri) {
        if (player != null) {
            player.play(uri);
        }
    }

    @Override
    public void playAt(String uri, int offset, String playUri1) {
        if (player != null) {
            player.playAt(uri, offset, playUri1);
        }
    }

    @Override
    public void playFrom(String uri, int offset) {
        if (player != null) {
            player.playFrom(uri, offset);
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void resume() {
        if (player != null) {
            player.resume();
        }
    }

    @Override
    public void setCapturePath(String path) {
        if (player != null) {
            player.setCapturePath(path);
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void startRecord(String recordPath, String fileName, int width, int height) {
        if (player != null) {
            player.startRecord(recordPath, fileName, width, height);
        }
    }

    @Override
    public boolean addPath(String path) {
        if (player != null) {
            return player.addPath(path);
        }
        return false;
    }

    @Override
    public void setOnRecCallBack(AvPlayerCodec.OnRecCallBack onRecCallBack) {
        // The listener is stored here instead of on the player, so it can be set before attach and
        // survives the player being replaced.
        recordCallBack = onRecCallBack;
    }

    @Override
    public void recCallBack(RecordEventType evtType, long curTime, long endTime) {
        if (recordCallBack != null) {
            recordCallBack.recCallBack(evtType, curTime, endTime);
        }
    }

    @Override
    public void setOnDecCallBack(AvPlayerCodec.OnDecCallBack onDecCallBack) {
        decodeCallBack = onDecCallBack;
    }

    @Override
    public void setQuiet(boolean quiet) {
        if (player != null) {
            player.setQuiet(quiet);
        }
    }

    @Override
    public boolean isQuiet() {
        if (player != null) {
            return player.isQuiet();
        }
        return false;
    }

    @Override
    public void decCallBack(FrameType frameType, byte[] data, int length, int width, int height, int frameRate
            , int timeStamp, int frameNo, int keyFrame, String clTime) {
        if (FrameType.YUV420 == frameType) {
            // wrap shares the decoder's array without copying and covers bytes 0 to length. The
            // renderer also receives the frame's width and height.
            ByteBuffer buffer = ByteBuffer.wrap(data, 0, length);
            if (renderer != null) {
                renderer.renderFrame(buffer, width, height);
            }
        }
        // The listener also receives non-YUV420 frames, after any rendering has run.
        if (decodeCallBack != null) {
            decodeCallBack.decCallBack(frameType, data, length, width, height, frameRate, timeStamp, frameNo, keyFrame, clTime);
        }
    }

    @Override
    public int getPlayerStatus() {
        if (player != null) {
            return player.getPlayerStatus();
        }
        return 0;
    }

    @Override
    protected void onAttachedToWindow() {
        initPlayer();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // release runs before the superclass detach. The field keeps the released player until the
        // next attach replaces it.
        release();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning false after calling super leaves the gesture unconsumed, so parent views can
        // handle touches on the video.
        super.onTouchEvent(motionEvent);
        return false;
    }
}
