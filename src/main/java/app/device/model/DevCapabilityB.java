/*
 * Broader device capability set: the same five flags as DevCapabilityA plus storage, network,
 * night vision, motion detection, recording and time-zone support, with a numeric device type.
 */
package app.device.model;

public class DevCapabilityB {
    public int devType;
    public boolean hasEthernet;
    public boolean hasIc;
    public boolean hasSdCard;
    /**
     * Kept as an int code rather than a flag, so it can hold more than two states.
     */
    public int smartConnect;
    public boolean hasMotionDetection;
    public boolean hasMic;
    public boolean hasNightVision;
    public boolean isSupportRecord;
    public boolean hasPir;
    public boolean hasPtz;
    public boolean hasSpeaker;
    public boolean hasTemp;
    public boolean isSupportTimeZone;

    @Override
    public String toString(){
        return "DevCapabilityB [devType="+this.devType+", hasIc="+this.hasIc+", hasPir="+this.hasPir+", hasPtz="+this.hasPtz+", hasMic="+this.hasMic+", hasSpeaker="+this.hasSpeaker+", hasSdCard="+this.hasSdCard+", hasTemp="+this.hasTemp+", isSupportTimeZone="+this.isSupportTimeZone+", hasNightVison="+this.hasNightVision+", hasEthernet="+this.hasEthernet+", smartConnect="+this.smartConnect+", hasMotionDetection="+this.hasMotionDetection+", isSupportRecord="+this.isSupportRecord+"]";
    }
}
