/*
 * Checks the app's platform link one request at a time. A SessionRequestTask runs against servers
 * the Platform class is told to fail, and Platform.attempts lists every server tried, in order, so
 * the rotation and retry rules can be read from it. Other tests register a DevEventListener with
 * PlatformModule, or a ConnListener on a device's connection, and record in heard and heardBy what
 * reached them and where. Within one test, fresh resets the Platform and ServerManager so the next
 * case starts from A again.
 */
package com.zaldefen.ulifeplus;

import static com.zaldefen.ulifeplus.AppDriver.PASSWORD;
import static com.zaldefen.ulifeplus.AppDriver.USER;
import static com.zaldefen.ulifeplus.AppDriver.eachTestOnAFirstRun;
import static com.zaldefen.ulifeplus.AppDriver.login;
import static com.zaldefen.ulifeplus.AppDriver.rows;
import static com.zaldefen.ulifeplus.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.obravia.platform.api.request.AppGetBSAddressRequest;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.FormatDevSdResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.PlatformModule;
import app.platform.session.ServerManager;
import app.platform.session.SessionRequestTask;
import device.ConnListener;
import device.DeviceManager;
import event.DevEventListener;
import standin.Platform;

/** The rules of the platform link: server rotation on the native codes, and who gets a result. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PlatformLinkTest {

    /** The first built-in server, whose IP address app.serverHost points at this machine. */
    private static final String A = "127.0.0.1:6001";
    /**
     * B and C are tried after A, in that order, as the attempt lists in the rotation test show.
     */
    private static final String B = "en-lb.alpha-cloud.example:6001";
    private static final String C = "en-gw.beta-video.example:6001";
    /**
     * Device ids from the Platform's data; PORCH only carries a listener that must hear nothing.
     */
    private static final String LIVING_ROOM = "A99000000000000000000000001";
    private static final String PORCH = "A99000000000000000000000003";

    /**
     * Filled by the listeners of one test: heard holds platform commands, and heardBy holds where
     * a result arrived or which listener got it.
     */
    private final List<Object> heard = new ArrayList<>();
    private final List<String> heardBy = new ArrayList<>();

    @Rule
    public final TestRule firstRunRule = eachTestOnAFirstRun();

    /** AppGetBSAddress to the built-in servers (type 0) of the app's environment, A, B and C. */
    private static int askServers() {
        // execute runs the request on the test thread and returns when it ends. Its response code
        // is 0 on success, or the failing code once every server has failed, as the tests assert.
        PlatResult result = new SessionRequestTask(0, new AppGetBSAddressRequest("app", "", new int[]{3, 4}), 10000, 10, 0).execute();
        return result.getResponseCode();
    }

    /**
     * Clears the Platform's failures and attempts and resets ServerManager, so the next case's
     * attempt list starts empty and begins at A again.
     */
    private static void fresh() {
        Platform.get().reset();
        ServerManager.getInstance().reset();
        ServerManager.getInstance();
    }

    private static void down(String server, int code) {
        Platform.get().setServerDown(server.substring(0, server.indexOf(':')), 6001, code);
    }

    /** -101 and -20004 move to the next server, -105 is tried again three times first; all failing gives the code. */
    @Test
    public void failingServersAreLeftForTheNext() {
        // A fails with -101 and B with -20004, so the request ends on C after the attempts A, B,
        // C.
        down(A, -101);
        down(B, -20004);
        assertEquals(0, askServers());
        assertEquals(Arrays.asList(A, B, C), Platform.get().attempts());
        // After the rotation, ServerManager's first server is C's host, the one that answered.
        assertEquals("en-gw.beta-video.example", ServerManager.getInstance().getServer(0).serverAddress);

        fresh();
        // With -105 on A, A is tried four times (the first attempt and three more) before B
        // answers.
        down(A, -105);
        assertEquals(0, askServers());
        assertEquals(Arrays.asList(A, A, A, A, B), Platform.get().attempts());

        fresh();
        // When all three fail with -101, each is tried once and -101 is the result.
        down(A, -101);
        down(B, -101);
        down(C, -101);
        assertEquals(-101, askServers());
        assertEquals(Arrays.asList(A, B, C), Platform.get().attempts());
    }

    /** A reply too long for the buffer (-110) is asked for again with a bigger one; no server at all gives -111. */
    @Test
    public void longRepliesAndMissingServers() {
        // Builds sixty type-3 server entries on ports 7000 to 7059, with a comma before every
        // entry but the first, so the reply is too long for the first buffer.
        StringBuilder servers = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            servers.append(i == 0 ? "" : ",").append("{\"type\":3,\"address\":\"127.0.0.1\",\"port\":").append(7000 + i).append('}');
        }
        Platform.get().load("{\"servers\":[" + servers + "]}");
        assertEquals(0, askServers());
        // Two attempts on A: the first ends in -110 and the second, with a bigger buffer,
        // succeeds.
        assertEquals(Arrays.asList(A, A), Platform.get().attempts());

        ServerManager.getInstance().reset();
        // With ServerManager reset, this two-argument task finds no server and gives -111 without
        // contacting anything, so the attempts stay at the earlier two.
        PlatResult noServer = new SessionRequestTask(new AppGetBSAddressRequest("app", "", new int[]{3, 4}), 10000).execute();
        assertEquals(-111, noServer.getResponseCode());
        assertEquals(2, Platform.get().attempts().size());
    }

    /** A platform result reaches the registered listeners on the main thread, after PlatformModule took it in. */
    @Test
    public void platformResultsReachTheListenersOnTheMainThread() {
        // The listener records the command and whether it ran on the main looper with
        // bsAddressReady already set, that is, after PlatformModule had taken in the same result.
        DevEventListener listener = result -> {
            heard.add(result.getPlatCmd());
            heardBy.add(Looper.myLooper() == Looper.getMainLooper() && PlatformModule.bsAddressReady ? "main, after the module" : "elsewhere");
        };
        PlatformModule.getInstance().addCallback(listener);
        PlatformModule.getInstance().refreshSession();
        waitFor("the result", () -> !heard.isEmpty());
        assertEquals(Arrays.asList(PlatResult.PlatCmd.appGetBSAddress), heard);
        assertEquals(Arrays.asList("main, after the module"), heardBy);

        // With the listener removed and the flag cleared, the second refresh is awaited through
        // the flag alone. heard staying at one entry shows that a removed listener gets nothing.
        PlatformModule.getInstance().removeCallback(listener);
        PlatformModule.bsAddressReady = false;
        PlatformModule.getInstance().refreshSession();
        waitFor("the second result", () -> PlatformModule.bsAddressReady);
        assertEquals(1, heard.size());
    }

    /** A device status the platform pushes over the link updates the list without a refresh. */
    @Test
    public void pushedDeviceStatusReachesTheList() {
        Activity main = login(USER, PASSWORD);
        // Waits for the link's own LoginRequest before pushing, so the status has a logged-in link
        // to travel on.
        waitFor("the link to carry the user", () -> !Platform.get().received("LoginRequest").isEmpty());
        // The number of device list requests before the push. It is unchanged afterwards, so the
        // offline row came from the push and not from a reload.
        int lists = Platform.get().received("GetUserDeviceListRequest").size();
        Platform.get().setOnline(LIVING_ROOM, false);
        Platform.get().pushDeviceStatus(LIVING_ROOM);
        waitFor("the pushed state", () -> rows(main).contains("Living room: Offline"));
        assertEquals(lists, Platform.get().received("GetUserDeviceListRequest").size());
    }

    /** A device reply (BypassParamResponse) for device A reaches A's ConnListener, not B's. */
    @Test
    public void deviceReplyReachesTheListenerOfItsDevice() {
        login(USER, PASSWORD);
        // The relay answers any device command with a CMDType one higher than the request's and a
        // size field. hear records only the FormatDevSdResult that follows the format call below.
        Platform.get().setRelay((deviceId, param) -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("CMDType", param.get("CMDType").getAsInt() + 1);
            reply.addProperty("a_total_size", 100);
            return reply;
        });
        // Two separate listeners on two devices, while only the living room's connection is sent
        // the format command.
        ConnListener listenerA = (deviceId, result) -> hear("A", deviceId, result);
        ConnListener listenerB = (deviceId, result) -> hear("B", deviceId, result);
        DeviceManager.getInstance().getDevice(LIVING_ROOM).getConnection().addListener(listenerA);
        DeviceManager.getInstance().getDevice(PORCH).getConnection().addListener(listenerB);
        DeviceManager.getInstance().getDevice(LIVING_ROOM).getConnection().formatDevSdCard(0, 0);
        waitFor("the reply", () -> heardBy.contains("A " + LIVING_ROOM));
        // The failure message shows heardBy if any reply reached B's listener.
        assertTrue(heardBy.toString(), heardBy.stream().noneMatch(h -> h.startsWith("B")));
        assertTrue(listenerA != listenerB);
    }

    /**
     * Only format results count, so other device results arriving on the same connection are
     * ignored.
     */
    private void hear(String listener, String deviceId, DevResult result) {
        if (result instanceof FormatDevSdResult) {
            heardBy.add(listener + " " + deviceId);
        }
    }
}
