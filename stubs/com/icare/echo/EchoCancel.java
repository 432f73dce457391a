/*
 * Stand-in for the echo and noise library com.icare.echo.EchoCancel (native, cannot be had):
 * d() prepares it for the app, c() makes the track the camera's sound plays on (the voice-call
 * path while the phone is in voice-call mode, else music), ns() is a simple noise gate on 16-bit
 * little-endian PCM.
 */
package com.icare.echo;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;

public class EchoCancel {

    /** Samples quieter than this, per suppression level, become silence. */
    private static final int GATE_PER_LEVEL = 256;

    private static AudioManager audioManager;

    public static void d(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /** A track for the camera's sound, or null when the phone cannot make one. */
    public static AudioTrack c(int sampleRate, int channelConfig, int audioFormat, int minBufferSize) {
        int stream = audioManager != null && audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION
                ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC;
        try {
            AudioTrack track = new AudioTrack(stream, sampleRate, channelConfig, audioFormat,
                    Math.max(minBufferSize, 2048), AudioTrack.MODE_STREAM);
            if (track.getState() != AudioTrack.STATE_INITIALIZED) {
                track.release();
                return null;
            }
            return track;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Noise gate: copies length bytes of in to out with samples under the level's threshold
     * set to silence (level 0 copies unchanged); returns the bytes written. */
    public static int ns(byte[] in, int length, byte[] out, int level) {
        int n = Math.min(length, Math.min(in.length, out.length)) & ~1;
        int gate = GATE_PER_LEVEL * level;
        for (int i = 0; i < n; i += 2) {
            int sample = (short) ((in[i] & 0xff) | (in[i + 1] << 8));
            if (Math.abs(sample) < gate) {
                out[i] = 0;
                out[i + 1] = 0;
            } else {
                out[i] = in[i];
                out[i + 1] = in[i + 1];
            }
        }
        return n;
    }
}
