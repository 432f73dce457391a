package com.zaldefen.lan;

/**
 * A device found by the LAN search. LanSession.LanGetDeviceBySearch fills the public fields
 * (their names are the ones the native side sets).
 */
public class LanDevice {
    /** device id (uid) */
    public String szDevID;
    public String szDeviceType;
    public String szDeviceIP;
    /** non-zero: the device may be bound */
    public int ybindFlag;

    private LanConnection connection;

    /**
     * The connection to this device, made on first use and kept for later calls. Port 0 and empty
     * credentials leave them to the LAN SDK's defaults.
     */
    public synchronized LanConnection getConnection() {
        if (connection == null) {
            connection = new LanConnection(szDeviceIP, 0, szDevID, "", "") {
                @Override
                public LanDevice getLanDevice() {
                    return LanDevice.this;
                }
            };
        }
        return connection;
    }
}
