package echo;

import android.media.AudioTrack;

/**
 * Shared state of echo and noise handling during live sound and full-duplex talk.
 */
public final class EchoManager {

    /** Talk records through the system's echo-cancelling recorder (EchoRecorder). */
    public static volatile boolean useSystemRecorder;
    /** Sound is played and sent without noise suppression. */
    public static volatile boolean noiseSuppressOff;
    /** A track is playing the camera's sound. */
    public static volatile boolean trackActive;

    private EchoManager() {
    }

    /** The noise suppression level of echo cancelling: 0 when suppression is off, else 1. */
    public static int echoConfig() {
        return noiseSuppressOff ? 0 : 1;
    }

    /** Plays one frame of the camera's sound on the track. */
    public static void playFrame(byte[] data, AudioTrack track) {
        track.write(data, 0, data.length);
        trackActive = true;
    }
}
