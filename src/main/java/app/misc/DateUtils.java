/*
 * Thin wrappers over SimpleDateFormat that format Dates or millisecond times and parse strings
 * back, turning parse failures into null or -1 instead of exceptions.
 */
package app.misc;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * 按指定格式格式化日期
     */
    public static String formatDate(Date date, SimpleDateFormat format) {
        // Uses the caller's SimpleDateFormat as it is; that class is not thread-safe, so a shared
        // instance needs locking outside this method.
        return format.format(date);
    }

    public static String format(Date date, SimpleDateFormat format) {
        return formatDate(date, format);
    }

    /**
     * 格式化时间为 "yyyy-MM-dd HH:mm:ss"
     *
     * @param timeInMills 毫秒时间
     */
    public static String formatDateTime(long timeInMills) {
        // Makes a new formatter on each call, using the device's default time zone and locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(timeInMills));
    }

    /**
     * 转换为sample date
     *
     * @param timeInMills 毫秒时间
     * @param pattern     "yyyy-MM-dd HH:mm:ss"
     */
    public static String formatWithPattern(long timeInMills, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date(timeInMills));
    }

    /**
     * 根据时间和格式解析日期，失败返回null
     */
    public static Date parseDate(String dataString, SimpleDateFormat format) {
        Date parsedDate = null;
        try {
            // parse reads from the start and may stop before the end, so trailing text does not
            // cause a failure.
            parsedDate = format.parse(dataString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsedDate;
    }

    /**
     * 时间转换
     *
     * @param format     "yyyy-MM-dd HH:mm:ss"
     * @param sourceDate yyyy-MM-dd HH:mm:ss"
     * @return 毫秒时间，失败返回-1
     */
    public static long parseTimeMillis(String format, String sourceDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        try {
            Date date = simpleDateFormat.parse(sourceDate);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // -1 is also the real value of one millisecond before the epoch, so a caller cannot tell
        // that instant from a failure.
        return -1;
    }
}
