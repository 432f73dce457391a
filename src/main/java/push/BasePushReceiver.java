package push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.device.model.DevAlarmInfo;

/**
 * Receiver of the app's alarm broadcast: "com.zaldefen.pushmsg.action" carrying a DevAlarmInfo
 * as EXTRA_PUSH_MSG (sent by the FCM service, the platform push parser and the device
 * connection). Each such alarm goes to onPushMessage; other intents are ignored.
 */
public abstract class BasePushReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MSG = "com.zaldefen.pushmsg.action";
    public static final String EXTRA_PUSH_MSG = "EXTRA_PUSH_MSG";

    public abstract void onPushMessage(Context context, DevAlarmInfo devAlarmInfo);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_PUSH_MSG.equals(intent.getAction())) {
            return;
        }
        Object extra = intent.getSerializableExtra(EXTRA_PUSH_MSG);
        if (extra instanceof DevAlarmInfo) {
            onPushMessage(context, (DevAlarmInfo) extra);
        }
    }
}
