/*
 * Plays PCM audio through an AudioTrack that is fed by a thread of its own. write copies each
 * chunk into a bounded queue. play2 marks the state as playing and starts a thread running run,
 * which passes queued chunks to EchoManager.playFrame, or writes silence when none arrives within
 * 5 ms. stop and release end that loop. Writes to the track happen under the object's lock, so
 * release cannot interleave with them.
 */
package com.zaldefen.media.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.icare.echo.EchoCancel;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import echo.EchoManager;
import echo.EchoRecorder;
import logging.Logger;
import app.misc.AppUtils;

public class AudioTrackPlayer implements Runnable {

    private int sampleRate = 16000;
    private int channelConfig;
    private int audioFormat;
    private int minBufferSize;
    /**
     * -1 until play2; run and write act only while it is PLAYSTATE_PLAYING.
     */
    private int state = -1;
    private VideoPlayView.StreamType streamType;

    private AudioTrack audioTrack;

    class AudioFrame {
        public byte[] data;
    }

    /**
     * Holds at most 60 chunks; when it is full, write blocks its caller until run takes one.
     */
    private ArrayBlockingQueue<AudioFrame> audioQueue = new ArrayBlockingQueue<AudioFrame>(60);

    /**
     *  CHANNEL_CONFIGURATION_STEREO:立体声；有左右声道；CHANNEL_CONFIGURATION_MONO：单声道
     *  当前：AudioFormat.ENCODING_PCM_8BIT/AudioFormat.ENCODING_PCM_16BIT
     */
    public AudioTrackPlayer(VideoPlayView.StreamType streamType) {
        this(streamType, 16000, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
    }

    public AudioTrackPlayer(VideoPlayView.StreamType streamType, int sampleRateInHz, int channelConfig, int audioFormat) {

        this.streamType = streamType;
        this.sampleRate = sampleRateInHz;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;

        minBufferSize = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);

        if(streamType == VideoPlayView.StreamType.LiveStream) {
            // This track may be null; then write and play2 do nothing.
            audioTrack = EchoCancel.c(sampleRateInHz,channelConfig, audioFormat, minBufferSize);
            if(audioTrack != null) {
                // The track is already playing, but state stays -1, so write drops chunks until
                // play2 runs.
                audioTrack.play();
                if (AppUtils.isSpecialModel() && EchoManager.useSystemRecorder) {
                    EchoRecorder.audioRecord.startRecording();
                }
            }
        }
        else {
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, audioFormat, minBufferSize, AudioTrack.MODE_STREAM);
            audioTrack.play();
        }

        Logger.info("audio", "minBuffSize=" + minBufferSize);

    }

    public int getMinBufferSize() {
        return minBufferSize;
    }

    public void pause() {
        if (audioTrack != null) {
            // State stays playing, so run keeps writing silence and a later play2 starts no second
            // thread.
            audioQueue.clear();

            EchoManager.trackActive = false;

            // Taking the lock waits for any track write that run has in progress.
            synchronized (this) {
                Logger.info("SYSEchoCancel", "TRACK pause");
            }
        }
    }

    public synchronized void play2() {
        // The state check stops repeated calls from starting a second thread.
        if (audioTrack != null && state != AudioTrack.PLAYSTATE_PLAYING) {
            if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                audioTrack.play();
            }
            state = AudioTrack.PLAYSTATE_PLAYING;
            Logger.info("SYSEchoCancel", "TRACK play");
            new Thread(this).start();
        }
    }

    public void release() {
        audioQueue.clear();
        if (audioTrack != null) {
            synchronized (this) {
                try {
                    EchoManager.trackActive = false;
                    // run rechecks audioTrack against its captured track under this lock, so it
                    // never writes to the released track.
                    audioTrack.release();
                    Logger.info("SYSEchoCancel", "TRACK release");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                state = -1;
                audioTrack = null;
            }
        }
    }

    public void stop() {
        audioQueue.clear();
        // Set before taking the lock, so run exits at its next loop check.
        state = AudioTrack.PLAYSTATE_STOPPED;
        if (audioTrack != null) {
            synchronized (this) {
                try {
                    EchoManager.trackActive = false;
                    audioTrack.stop();
                    Logger.info("SYSEchoCancel", "TRACK stop");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void write(byte[] data, int size) {
        if(audioTrack != null && state == AudioTrack.PLAYSTATE_PLAYING) {
            AudioFrame audioFrame = new AudioFrame();
            audioFrame.data = new byte[size];
            // Only size bytes are copied, so the queued chunk never shares the caller's array.
            System.arraycopy(data, 0, audioFrame.data, 0, audioFrame.data.length);

            try {
                audioQueue.put(audioFrame);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        // 640 bytes is 160 frames, or 10 ms, at the default 16000 Hz stereo 16-bit format, and 40
        // ms at 8000 Hz mono 16-bit.
        byte[] audioSilence = new byte[640];

        while(audioTrack != null && state == AudioTrack.PLAYSTATE_PLAYING) {
            AudioTrack track = audioTrack;
            if(track != null && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                try {
                    // The 5 ms limit keeps the loop rechecking state and writing silence while the
                    // queue is empty.
                    AudioFrame audioFrame = audioQueue.poll(5, TimeUnit.MILLISECONDS);
                    synchronized (this) {
                        if (audioTrack == track) {
                            if (audioFrame != null && audioFrame.data != null) {
                                EchoManager.playFrame(audioFrame.data, track);
                            }
                            else {
                                // 队列为空时写入静音数据
                                track.write(audioSilence, 0, audioSilence.length);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                Logger.info("audio", "play state is not playing");
            }
        }
        Logger.info("audio", "audio thread exit..." + Thread.currentThread().getId());
    }

}
