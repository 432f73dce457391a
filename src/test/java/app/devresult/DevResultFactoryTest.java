/*
 * Checks how DevResultFactory.create turns a native event into a result object. In these calls the
 * second argument picks the command, the third becomes the connect status or response code, the
 * fourth is the link type value and the fifth is the JSON body.
 */
package app.devresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult.DevCmd;
import com.obravia.platform.device.result.DownloadResult;
import com.obravia.platform.device.result.GetAlarmResult;
import com.obravia.platform.device.result.GetRecDayEventListResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import weekday.ConnType;

/** Events of the direct device link, by their native code. */
@RunWith(RobolectricTestRunner.class)
public class DevResultFactoryTest {

    @Test
    public void aConnectEventCarriesTheStatusAndTheLinkType() {
        // Each status, 0, 1, 11 and -1 alike, must come back unchanged, and the link type value 1
        // must map back to TYPE_P2P.
        for (int status : new int[]{0, 1, 11, -1}) {
            ConnectResult result = (ConnectResult) DevResultFactory.create(0, 1, status, ConnType.TYPE_P2P.getValue(), null);
            assertEquals(DevCmd.connect, result.getDevCmd());
            assertEquals(status, result.getConnectStatus());
            assertEquals(ConnType.TYPE_P2P, result.getConnType());
        }
    }

    @Test
    public void eventsOfStreamsTalkAndFilesGiveTheirCommands() {
        assertEquals(DevCmd.startVideo, DevResultFactory.create(0, 2, -1, 1, null).getDevCmd());
        assertEquals(-1, DevResultFactory.create(0, 2, -1, 1, null).getResponseCode());
        assertEquals(DevCmd.startTalk, DevResultFactory.create(0, 9, 0, 1, null).getDevCmd());
        assertEquals(DevCmd.sendSpeakFile, DevResultFactory.create(0, 10, 0, 1, null).getDevCmd());
        // Codes 135 and 26 carry a JSON body; for the download event, status 5 and progress 40 are
        // read from it into the result.
        assertEquals(DevCmd.setLocalStoreCfg, DevResultFactory.create(0, 135, 0, 1, "{\"utctime\":5,\"c_type\":2}").getDevCmd());
        DownloadResult download = (DownloadResult) DevResultFactory.create(0, 26, 0, 1, "{\"status\":5,\"progress\":40}");
        assertEquals(5, download.getDownloadStatus());
        assertEquals(40, download.getProgress());
        // A code the factory does not handle, such as 77, yields null instead of a result.
        assertNull(DevResultFactory.create(0, 77, 0, 1, null));
    }

    @Test
    public void theDayEventListAndAnAlarmAreRead() {
        // The day event list keeps each entry's start and end times as strings in stInfo's first
        // and second, and its type as tag.
        GetRecDayEventListResult day = (GetRecDayEventListResult) DevResultFactory.create(0, 140, 0, 1,
                "{\"result\":0,\"total_num\":1,\"day_event_list\":[{\"start_time\":3600,\"end_time\":3620,\"type\":1}]}");
        assertEquals(DevCmd.getRecDayEventList, day.getDevCmd());
        assertEquals(1, day.totalNum);
        assertEquals("3600", day.stInfo.get(0).first);
        assertEquals("3620", day.stInfo.get(0).second);
        assertEquals(1, day.stInfo.get(0).tag);
        // alarm_type 2 from the JSON body must land in the result's device alarm info.
        GetAlarmResult alarm = (GetAlarmResult) DevResultFactory.create(0, 50, 0, 1,
                "{\"alarm_type\":2,\"pic_url\":\"http://127.0.0.1/p.jpg\",\"channel\":0}");
        assertEquals(DevCmd.getAlarm, alarm.getDevCmd());
        assertEquals(2, alarm.getDevAlarmInfo().alarmType);
    }
}
