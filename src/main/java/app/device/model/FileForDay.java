/*
 * Holds one page of a day's recording file list: a status value, current and total counts, and
 * DayFileEntry items that each parse a fixed-column text line. The static letter codes let callers
 * compare an entry's recordType and alarmType against the letter they want.
 */
package app.device.model;

import java.util.List;

public class FileForDay {
    public List<DayFileEntry> dayFile;

    public int fileStatus;

    public int currNo;
    public int totalNum;

    /**
     * Each constant is the first byte of a one-letter string in the default charset, so with an
     * ASCII-compatible charset "e" gives 101. DayFileEntry stores its type letters the same way, so the
     * two compare directly.
     */
    public static final int RECORD_TYPE_E;
    public static final int ALARM_TYPE_B;
    public static final int ALARM_TYPE_C;
    public static final int ALARM_TYPE_D;
    public static final int ALARM_TYPE_E;
    public static final int ALARM_TYPE_G;
    public static final int ALARM_TYPE_H;
    public static final int ALARM_TYPE_I;
    public static final int ALARM_TYPE_J;
    public static final int ALARM_TYPE_K;
    public static final int ALARM_TYPE_L;
    public static final int ALARM_TYPE_M;

    static {
        byte recordTypeA = "a".getBytes()[0];
        byte recordTypeB = "b".getBytes()[0];
        byte recordTypeC = "c".getBytes()[0];
        byte recordTypeD = "d".getBytes()[0];
        RECORD_TYPE_E = "e".getBytes()[0];
        ALARM_TYPE_B = "b".getBytes()[0];
        ALARM_TYPE_C = "c".getBytes()[0];
        ALARM_TYPE_D = "d".getBytes()[0];
        ALARM_TYPE_E = "e".getBytes()[0];
        byte alarmTypeF = "f".getBytes()[0];
        ALARM_TYPE_G = "g".getBytes()[0];
        ALARM_TYPE_H = "h".getBytes()[0];
        ALARM_TYPE_I = "i".getBytes()[0];
        ALARM_TYPE_J = "j".getBytes()[0];
        ALARM_TYPE_K = "k".getBytes()[0];
        ALARM_TYPE_L = "l".getBytes()[0];
        ALARM_TYPE_M = "m".getBytes()[0];
    }

    /**
     * Inner rather than static, so building one needs a FileForDay instance, as in outer.new
     * DayFileEntry(line).
     */
    public class DayFileEntry {
        public String body;
        public String time;
        public String fileName;
        public String fileSize;
        public int recordType;
        public int alarmType;
        public boolean isDownload;

        /**
         * Cuts a fixed-column line: chars 0-13 are the time, 0-24 the file name, 15 and 16 the
         * record and alarm letters, and 26 onward the size. Fields are set in order, so a failure
         * keeps those already set and resets fileName to the whole line. A 20-char line gets its
         * time, but fileSize stays null and both types stay 0.
         */
        public DayFileEntry(String line) {
            this.body = line;
            try {
                this.time = line.substring(0, 14);
                this.fileName = line.substring(0, 25);
                this.fileSize = line.substring(26).trim();
                // A blank column trims to an empty string, whose getBytes() has no index 0, so the
                // catch runs.
                this.recordType = line.substring(15, 16).trim().getBytes()[0];
                this.alarmType = line.substring(16, 17).trim().getBytes()[0];
            } catch (Exception ex) {
                this.fileName = line;
            }
        }

        @Override
        public String toString() {
            return "DayFileEntry [body=" + this.body + ", time=" + this.time + ", fileName=" + this.fileName + ", fileSize=" + this.fileSize + ", recordType=" + this.recordType + ", alarmType=" + this.alarmType + ", isDownload=" + this.isDownload + "]";
        }
    }

    @Override
    public String toString() {
        return "FileForDay [fileStatus=" + this.fileStatus + ", totalNum=" + this.totalNum + ", currNo=" + this.currNo + ", dayFile=" + this.dayFile + "]";
    }
}
