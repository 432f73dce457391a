/*
 * Collects a device's capability flags into public fields that the screens read directly. Each
 * parseDevCap overload copies one capability set into this object, routing the five basic flags
 * through setBasics. It then logs the uid, the set's label and the flags, and returns this. A null
 * set changes nothing but is still logged. Set A fills five fields, B nine and 103 twenty-six.
 */
package com.zaldefen.ulifeplus.entity;

import app.device.model.DevCapability;
import app.device.model.DevCapabilityA;
import app.device.model.DevCapabilityB;

import logging.Logger;

/**
 * What a device can do, as the screens read it. Filled from whichever of the three capability
 * sets (101 A, 102 B, 103) the device answered with; a flag the set does not carry stays false.
 */
public class DevCap {
    public boolean hasMic;
    public boolean hasPir;
    public boolean hasPtz;
    public boolean hasSpeaker;
    public boolean hasTemp;
    public boolean hasSdCard;
    public boolean hasMotionDetection;
    public boolean hasNightVison;
    public boolean hasVoiceDetection;
    public boolean hasLightFlag;
    public boolean isSupportTimeZone;
    /**
     * Raw timezone flag: 2 sends the offset in tenths of an hour, 3 in seconds, other values in
     * whole hours.
     */
    public int timeZoneType;
    public boolean isSupportSoundLight;
    public boolean isSupportLedSw;
    public boolean isSupportCamSw;
    public boolean isSupportMicSw;
    public boolean isSupportStreamPsw;
    public boolean isSupportBatteryLevel;
    public boolean isSupportNetlinkSignal;
    public boolean isSupportIotSensor;
    public boolean isSupportCryAlarm;
    public boolean isSupportAlexaSkills;
    public boolean isSupportEhco;
    public boolean isSupportShow;
    public boolean isSupportGoogleHome;
    public boolean isSupportLullaby;
    public int lullabyType;
    public int smartMotionDetection;
    public int smartObjMotionDetection;
    public int httpsSupport;

    /**
     * On a reused object, the fields that set A lacks keep whatever an earlier call stored.
     */
    public DevCap parseDevCap(String uid, DevCapabilityA cap) {
        if (cap != null) {
            setBasics(cap.hasMic, cap.hasPir, cap.hasPtz, cap.hasSpeaker, cap.hasTemp);
        }
        return logged(uid, "A");
    }

    /**
     * Shared by all three overloads. The 103 set names these supportMic and so on, but they land
     * in the same fields.
     */
    private void setBasics(boolean mic, boolean pir, boolean ptz, boolean speaker, boolean temp) {
        hasMic = mic;
        hasPir = pir;
        hasPtz = ptz;
        hasSpeaker = speaker;
        hasTemp = temp;
    }

    /**
     * Logs under the tag DevCap as "uid label toString", where the label is A, B or 103, then
     * returns this so each overload ends in one return.
     */
    private DevCap logged(String uid, String kind) {
        Logger.log("DevCap", uid + " " + kind + " " + this);
        return this;
    }

    /**
     * Set B adds SD card, motion detection, night vision and timezone support to the basics. Its
     * hasNightVision feeds hasNightVison as spelt here.
     */
    public DevCap parseDevCap(String uid, DevCapabilityB cap) {
        if (cap != null) {
            setBasics(cap.hasMic, cap.hasPir, cap.hasPtz, cap.hasSpeaker, cap.hasTemp);
            hasSdCard = cap.hasSdCard;
            hasMotionDetection = cap.hasMotionDetection;
            hasNightVison = cap.hasNightVision;
            isSupportTimeZone = cap.isSupportTimeZone;
        }
        return logged(uid, "B");
    }

    /**
     * The 103 set names its flags differently, so the pairing is explicit. For example,
     * supportCameraMicSwitch fills isSupportMicSw, supportAvsCry fills isSupportCryAlarm and
     * supportAlexaVoiceService fills isSupportEhco. timezoneFlag is copied raw into timeZoneType.
     */
    public DevCap parseDevCap(String uid, DevCapability cap) {
        if (cap != null) {
            setBasics(cap.supportMic, cap.supportPir, cap.supportPtz, cap.supportSpeaker, cap.supportTemperature);
            hasSdCard = cap.supportSd;
            hasMotionDetection = cap.supportMotionDetection;
            hasNightVison = cap.supportNightVision;
            hasVoiceDetection = cap.supportAudioAlarmDetection;
            hasLightFlag = cap.supportLight;
            isSupportTimeZone = cap.supportTimezone;
            timeZoneType = cap.timezoneFlag;
            isSupportSoundLight = cap.supportSoundLightShock;
            isSupportLedSw = cap.supportLedSwitch;
            isSupportCamSw = cap.supportCameraSwitch;
            isSupportMicSw = cap.supportCameraMicSwitch;
            isSupportStreamPsw = cap.supportStreamAuthentication;
            isSupportBatteryLevel = cap.supportBatteryLevel;
            isSupportNetlinkSignal = cap.supportNetlinkSignal;
            isSupportIotSensor = cap.supportIotSensor;
            isSupportCryAlarm = cap.supportAvsCry;
            isSupportAlexaSkills = cap.supportAlexaSkillsKit;
            isSupportEhco = cap.supportAlexaVoiceService;
            smartMotionDetection = cap.smartMotionDetectionFlag;
            smartObjMotionDetection = cap.objectTrackingFlag;
            httpsSupport = cap.httpsSupport;
        }
        return logged(uid, "103");
    }

    @Override
    public String toString() {
        // Only some fields appear here, so each parse's log line shows, for instance, the IoT
        // sensor flag but not the LED switch or battery flags.
        return "DevCap{hasMic=" + hasMic + ", hasPir=" + hasPir + ", hasPtz=" + hasPtz + ", hasSpeaker=" + hasSpeaker
                + ", hasTemp=" + hasTemp + ", hasSdCard=" + hasSdCard + ", hasMotionDetection=" + hasMotionDetection
                + ", hasNightVison=" + hasNightVison + ", hasVoiceDetection=" + hasVoiceDetection
                + ", hasLightFlag=" + hasLightFlag + ", timeZoneType=" + timeZoneType
                + ", isSupportSoundLight=" + isSupportSoundLight + ", isSupportIotSensor=" + isSupportIotSensor
                + ", httpsSupport=" + httpsSupport + "}";
    }
}
