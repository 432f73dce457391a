package device;

import com.obravia.platform.device.result.DevResult;

/**
 * Receives the results of one device's commands and connection, on the main thread.
 */
public interface ConnListener {
    void onDevResult(String deviceId, DevResult result);
}
