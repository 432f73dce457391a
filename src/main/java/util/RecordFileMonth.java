package util;

import java.util.Locale;

/**
 * Region checks.
 */
public class RecordFileMonth {

    /**
     * Whether the phone is set to China (region CN).
     */
    public static boolean isChina() {
        return "CN".equalsIgnoreCase(Locale.getDefault().getCountry());
    }
}
