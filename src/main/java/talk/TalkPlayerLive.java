/*
 * Supplies TalkPlayer with a plain-microphone recorder built by newRecorder for each session, and
 * releases it at the end; openRecorder may return null, which makes the capture give up.
 */
package talk;

import android.media.AudioRecord;
import android.media.MediaRecorder;

import app.device2.CommandConnection;

/**
 * Half-duplex talk (press to talk): records the plain microphone.
 */
public abstract class TalkPlayerLive extends TalkPlayer {

    public TalkPlayerLive(int channel, CommandConnection connection, int talkMode) {
        super(channel, connection, talkMode);
    }

    @Override
    protected AudioRecord openRecorder(int sampleRate, int bufferSize) {
        return newRecorder(MediaRecorder.AudioSource.MIC, sampleRate, bufferSize);
    }

    @Override
    protected void closeRecorder(AudioRecord recorder) {
        // Each session has its own recorder, so it is always released here.
        recorder.release();
    }
}
