/*
 * Device clock settings: app time in seconds, an NTP switch, server, port and refresh value, a
 * euroTime setting and a time-zone number.
 */
package app.device.model;

public class DevTimeInfo {
    public int appTimeSec;
    public int euroTime;
    public int ntpOpen;
    public int ntpPort;
    public int ntpRefTime;
    public String ntpServer;
    public int timeZone;

    @Override
    public String toString(){
        return "DevTimeInfo [AppTimeSec="+this.appTimeSec+", NtpOpen="+this.ntpOpen+", EuroTime="+this.euroTime+", NtpRefTime="+this.ntpRefTime+", TimeZone="+this.timeZone+", NtpServer="+this.ntpServer+", NtpPort="+this.ntpPort+"]";
    }
}
