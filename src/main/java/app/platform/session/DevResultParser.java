/*
 * Turns one device reply into a typed DevResult object, or into null when the reply cannot be read
 * or its command type is not listed. The reply comes either as an already-parsed response object
 * or as a JSON string, which Gson deserializes into DevResponse. The command type at
 * Body.DeviceParam.CMDType then selects, through one large switch, which result class to build
 * from the sequence number, the status code and the raw data string. Plain acknowledgements are
 * wrapped in a generic DevResult tagged with a DevCmd value, while replies with a payload go to a
 * dedicated result class. The private isStreamPswCmd check affects only what the parse log
 * records, not what the result objects receive.
 */
package app.platform.session;

import com.google.gson.Gson;
import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.result.AiDeleteFaceResult;
import com.obravia.platform.device.result.AiGetEveryBodyResult;
import com.obravia.platform.device.result.AiGetRelationListResult;
import com.obravia.platform.device.result.AiSetFaceBackResult;
import com.obravia.platform.device.result.AiStoreFaceImageResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetAutoUpgradeResult;
import com.obravia.platform.device.result.GetCameraSignoResult;
import com.obravia.platform.device.result.GetCryAlarmInfoResult;
import com.obravia.platform.device.result.GetDeviceLogParamResult;
import com.obravia.platform.device.result.GetDoorbellBellsParamResult;
import com.obravia.platform.device.result.GetGatewayVolumeResult;
import com.obravia.platform.device.result.GetHumanTrackingResult;
import com.obravia.platform.device.result.GetIotStrobeSirenStateResult;
import com.obravia.platform.device.result.GetLampInfoResult;
import com.obravia.platform.device.result.GetPirDetectResult;
import com.obravia.platform.device.result.GetPtzAutoCheckResult;
import com.obravia.platform.device.result.GetPtzPositionResult;
import com.obravia.platform.device.result.GetPushAlarmIntervalResult;
import com.obravia.platform.device.result.GetPushMessagesParamsResult;
import com.obravia.platform.device.result.GetRecordHourListResult;
import com.obravia.platform.device.result.GetRecordStatusResult;
import com.obravia.platform.device.result.GetSmdAlarmResult;
import com.obravia.platform.device.result.GetSmdObjAlarmResult;
import com.obravia.platform.device.result.GetSnapDistanceResult;
import com.obravia.platform.device.result.GetSoundLightAlarmManualResult;
import com.obravia.platform.device.result.GetSoundLightAlarmResult;
import com.obravia.platform.device.result.GetSpeakerVolumeResult;
import com.obravia.platform.device.result.GetStationBellsParamResult;
import com.obravia.platform.device.result.GetStillCamTimeResult;
import com.obravia.platform.device.result.GetStorageStatusResult;
import com.obravia.platform.device.result.GetStreamBitRateLevelResult;
import com.obravia.platform.device.result.GetSubCameraStatusResult;
import com.obravia.platform.device.result.GetSubDeviceInfoResult;
import com.obravia.platform.device.result.GetUpgradeStatusResult;
import com.obravia.platform.device.result.GetZoomParamResult;
import com.obravia.platform.device.result.IotDelCountdownResult;
import com.obravia.platform.device.result.IotDelTimeingResult;
import com.obravia.platform.device.result.IotGetCountdownResult;
import com.obravia.platform.device.result.IotGetStateResult;
import com.obravia.platform.device.result.IotGetTimeingResult;
import com.obravia.platform.device.result.IotGetTimeingTotalResult;
import com.obravia.platform.device.result.IotSetCountDownResult;
import com.obravia.platform.device.result.IotSetResetResult;
import com.obravia.platform.device.result.IotSetSwitchResult;
import com.obravia.platform.device.result.IotSetTimeingResult;
import com.obravia.platform.device.result.IotValidTimeingResult;
import com.obravia.platform.device.result.KeepAliveResult;
import com.obravia.platform.device.result.PairIotStrobeSirenResult;
import com.obravia.platform.device.result.SetCheckNewIotSensorResult;
import com.obravia.platform.device.result.SetTemperatureResult;
import com.obravia.platform.device.ulife.response.DevResponse;

import logging.Logger;
import app.device.json.AddNewIotSensorParser;
import app.device.json.AlarmRecordListParser;
import app.device.json.AllAlarmListParser;
import app.device.json.AllRecordListParser;
import app.device.json.AudioDetectParser;
import app.device.json.AutoFeedPlanParser;
import app.device.json.BatteryLevelParser;
import app.device.json.BowlSettingParser;
import app.device.json.CancelUpdateParser;
import app.device.json.ChannelPirDetectParser;
import app.device.json.DevCapabilityParser;
import app.device.json.DevInfoParser;
import app.device.json.DevNightSwitchParser;
import app.device.json.DevParamInfoParser;
import app.device.json.DevRecordDurationParser;
import app.device.json.DevRingParser;
import app.device.json.DevSdInfoParser;
import app.device.json.DevSdInfoParser2;
import app.device.json.DevSwitchParser;
import app.device.json.DevWbgtParser;
import app.device.json.DevWifiListParser;
import app.device.json.DoorCamStatusParser;
import app.device.json.FeedRemainParser;
import app.device.json.FileForDayParser;
import app.device.json.FileForMonthParser;
import app.device.json.HumidityParser;
import app.device.json.IotSensorSetResult;
import app.device.json.LightTimeInfoParser;
import app.device.json.ManualFeedParser;
import app.device.json.MotionDetectParser;
import app.device.json.NetlinkSignalParser;
import app.device.json.RecordListPageParser;
import app.device.json.RefreshRecordListParser;
import app.device.json.ResetDevTimeOutcome;
import app.device.json.SetAudioDetectOutcome;
import app.device.json.SetMotionDetectOutcome;
import app.device.json.SetPirDetectOutcome;
import app.device.json.SetUpdateOutcome;
import app.device.json.SetVideoModeOutcome;
import app.device.json.SetWifiInfoOutcome;
import app.device.json.StreamPswParser;
import app.device.json.TempHumWbgtParser;
import app.device.json.TempParser;
import app.device.json.TimeInfoParser;
import app.device.json.TlightStatusParser;
import app.device.json.TlightSwitchParser;
import app.device.json.TlightTimeParser;
import app.device.json.VoiceOperatedSwitchParser;

/**
 * Has only static members, so callers use parseDevResult directly and never need an instance;
 * nothing here reads or writes shared state beyond the log.
 */
public class DevResultParser extends PlatformBase {

    /**
     * seq is handed unchanged to every result built. result is the caller's status code, and 0
     * means the reply's own ResultCode decides. data is the raw JSON. index reaches only four
     * list-style results. When response is non-null, data is not parsed but is still logged and
     * passed to the result constructors, so both arguments should describe the same reply. The
     * method never throws for bad input: read failures and unknown command types both give null.
     */
    public  static DevResult parseDevResult(int seq,int result,String data,int index,BaseResponse response){
        // Stays null if Gson throws; the log line then dereferences it, and the catch turns that
        // into the null return.
        DevResponse   devResponse=null;
        try{
            // With no pre-parsed response, the JSON text is the only source. Malformed JSON makes
            // Gson throw, and a null data string makes fromJson return null; both end in the catch
            // below.
            if(response==null) {
                // A new Gson with default settings is made on each call, so JSON keys must match
                // the DevResponse field names exactly, including case; keys that do not match are
                // left at their Java defaults.
                Gson gson = new Gson();
                devResponse = gson.fromJson(data, DevResponse.class);
            }else{
                // Only a DevResponse is accepted here. Any other BaseResponse subtype makes this
                // cast throw ClassCastException, and because the cast sits inside the try, the
                // caller sees a logged error and a null return rather than an exception.
                devResponse=(DevResponse) response;
            }
            // Besides logging, this line acts as the structural check. If parsing gave null, or
            // Body or DeviceParam is absent, the chained access throws here and the catch returns
            // null. So the switch below only ever sees a complete DevResponse. Moving this access
            // after the switch, or removing it, would let that NullPointerException escape to the
            // caller. The whole raw data string is written to the log on every call, except for
            // stream-password replies, whose data is left out.
            Logger.log("DEV_JNI", "-------------Parser:" + devResponse.Body.DeviceParam.CMDType + "::code=" + result + "::ResultCode=" + devResponse.ResultCode + "::" + (isStreamPswCmd(devResponse.Body.DeviceParam.CMDType) ? "<omitted>" : data));
        }catch (Exception e){
            // Only the exception message is written, not the data string. A failed reply therefore
            // leaves no copy of its raw content in this line, even for command types that are not
            // stream-password ones.
            Logger.log("DEV_JNI", "-------------Parser ERROR:" + e.getMessage() );
            // Null here means the reply could not be read at all. Callers get the same null for a
            // readable reply whose command type has no case below, so the two situations look
            // alike from outside.
            return null;
        }
        // a few result types take the code as passed in, not the resolved one
        int rawCode=result;
        // A nonzero caller code always wins. Worked example: a caller passing 0 for a reply whose
        // ResultCode is 5 gets 5 stored in the result, while a caller passing 3 keeps 3 whatever
        // ResultCode says.
        result=result==0?devResponse.ResultCode:result;
        // There is no default branch, so this null is returned for any CMDType without a matching
        // case label.
        DevResult devResult=null;
        // each command and its ACK map to the same result; unknown commands give null
        switch (devResponse.Body.DeviceParam.CMDType){
            // The generic wrapper is used where the reply needs no payload read here. It gets a
            // leading 0, the DevCmd tag, and the same seq, resolved code and data that the
            // dedicated classes get.
            case 800:
            case 801:
                devResult=new DevResult(0,DevResult.DevCmd.setStreamQuality,seq,result,data);
                break;
            // Result classes built from (seq, result, data) receive the raw string, not the
            // DevResponse parsed above, so any payload fields they expose have to come from that
            // string.
            case 834: case 835:
                devResult=new SetWifiInfoOutcome(seq,result,data);
                break;
            case 880: case 881:
                devResult=new SetVideoModeOutcome(seq,result,data);
                break;
            case 995:case 996:
                devResult=new ResetDevTimeOutcome(seq, result, data);
                break;
            case 997: case 998:
                // The cases are not in numeric order, and switch matching does not depend on
                // order. New cases can go anywhere, but reusing a label already listed elsewhere
                // is a compile error, so each code can sit in only one branch.
                devResult=new TimeInfoParser(seq, result, data);
                break;
            case 950: case 951:
                devResult=new DevResult(0,DevResult.DevCmd.setDevRing,seq,result,data);
                break;
            case 952: case 953:
                devResult=new DevRingParser(seq,result,data);
                break;
            // Unlike most cases, which pair an even code with the next odd one, this branch joins
            // two codes far apart. Check both labels before reusing either one elsewhere.
            case 959: case 1558:
                devResult=new DevResult(0,DevResult.DevCmd.stopDevRing,seq,result,data);
                break;
            case 957:case  958:
                devResult=new DevResult(0,DevResult.DevCmd.startDevRing,seq,result,data);
                break;
            case 788: case 789:
                devResult=new DevResult(0,DevResult.DevCmd.setDevRecordDuration,seq,result,data);
                break;

            case 790: case 791:
                // 788/789 and 790/791 are split between the generic wrapper and a dedicated
                // parser. Replies in the first pair expose only their code, while the second pair
                // also gets a class of its own.
                devResult=new DevRecordDurationParser(seq,result,data);
                break;
            case 1007: case 1008:
                devResult=new SetAudioDetectOutcome(seq,result,data);
                break;
            case 1009: case 1010:
                devResult=new AudioDetectParser(seq,result, data);
                break;
            case 999: case 1000:
                // Constructor shapes differ between result classes. Some, like this one, take an
                // extra leading 0 before seq, and others start with seq. Match the signature of
                // the class used when adding or moving a case.
                devResult=new SetTemperatureResult(0,seq,result,data);
                break;
            case 1001: case 1002:
                devResult=new TempParser(seq, result, data);
                break;
            case 1003: case 1004:
                devResult=new DevResult(0,DevResult.DevCmd.setLightSwitch,seq,result,data);
                break;
            case 1018: case 1019:
                devResult=new DevResult(0,DevResult.DevCmd.setLightTimeInfo,seq,result,data);
                break;
            case 1020: case 1021:
                devResult=new LightTimeInfoParser(seq,result,data);
                break;
            case 971: case 972:
                // One of the four cases that forward index, together with the three list parsers
                // at 1924 through 1929. Every other case ignores the index argument.
                devResult=new FileForMonthParser(seq,result,data,index);
                break;
            case 973: case 974:
                devResult=new FileForDayParser(seq,result,data);
                break;
            case 969:case  970:
                devResult=new DevCapabilityParser(seq,result,data);
                break;
            case 960:case  961:
                devResult=new DevParamInfoParser(seq,result,data);
                break;
            case 991: case 992:
                devResult=new SetPirDetectOutcome(seq,result,data);
                break;
            case 993:
            case 994:
                // Takes the leading 0 like SetTemperatureResult, while its set-side partner at
                // 991/992 uses the three-argument Outcome form.
                devResult=new GetPirDetectResult(0,seq,result,data);
                break;
            case 981:
            case 982:
                devResult=new DevResult(0,DevResult.DevCmd.deleteFileFromDev,seq,result,data);
                break;
            case 1936:case 1937:
                // 1936/1937 sits apart from the 1920 to 1929 list cases. Codes 1930 to 1935 have
                // no case and give null.
                devResult=new DevResult(0,DevResult.DevCmd.deleteDeviceRecordFileByTime,seq,result,data);
                break;
            case 816:case 817:
                devResult=new DevInfoParser(seq,result,data);
                break;
            case 818:case 819:
                // These two codes, with 965 through 968, are the command types isStreamPswCmd
                // masks in the log. Adding another stream-password case here without adding its
                // code there would put that reply's data into the log.
                devResult=new DevResult(0,DevResult.DevCmd.modifyStreamPsw,seq,result,data);
                break;
            case 1922:case 1923:
                // The record and alarm list results from 1920 to 1929 are five contiguous pairs.
                // Only the last three take index, so the first two receive no index value at all.
                devResult=new AllAlarmListParser(seq,result,data);
                break;
            case 1920:case 1921:
                devResult=new AllRecordListParser(seq,result,data);
                break;
            case 1924:case 1925:
                // index is passed through unchanged. The method does no range or sign check on it,
                // so any limits are up to the result class.
                devResult=new RefreshRecordListParser(seq,result,data,index);
                break;
            case 1926:case 1927:
                devResult=new AlarmRecordListParser(seq,result,data,index);
                break;
            case 1928:case 1929:
                devResult=new RecordListPageParser(seq,result,data,index);
                break;
            case 804:case 805:
                devResult=new SetMotionDetectOutcome(seq,result,data);
                break;
            case 806:case 807:
                // Set and get for motion detection use two different classes,
                // SetMotionDetectOutcome and MotionDetectParser, even though each is built from
                // the same three arguments.
                devResult=new MotionDetectParser(seq,result,data);
                break;
            case 1106:case 1107:
                devResult=new CancelUpdateParser(seq,result,data);
                break;
            case 1104:case 1105:
                devResult=new SetUpdateOutcome(seq,result,data);
                break;
            case 1536:case 1537:
                devResult=new DevResult(0,DevResult.DevCmd.setDevSwitch,seq,result,data);
                break;
            case 1538:case 1539:
                devResult=new DevResult(0,DevResult.DevCmd.setDevMicSwitch,seq,result,data);
                break;
            case 1540:case 1541:
                devResult=new DevResult(0,DevResult.DevCmd.setDevLedSwitch,seq,result,data);
                break;
            case 1542:case 1543:
                devResult=new DevResult(0,DevResult.DevCmd.setDevNightSwitch,seq,result,data);
                break;
            case 1544:case 1545:
                devResult=new DevNightSwitchParser(seq,result,data);
                break;
            case 1552:case 1553:
                devResult=new  DevResult(0,DevResult.DevCmd.setDevNtscPal,seq,result,data);
                break;
            case 1554:case 1555:
                // The switch-related codes 1536 through 1557 form contiguous pairs. This one adds
                // the leading 0 that its neighbours here do not take.
                devResult=new DevWifiListParser(0,seq,result,data);
                break;
            case 1556:case 1557:
                devResult=new DevSwitchParser(seq,result,data);
                break;
            case 965:case 966:
                // Its data is masked in the parse log by isStreamPswCmd, yet the full string still
                // reaches the result object built here.
                devResult=new DevResult(0,DevResult.DevCmd.setStreamPsw,seq,result,data);
                break;
            case 967:case 968:
                // Also masked in the log. The result still receives the complete data string, so
                // whatever this class exposes is not limited by that masking.
                devResult=new StreamPswParser(0,seq, result, data);
                break;
            case 983:case 984:
                devResult=new  DevResult(0,DevResult.DevCmd.setDevRecord,seq,result,data);
                break;
            case 985:case 986:
                // DevSdInfoParser2 and DevSdInfoParser are separate classes on separate code
                // pairs. Swapping them would change which reply each one reads.
                devResult=new  DevSdInfoParser2(seq,result,data);
                break;
            case 987:case 988:
                devResult=new  DevSdInfoParser(seq,result,data);
                break;
            case 2050: case 2051:
                // The 2048 to 2063 sensor block mixes three-argument and leading-0 constructors,
                // so each line must match its own class.
                devResult= new NetlinkSignalParser(0,seq,result,data);
                break;
            case 2048:case 2049:
                devResult= new BatteryLevelParser(0,seq, result, data);
                break;
            case 2054:
            case 2055:
                devResult= new HumidityParser(0,seq, result, data);
                break;
            case 2052:
            case 2053:
                devResult=new DevResult(0,DevResult.DevCmd.setHumidity,seq,result,data);
                break;
            case 2056:
            case 2057:
                devResult=new DevResult(0,DevResult.DevCmd.setDevWbgt,seq,result,data);
                break;
            case 2058:
            case 2059:
                devResult = new DevWbgtParser(0,seq, result, data);
                break;
            case 2060:
            case 2061:
                devResult = new DevResult(0,DevResult.DevCmd.setTempHumWbgt,seq,result,data);
                break;
            case 2062:
            case 2063:
                devResult = new TempHumWbgtParser(seq, result, data);
                break;
            case 2064:
            case 2065:
                // The feeding block from 2064 onward skips 2078/2079 and 2082 through 2087.
                // Replies with those codes get no case and return null.
                devResult=new DevResult(0,DevResult.DevCmd.setManualFeed,seq,result,data);
                break;
            case 2066:
            case 2067:
                devResult = new ManualFeedParser(seq, result, data);
                break;
            case 2068:
            case 2069:
                devResult=new DevResult(0,DevResult.DevCmd.setAutoFeedPlan,seq,result,data);
                break;
            case 2070:
            case 2071:
                devResult = new AutoFeedPlanParser(seq, result, data);
                break;
            case 2072:
            case 2073:
                devResult=new DevResult(0,DevResult.DevCmd.setBowlSetting,seq,result,data);
                break;
            case 2074:
            case 2075:
                devResult = new BowlSettingParser(seq, result, data);
                break;
            case 2076:
            case 2077:
                devResult=new DevResult(0,DevResult.DevCmd.setDeductWeight,seq,result,data);
                break;
            case 2080:
            case 2081:
                devResult=new DevResult(0,DevResult.DevCmd.setFeedCalibration,seq,result,data);
                break;
            case 2088:
            case 2089:
                devResult = new FeedRemainParser(seq,result,data);
                break;
            case 2090:
            case 2091:
                devResult=new DevResult(0,DevResult.DevCmd.setBowlSwitch,seq,result,data);
                break;
            case 2092:
            case 2093:
                // The cases from 2090 through 2105 are contiguous pairs. 2106 through 2111 are
                // absent before the 2112 group resumes.
                devResult=new DevResult(0,DevResult.DevCmd.setTlightSwitch,seq,result,data);
                break;
            case 2094:
            case 2095:
                devResult=new TlightSwitchParser(seq,result,data);
                break;
            case 2096:
            case 2097:
                devResult=new DevResult(0,DevResult.DevCmd.setVoiceOperatedSwitch,seq,result,data);
                break;
            case 2098:
            case 2099:
                devResult=new VoiceOperatedSwitchParser(seq,result,data);
                break;
            case 2100:
            case 2101:
                devResult=new DevResult(0,DevResult.DevCmd.setTlightTime,seq,result,data);
                break;
            case 2102:
            case 2103:
                devResult=new TlightTimeParser(seq,result,data);
                break;
            case 2104:
            case 2105:
                devResult=new TlightStatusParser(seq,result,data);
                break;
            case 2112:
            case 2113:
                devResult=new DevResult(0,DevResult.DevCmd.setProjectionLight,seq,result,data);
                break;
            case 2114:
            case 2115:
                devResult=new DevResult(0,DevResult.DevCmd.setStreamBitRateLevel,seq,result,data);
                break;
            case 2116:
            case 2117:
                // Takes the leading 0 form, unlike the three-argument parsers in the 2090 block
                // just above.
                devResult=new GetStreamBitRateLevelResult(0,seq,result,data);
                break;
            case 8192:
            case 8193:
                // Every IoT result from 8192 to 8215 uses the leading 0 form. The block skips 8200
                // and 8201, so those two codes fall through to a null result.
                devResult=new IotGetStateResult(0,seq,result,data);
                break;
            case 8194:
            case 8195:
                devResult=new IotSetSwitchResult(0,seq,result,data);
                break;
            case 8196:
            case 8197:
                devResult=new IotSetTimeingResult(0,seq,result,data);
                break;
            case 8198:
            case 8199:
                devResult=new IotSetCountDownResult(0,seq,result,data);
                break;
            case 8202:
            case 8203:
                devResult=new IotSetResetResult(0,seq,result,data);
                break;
            case 8204:
            case 8205:
                devResult=new IotDelTimeingResult(0,seq,result,data);
                break;
            case 8206:
            case 8207:
                devResult=new IotGetTimeingResult(0,seq,result,data);
                break;
            case 8208:
            case 8209:
                devResult=new IotGetCountdownResult(0,seq,result,data);
                break;
            case 8210:
            case 8211:
                devResult=new IotDelCountdownResult(0,seq,result,data);
                break;
            case 8212:
            case 8213:
                devResult=new IotValidTimeingResult(0,seq,result,data);
                break;
            case 8214:
            case 8215:
                devResult=new IotGetTimeingTotalResult(0,seq,result,data);
                break;
            case 4100:
            case 4101:
                // The 4100 group skips 4102/4103, which give null. Every other pair from 4104
                // through 4127 is listed.
                devResult=new DoorCamStatusParser(seq,result,data);
                break;
            case 4104:
            case 4105:
                devResult=new DevResult(0,DevResult.DevCmd.setDoorbellRingRemind,seq,result,data);
                break;
            case 4106:
            case 4107:
                devResult=new DevResult(0,DevResult.DevCmd.setDoorbellLedRemind,seq,result,data);
                break;
            case 4108:
            case 4109:
                devResult=new DevResult(0,DevResult.DevCmd.setChannelPirdetect,seq,result,data);
                break;
            case 4110:
            case 4111:
                devResult=new ChannelPirDetectParser(seq,result,data);
                break;
            case 4112:
            case 4113:
                devResult=new DevResult(0,DevResult.DevCmd.addSubDeviceSuccessfulMsg,seq,result,data);
                break;
            case 4114:
            case 4115:
                devResult=new DevResult(0,DevResult.DevCmd.deleteSubDeviceSuccessfulMsg,seq,result,data);
                break;
            case 4116:
            case 4117:
                devResult=new GetSubDeviceInfoResult(0,seq,result,data);
                break;
            case 4118:
            case 4119:
                devResult=new DevResult(0,DevResult.DevCmd.setGatewayVolume,seq,result,data);
                break;
            case 4120:
            case 4121:
                devResult=new GetGatewayVolumeResult(0,seq,result,data);
                break;
            case 4122:
            case 4123:
                devResult=new GetCameraSignoResult(0,seq,result,data);
                break;
            case 4124:
            case 4125:
                devResult=new DevResult(0,DevResult.DevCmd.setStationBells,seq,result,data);
                break;
            case 4126:
            case 4127:
                // Built without the leading 0, unlike most of the other get-style results in this
                // 4100 group.
                devResult=new GetStationBellsParamResult(seq,result,data);
                break;
            case 4352:
            case 4353:
                // The pairs from 4352 through 4393 are contiguous. Most are generic
                // acknowledgements, while the 4374, 4376, 4380, 4382, 4384 and 4390 pairs build
                // dedicated result classes.
                devResult=new DevResult(0,DevResult.DevCmd.setDoorbellDells,seq,result,data);
                break;
            case 4354:
            case 4355:
                devResult=new DevResult(0,DevResult.DevCmd.setDoorbellVolume,seq,result,data);
                break;
            case 4356:
            case 4357:
                devResult=new DevResult(0,DevResult.DevCmd.setDoorbellLed,seq,result,data);
                break;
            case 4358:
            case 4359:
                devResult=new DevResult(0,DevResult.DevCmd.setDoorbellRemoveAlarm,seq,result,data);
                break;
            case 4360:
            case 4361:
                devResult=new DevResult(0,DevResult.DevCmd.setDoorbellLowPower,seq,result,data);
                break;
            case 4362:
            case 4363:
                devResult=new DevResult(0,DevResult.DevCmd.setDoorbellPir,seq,result,data);
                break;
            case 4364:
            case 4365:
                devResult=new DevResult(0,DevResult.DevCmd.setDoorbellPirSensitivity,seq,result,data);
                break;
            case 4366:
            case 4367:
                devResult=new DevResult(0,DevResult.DevCmd.setDoorbellPirRecderuration,seq,result,data);
                break;
            case 4368:
            case 4369:
                devResult=new DevResult(0,DevResult.DevCmd.setDoorbellPirRecblank,seq,result,data);
                break;
            case 4370:
            case 4371:
                devResult=new DevResult(0,DevResult.DevCmd.setDoorbellBandwidth,seq,result,data);
                break;
            case 4384:
            case 4385:
                devResult=new GetSpeakerVolumeResult(seq,result,data);
                break;
            case 4386:
            case 4387:
                devResult=new DevResult(0,DevResult.DevCmd.setSpeakerVolume,seq,result,data);
                break;
            case 4372:
            case 4373:
                // Although its tag reads as a query, this reply is wrapped in the generic
                // DevResult. No dedicated class reads a payload for these two codes.
                devResult=new DevResult(0,DevResult.DevCmd.getUpgradeInfo,seq,result,data);
                break;
            case 4374:
            case 4375:
                devResult=new GetUpgradeStatusResult(seq,result,data);
                break;
            case 4376:
            case 4377:
                // KeepAliveResult takes the leading 0 form. Only the reply code and data are
                // forwarded, as with the other cases.
                devResult=new KeepAliveResult(0,seq,result,data);
                break;
            case 4378:
            case 4379:
                devResult=new DevResult(0,DevResult.DevCmd.setAutoUpgrade,seq,result,data);
                break;
            case 4388:
            case 4389:
                devResult=new DevResult(0,DevResult.DevCmd.setDeviceLogParam,seq,result,data);
                break;
            case 4380:
            case 4381:
                devResult=new GetAutoUpgradeResult(0,seq,result,data);
                break;
            case 4382:
            case 4383:
                devResult=new GetDoorbellBellsParamResult(seq,result,data);
                break;
            case 4390:
            case 4391:
                devResult=new GetPushMessagesParamsResult(seq,result,data);
                break;
            case 4392:
            case 4393:
                devResult=new DevResult(0,DevResult.DevCmd.setPushMessagesParams,seq,result,data);
                break;
            case 4402:
            case 4403:
                // 4394 through 4401 and 4404 have no case and return null.
                devResult=new GetDeviceLogParamResult(seq,result,data);
                break;
            case 4422:
            case 4423:
                devResult=new GetPtzPositionResult(0,seq,result,data);
                break;
            case 4424:
            case 4425:
            case 4426:
                // The only branch with three labels: 4424, 4425 and 4426 all build
                // GetZoomParamResult. 4426 is therefore not free for a separate case.
                devResult=new GetZoomParamResult(0,seq,result,data);
                break;
            case 4418:
            case 4419:
                // 4411 through 4417 have no case. 4418 through 4429 are all listed, though not in
                // numeric order.
                devResult=new GetSubCameraStatusResult(0,seq,result,data);
                break;
            case 4420:
            case 4421:
                devResult=new GetRecordHourListResult(0,seq,result,data);
                break;
            case 4428:
            case 4429:
                devResult=new GetPtzAutoCheckResult(0,seq,result,data);
                break;
            case 4864:
            case 4865:
                // The 4864 to 4877 group is contiguous. Only its first pair carries a payload
                // class, and the rest are generic acknowledgements.
                devResult=new GetLampInfoResult(0,seq,result,data);
                break;
            case 4866:
            case 4867:
                devResult=new DevResult(0,DevResult.DevCmd.setLampDeviceSwitch,seq,result,data);
                break;
            case 4868:
            case 4869:
                devResult=new DevResult(0,DevResult.DevCmd.setLampLightSwitch,seq,result,data);
                break;
            case 4870:
            case 4871:
                devResult=new DevResult(0,DevResult.DevCmd.setLampTimerMode,seq,result,data);
                break;
            case 4872:
            case 4873:
                devResult=new DevResult(0,DevResult.DevCmd.setLampCleanMode,seq,result,data);
                break;
            case 4874:
            case 4875:
                devResult=new DevResult(0,DevResult.DevCmd.setLampAutoMode,seq,result,data);
                break;
            case 4876:
            case 4877:
                devResult=new DevResult(0,DevResult.DevCmd.setLampSpeed,seq,result,data);
                break;
            case 4097:
                // The only single-label case near this code: 4096 is not listed, so a reply with
                // that code returns null.
                devResult=new DevResult(0,DevResult.DevCmd.ptz,seq,result,data);
                break;
            case 4948:
            case 4949:
                devResult=new DevResult(0,DevResult.DevCmd.avConnectResult,seq,result,data);
                break;
            case 4950:
            case 4951:
                devResult=new DevResult(0,DevResult.DevCmd.avDisConnectResult,seq,result,data);
                break;
            case 4944:
                // Listed alone, as is 4946 below. 4945 and 4947 have no case and return null.
                devResult=new DevResult(0,DevResult.DevCmd.setNightWorkMode,seq,result,data);
                break;
            case 4946:
                devResult=new DevResult(0,DevResult.DevCmd.setNightEffect,seq,result,data);
                break;
            case 5376:
            case 5377:
                // 5376 through 5379 form two pairs. The get side uses the three-argument
                // constructor without the leading 0.
                devResult=new DevResult(0,DevResult.DevCmd.setPushAlarmInterval,seq,result,data);
                break;
            case 5378:
            case 5379:
                devResult=new GetPushAlarmIntervalResult(seq,result,data);
                break;
            case 4405:
            case 4406:
                // From 4405 to 4410 the pairs start on an odd code and end on the next even one,
                // the reverse of most other pairs, so a new neighbour must not reuse 4406, 4408 or
                // 4410.
                devResult = new GetRecordStatusResult(seq, result, data);
                break;
            case 4407:
            case 4408:
                devResult = new DevResult(0,DevResult.DevCmd.setRecordStatus,seq, result, data);
                break;
            case 4409:
            case 4410:
                devResult = new GetStorageStatusResult(seq, result, data);
                break;
            case 2360:
            case 2361:
                // 2352 through 2363 are listed as six pairs, in an order that puts some get cases
                // ahead of their set cases.
                devResult = new GetHumanTrackingResult(seq, result, data);
                break;
            case 2362:
            case 2363:
                devResult = new DevResult(0,DevResult.DevCmd.setHumanTracking,seq,result,data);
                break;
            case 2400:
            case 2401:
                // The face-related cases from 2400 through 2409 are all present, out of numeric
                // order, and each builds a dedicated three-argument result class.
                devResult = new AiSetFaceBackResult(seq, result, data);
                break;
            case 2408:
            case 2409:
                devResult = new AiDeleteFaceResult(seq, result, data);
                break;
            case 2406:
            case 2407:
                devResult = new AiGetEveryBodyResult(seq, result, data);
                break;
            case 2404:
            case 2405:
                devResult = new AiGetRelationListResult(seq, result, data);
                break;
            case 2402:
            case 2403:
                devResult = new AiStoreFaceImageResult(seq, result, data);
                break;
            case 2352:
            case 2353:
                devResult = new DevResult(0,DevResult.DevCmd.setSmdAlarm,seq,result,data);
                break;
            case 2354:
            case 2355:
                devResult = new GetSmdAlarmResult(seq, result, data);
                break;
            case 2358:
            case 2359:
                devResult = new GetSmdObjAlarmResult(seq, result, data);
                break;
            case 2356:
            case 2357:
                devResult = new DevResult(0,DevResult.DevCmd.setSmdObjAlarm,seq,result,data);
                break;
            case 6434:
            case 6435:
                // The 6432 to 6439 cases use the leading 0 form for get results and the generic
                // wrapper for set results.
                devResult = new GetStillCamTimeResult(0,seq, result, data);
                break;
            case 6432:
            case 6433:
                devResult = new DevResult(0,DevResult.DevCmd.setStillCamTime,seq, result, data);
                break;
            case 6438:
            case 6439:
                devResult = new GetSnapDistanceResult(0,seq, result, data);
                break;
            case 6436:
            case 6437:
                devResult = new DevResult(0,DevResult.DevCmd.setSnapDistance,seq, result, data);
                break;
            case 2336:
            case 2337:
                // 2336 through 2345 are contiguous. 2346 through 2351 have no case and give null.
                devResult = new DevResult(0,DevResult.DevCmd.setCryAlarmInfo, seq, result, data);
                break;
            case 2338:
            case 2339:
                devResult = new GetCryAlarmInfoResult(0, seq, result, data);
                break;
            case 2340:
            case 2341:
                devResult = new DevResult(0,DevResult.DevCmd.setSoundLightAlarm, seq, result, data);
                break;
            case 2342:
            case 2343:
                devResult = new GetSoundLightAlarmResult(0, seq, result, data);
                break;
            case 2344:
            case 2345:
                devResult = new GetSoundLightAlarmManualResult(0, seq, result, data);
                break;
            case 2320:
            case 2321:
                // The IoT sensor cases cover every pair from 2304 through 2327 without a gap,
                // though the lines run out of numeric order.
                devResult = new DevResult(0,DevResult.DevCmd.setPrepareNewIotSensor, seq, result, data);
                break;
            case 2304:
            case 2305:
                devResult = new AddNewIotSensorParser(seq, result, data);
                break;
            case 2306:
            case 2307:
                devResult = new DevResult(0,DevResult.DevCmd.deleteIotSensor, seq, result, data);
                break;
            case 2308:
            case 2309:
                devResult = new DevResult(0,DevResult.DevCmd.setIotSensorState, seq, result, data);
                break;
            case 2310:
            case 2311:
                devResult = new IotSensorSetResult(seq, result, data);
                break;
            case 2322:
            case 2323:
                // The caller's original code goes in here, not the resolved one. With a caller
                // code of 0 and a ResultCode of 7, this result gets 0, while a neighbouring case
                // would get 7. This class must therefore handle a zero code itself.
                devResult = new SetCheckNewIotSensorResult(seq, rawCode, data);
                break;
            case 2324:
            case 2325:
                devResult = new DevResult(0,DevResult.DevCmd.stopIotSensorAlarm,seq,result,data);
                break;
            case 2312:
            case 2313:
                // Like the 2322/2323 case, this one gets rawCode, so the reply's own ResultCode
                // never reaches it when the caller passes 0.
                devResult = new PairIotStrobeSirenResult(seq, rawCode, data);
                break;
            case 2316:
            case 2317:
                devResult = new DevResult(0,DevResult.DevCmd.setIotStrobeSirenState, seq, result, data);
                break;
            case 2318:
            case 2319:
                devResult = new GetIotStrobeSirenStateResult(seq, result, data);
                break;
            case 2314:
            case 2315:
                devResult = new DevResult(0,DevResult.DevCmd.stopIotStrobeSiren, seq, result, data);
                break;
            case 2326:
            case 2327:
                // The last case. A new case should also use the resolved result unless, like the
                // two rawCode cases above, it must see the caller's original value.
                devResult = new DevResult(0,DevResult.DevCmd.setDeleteAllSensor,seq,result,data);
                break;
        }
        // Null for any unlisted CMDType. Callers must handle it in the same way as the null from a
        // reply that could not be parsed.
        return devResult;
    }

    /**
     * Decides only whether the parse log shows the data string. The six codes here must be kept in
     * step with the stream-password cases in the switch by hand, because nothing links the two
     * lists.
     */
    private static boolean isStreamPswCmd(int cmdType){
        switch (cmdType){
            case 818: case 819:
            case 965: case 966:
            case 967: case 968:
                return true;
            // Every other command type, including ones the main switch does not list, is logged
            // with its full data string.
            default:
                return false;
        }
    }
}
