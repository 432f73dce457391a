package talk;

import android.media.AudioFormat;
import android.media.AudioRecord;

import com.obravia.platform.device.result.DevResult;

import app.device2.CommandConnection;
import device.ConnListener;
import logging.Logger;

/**
 * Talk to a camera. startSession asks the device to open its talk channel; once the device says
 * it is open, the microphone is recorded in 20 ms frames that go to the device until the session
 * stops. The results of the talk commands are handed to onResult.
 */
public abstract class TalkPlayer implements ConnListener {

    private static final String TAG = "TalkPlayer";

    protected final int channel;
    protected CommandConnection connection;
    /** the talk sound type sent with every frame */
    protected int mode;
    protected int sampleRate = 8000;

    private volatile boolean sessionOpen;
    private volatile boolean capturing;
    private volatile Thread captureThread;

    public TalkPlayer(int channel, CommandConnection connection, int talkMode) {
        this.channel = channel;
        this.connection = connection;
        this.mode = talkMode;
    }

    public abstract void onResult(DevResult result);

    /** Opens the microphone the frames are recorded from. */
    protected abstract AudioRecord openRecorder(int sampleRate, int bufferSize);

    /** A mono 16-bit recorder of that microphone source, or null when it cannot start. */
    protected static AudioRecord newRecorder(int source, int sampleRate, int bufferSize) {
        AudioRecord recorder = new AudioRecord(source, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
            recorder.release();
            return null;
        }
        return recorder;
    }

    /** Gives back a recorder opened by openRecorder. */
    protected abstract void closeRecorder(AudioRecord recorder);

    /** Turns one recorded frame into the bytes sent; returns their count. */
    protected int process(byte[] frame, int size, byte[] out) {
        System.arraycopy(frame, 0, out, 0, size);
        return size;
    }

    /** The talk sound type and its sample rate; a rate of 0 keeps the current one. */
    public void setMode(int mode, int sampleRate) {
        this.mode = mode;
        if (sampleRate > 0) {
            this.sampleRate = sampleRate;
        }
    }

    public boolean startSession() {
        if (connection == null) {
            return false;
        }
        sessionOpen = true;
        connection.addListener(this);
        return connection.startTalk(channel, "");
    }

    public void stopSession() {
        sessionOpen = false;
        stopCapture();
        if (connection != null) {
            connection.stopTalk(channel);
        }
    }

    /** Ends a session that is still open. */
    public void stop() {
        if (sessionOpen) {
            stopSession();
        }
    }

    public void release() {
        stop();
        if (connection != null) {
            connection.removeListener(this);
        }
        connection = null;
    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        if (DevResult.DevCmd.startTalk == cmd) {
            if (sessionOpen && result.getResponseCode() == 0) {
                startCapture();
            }
            onResult(result);
        } else if (DevResult.DevCmd.stopTalk == cmd) {
            onResult(result);
        }
    }

    private synchronized void startCapture() {
        if (capturing) {
            return;
        }
        capturing = true;
        final int rate = sampleRate;
        final int type = mode;
        final Thread previous = captureThread;
        captureThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The microphone is free only once the previous capture has closed its recorder.
                if (previous != null) {
                    try {
                        previous.join();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                capture(rate, type);
            }
        }, "TalkCapture");
        captureThread.start();
    }

    private synchronized void stopCapture() {
        capturing = false;
    }

    /** Records 20 ms frames of 16-bit mono sound and sends them while the session lasts. */
    private void capture(int rate, int type) {
        int frameBytes = rate / 50 * 2;
        int minBuffer = AudioRecord.getMinBufferSize(rate, android.media.AudioFormat.CHANNEL_IN_MONO,
                android.media.AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord recorder = openRecorder(rate, Math.max(minBuffer, frameBytes * 4));
        if (recorder == null) {
            capturing = false;
            return;
        }
        byte[] frame = new byte[frameBytes];
        try {
            recorder.startRecording();
            while (capturing && captureThread == Thread.currentThread()) {
                long begin = System.currentTimeMillis();
                int n = recorder.read(frame, 0, frameBytes);
                CommandConnection conn = connection;
                if (n > 0 && conn != null) {
                    byte[] out = new byte[n];
                    int size = process(frame, n, out);
                    // sound type, sample rate, bits per sample, channels, data
                    conn.sendTalkData(type, rate, 16, 1, out, size);
                }
                long rest = 20 - (System.currentTimeMillis() - begin);
                if (rest > 0) {
                    Thread.sleep(rest);
                }
            }
        } catch (InterruptedException | IllegalStateException e) {
            Logger.e(TAG, "capture ended: " + e);
        } finally {
            try {
                recorder.stop();
            } catch (IllegalStateException e) {
                // never started
            }
            closeRecorder(recorder);
        }
    }
}
