/*
 * Checks, under Robolectric, how TimeScaleAdapter finds records by time, picks the nearest one,
 * reports the latest start and end times, and maps times to items for a given scale and range.
 * Most tests build the adapter over one day of seconds, with two plain recordings in the top row
 * and two alarms in the alarm row. ScaleView.scaleInterval is static and shared, so tearDown puts
 * it back after each test.
 */
package timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.zaldefen.ulifeplus.data.cloud.entity.AlarmEvent;
import com.zaldefen.ulifeplus.data.cloud.entity.NormalVideoEvent;
import com.zaldefen.ulifeplus.views.timescale.view.ScaleView;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import util.RecordFinder;

/** The timeline's rules: which record holds a time, the nearest one, and the bounds of its days. */
@RunWith(RobolectricTestRunner.class)
public class TimelineTest {

    private final TimeRecord plain = new NormalVideoEvent(1000, 1020);
    /**
     * Covers the same seconds as motion, so 2010 is found in both rows; sound has no top-row twin,
     * so 3010 is found only among alarms.
     */
    private final TimeRecord motionAsRecord = new NormalVideoEvent(2000, 2020);
    /**
     * Alarm type 1 gives Motion and 4 gives Sound, as alarmTypesGiveTheirKinds checks.
     */
    private final TimeRecord motion = new AlarmEvent(2000, 2020, 1, "");
    private final TimeRecord sound = new AlarmEvent(3000, 3020, 4, "");

    @After
    public void tearDown() {
        // The scale is the views' shared one; the next test starts from the default again.
        ScaleView.scaleInterval = ScaleInterval.TenSecond;
    }

    private TimeScaleAdapter adapter() {
        // The range runs from second 0 to 86400, one day.
        TimeScaleAdapter adapter = new TimeScaleAdapter(0, 86400);
        // The first list fills the top row and the second the alarm row.
        adapter.setRecords(Arrays.asList(plain, motionAsRecord), Arrays.asList(motion, sound));
        return adapter;
    }

    @Test
    public void aRecordHoldsTheTimesFromItsStartToItsEnd() {
        TimeScaleAdapter adapter = adapter();
        assertSame(plain, adapter.findRecord(EventType.Normal, 1000));
        // Both ends are inclusive: 1000 and 1020 hit plain, while 999 and 1021 just outside find
        // nothing.
        assertSame(plain, adapter.findRecord(EventType.Normal, 1020));
        assertNull(adapter.findRecord(EventType.Normal, 1021));
        assertNull(adapter.findRecord(EventType.Normal, 999));
        assertSame(plain, RecordFinder.findRecord(Arrays.asList(plain), 1020));
        // A null list gives null rather than an exception.
        assertNull(RecordFinder.findRecord(null, 1000));
    }

    @Test
    public void recordsComeFromTheTopRowAndAlarmsFromTheAlarmRow() {
        TimeScaleAdapter adapter = adapter();
        // A plain recording is no alarm; the alarm of a time is found whatever kind is asked for.
        assertNull(adapter.findRecord(EventType.Motion, 1010));
        assertSame(motion, adapter.findRecord(EventType.Motion, 2010));
        // Asking for Motion still returns the Sound alarm, so the kind asked for does not filter
        // the alarm row.
        assertSame(sound, adapter.findRecord(EventType.Motion, 3010));
        // Every recording is in the top row, alarms too.
        assertSame(motionAsRecord, adapter.findRecord(EventType.Normal, 2010));
        assertNull(adapter.findRecord(EventType.Normal, 3010));
    }

    @Test
    public void theNearestRecordIsTheOneWithTheSmallestGap() {
        TimeScaleAdapter adapter = adapter();
        // 1400 lies nearer plain (1000–1020) than motionAsRecord (2000–2020), and 1600 lies nearer
        // the latter; 9000 is past every record, so the last one wins.
        assertSame(plain, adapter.findNearestRecord(EventType.Normal, 1400));
        assertSame(motionAsRecord, adapter.findNearestRecord(EventType.Normal, 1600));
        assertSame(motionAsRecord, adapter.findNearestRecord(EventType.Normal, 9000));
        // 2600 lies nearer sound (3000) than motion (2000–2020).
        assertSame(sound, adapter.findNearestRecord(EventType.Motion, 2600));
        // An adapter with no records set finds nothing.
        assertNull(new TimeScaleAdapter(0, 10).findNearestRecord(EventType.Normal, 5));
    }

    @Test
    public void theLatestRecordAndAlarmGiveTheRefreshTimes() {
        TimeScaleAdapter adapter = adapter();
        // 2000 is the start of motionAsRecord, the latest plain recording; 3020 is the end of
        // sound, the latest alarm.
        assertEquals(2000, adapter.getLastNormalEventStartTime());
        assertEquals(3020, adapter.getLastAlarmEventEndTime());
        // Both a null list and an empty list give -1.
        adapter.setRecords(null, Collections.emptyList());
        assertEquals(-1, adapter.getLastNormalEventStartTime());
        assertEquals(-1, adapter.getLastAlarmEventEndTime());
    }

    @Test
    public void daysRunFromMidnightToMidnight() {
        // Three days that end at the coming midnight: with today's midnight T, the start is T −
        // 2·86400 and the end is T + 86400.
        TimeScaleAdapter adapter = new TimeScaleAdapter(3);
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long today = midnight.getTimeInMillis() / 1000;
        assertEquals(today - 2 * 86400, adapter.getStartTime());
        assertEquals(today + 86400, adapter.getEndTime());

        // Items of two hours: a day has twelve, the time picks its item and outside the range
        // the first or the last.
        adapter.setTimeScale(ScaleInterval.TwoHour);
        adapter.setTimeRange(today, today + 86400);
        // 86400 / 7200 = 12 items.
        assertEquals(12, adapter.getItemCount());
        assertEquals(0, adapter.getPositionForTime(today - 5));
        // An item's start time belongs to that item, so today + 7200 opens item 1.
        assertEquals(1, adapter.getPositionForTime(today + 7200));
        assertEquals(11, adapter.getPositionForTime(today + 86400 + 5));
        // Element 0 is the item's start: today + 2 · 7200.
        assertEquals(today + 2 * 7200, adapter.getPositionRange(2)[0]);
        adapter.setTimeScale(ScaleInterval.FortySecond);
        // The count follows the new scale without setting the range again: 86400 / 40 = 2160.
        assertEquals(2160, adapter.getItemCount());
    }

    @Test
    public void alarmTypesGiveTheirKinds() {
        assertEquals(EventType.Motion, new AlarmEvent(0, 1, 1, "").getEventType());
        assertEquals(EventType.Sound, new AlarmEvent(0, 1, 4, "").getEventType());
        assertEquals(EventType.Temp, new AlarmEvent(0, 1, 6, "").getEventType());
        // Types 6 and 7 both map to Temp.
        assertEquals(EventType.Temp, new AlarmEvent(0, 1, 7, "").getEventType());
        assertEquals(EventType.Normal, plain.getEventType());
    }
}
