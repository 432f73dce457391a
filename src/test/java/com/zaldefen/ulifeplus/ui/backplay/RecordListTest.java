/*
 * Feeds hand-built camera replies through DevResultParser and checks the typed results: a month's
 * days with their file counts, a day's files split into name, time, types and size, and record
 * spans with alarm tags. A single helper, parse, wraps each command's fields in the same response
 * envelope, so each case varies only the CMDType, the fields and the index.
 */
package com.zaldefen.ulifeplus.ui.backplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.DevResult.DevCmd;
import com.obravia.platform.device.result.GetAllAlarmListResult;
import com.obravia.platform.device.result.GetAllRecordListResult;
import com.obravia.platform.device.result.GetFileForDayResult;
import com.obravia.platform.device.result.GetFileForMonthResult;
import com.obravia.platform.device.result.GetRefreshOldestTimeResult;
import com.obravia.platform.device.result.GetRefreshRecordListResult;
import com.zaldefen.ulifeplus.entity.BackPlayData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.device.model.FileForDay;
import app.device.model.FileForMonth;
import app.device.model.NumericPair;
import app.platform.session.DevResultParser;

/** The SD card's lists as the camera sends them: days of a month, files of a day, record spans. */
@RunWith(RobolectricTestRunner.class)
public class RecordListTest {

    /**
     * fields must begin with a comma, because it is appended right after the CMDType number inside
     * DeviceParam; index goes through to the parser, while the other three arguments are fixed.
     */
    private static DevResult parse(int cmd, String fields, int index) {
        return DevResultParser.parseDevResult(0, 0, "{\"MessageType\":\"BypassParamResponse\",\"ResultCode\":0,"
                + "\"Body\":{\"DeviceId\":\"A1\",\"SessionId\":\"s\",\"DeviceParam\":{\"CMDType\":" + cmd + fields + "}}}", index, null);
    }

    @Test
    public void aMonthListsItsDaysWithTheirFileCounts() {
        // page_data entries are split on '|'. The second entry yields its first eight digits as
        // the day and the digits after them, 12, as the file count.
        GetFileForMonthResult month = (GetFileForMonthResult) parse(972, ",\"page_data\":\"202612134|2026121512\"", 7);
        assertEquals(DevCmd.getFileForMonth, month.getDevCmd());
        // For this command, handleCode is the index given to parse.
        assertEquals(7, month.handleCode);
        FileForMonth.MonthFileEntry second = month.fileForMoth.mothFile.get(1);
        assertEquals("20261215", second.monthTime);
        assertEquals(12, second.fileNum);
        assertEquals(2, month.fileForMoth.mothFile.size());
    }

    @Test
    public void aDayListsItsFilesByNameTimeTypesAndSize() {
        // Each file entry is a name and a size separated by a space. The first fourteen characters
        // of the name give its time, and the letters after the first underscore give record type b
        // and ALARM_TYPE_C here.
        GetFileForDayResult day = (GetFileForDayResult) parse(974, ",\"page_total_num\":9,\"page_data\":"
                + "\"20261215090042_bc_000.mp4 0.066559|20261215030042_aa_000.jpg 1.500000\"", 0);
        FileForDay files = day.getFileForDay();
        assertEquals(9, files.totalNum);
        FileForDay.DayFileEntry video = files.dayFile.get(0);
        assertEquals("20261215090042", video.time);
        assertEquals("20261215090042_bc_000.mp4", video.fileName);
        assertEquals("0.066559", video.fileSize);
        assertEquals('b', video.recordType);
        assertEquals(FileForDay.ALARM_TYPE_C, video.alarmType);
        // Sizes come in MB for videos and KB for pictures.
        assertEquals("0.1 MB", new BackPlayData(video, 0).getFileSize());
        assertEquals("1.5 KB", new BackPlayData(files.dayFile.get(1), 0).getFileSize());

        // A page too short to hold one file lists none.
        GetFileForDayResult shortPage = (GetFileForDayResult) parse(974, ",\"page_data\":\"20261215090042_aa_000.mp4 1\"", 0);
        assertTrue(shortPage.getFileForDay().dayFile.isEmpty());
    }

    @Test
    public void recordListsGiveSpansAlarmTypesAndTheirRequest() {
        String list = ",\"TagCode\":5,\"Size\":2,\"RecordList\":[{\"AT\":0,\"S\":\"100\",\"E\":\"120\"},{\"AT\":4,\"S\":\"200\",\"E\":\"220\"}]";
        GetAllRecordListResult records = (GetAllRecordListResult) parse(1921, list, 0);
        assertEquals(DevCmd.getAllRecordList, records.getDevCmd());
        // Record lists take handleCode from TagCode, 5 here, not from the index 0.
        assertEquals(5, records.handleCode);
        assertEquals(2, records.size);
        // The second span's S and E become first and second, and its AT becomes tag.
        NumericPair sound = records.stInfo.get(1);
        assertEquals("200", sound.first);
        assertEquals("220", sound.second);
        assertEquals(4, sound.tag);

        // Size 0 with an empty RecordList gives an empty stInfo, and TagCode 6 is still the
        // handleCode.
        GetAllAlarmListResult alarms = (GetAllAlarmListResult) parse(1923, ",\"TagCode\":6,\"Size\":0,\"RecordList\":[]", 0);
        assertEquals(DevCmd.getAllAlarmList, alarms.getDevCmd());
        assertEquals(6, alarms.handleCode);
        assertTrue(alarms.stInfo.isEmpty());

        // Refreshes and the oldest time are matched to their request by the caller's number.
        GetRefreshRecordListResult refresh = (GetRefreshRecordListResult) parse(1925, list, 8);
        // The same fields carry TagCode 5, yet the refresh reports the index 8.
        assertEquals(8, refresh.handleCode);
        assertEquals("100", refresh.stInfo.get(0).first);
        GetRefreshOldestTimeResult oldest = (GetRefreshOldestTimeResult) parse(1929, ",\"oldest_time\":\"1797131230\"", 9);
        assertEquals(DevCmd.getRefreshOldestTime, oldest.getDevCmd());
        assertEquals(9, oldest.handleCode);
        assertEquals("1797131230", oldest.oldestTime);
    }
}
