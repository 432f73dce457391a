/*
 * Holds one page of a month's file summary, with MonthFileEntry items parsed from text lines.
 */
package app.device.model;

import java.util.List;

public class FileForMonth {
    public List<MonthFileEntry> mothFile;

    public int fileStatus;

    public int currNo;
    public int totalNum;

    public class MonthFileEntry {
        public String body;
        public String monthTime;
        public int fileNum;

        /**
         * Chars 0-7 give monthTime and the rest must be a bare integer, so 12 after them gives
         * fileNum 12. Each part has its own try, so a bad count still keeps monthTime; a failure
         * prints a stack trace and leaves null or 0.
         */
        public MonthFileEntry(String line) {
            this.body = line;
            try {
                this.monthTime = line.substring(0, 8);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                this.fileNum = Integer.parseInt(line.substring(8));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public String toString() {
            return "MonthFileEntry [body=" + this.body + ", monthTime=" + this.monthTime + ", fileNum=" + this.fileNum + "]";
        }
    }

    @Override
    public String toString() {
        return "FileForMonth [fileStatus=" + this.fileStatus + ", totalNum=" + this.totalNum + ", currNo=" + this.currNo + ", mothFile=" + this.mothFile + "]";
    }
}
