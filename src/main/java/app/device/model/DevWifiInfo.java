/*
 * Wi-Fi network entry: SSID, password, mode, encryption type, signal and status codes.
 */
package app.device.model;

public class DevWifiInfo {
    public int enctype;
    public int mode;
    public int signal;
    public String ssid;
    public int status;

    public String psw;

    @Override
    public String toString(){
        // The password appears in the printed text.
        return "DevWifiInfo [SSID="+this.ssid+", psw="+this.psw+", mode="+this.mode+", enctype="+this.enctype+", signal="+this.signal+", status="+this.status+"]";
    }
}
