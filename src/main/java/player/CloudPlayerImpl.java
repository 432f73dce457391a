/*
 * Drives a native decoder for playback and recording, plays decoded audio and forwards decoded
 * frames and record events to registered listeners. Each play call tears down the current decoder
 * and audio track before building new ones, passing this object as the decoder's callbacks. A
 * start position is applied lazily: playAt and playFrom set status 1 and store the position, and
 * the first video frame to arrive triggers seekTo, which sets status 2. Methods that replace or
 * tear down the decoder are synchronized on this instance.
 */
package player;

import android.text.TextUtils;

import com.obravia.avplayer.jni.AvPlayerCodec;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.icare.echo.EchoCancel;

import audio.AudioTrackWrapper;
import codec.CacheMode;
import codec.FrameType;
import codec.RecordEventType;
import logging.Logger;
import codec.AvDecoder;

import java.util.Random;

public class CloudPlayerImpl implements CloudPlayer {

    /**
     * Status codes set here: 0 after stop, 1 while a start position waits for the first video
     * frame, 2 playing, 3 paused, 4 released.
     */
    private int status = 0;
    private AvDecoder player;
    private AudioTrackWrapper audioTrack;

    private AvPlayerCodec.OnDecCallBack decCallBack;
    private AvPlayerCodec.OnRecCallBack recCallBack;

    public boolean quiet = false;


    private int seekPosition = -1;
    private String capturePath;

    private void createAudioTrack() {
        Logger.debug("GosCloudMediaPlayerImpl", "createInternalAudioTrack");
        audioTrack = new AudioTrackWrapper(8000, 2, 2);
        audioTrack.start();
    }

    private void createMediaPlayer(String filePath, boolean startPlay, AvPlayerCodec.OnDecCallBack decCallBack, AvPlayerCodec.OnRecCallBack recCallBack) {
        Logger.debug("GosCloudMediaPlayerImpl", "createInternalMediaPlayer");
        // One random id from 0 to 99 is passed to both openFile and start.
        int playId = random.nextInt(100);
        player = new AvDecoder();
        player.init();
        player.setFrameType(FrameType.YUV420);
        player.setOnDecCallBack(decCallBack);
        player.setOnRecCallBack(recCallBack);
        // With no file path the decoder is put in stream cache mode, with a size argument of 200 *
        // 1024 = 204800, instead of opening a file.
        if (TextUtils.isEmpty(filePath)) {
            player.setCacheMode(CacheMode.StreamCache, UlifeplusApp.timeoutSeconds, 200 * 1024);
        } else {
            player.openFile(filePath, false, playId);
        }
        if (startPlay) {
            player.start(playId);
        }
    }

    private void releaseAudioTrack(AudioTrackWrapper audioTrack) {
        if (null != audioTrack) {
            audioTrack.stop();
            audioTrack.release();
        }
    }

    private void releasePlayer(AvDecoder mMediaPlayer) {
        if (null != mMediaPlayer) {
            // Callbacks are cleared before stopping so no frame or record event reaches this
            // object during teardown; callers always pass the field itself.
            player.setOnRecCallBack(null);
            player.setOnDecCallBack(null);
            mMediaPlayer.stop();
            mMediaPlayer.closeFile();
            mMediaPlayer.release();
        }
    }

    private void releaseAll() {
        Logger.debug("GosCloudMediaPlayerImpl", "gosMediaPlayer==null is " + (null == player));
        Logger.debug("GosCloudMediaPlayerImpl", "mAudioTrack==null is " + (null == audioTrack));

        releasePlayer(player);
        releaseAudioTrack(audioTrack);
        // Nulling the fields lets later calls, including a repeated releaseAll, skip the already
        // released objects.
        player = null;
        audioTrack = null;
    }

    @Override
    public synchronized void playAt(String filePath, int seekTo, String capturePath) {
        this.seekPosition = seekTo;
        this.capturePath = capturePath;
        releaseAll();
        status = 1;
        // No audio track is created here, so audio frames from this playback are not played,
        // though they are still forwarded.
        createMediaPlayer(filePath, true, this, this);
    }

    /**
     * 录制视频
     */
    @Override
    public synchronized void startRecord(String filePath, String recordPath, int seekTo, int duration) {
        releaseAll();
        int playId = random.nextInt(100);

        player = new AvDecoder();
        player.init();
        player.setOnRecCallBack(this);
        // Recording is configured before the file is opened; only the record callback is attached,
        // no audio track is made and status is left unchanged.
        player.setRecord(true, recordPath, seekTo, duration);
        player.openFile(filePath, false, playId);
        player.start(playId);
    }

    /**
     * 追加列表
     */
    @Override
    public boolean addPath(String filePath) {
        Logger.debug("GosCloudMediaPlayerImpl", "addPlayPath >>> filePath=" + filePath);
        if (player != null) {
            return player.addPlayPath(filePath);
        }
        return false;
    }

    public synchronized void seekTo(int seekTo, String capturePath) {
        status = 2;
        if (player != null) {
            Logger.debug("GosCloudMediaPlayerImpl", "seekTo >>> seekTo=" + seekTo + " >>> capturePath=" + capturePath);
            player.seek(seekTo, capturePath);
        }
        // Clearing the position marks that no seek is pending.
        seekPosition = -1;
    }

    @Override
    public boolean isQuiet() {
        return quiet;
    }

    @Override
    public void setQuiet(boolean quiet) {
        this.quiet = quiet;
    }

    private Random random = new Random();

    @Override
    public void decCallBack(FrameType frameType, byte[] data, int width, int height, int pos, int playId, int channels, int sampleRate, int bitedChangBytes, String fileName) {
        if (FrameType.YUV420 == frameType) {
            // The first video frame after a pending seek triggers the seek instead of being forwarded
            if (status == 1) {
                Logger.debug("GosCloudMediaPlayerImpl", "decCallBack >>> mPlayerStatus=" + status + " >>> mSeekTo=" + seekPosition + " >>> mCapturePath=" + capturePath);
                // The frame that triggers the seek is dropped, not forwarded to the listener.
                seekTo(seekPosition, capturePath);
                return;
            }
        } else if (FrameType.AUDIO == frameType) {
            if (!quiet) {
                if (audioTrack != null) {
                    // 640-byte frames go through EchoCancel.ns into the shared echoBuffer, which
                    // is written instead of the raw data; frames of other sizes are written as
                    // they are.
                    if (data.length == 640) // 需要降噪
                    {
                        EchoCancel.ns(data, data.length, echoBuffer, 1);
                        audioTrack.write(echoBuffer, echoBuffer.length);
                    } else {
                        audioTrack.write(data, data.length);
                    }
                }
            }
        }
        if (decCallBack != null) {
            // The fileName argument is always forwarded as null.
            decCallBack.decCallBack(frameType, data, width, height, pos, playId, channels, sampleRate, bitedChangBytes, null);
        }
    }

    /**
     * Reused for every 640-byte frame, so each call overwrites what the previous one left.
     */
    byte[] echoBuffer = new byte[640];

    @Override
    public int getPlayerStatus() {
        return status;
    }

    @Override
    public void pause() {
        // pause and resume are not synchronized and only change status and the decoder's pause
        // flag.
        status = 3;
        if (player != null) {
            player.setPause(true);
        }
    }

    @Override
    public synchronized void playFrom(String filePath, int seekTo) {
        Logger.debug("GosCloudMediaPlayerImpl", "seekAndPlay >>> filePath=" + filePath + " >>> seekTo=" + seekTo);
        this.seekPosition = seekTo;

        releaseAll();
        status = 1;
        if (audioTrack == null) {
            createAudioTrack();
        }
        createMediaPlayer(filePath, true, this, this);
    }

    @Override
    public synchronized void play(String filePath) {
        Logger.debug("GosCloudMediaPlayerImpl", "play >>> filePath=" + filePath);
        status = 2;
        releaseAll();
        if (audioTrack == null) {
            createAudioTrack();
        }
        createMediaPlayer(filePath, true, this, this);
    }

    @Override
    public void recCallBack(RecordEventType recEvent, long param1, long param2) {
        switch (recEvent) {
            case AVRetPlayRecRecordFinish:
                // 录像结束
                stop();
                break;
            default:
                break;
        }

        if (null != recCallBack) {
            recCallBack.recCallBack(recEvent, param1, param2);
        }
    }

    @Override
    public synchronized void release() {
        status = 4;
        releaseAll();
    }

    @Override
    public void setOnDecCallBack(AvPlayerCodec.OnDecCallBack callBack) {
        this.decCallBack = callBack;
    }

    @Override
    public void setOnRecCallBack(AvPlayerCodec.OnRecCallBack callBack) {
        this.recCallBack = callBack;
    }

    @Override
    public synchronized void stop() {
        status = 0;
        releaseAll();
    }

    @Override
    public synchronized void setCapturePath(String capturePath) {
        if (player != null) {
            player.takeSnapshot(capturePath);
        }
    }

    @Override
    public void resume() {
        status = 2;
        if (player != null) {
            player.setPause(false);
        }
    }

}
