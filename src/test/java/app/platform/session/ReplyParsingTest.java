/*
 * Covers both parsers that the native link feeds. PlatResultParser handles platform replies,
 * chosen by MessageType. DevResultParser handles device replies wrapped in BypassParamResponse,
 * chosen by the CMDType inside. The helpers plat and bypass build the inputs. The tests check the
 * typed results, which code wins between the link's status and the reply's ResultCode, null for
 * unknown or incomplete messages, and how CapabilityFactory maps capability codes to handler
 * classes, including inside a platform NotifyDeviceParam message.
 */
package app.platform.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obravia.platform.api.result.GetDeviceListResult;
import com.obravia.platform.api.result.LoginResult;
import com.obravia.platform.api.result.NotifyDeviceParamResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetAudioDetectResult;
import com.obravia.platform.device.result.GetDevInfoResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.capability.Cap2Capability;
import app.capability.Cap6Capability;
import app.capability.CapabilityFactory;
import app.model.DeviceEntity;

/** Platform and device replies, as the native link hands them over, parsed to their results. */
@RunWith(RobolectricTestRunner.class)
public class ReplyParsingTest {

    /**
     * Only nativeCode and json vary. nativeCode is the link's own status, and the error test shows
     * that a nonzero value replaces the reply's ResultCode.
     */
    private static PlatResult plat(int nativeCode, String json) {
        return PlatResultParser.parseResult(null, 3, nativeCode, json, 0, null);
    }

    /**
     * Builds a device reply for one CMDType, with resultCode as the envelope's ResultCode. params
     * is appended right after CMDType, so it must be empty or start with a comma.
     */
    private static String bypass(int cmd, int resultCode, String params) {
        return "{\"MessageType\":\"BypassParamResponse\",\"ResultCode\":" + resultCode
                + ",\"Body\":{\"DeviceId\":\"A99000000001\",\"SessionId\":\"s\",\"DeviceParam\":{\"CMDType\":"
                + cmd + params + "}}}";
    }

    @Test
    public void deviceListReplyGivesItsDevices() {
        PlatResult result = plat(0, "{\"MessageType\":\"GetUserDeviceListResponse\",\"ResultCode\":0,"
                + "\"Body\":{\"SessionId\":\"s\",\"DeviceList\":[{\"DeviceId\":\"A99000000001\",\"DeviceName\":\"Hall\","
                + "\"DeviceOwner\":1,\"DeviceType\":1,\"StreamUser\":\"admin\",\"StreamPassword\":\"pw\",\"Status\":1}]}}");
        // Each DeviceList entry becomes a DeviceEntity. DeviceId goes to id, DeviceName to name,
        // Status to status and StreamPassword to streamPassword.
        List<DeviceEntity> devices = ((GetDeviceListResult) result).getDeviceEntityList();
        assertEquals(PlatResult.PlatCmd.getDeviceList, result.getPlatCmd());
        assertEquals(1, devices.size());
        assertEquals("A99000000001", devices.get(0).id);
        assertEquals("Hall", devices.get(0).name);
        assertEquals(1, devices.get(0).status);
        assertEquals("pw", devices.get(0).streamPassword);
    }

    @Test
    public void codeOnlyReplyCarriesItsCommandAndCode() {
        // Even a reply with an empty Body yields a result that carries its command and code. Here
        // UserRegisterResponse maps to regist.
        PlatResult result = plat(0, "{\"MessageType\":\"UserRegisterResponse\",\"ResultCode\":0,\"Body\":{}}");
        assertEquals(PlatResult.PlatCmd.regist, result.getPlatCmd());
        assertEquals(0, result.getResponseCode());
    }

    @Test
    public void errorCodeComesFromTheReplyUnlessTheLinkFailed() {
        String login = "{\"MessageType\":\"LoginCGSAResponse\",\"ResultCode\":-20002,\"Body\":{\"SessionId\":\"s1\"}}";
        LoginResult expired = (LoginResult) plat(0, login);
        assertEquals(PlatResult.PlatCmd.login, expired.getPlatCmd());
        // With the link at 0, the reply's own ResultCode of -20002 becomes the response code.
        assertEquals(-20002, expired.getResponseCode());
        // When the link reports -105, the same reply gives -105, so a link failure hides the code
        // inside the reply.
        assertEquals(-105, plat(-105, login).getResponseCode());
        // An unknown MessageType gives null rather than a generic result, so callers of
        // parseResult have to expect null.
        assertNull(plat(0, "{\"MessageType\":\"NoSuchResponse\",\"ResultCode\":0}"));
    }

    @Test
    public void deviceReplyParsesForTheRequestCodeAndItsAnswer() {
        // Both codes parse to getDevInfo. a_software_version, Hz and a_used_size fill softwareVer,
        // hz and usedSize of the DevInfo.
        for (int cmd : new int[]{816, 817}) {
            DevResult result = DevResultParser.parseDevResult(7, 0, bypass(cmd, 0,
                    ",\"a_software_version\":\"1.2.3\",\"Hz\":50,\"a_sd_status\":1,\"a_used_size\":20"), 0, null);
            assertEquals(DevResult.DevCmd.getDevInfo, result.getDevCmd());
            assertEquals("1.2.3", ((GetDevInfoResult) result).getDevInfo().softwareVer);
            assertEquals(50, ((GetDevInfoResult) result).getDevInfo().hz);
            assertEquals(20, ((GetDevInfoResult) result).getDevInfo().usedSize);
        }
        // un_switch and un_sensitivity come back as the audio detection switch (1) and level (3).
        GetAudioDetectResult audio = (GetAudioDetectResult) DevResultParser.parseDevResult(1, 0,
                bypass(1010, 0, ",\"un_switch\":1,\"un_sensitivity\":3"), 0, null);
        assertEquals(1, audio.getAudioSwitch());
        assertEquals(3, audio.getAudioLevel());
    }

    @Test
    public void deviceReplyErrorsAndUnknownCommands() {
        // Device replies choose their code the same way as platform replies. The envelope's -3 is
        // reported when the second argument is 0, and a nonzero second argument (-1) wins over a
        // zero ResultCode.
        assertEquals(-3, DevResultParser.parseDevResult(1, 0, bypass(835, -3, ""), 0, null).getResponseCode());
        assertEquals(-1, DevResultParser.parseDevResult(1, -1, bypass(835, 0, ""), 0, null).getResponseCode());
        // CMDType 1 maps to no command, and a reply without a Body has no DeviceParam to read.
        // Both give null.
        assertNull(DevResultParser.parseDevResult(1, 0, bypass(1, 0, ""), 0, null));
        assertNull(DevResultParser.parseDevResult(1, 0, "{\"MessageType\":\"BypassParamResponse\"}", 0, null));
    }

    @Test
    public void capabilityCodesMapToTheirHandlers() {
        // The factory picks a handler by code and lets it parse the JSON. cap2 makes one item per
        // entry of the list under a, taking each entry's a as its value, so entries 4 and 9 give
        // two items with 9 second.
        Cap2Capability cap2 = (Cap2Capability) CapabilityFactory.create("cap2", "{\"a\":[{\"a\":4},{\"a\":9}]}");
        assertEquals(2, cap2.items.size());
        assertEquals(9, cap2.items.get(1).value);
        // In NotifyDeviceParam, CMDType holds a capability code string. devParam then holds the
        // handler that the factory made for that code, even when DeviceParam is empty.
        NotifyDeviceParamResult report = (NotifyDeviceParamResult) plat(0, "{\"MessageType\":\"NotifyDeviceParam\","
                + "\"Body\":{\"DeviceId\":\"A99000000001\",\"CMDType\":\"cap6\",\"DeviceParam\":{}}}");
        assertTrue(report.devParam instanceof Cap6Capability);
        // An unknown capability code gives null.
        assertNull(CapabilityFactory.create("cap999", "{}"));
    }
}
