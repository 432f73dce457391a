/*
 * Holds one process-wide AudioRecord, with an AcousticEchoCanceler attached when the device offers
 * one. open creates them once and close releases both. Callers read audioRecord directly and must
 * allow for null, which means it is not open or failed to initialise.
 */
package echo;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;

/**
 * The recorder with the system's echo canceller, shared while full-duplex talk is set up.
 */
public final class EchoRecorder {

    public static AudioRecord audioRecord;
    private static AcousticEchoCanceler canceler;

    private EchoRecorder() {
    }

    /** Opens the shared recorder (16-bit mono voice-call source) with echo cancelling on. */
    public static synchronized void open(int sampleRate) {
        if (audioRecord != null) {
            return;
        }
        // The buffer holds at least four 20 ms blocks of 16-bit samples. At 8000 Hz that is 8000 /
        // 50 = 160 samples, times 2 bytes is 320, times 4 is 1280 bytes, unless the system minimum
        // is larger.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), sampleRate / 50 * 2 * 4);
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // A recorder that failed to initialise is released here, and audioRecord stays null so a
        // later open can try again.
        if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
            recorder.release();
            return;
        }
        if (AcousticEchoCanceler.isAvailable()) {
            canceler = AcousticEchoCanceler.create(recorder.getAudioSessionId());
            if (canceler != null) {
                canceler.setEnabled(true);
            }
        }
        audioRecord = recorder;
    }

    public static synchronized void close() {
        if (canceler != null) {
            canceler.release();
            canceler = null;
        }
        if (audioRecord != null) {
            try {
                // stop throws IllegalStateException on a recorder that never started, and release
                // must still run after it.
                audioRecord.stop();
            } catch (IllegalStateException e) {
                // not recording
            }
            audioRecord.release();
            audioRecord = null;
        }
    }
}
