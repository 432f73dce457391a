/*
 * Describes one recording file: ids, channel, name, frame count, length and record type, with
 * start and end times held in the nested TimeInfo.
 */
package app.device.model;

public class RecFileInfo {
    public int channel;
    public int deviceId;
    public TimeInfo endTime;
    public String fileName;
    public int frames;
    public int length;
    public int recordType;
    public TimeInfo startTime;

    @Override
    public String toString(){
        return "RecFileInfo [deviceId="+this.deviceId+", length="+this.length+", frames="+this.frames+", channel="+this.channel+", recordType="+this.recordType+", fileName="+this.fileName+", startTime="+this.startTime+", endTime="+this.endTime+"]";
    }

    /**
     * Inner rather than static, so a TimeInfo can only be built through a RecFileInfo instance, as
     * in info.new TimeInfo().
     */
    public class TimeInfo {

        public int day;
        public int hour;
        public int microsecond;
        public int minute;
        public int month;
        public int second;
        public int year;

        public TimeInfo() {
        }

        @Override
        public String toString() {
            // Prints the fields with m_ prefixes and microsecond first, not in date order.
            return "TimeInfo [m_microsecond=" + this.microsecond + ", m_year=" + this.year + ", m_month=" + this.month + ", m_day=" + this.day + ", m_hour=" + this.hour + ", m_minute=" + this.minute + ", m_second=" + this.second + "]";
        }
    }
}
