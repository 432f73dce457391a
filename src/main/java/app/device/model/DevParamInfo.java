/*
 * Serializable set of a device's parameters: identity and version strings, Wi-Fi name, battery
 * level, video quality, and int switches for recording, detection, audio, LEDs, mirroring and
 * doorbell behaviour.
 */
package app.device.model;

import java.io.Serializable;

/**
 * Being Serializable, it can be passed whole where Java serialization is used, and every field is
 * a String or int, so all of them serialize.
 */
public class DevParamInfo implements Serializable {
    public String deviceId;
    /**
     * The switch fields are plain ints with no range checks here.
     */
    public int recordSwitch;
    public int pirDetectSwitch;
    public int audioDetect;
    public int audioSwitch;
    public int batteryLevel;
    public String modelNum;
    public int doorbellLed;
    public int ledSwitch;
    public String firmVersion;
    public int motionDetect;
    public int pirDetect;
    public String mac;
    public int micSwitch;
    public String softVersion;
    public int doorbellRing;
    public int cameraSwitch;
    public int mirrorMode;
    public int motionDetectSwitch;
    public String wifiSsid;
    public int videoQuality;

    @Override
    public String toString(){
        return "DevParamInfo [deviceId="+this.deviceId+", MAC="+this.mac+", softVersion="+this.softVersion+", firmVersion="+this.firmVersion+", modelNum="+this.modelNum+", wifiSSID="+this.wifiSsid+", videoQualtty="+this.videoQuality+", recordSwitch="+this.recordSwitch+", pirDetectSwitch="+this.pirDetectSwitch+", motionDetect="+this.motionDetect+", mirrorMode="+this.mirrorMode+", audioDetect="+this.audioDetect+", audioSwitch="+this.audioSwitch+", ledSwitch="+this.ledSwitch+", micSwitch="+this.micSwitch+", cameraSwitch="+this.cameraSwitch+", motionDetectSwitch="+this.motionDetectSwitch+", pirDetect="+this.pirDetect+", batteryLevel="+this.batteryLevel+", doorbellRing="+this.doorbellRing+", doorbellLed="+this.doorbellLed+"]";
    }
}
