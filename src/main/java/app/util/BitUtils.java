/*
 * Converts between int bit masks and boolean arrays (bit 0 at index 0), reads little-endian ints
 * and shorts from byte arrays, and tells whether the caller is on the main thread.
 */
package app.util;

import android.os.Looper;

/**
 * Bit masks (week days and flags packed into one int, bit 0 first) and the little-endian
 * numbers of the camera's frame headers.
 */
public final class BitUtils {

    private BitUtils() {
    }

    /**
     * Example: mask 5 with width 3 gives [true, false, true].
     */
    public static boolean[] toBits(int mask, int width) {
        boolean[] bits = new boolean[width];
        for (int i = 0; i < width; i++) {
            bits[i] = ((mask >> i) & 1) == 1;
        }
        return bits;
    }

    public static int toBitmask(boolean[] bits) {
        int mask = 0;
        // Bits past index 31 are ignored, since an int holds 32 of them; a null array gives 0.
        for (int i = 0; bits != null && i < bits.length && i < 32; i++) {
            if (bits[i]) mask |= 1 << i;
        }
        return mask;
    }

    /**
     * Byte 0 is the lowest: {0x01, 0x02, 0, 0} gives 0x0201 = 513. Masking with 0xff stops
     * negative bytes from sign-extending. offset + 3 must lie inside the array.
     */
    public static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8
                | (data[offset + 2] & 0xff) << 16 | (data[offset + 3] & 0xff) << 24;
    }

    public static int toInt(byte[] data, int offset) {
        return readInt(data, offset);
    }

    public static short readShort(byte[] data, int offset) {
        return (short) ((data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
