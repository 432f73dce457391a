/*
 * Plain data holder for one device's capability answer: public mutable fields and no methods, so
 * nothing here checks or combines them and each value is whatever the last parser wrote. Fields no
 * parser writes keep the Java defaults, false and 0, so a missing capability reads the same as an
 * unsupported one.
 */
package app.device.model;

/**
 * Capability set 103, filled by DevCapabilityParser and TutkGetDevCapabilityResult. The boolean
 * flags are derived from the device's raw values; the int fields hold raw values.
 */
public class DevCapability {
    public int deviceType;
    public boolean supportEncryptedIc;
    public boolean supportPir;
    public boolean supportPtz;
    public boolean supportMic;
    public boolean supportSpeaker;
    public boolean supportSd;
    public boolean supportTemperature;
    public boolean supportTimezone;
    /**
     * Several features appear twice, as a support flag and as an int such as this one. The int
     * keeps the device's raw value beside the derived boolean, so more than yes or no stays
     * readable.
     */
    public int timezoneFlag;
    public boolean supportNightVision;
    public int nightVisionFlag;
    public int ethernetFlag;
    public int smartConnectFlag;
    public boolean supportMotionDetection;
    public int motionDetectionFlag;
    public boolean supportRecordDuration;
    public boolean supportLight;
    public boolean supportAudioAlarmDetection;
    public boolean supportAlign1;
    public int align1Flag;
    public boolean supportSoundLightShock;
    public boolean supportBattery;
    public boolean supportWakeOnLan;
    public boolean supportLedSwitch;
    public boolean supportCameraSwitch;
    public boolean supportCameraMicSwitch;
    public boolean supportCloudStorage;
    public boolean supportStreamAuthentication;
    public boolean supportBatteryLevel;
    public boolean supportNetlinkSignal;
    public boolean supportAlexaVoiceService;
    public boolean supportAlexaSkillsKit;
    public boolean alexaSkillsKitEnabled;
    public boolean alexaSkillsKitVisible;
    public boolean supportAlexaSkillsKitMode2;
    public boolean supportHumidity;
    public boolean supportWbgt;
    public boolean supportDoorbellLed;
    public boolean supportDoorbellRing;
    public boolean supportPirDistance;
    public boolean supportIotSensor;
    public int iotSensorFlag;
    public boolean supportAvsCry;
    public boolean hasStationBells;
    public boolean hasDoorbellLed;
    public boolean hasDoorbellBells;
    public boolean hasDoorbellRemoveAlarm;
    public boolean hasDoorbellLowPower;
    public boolean hasDoorbellPir;
    /**
     * httpsSupport, station and the fields after it are raw ints with no boolean beside them, so
     * callers read and compare their values directly.
     */
    public int httpsSupport;
    public int station;
    public int doorbellBandwidth;
    public int smartMotionDetectionFlag;
    public int objectTrackingFlag;
    public int humanTrackingFlag;
    public int speakerVolumeFlag;
    public int pushInterval;
    public int p2pEncryptionFlag;
    public int resolution0Flag;
    public int recordAlarmToAllFlag;
}
