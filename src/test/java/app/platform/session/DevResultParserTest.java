/*
 * Checks that DevResultParser turns a device's BypassParamResponse JSON into the typed result for
 * its CMDType. Each test builds a reply with parse, casts the result to the class its command maps
 * to, and checks the fields read from the reply. Codes are checked in pairs, and the assertions
 * expect both codes of a pair to give the same command and result class.
 */
package app.platform.session;

import static org.junit.Assert.assertEquals;

import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.DevResult.DevCmd;
import com.obravia.platform.device.result.FormatDevSdResult;
import com.obravia.platform.device.result.GetDevParamInfoResult;
import com.obravia.platform.device.result.GetDevSdInfoResult;
import com.obravia.platform.device.result.GetUpgradeStatusResult;
import com.obravia.platform.device.result.SetUpdateResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.device.model.DevParamInfo;
import app.device.model.TimeRange;

/** Device replies the settings and information screens rest on, parsed by their CMDType. */
@RunWith(RobolectricTestRunner.class)
public class DevResultParserTest {

    /**
     * Puts fields into DeviceParam right after CMDType, so fields must be empty or start with a
     * comma: parse(1105, ",\"result\":150") yields ...{"CMDType":1105,"result":150}. The
     * envelope's ResultCode and both leading int arguments are 0, and the setUpdate check expects
     * a response code of 0 from this.
     */
    private static DevResult parse(int cmd, String fields) {
        return DevResultParser.parseDevResult(0, 0, "{\"MessageType\":\"BypassParamResponse\",\"ResultCode\":0,"
                + "\"Body\":{\"DeviceId\":\"A1\",\"SessionId\":\"s\",\"DeviceParam\":{\"CMDType\":" + cmd + fields + "}}}", 0, null);
    }

    @Test
    public void aSetAndItsAnswerGiveTheSameResult() {
        // Both codes of each pair must give the same DevCmd. An empty field string is enough here,
        // because only CMDType decides the command.
        for (int cmd : new int[]{1540, 1541}) {
            assertEquals(DevCmd.setDevLedSwitch, parse(cmd, "").getDevCmd());
        }
        for (int cmd : new int[]{959, 1558}) {
            assertEquals(DevCmd.stopDevRing, parse(cmd, "").getDevCmd());
        }
    }

    @Test
    public void formatAnswersWithTheCardSizesAndTheCardInfoWithItsOwn() {
        String sizes = ",\"a_sd_status\":0,\"a_total_size\":100,\"a_used_size\":30,\"a_free_size\":70";
        for (int cmd : new int[]{987, 988}) {
            DevResult format = parse(cmd, sizes);
            assertEquals(DevCmd.formatDevSdCard, format.getDevCmd());
            // The format result keeps the card sizes in a TimeRange, with start taking a_free_size
            // (70) and end taking a_used_size (30).
            TimeRange card = ((FormatDevSdResult) format).getDevSdInfo();
            assertEquals(70, card.start);
            assertEquals(30, card.end);
        }
        // Under the info codes, the same sizes land in the named fields usedSize and freeSize
        // instead of a TimeRange.
        for (int cmd : new int[]{985, 986}) {
            GetDevSdInfoResult info = (GetDevSdInfoResult) parse(cmd, sizes);
            assertEquals(DevCmd.getDevSdInfo, info.getDevCmd());
            assertEquals(30, info.usedSize);
            assertEquals(70, info.freeSize);
        }
    }

    @Test
    public void switchesComeUnderTheirScreenNames() {
        // The reply's keys differ from the DevParamInfo field names. device_switch fills
        // cameraSwitch, mode fills mirrorMode, un_manual_record_switch fills recordSwitch, and
        // pir_detect_sensitivity fills pirDetect. Values such as 3 and 2 show when a key is read
        // into the wrong field.
        DevParamInfo info = ((GetDevParamInfoResult) parse(961, ",\"device_switch\":0,\"mode\":3,\"un_manual_record_switch\":1,"
                + "\"device_led_switch\":1,\"device_mic_switch\":0,\"pir_detect_switch\":1,\"pir_detect_sensitivity\":2")).getDevParamInfo();
        assertEquals(0, info.cameraSwitch);
        assertEquals(3, info.mirrorMode);
        assertEquals(1, info.recordSwitch);
        assertEquals(1, info.ledSwitch);
        assertEquals(0, info.micSwitch);
        assertEquals(1, info.pirDetectSwitch);
        assertEquals(2, info.pirDetect);
    }

    @Test
    public void updateProgressComesFromTheAnswer() {
        // The device's own result field comes back through getResultCode as the plain number 150.
        // getResponseCode is kept apart from it and stays at 0 from the envelope.
        SetUpdateResult update = (SetUpdateResult) parse(1105, ",\"result\":150");
        assertEquals(DevCmd.setUpdate, update.getDevCmd());
        assertEquals(0, update.getResponseCode());
        assertEquals(150, update.getResultCode());
        // The upgrade status reply gives its progress and status as they stand: upgrade_progress
        // 40 and upgrade_status 1.
        GetUpgradeStatusResult status = (GetUpgradeStatusResult) parse(4375, ",\"upgrade_progress\":40,\"upgrade_status\":1");
        assertEquals(40, status.upgradeProgress);
        assertEquals(1, status.upgradeStatus);
    }
}
