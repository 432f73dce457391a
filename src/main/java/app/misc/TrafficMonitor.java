/*
 * Reports device-wide received and sent traffic since the previous call, in KB with one decimal,
 * keeping a separate byte baseline for each direction in a shared instance.
 */
package app.misc;

import android.content.Context;
import android.os.Handler;

import java.math.BigDecimal;

/**
 * @Description: 流量监控
 */
public class TrafficMonitor {
    private static TrafficMonitor instance;

    //流量
    private long lastRxBytes = 0;
    private long lastTxBytes = 0;

    public TrafficMonitor(Context context, Handler handler) {
    }

    /**
     * Creates the instance on the first call; later calls return it and ignore their arguments.
     */
    public static TrafficMonitor getInstance(Context context, Handler handler) {
        if (instance == null)
            instance = new TrafficMonitor(context, handler);
        return instance;
    }


    public double getTxKbSinceLast() {
        long txbites = getTotalTxBytes() - lastTxBytes;
        lastTxBytes += txbites;
        double rs = txbites / 1024.0;
        //保持一位小数点
        BigDecimal d = new BigDecimal(rs);
        // Rounds half-up to one decimal: 1587 bytes is 1.5498 KB and gives 1.5. Without snapshot,
        // the first call measures everything counted since boot.
        return d.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    public double getRxKbSinceLast() {
        long rxBytes = getTotalRxBytes();
        long rxbites = rxBytes - lastRxBytes;
        lastRxBytes = rxBytes;
        double d = rxbites / 1024.0;
        //保持一位小数点
        BigDecimal bigDecimal = new BigDecimal(d);
        return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Resets both baselines, so the next readings start from now.
     */
    public void snapshot() {
        lastRxBytes = getTotalRxBytes();
        lastTxBytes = getTotalTxBytes();
    }

    public static long getTotalRxBytes() {
        return android.net.TrafficStats.getTotalRxBytes();
    }

    public static long getTotalTxBytes() {
        return android.net.TrafficStats.getTotalTxBytes();
    }

}
