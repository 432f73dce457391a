/*
 * Five boolean flags for whether a device has a microphone, PIR, PTZ, speaker and temperature
 * sensor, printed by toString.
 */
package app.device.model;

public class DevCapabilityA {
    public boolean hasMic;
    public boolean hasPir;
    public boolean hasPtz;
    public boolean hasSpeaker;
    public boolean hasTemp;

    @Override
    public String toString(){
        return "DevCapabilityA [hasPir="+this.hasPir+", hasPtz="+this.hasPtz+", hasMic="+this.hasMic+", hasSpeaker="+this.hasSpeaker+", hasTemp="+this.hasTemp+"]";
    }
}
