package app.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.audiofx.AcousticEchoCanceler;

import echo.EchoManager;
import echo.EchoRecorder;
import logging.Logger;

/**
 * Talk setup shared by the play screen: whether talk is full duplex, which recorder full-duplex
 * talk uses, and the phone's audio mode while talking.
 */
public final class TalkManager {

    private static final String TAG = "TalkManager";

    public static boolean isFullDuplex;
    private static Context appContext;

    private TalkManager() {
    }

    /** Full-duplex talk records through the system echo canceller where the phone has one. */
    public static void setup(boolean fullDuplex, String firmwareVersion) {
        isFullDuplex = fullDuplex;
        EchoManager.useSystemRecorder = fullDuplex && AcousticEchoCanceler.isAvailable();
        EchoManager.noiseSuppressOff = false;
        Logger.info(TAG, "setup fullDuplex=" + fullDuplex + " systemRecorder=" + EchoManager.useSystemRecorder
                + " firmware=" + firmwareVersion);
    }

    /** Opens the shared echo recorder when full-duplex talk uses it. */
    public static void init(Context context, String firmwareVersion) {
        appContext = context.getApplicationContext();
        if (isFullDuplex && EchoManager.useSystemRecorder) {
            EchoRecorder.open(16000);
        }
        Logger.info(TAG, "init firmware=" + firmwareVersion + " recorder=" + EchoRecorder.audioRecord);
    }

    /** Puts the phone in voice-call mode, on the loudspeaker unless a headset is plugged in. */
    public static void startTalk() {
        AudioManager audioManager = audioManager();
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(!audioManager.isWiredHeadsetOn() && !audioManager.isBluetoothScoOn());
        }
    }

    public static void stopTalk() {
        AudioManager audioManager = audioManager();
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(false);
        }
    }

    public static void release(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        stopTalk();
        EchoRecorder.close();
        isFullDuplex = false;
        EchoManager.useSystemRecorder = false;
    }

    private static AudioManager audioManager() {
        return appContext == null ? null : (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
    }
}
