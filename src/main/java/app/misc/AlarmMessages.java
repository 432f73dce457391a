/*
 * Maps a numeric alarm type to localized text: getAlarmMessage picks a message string and fills
 * the device name into it, while getAlarmTypeName picks a short label with no name. Both treat
 * type 0 as type 1 and send every type not listed in their switch to the video motion string, so
 * unknown codes still yield text. The two switches cover different codes, so a type can have a
 * specific message but only the default label.
 */
package app.misc;

import android.content.Context;

import com.zaldefen.ulifeplus.R;

public class AlarmMessages {
    /**
     * Builds the alarm text for a notification. Type 0 becomes 1, which has no case and so yields
     * alarm_video_motion; type 14, for example, yields iot_alarm_low_battery. Because there is a
     * default branch, the initial value of res is always overwritten.
     */
    public static String getAlarmMessage(Context context, int alarmType, String name) {
        if (alarmType == 0) {
            alarmType = 1;
        }
        int res = R.string.iot_alarm_door_break;
        switch (alarmType) {
            // pir alarm
            case 2:
                res = R.string.alarm_pir_motion;
                break;
            // pir video motion detection
            case 3:
                res = R.string.alarm_pir_video_motion;
                break;
            // Voice motion detection
            case 4:
                res = R.string.alarm_voice_motion;
                break;
            // humiture alarm
            case 6:
            case 7:
                res = R.string.alarm_temprature;
                break;
            // call alarm
            case 12:
            case 22:
                res = R.string.alarm_calling;
                break;
            case 14:
            case 51:
            case 58:
            case 60:
                res = R.string.iot_alarm_low_battery;
                break;
            case 18:
                res = R.string.alarm_online;
                break;
            case 20:
                res = R.string.alarm_battery_level_low;
                break;
            case 52:
                res = R.string.iot_alarm_door_open;
                break;
            case 53:
                res = R.string.iot_alarm_door_close;
                break;
            case 54:
            case 57:
                res = R.string.iot_alarm_door_break;
                break;
            // Pir alarm
            case 56:
                res = R.string.iot_alarm_pir_alarm;
                break;
            case 59:
                res = R.string.iot_alarm_sos_alarm;
                break;
            case 65:
                res = R.string.alarm_cry;
                break;
            // cloud expired
            case 1000:
                res = R.string.alarm_cloud_expire;
                break;
            // cloud about to expire
            case 1001:
                res = R.string.alarm_cloud_about_to_expire;
                break;
            // Video motion detection and all other types
            default:
                res = R.string.alarm_video_motion;
                break;
        }
        // String.format puts name into the chosen string's first format specifier; a string with
        // no specifier ignores name, and a null name is formatted as the text null.
        return String.format(context.getString(res), name);
    }

    /**
     * Returns only a type label and never formats a name into it. Codes such as 14, 52 or 1000,
     * which have their own message above, are not listed here and get alarm_type_video_motion.
     */
    public static String getAlarmTypeName(Context context, int alarmType) {
        if (alarmType == 0) {
            alarmType = 1;
        }
        int res = R.string.alarm_type_calling;
        switch (alarmType) {
            case 2:
                res = R.string.alarm_type_pir_motion;
                break;
            case 3:
                res = R.string.alarm_type_pir_video_motion;
                break;
            // Voice motion detection
            case 4:
                res = R.string.alarm_type_voice_motion;
                break;
            case 6:
            case 7:
                res = R.string.alarm_type_temprature;
                break;
            case 12:
            case 22:
                res = R.string.alarm_type_calling;
                break;
            case 18:
                res = R.string.alarm_type_online;
                break;
            case 20:
                res = R.string.alarm_battery_low;
                break;
            case 33:
                res = R.string.food_bowl_in_failed;
                break;
            case 37:
                res = R.string.food_bowl_out_finish;
                break;
            case 38:
                res = R.string.food_bowl_in;
                break;

            // Video motion detection and all other types
            default:
                res = R.string.alarm_type_video_motion;
                break;
        }
        return context.getString(res);
    }
}
