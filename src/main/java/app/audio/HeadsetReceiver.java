/*
 * Switches the loudspeaker off when a wired or Bluetooth headset connects. It switches it back on
 * when a headset goes away or the output is about to become noisy.
 */
package app.audio;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Moves talk sound between the loudspeaker and a headset as headsets come and go.
 */
public class HeadsetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Without an audio manager or an action, nothing is changed.
        if (audioManager == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case Intent.ACTION_HEADSET_PLUG:
                // The wired plug broadcast has state 0 for unplugged, so a missing extra also
                // turns the speaker on.
                audioManager.setSpeakerphoneOn(intent.getIntExtra("state", 0) == 0);
                break;
            case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
                // Any state other than connected, including connecting and disconnecting, turns
                // the speaker on.
                audioManager.setSpeakerphoneOn(state != BluetoothProfile.STATE_CONNECTED);
                break;
            case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                audioManager.setSpeakerphoneOn(true);
                break;
        }
    }
}
