/*
 * Device status snapshot: identity and version strings, Wi-Fi and wired MAC details, network
 * addresses, an hz value, and SD card state with its sizes.
 */
package app.device.model;

public class DevInfo {
    public String devId;
    public String devName;
    public String devType;
    public String gateway;
    /**
     * freeSize, totalSize and usedSize are set separately, and nothing here keeps free plus used
     * equal to total.
     */
    public long freeSize;
    public int hz;
    public String hardwareVer;
    public String ip;
    public String softwareVer;
    public String wifiSsid;
    public String gatewayVer;
    public String wifiMac;
    public int sdStatus;
    public long totalSize;
    public long usedSize;
    public String lineMac;
    @Override
    public String toString(){
        // Prints every field.
        return "DevInfo [devId="+this.devId+", devName="+this.devName+", devType="+this.devType+", softwareVer="+this.softwareVer+", hardwareVer="+this.hardwareVer+", gatewayVer="+this.gatewayVer+", wifiSSID="+this.wifiSsid+", wifiMac="+this.wifiMac+", lineMac="+this.lineMac+", HZ="+this.hz+", sdStatus="+this.sdStatus+", totalSize="+this.totalSize+", usedSize="+this.usedSize+", freeSize="+this.freeSize+", gateway="+this.gateway+", ip="+this.ip+"]";
    }
}
