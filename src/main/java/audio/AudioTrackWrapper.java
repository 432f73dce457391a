/*
 * Wraps one streaming AudioTrack, whose state gates each call. start plays only once the track has
 * initialized, and write passes bytes only while the track is playing. release drops the track, so
 * every later call does nothing. All methods synchronize on the wrapper, so a writer thread and a
 * control thread do not interleave.
 */
package audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays PCM straight on an AudioTrack in stream mode: 8 kHz mono 16-bit unless given otherwise.
 * write() plays only between start() and pause() or stop().
 */
public class AudioTrackWrapper {

    private AudioTrack track;

    public AudioTrackWrapper() {
        this(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
    }

    public AudioTrackWrapper(int sampleRate, int channelConfig, int audioFormat) {
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        // The buffer is at least 2048 bytes, and Math.max still yields 2048 when getMinBufferSize
        // returns a negative error code.
        track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, audioFormat,
                Math.max(minBufferSize, 2048), AudioTrack.MODE_STREAM);
    }

    public synchronized void start() {
        if (track != null && track.getState() == AudioTrack.STATE_INITIALIZED) {
            track.play();
        }
    }

    public synchronized void pause() {
        if (track != null && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            track.pause();
            // Flushing drops the queued samples, so resuming does not play stale audio.
            track.flush();
        }
    }

    public synchronized void stop() {
        if (track != null && track.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
            track.stop();
        }
    }

    public synchronized void release() {
        if (track != null) {
            track.release();
            track = null;
        }
    }

    public synchronized void write(byte[] data, int size) {
        if (track != null && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            track.write(data, 0, size);
        }
    }
}
