package device;

import app.device.model.AvFrame2;

/**
 * Receives a device's stream frames, on the thread that delivers them.
 */
public interface DeviceSettings {
    void onFrameData(String deviceId, AvFrame2 frame);
}
