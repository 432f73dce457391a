package talk;

import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.icare.echo.EchoCancel;

import app.device2.CommandConnection;
import echo.EchoManager;
import echo.EchoRecorder;

/**
 * Full-duplex talk (talk while listening): records through the system's echo-cancelling
 * recorder when EchoManager says so, else through the voice-call microphone, and removes noise
 * from each frame unless noise suppression is off.
 */
public abstract class TalkPlayerTf extends TalkPlayer {

    public TalkPlayerTf(int channel, CommandConnection connection, int talkMode) {
        super(channel, connection, talkMode);
    }

    @Override
    protected AudioRecord openRecorder(int sampleRate, int bufferSize) {
        AudioRecord shared = EchoRecorder.audioRecord;
        if (EchoManager.useSystemRecorder && shared != null && shared.getSampleRate() == sampleRate) {
            return shared;
        }
        return newRecorder(MediaRecorder.AudioSource.VOICE_COMMUNICATION, sampleRate, bufferSize);
    }

    @Override
    protected void closeRecorder(AudioRecord recorder) {
        // the shared echo recorder stays open for the next session
        if (recorder != EchoRecorder.audioRecord) {
            recorder.release();
        }
    }

    @Override
    protected int process(byte[] frame, int size, byte[] out) {
        if (EchoManager.noiseSuppressOff) {
            return super.process(frame, size, out);
        }
        return EchoCancel.ns(frame, size, out, EchoManager.echoConfig());
    }
}
