/*
 * Firmware image metadata: a version string, plus file size, offset and checksum as ints.
 */
package app.device.model;

public class FirmwareInfo {
    public int checksum;
    public int offset;
    public int fileSize;
    public String version;
}
