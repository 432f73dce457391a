/*
 * Maps a native device-link event number to the DevResult subclass that parses it. A fixed set of
 * event constants selects the class, and channel, code and the raw JSON pass through unchanged to
 * its constructor; only the connect event also uses the connection type. The factory holds no
 * state, so calls do not affect one another.
 */
package app.devresult;

import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.DevResult.DevCmd;
import com.obravia.platform.device.result.DownloadResult;
import com.obravia.platform.device.result.GetRecDayEventListResult;
import com.obravia.platform.device.result.SetLocalStoreCfgResult;
import com.obravia.platform.device.tutk.result.TutkGetAlarmResult;

/**
 * Turns an event of the direct device link (DevSession.EventCallBack) into its DevResult, by the
 * native event code. A connect event's code is the connection status (0 connected, 1 connected by
 * another type, 11 lost, below 0 failed). Unknown codes give null.
 */
public final class DevResultFactory {

    /**
     * These eight numbers are the only events create handles; any other number falls through to
     * the default branch.
     */
    public static final int EVENT_CONNECT = 1;
    public static final int EVENT_START_VIDEO = 2;
    public static final int EVENT_START_TALK = 9;
    public static final int EVENT_SEND_SPEAK_FILE = 10;
    public static final int EVENT_DOWNLOAD = 26;
    public static final int EVENT_ALARM = 50;
    public static final int EVENT_LOCAL_STORE_CFG = 135;
    public static final int EVENT_REC_DAY_EVENT_LIST = 140;

    private DevResultFactory() {
    }

    /**
     * Builds a new result on each call. Callers must check for null, because any event number not
     * listed, 0 included, gives null.
     */
    public static DevResult create(int channel, int event, int code, int connType, String json) {
        switch (event) {
            case EVENT_CONNECT:
                // code is passed twice, as the result code and as the connection status, so the
                // status values listed above arrive in both.
                return new ConnectResult(channel, code, code, connType, json);
            case EVENT_START_VIDEO:
                // Video start, talk start and speak-file send share the base DevResult class and
                // differ only by their DevCmd tag.
                return new DevResult(channel, DevCmd.startVideo, event, code, json);
            case EVENT_START_TALK:
                return new DevResult(channel, DevCmd.startTalk, event, code, json);
            case EVENT_SEND_SPEAK_FILE:
                return new DevResult(channel, DevCmd.sendSpeakFile, event, code, json);
            case EVENT_DOWNLOAD:
                return new DownloadResult(channel, event, code, json);
            case EVENT_ALARM:
                return new TutkGetAlarmResult(channel, event, code, json);
            case EVENT_LOCAL_STORE_CFG:
                return new SetLocalStoreCfgResult(channel, event, code, json);
            case EVENT_REC_DAY_EVENT_LIST:
                return new GetRecDayEventListResult(channel, event, code, json);
            default:
                return null;
        }
    }
}
