/*
 * Stand-in for one camera (its firmware's command handler). It keeps the camera's settings, SD
 * card, recordings, sensors, faces, Wi-Fi and firmware state, and answers each device command
 * (the DeviceParam of a BypassParamRequest, by CMDType) with the DeviceParam of its reply
 * (CMDType+1 and the fields the app reads), computed from that state. A set command stores its
 * fields, so the matching get returns them. A refused command carries its code as "ResultCode".
 * The direct link (ShadowDevSession) reads the recordings and stream password from here.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Camera {

    /** One recording on the SD card; times in UTC seconds, alarm 0 for a plain recording. */
    public static class Record {
        public final long start;
        public final long end;
        public final int alarm;

        Record(long start, long end, int alarm) {
            this.start = start;
            this.end = end;
            this.alarm = alarm;
        }

        /** The alarm type as the app counts it: 0 none, 1 video motion, 4 sound. */
        public int alarmType() {
            return alarm == 2 ? 4 : alarm;
        }

        /**
         * Day-list name: yyyyMMddHHmmss, "_", record letter (a plain, b alarm), alarm letter (a none,
         * b motion, c sound), "_000", extension (25 chars).
         */
        public String fileName(boolean picture) {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            return f.format(new Date(start * 1000)) + "_" + (alarm == 0 ? "a" : "b") + (char) ('a' + alarm)
                    + "_000" + (picture ? ".jpg" : ".mp4");
        }
    }

    /** A direct-link session attached to this camera; told when the camera drops off. */
    interface Link {
        void lost();
    }

    /** Set command -> settings group its fields are kept in; the get of the same group returns them. */
    private static final Map<Integer, String> SETS = new HashMap<>();
    /** Get command -> settings group it answers from. */
    private static final Map<Integer, String> GETS = new HashMap<>();

    static {
        SETS.put(880, "switches");     // video mode (mirror / flip)
        SETS.put(1536, "switches");    // camera on/off
        SETS.put(1538, "switches");    // microphone
        SETS.put(1540, "switches");    // status LED
        SETS.put(804, "motion");
        SETS.put(991, "pir");
        SETS.put(1007, "audio");
        SETS.put(950, "ring");
        SETS.put(999, "temp");
        SETS.put(1018, "light");
        SETS.put(1542, "night");
        SETS.put(1552, "video");       // 50 / 60 Hz
        SETS.put(2336, "cry");
        SETS.put(2340, "soundLight");
        SETS.put(2352, "smd");
        SETS.put(2356, "smdObj");
        SETS.put(2316, "siren");
        SETS.put(4378, "upgrade");     // auto upgrade

        GETS.put(806, "motion");
        GETS.put(952, "ring");
        GETS.put(997, "time");
        GETS.put(1001, "temp");
        GETS.put(1009, "audio");
        GETS.put(1020, "light");
        GETS.put(1544, "night");
        GETS.put(1556, "switches");
        GETS.put(2048, "switches");    // battery_level
        GETS.put(2050, "network");
        GETS.put(2338, "cry");
        GETS.put(2342, "soundLight");
        GETS.put(2344, "soundLight");  // un_manual_shock
        GETS.put(2354, "smd");
        GETS.put(2358, "smdObj");
        GETS.put(4100, "door");
    }

    private static final int UPGRADE_IDLE = 0;
    private static final int UPGRADE_RUNNING = 1;
    private static final int UPGRADE_DONE = 2;

    public final String id;
    private boolean online;
    private final JsonObject info;
    private final JsonObject capability;
    private final Map<String, JsonObject> groups = new HashMap<>();
    private final JsonObject sd;
    private final JsonObject wifi;
    private String streamPassword;
    /** codeType of the live stream's frames: 11 (H.264), 13 (H.265) */
    private final int liveCodeType;
    private boolean talkOpen;
    private long talkBytes;

    private String firmwareNext;
    private int upgradeSeconds;
    private int upgradeState = UPGRADE_IDLE;
    private long upgradeStartMs;
    private String upgradeVersion;

    private final List<Record> records = new ArrayList<>();
    private final List<JsonObject> sensors = new ArrayList<>();
    private final List<JsonObject> pairable = new ArrayList<>();
    private boolean pairing;
    /** The faces the camera recognises (see PlatformFace for their fields). */
    private final List<JsonObject> faces = new ArrayList<>();

    private final List<Link> links = new CopyOnWriteArrayList<>();

    /** Builds the camera from its entry in cameras.json. */
    Camera(JsonObject data) {
        id = data.get("id").getAsString();
        online = !data.has("online") || data.get("online").getAsBoolean();
        info = object(data, "info");
        if (!info.has("a_id")) info.addProperty("a_id", id);
        capability = object(data, "capability");
        JsonObject settings = object(data, "settings");
        for (Map.Entry<String, JsonElement> e : settings.entrySet()) {
            groups.put(e.getKey(), e.getValue().getAsJsonObject().deepCopy());
        }
        sd = object(data, "sd");
        wifi = object(data, "wifi");
        streamPassword = data.has("streamPassword") ? data.get("streamPassword").getAsString() : "";
        liveCodeType = data.has("liveCodeType") ? data.get("liveCodeType").getAsInt() : ShadowDevSession.CODE_LIVE;
        JsonObject firmware = object(data, "firmware");
        firmwareNext = firmware.has("next") ? firmware.get("next").getAsString() : null;
        upgradeSeconds = firmware.has("seconds") ? firmware.get("seconds").getAsInt() : 4;
        for (JsonElement e : array(data, "sensors")) sensors.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : array(data, "pairable")) pairable.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : array(data, "faces")) faces.add(PlatformFace.loaded(e.getAsJsonObject().deepCopy()));
        makeRecords(object(data, "records"));
    }

    /**
     * Recordings of the "days" whole days before today, "perDay" a day, each "seconds" long; every
     * second one was started by an alarm (motion 1, sound 2 in turn). Only with an SD card.
     */
    private void makeRecords(JsonObject spec) {
        if (!hasSdCard() || !spec.has("days")) return;
        int days = spec.get("days").getAsInt();
        int perDay = spec.has("perDay") ? spec.get("perDay").getAsInt() : 4;
        int seconds = spec.has("seconds") ? spec.get("seconds").getAsInt() : 60;
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        long step = 24 * 3600 / perDay;
        for (int i = days * perDay; i >= 1; i--) {
            long start = today - i * step;
            int alarm = i % 2 == 0 ? 0 : 1 + (i / 2) % 2;
            records.add(new Record(start, start + seconds, alarm));
        }
    }

    public synchronized boolean isOnline() {
        return online;
    }

    /** Taking the camera off the network drops every direct link to it (status 11). */
    public void setOnline(boolean online) {
        synchronized (this) {
            this.online = online;
        }
        if (!online) {
            for (Link link : links) link.lost();
        }
    }

    void attach(Link link) {
        links.add(link);
    }

    void detach(Link link) {
        links.remove(link);
    }

    int liveCodeType() {
        return liveCodeType;
    }

    /** The talk channel, opened and closed by a direct link. */
    synchronized void setTalkOpen(boolean open) {
        talkOpen = open;
    }

    public synchronized boolean isTalkOpen() {
        return talkOpen;
    }

    /** Talk sound the app sends; counted while the talk channel is open. */
    synchronized void hear(int bytes) {
        if (talkOpen) talkBytes += bytes;
    }

    /** Bytes of talk sound heard since the camera was loaded. */
    public synchronized long talkBytes() {
        return talkBytes;
    }

    public synchronized String getStreamPassword() {
        return streamPassword;
    }

    /** A copy of a settings group ("switches", "motion", ...), as the camera keeps it. */
    public synchronized JsonObject settings(String group) {
        return group(group).deepCopy();
    }

    public synchronized JsonObject sdCard() {
        return sdFields();
    }

    /** Takes the SD card out of its slot: no card, no recordings. */
    public synchronized void removeSdCard() {
        sd.addProperty("a_sd_status", -1);
        records.clear();
    }

    public synchronized String softwareVersion() {
        return str(info, "a_software_version");
    }

    public synchronized List<Record> records() {
        return new ArrayList<>(records);
    }

    synchronized Record findRecord(String fileName) {
        for (Record r : records) {
            if (r.fileName(false).equals(fileName) || r.fileName(true).equals(fileName)) return r;
        }
        return null;
    }

    /** The recording that covers the time, or the first one starting after it. */
    synchronized Record recordAt(long time) {
        for (Record r : records) {
            if (r.end > time) return r;
        }
        return null;
    }

    private boolean hasSdCard() {
        return sd.has("a_sd_status") && sd.get("a_sd_status").getAsInt() >= 0;
    }

    /**
     * Answers one command. The reply's CMDType is the request's plus one (959 is answered by
     * 1558, pan/tilt 4097 by 4097); "ResultCode" is added when the camera refuses the command.
     */
    public synchronized JsonObject answer(JsonObject request) {
        int cmd = request.get("CMDType").getAsInt();
        JsonObject reply = new JsonObject();
        reply.addProperty("CMDType", cmd == 959 ? 1558 : cmd == 4097 ? 4097 : cmd + 1);
        int code = handle(cmd, request, reply);
        if (code != 0) reply.addProperty("ResultCode", code);
        return reply;
    }

    private int handle(int cmd, JsonObject request, JsonObject reply) {
        String set = SETS.get(cmd);
        if (set != null) {
            store(group(set), request);
            return 0;
        }
        String get = GETS.get(cmd);
        if (get != null) {
            copy(group(get), reply);
            return 0;
        }
        switch (cmd) {
            case 816: // device information
                copy(info, reply);
                copy(group("video"), reply);
                copy(sdFields(), reply);
                reply.addProperty("a_SSID", str(wifi, "a_SSID"));
                return 0;
            case 960: // switches and detection settings in one reply
                copy(group("switches"), reply);
                JsonObject motion = group("motion");
                JsonObject audio = group("audio");
                JsonObject pir = group("pir");
                reply.addProperty("motion_detect_switch", num(motion, "c_switch"));
                reply.addProperty("motion_detect_sensitivity", num(motion, "c_sensitivity"));
                reply.addProperty("audio_alarm_switch", num(audio, "un_switch"));
                reply.addProperty("audio_alarm_sensitivity", num(audio, "un_sensitivity"));
                reply.addProperty("pir_detect_switch", num(pir, "un_switch"));
                reply.addProperty("pir_detect_sensitivity", num(pir, "un_sensitivity"));
                return 0;
            case 969: // capabilities
                copy(capability, reply);
                return 0;
            case 983: // manual recording switch, reported by 960 as un_manual_record_switch
                group("switches").addProperty("un_manual_record_switch", num(request, "manual_record_switch"));
                return 0;
            case 995: // set the clock and its time settings
                JsonObject time = group("time");
                for (String k : new String[]{"AppTimeSec", "un_NtpOpen", "un_EuroTime", "un_NtpRefTime", "un_TimeZone", "a_NtpServer", "un_ntp_port"}) {
                    if (request.has(k)) time.add(k, request.get(k));
                }
                return 0;
            case 957: // start ringing: the sound-light alarm goes off by hand (read back by 2344)
                group("ring").addProperty("alarm_ring_play_flag", 1);
                group("soundLight").addProperty("un_manual_shock", 1);
                return 0;
            case 959: // stop ringing
                group("ring").addProperty("alarm_ring_play_flag", 0);
                group("soundLight").addProperty("un_manual_shock", 0);
                return 0;
            case 987: // format the SD card (format 1) or ask for its state (format 0)
                if (!hasSdCard()) return -1;
                if (num(request, "format") == 1) {
                    records.clear();
                    sd.addProperty("a_used_size", 0);
                }
                copy(sdFields(), reply);
                return 0;
            case 965: // set the stream password
                streamPassword = str(request, "passwd");
                return 0;
            case 818: // change the stream password; the old one must match
                if (!streamPassword.equals(str(request, "oldpasswd"))) return -1;
                streamPassword = str(request, "newpasswd");
                return 0;
            case 834: // join another Wi-Fi
                for (String k : new String[]{"a_SSID", "a_passwd", "e_wifi_mode", "un_encrypt"}) {
                    if (request.has(k)) wifi.add(k, request.get(k));
                }
                return 0;
            case 1554: { // Wi-Fi networks in reach
                JsonArray list = array(wifi, "ssid_info");
                reply.addProperty("un_ssid_num", list.size());
                reply.add("ssid_info", list.deepCopy());
                return 0;
            }
            case 4097: // pan / tilt
                group("ptz").add("control", request.get("control"));
                return 0;
            case 1104: // firmware update from a URL; repeated, it reports how far it is
                return setUpdate(reply);
            case 1106: // cancel the update
                if (upgradeState == UPGRADE_RUNNING) upgradeState = UPGRADE_IDLE;
                reply.addProperty("result", 0);
                return 0;
            case 4372: // firmware update by URL, version and checksum
                if (upgradeState != UPGRADE_RUNNING) {
                    String v = str(request, "upgrade_version");
                    startUpgrade(v.isEmpty() ? firmwareNext : v);
                }
                return 0;
            case 4374: // firmware update progress
                return upgradeStatus(reply);
            case 971: // days of a month that have recordings
                return monthFiles(reply);
            case 973: // recording or picture files of one day, a page at a time
                return dayFiles(request, reply);
            case 1920: // all recordings between two times
            case 1922: // alarm recordings between two times
                return recordList(cmd, request, reply);
            case 1924: // recordings from a time on
            case 1926: // alarm recordings from a time on
                return refreshList(cmd == 1926, request, reply);
            case 1928: { // time of the oldest recording
                reply.addProperty("oldest_time", records.isEmpty() ? "0" : String.valueOf(records.get(0).start));
                return 0;
            }
            case 1936: // delete recordings in time spans
                return deleteByTime(request);
            case 981: // delete recording files by name
                return deleteFiles(request);
            case 2304: // add a found sensor
                return addSensor(request, reply);
            case 2306: // remove a sensor
                return removeSensor(str(request, "iot_sensor_id"));
            case 2308: // arm / disarm a sensor
                return sensorState(request);
            case 2310: // a sensor's state
                return getSensor(request, reply);
            case 2312: // pair a strobe siren
                return pairSiren(reply);
            case 2314: // stop the strobe siren
                group("siren").addProperty("iot_strobe_siren_state", 0);
                return 0;
            case 2320: // start looking for a new sensor
                pairing = true;
                return 0;
            case 2322: // has a new sensor been found?
                return checkNewSensor(reply);
            case 2326: // remove all sensors
                sensors.clear();
                return 0;
            case 2400: // face: name and alarm flag
                return faceBack(request, reply);
            case 2402: // store a face picture
                return storeFace(request, reply);
            case 2404: // relations of the stored faces
                return relations(reply);
            case 2406: // stored faces, a page at a time
                return everyBody(request, reply);
            case 2408: // delete a face
                return deleteFace(request, reply);
            default:
                return -1;
        }
    }

    // ---- firmware ----

    private void startUpgrade(String version) {
        upgradeState = UPGRADE_RUNNING;
        upgradeStartMs = System.currentTimeMillis();
        upgradeVersion = version;
    }

    /** Percent done; on reaching 100 the new firmware is in place. */
    private int upgradeProgress() {
        if (upgradeState == UPGRADE_DONE) return 100;
        if (upgradeState != UPGRADE_RUNNING) return 0;
        long elapsed = System.currentTimeMillis() - upgradeStartMs;
        int progress = (int) Math.min(100, elapsed * 100 / Math.max(1, upgradeSeconds * 1000L));
        if (progress >= 100) {
            upgradeState = UPGRADE_DONE;
            if (upgradeVersion != null && !upgradeVersion.isEmpty()) {
                info.addProperty("a_software_version", upgradeVersion);
            }
        }
        return progress;
    }

    /** result: 0 started, 100 + percent while running, 4 done. */
    private int setUpdate(JsonObject reply) {
        int progress = upgradeProgress();
        if (upgradeState == UPGRADE_IDLE) {
            startUpgrade(firmwareNext);
            reply.addProperty("result", 0);
        } else if (upgradeState == UPGRADE_RUNNING) {
            reply.addProperty("result", 100 + Math.min(progress, 99));
        } else {
            upgradeState = UPGRADE_IDLE;
            reply.addProperty("result", 4);
        }
        return 0;
    }

    /** upgrade_status 1 while downloading (first half), 2 while writing; progress 100 at the end. */
    private int upgradeStatus(JsonObject reply) {
        int progress = upgradeProgress();
        reply.addProperty("upgrade_item_type", 0);
        reply.addProperty("upgrade_progress", progress);
        reply.addProperty("upgrade_status", upgradeState == UPGRADE_IDLE ? 0 : progress < 50 ? 1 : 2);
        if (upgradeState == UPGRADE_DONE) upgradeState = UPGRADE_IDLE;
        return 0;
    }

    // ---- recordings ----

    private static String day(long time) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time * 1000));
    }

    private int monthFiles(JsonObject reply) {
        if (!hasSdCard()) return 3;
        if (records.isEmpty()) return 2;
        Map<String, Integer> days = new TreeMap<>();
        for (Record r : records) {
            String d = day(r.start);
            days.put(d, days.containsKey(d) ? days.get(d) + 1 : 1);
        }
        StringBuilder page = new StringBuilder();
        for (Map.Entry<String, Integer> e : days.entrySet()) {
            if (page.length() > 0) page.append('|');
            page.append(e.getKey()).append(e.getValue());
        }
        reply.addProperty("page_data", page.toString());
        return 0;
    }

    /** Files of a day listed in one reply. */
    private static final int DAY_PAGE = 10;

    private int dayFiles(JsonObject request, JsonObject reply) {
        if (!hasSdCard()) return 3;
        boolean pictures = num(request, "file_type") == 1;
        String day = str(request, "a_day");
        String anchor = str(request, "filename");
        int forward = num(request, "direction");
        List<String> names = new ArrayList<>();
        for (Record r : records) {
            if (day(r.start).equals(day) && (!pictures || r.alarm != 0)) names.add(r.fileName(pictures));
        }
        // page_num 0: the newest page of the day; 1: the page next to "filename", newer than it
        // (direction 0) or older (direction 1).
        List<String> page = new ArrayList<>();
        if (num(request, "page_num") == 0 || forward == 1) {
            for (int i = names.size() - 1; i >= 0 && page.size() < DAY_PAGE; i--) {
                if (num(request, "page_num") == 0 || names.get(i).compareTo(anchor) < 0) page.add(names.get(i));
            }
        } else {
            for (String n : names) if (n.compareTo(anchor) > 0 && page.size() < DAY_PAGE) page.add(n);
        }
        // Sizes in MB for recordings, KB for pictures.
        StringBuilder data = new StringBuilder();
        for (String n : page) {
            if (data.length() > 0) data.append('|');
            boolean picture = n.endsWith(".jpg");
            data.append(n).append(' ').append(String.format(Locale.US, "%.6f",
                    ShadowDevSession.fileSize(findRecord(n), picture) / (picture ? 1024.0 : 1024.0 * 1024)));
        }
        reply.addProperty("page_data", data.toString());
        reply.addProperty("direction", forward);
        reply.addProperty("page_total_num", names.size());
        return 0;
    }

    private static long time(JsonObject o, String key) {
        try {
            return Long.parseLong(str(o, key));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JsonArray toList(List<Record> list) {
        JsonArray out = new JsonArray();
        for (Record r : list) {
            JsonObject item = new JsonObject();
            item.addProperty("AT", r.alarmType());
            item.addProperty("S", String.valueOf(r.start));
            item.addProperty("E", String.valueOf(r.end));
            out.add(item);
        }
        return out;
    }

    /**
     * Answers with every matching recording in one batch, then sends the closing empty batch
     * that carries the total (the app counts the batches against it).
     */
    private int recordList(int cmd, JsonObject request, JsonObject reply) {
        if (!hasSdCard()) return 3;
        long from = time(request, "start_time");
        long to = time(request, "end_time");
        List<Record> found = new ArrayList<>();
        for (Record r : records) {
            if ((cmd == 1920 || r.alarm != 0) && r.end >= from && (to < 0 || r.start <= to)) found.add(r);
        }
        reply.addProperty("TagCode", num(request, "TagCode"));
        reply.addProperty("Size", found.size());
        reply.add("RecordList", toList(found));
        if (!found.isEmpty()) {
            JsonObject last = new JsonObject();
            last.addProperty("CMDType", cmd + 1);
            last.addProperty("TagCode", num(request, "TagCode"));
            last.addProperty("Size", found.size());
            last.add("RecordList", new JsonArray());
            Cameras.get().push(id, last);
        }
        return 0;
    }

    private int refreshList(boolean alarms, JsonObject request, JsonObject reply) {
        if (!hasSdCard()) return 3;
        long from = time(request, "ReferenceTime");
        List<Record> found = new ArrayList<>();
        for (Record r : records) {
            if ((!alarms || r.alarm != 0) && r.end >= from) found.add(r);
        }
        reply.addProperty("Size", found.size());
        reply.add("RecordList", toList(found));
        return 0;
    }

    private int deleteByTime(JsonObject request) {
        JsonArray spans = array(request, "list");
        for (JsonElement e : spans) {
            long start = e.getAsJsonObject().get("start_time").getAsLong();
            long end = e.getAsJsonObject().get("end_time").getAsLong();
            for (int i = records.size() - 1; i >= 0; i--) {
                Record r = records.get(i);
                if (r.start >= start && r.end <= end) records.remove(i);
            }
        }
        return 0;
    }

    private int deleteFiles(JsonObject request) {
        for (JsonElement e : array(request, "file_name_list")) {
            Record r = findRecord(str(e.getAsJsonObject(), "a_file_name"));
            if (r != null) records.remove(r);
        }
        return 0;
    }

    // ---- sensors ----

    JsonObject sensor(String sensorId) {
        for (JsonObject s : sensors) {
            if (str(s, "iot_sensor_id").equals(sensorId)) return s;
        }
        return null;
    }

    private int addSensor(JsonObject request, JsonObject reply) {
        String sensorId = str(request, "iot_sensor_id");
        if (sensor(sensorId) == null) {
            JsonObject s = new JsonObject();
            s.addProperty("iot_sensor_id", sensorId);
            s.addProperty("iot_sensor_type", num(request, "iot_sensor_type"));
            s.addProperty("iot_sensor_state", 1);
            s.addProperty("iot_scene_mode_state", 0);
            sensors.add(s);
        }
        pairing = false;
        reply.addProperty("iot_sensor_id", sensorId);
        return 0;
    }

    private int removeSensor(String sensorId) {
        JsonObject s = sensor(sensorId);
        if (s == null) return -1;
        sensors.remove(s);
        return 0;
    }

    private int sensorState(JsonObject request) {
        JsonObject s = sensor(str(request, "iot_sensor_id"));
        if (s == null) return -1;
        s.addProperty("iot_sensor_state", num(request, "iot_sensor_state"));
        s.addProperty("iot_scene_mode_state", num(request, "iot_scene_mode_state"));
        return 0;
    }

    /** One sensor's state; asked with no sensor id, every sensor (iot_sensor_list). */
    private int getSensor(JsonObject request, JsonObject reply) {
        if (str(request, "iot_sensor_id").isEmpty()) {
            JsonArray list = new JsonArray();
            for (JsonObject each : sensors) list.add(each.deepCopy());
            reply.add("iot_sensor_list", list);
            reply.addProperty("iot_strobe_siren_state", num(group("siren"), "iot_strobe_siren_state"));
            return 0;
        }
        JsonObject s = sensor(str(request, "iot_sensor_id"));
        if (s == null) return -1;
        reply.addProperty("iot_sensor_id", str(s, "iot_sensor_id"));
        reply.addProperty("iot_sensor_state", num(s, "iot_sensor_state"));
        reply.addProperty("iot_scene_mode_state", num(s, "iot_scene_mode_state"));
        reply.addProperty("iot_strobe_siren_state", num(group("siren"), "iot_strobe_siren_state"));
        return 0;
    }

    /** The first pairable siren in reach joins as a sensor of type 1. */
    private int pairSiren(JsonObject reply) {
        for (JsonObject p : pairable) {
            if (num(p, "iot_sensor_type") == 1) {
                String sensorId = str(p, "iot_sensor_id");
                if (sensor(sensorId) == null) {
                    JsonObject s = p.deepCopy();
                    s.addProperty("iot_sensor_state", 1);
                    sensors.add(s);
                }
                reply.addProperty("iot_sensor_id", sensorId);
                return 0;
            }
        }
        return -1;
    }

    /** While looking: the first pairable sensor in reach; 1 if it is already added. */
    private int checkNewSensor(JsonObject reply) {
        if (!pairing) return -1;
        for (JsonObject p : pairable) {
            if (num(p, "iot_sensor_type") == 1) continue;
            String sensorId = str(p, "iot_sensor_id");
            reply.addProperty("iot_sensor_id", sensorId);
            return sensor(sensorId) == null ? 0 : 1;
        }
        reply.addProperty("iot_sensor_id", "");
        return 0;
    }

    // ---- faces ----

    private JsonObject face(int faceId) {
        for (JsonObject f : faces) {
            if (num(f, "FaceID") == faceId) return f;
        }
        return null;
    }

    private int faceBack(JsonObject request, JsonObject reply) {
        int faceId = num(request, "FaceId");
        JsonObject f = face(faceId);
        reply.addProperty("DeviceId", id);
        reply.addProperty("FaceId", faceId);
        if (f == null) {
            reply.addProperty("ResultCode", -1);
            return 0;
        }
        f.addProperty("Name", str(request, "Name"));
        f.addProperty("IsBack", num(request, "BackFlag"));
        reply.addProperty("ResultCode", 0);
        return 0;
    }

    /**
     * Names the face whose id SaveUrl carries. FaceIdOut is the face it is stored as: 0 or its own
     * id keeps it, another face takes it in (its sightings add up there and it is gone). An
     * unknown face or an empty name is refused.
     */
    private int storeFace(JsonObject request, JsonObject reply) {
        JsonObject from;
        try {
            from = face(Integer.parseInt(str(request, "SaveUrl")));
        } catch (NumberFormatException e) {
            from = null;
        }
        JsonObject f = num(request, "FaceIdOut") > 0 ? face(num(request, "FaceIdOut")) : from;
        reply.addProperty("DeviceId", id);
        reply.addProperty("SaveUrl", str(request, "SaveUrl"));
        reply.addProperty("IsStore", num(request, "IsStore"));
        if (from == null || f == null || str(request, "Name").trim().isEmpty()) {
            reply.addProperty("ResultCode", -1);
            return 0;
        }
        if (f != from) {
            f.addProperty("Frequency", num(f, "Frequency") + num(from, "Frequency"));
            if (PlatformFace.seconds(str(from, "LastTime")) > PlatformFace.seconds(str(f, "LastTime"))) {
                f.addProperty("LastTime", str(from, "LastTime"));
            }
            faces.remove(from);
        }
        f.addProperty("Name", str(request, "Name"));
        f.addProperty("Relation", str(request, "Relation"));
        f.addProperty("Age", num(request, "Age"));
        f.addProperty("Sex", num(request, "Sex"));
        reply.addProperty("ResultCode", 0);
        return 0;
    }

    private int relations(JsonObject reply) {
        JsonArray list = PlatformFace.relationList(faces);
        return faceList(reply, list.size(), list);
    }

    /** Faces of one relation ("" for all) seen in the last Days days, RecvNum from StartNode on. */
    private int everyBody(JsonObject request, JsonObject reply) {
        String relation = str(request, "Relation");
        int days = num(request, "Days");
        long since = System.currentTimeMillis() / 1000 - days * 24L * 3600;
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject f : faces) {
            if ((relation.isEmpty() || relation.equals(str(f, "Relation")))
                    && (days <= 0 || PlatformFace.seconds(str(f, "LastTime")) >= since)) {
                matching.add(f);
            }
        }
        int start = Math.max(0, num(request, "StartNode"));
        int count = num(request, "RecvNum") <= 0 ? matching.size() : num(request, "RecvNum");
        return faceList(reply, matching.size(), PlatformFace.page(id, matching, start, count));
    }

    /** A list reply of the faces: List the items sent, TotalNum how many there are in all. */
    private int faceList(JsonObject reply, int total, JsonArray list) {
        reply.addProperty("DeviceId", id);
        reply.addProperty("TotalNum", total);
        reply.addProperty("CurNum", list.size());
        reply.addProperty("ResultCode", 0);
        reply.add("List", list);
        return 0;
    }

    private int deleteFace(JsonObject request, JsonObject reply) {
        int faceId = num(request, "FaceId");
        JsonObject f = face(faceId);
        reply.addProperty("DeviceId", id);
        reply.addProperty("FaceId", faceId);
        reply.addProperty("ResultCode", f == null ? -1 : 0);
        if (f != null) faces.remove(f);
        return 0;
    }

    /** Copies of the faces the camera keeps. */
    public synchronized List<JsonObject> faces() {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject f : faces) copies.add(f.deepCopy());
        return copies;
    }

    /**
     * The camera saw the face at that time (a face it does not know is a new stranger); a copy of
     * the face as seen.
     */
    synchronized JsonObject sawFace(int faceId, long time) {
        JsonObject f = face(faceId);
        JsonObject seen = PlatformFace.seen(id, f, faceId, time);
        if (f == null) faces.add(seen);
        return seen.deepCopy();
    }

    // ---- state helpers ----

    private JsonObject group(String name) {
        JsonObject g = groups.get(name);
        if (g == null) {
            g = new JsonObject();
            groups.put(name, g);
        }
        return g;
    }

    private JsonObject sdFields() {
        JsonObject out = new JsonObject();
        int status = sd.has("a_sd_status") ? sd.get("a_sd_status").getAsInt() : -1;
        long total = status < 0 ? 0 : num(sd, "a_total_size");
        long used = status < 0 ? 0 : num(sd, "a_used_size");
        out.addProperty("a_sd_status", status);
        out.addProperty("a_total_size", total);
        out.addProperty("a_used_size", used);
        out.addProperty("a_free_size", total - used);
        return out;
    }

    /** Keeps every field of a set command except the command's own header. */
    private static void store(JsonObject group, JsonObject request) {
        for (Map.Entry<String, JsonElement> e : request.entrySet()) {
            String k = e.getKey();
            if (!k.equals("CMDType") && !k.equals("channel") && !k.equals("subId")) {
                group.add(k, e.getValue().deepCopy());
            }
        }
    }

    private static void copy(JsonObject from, JsonObject to) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            to.add(e.getKey(), e.getValue().deepCopy());
        }
    }

    private static JsonObject object(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key).deepCopy() : new JsonObject();
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsInt() : 0;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
