package talk;

import android.media.AudioFormat;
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
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
            recorder.release();
            return null;
        }
        return recorder;
    }

    @Override
    protected void closeRecorder(AudioRecord recorder) {
        recorder.release();
    }
}
