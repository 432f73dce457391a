package app.misc;

import java.util.Locale;

/**
 * Sizes for display.
 */
public class FormatUtils {

    /**
     * A storage size the device reports in MB: "512 MB", or "14.83 GB" from 1024 MB up.
     */
    public static String formatStorageSize(long sizeMb) {
        if (sizeMb >= 1024) {
            return String.format(Locale.US, "%.2f GB", sizeMb / 1024.0);
        }
        return sizeMb + " MB";
    }
}
