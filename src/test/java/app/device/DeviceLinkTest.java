/*
 * Drives a camera link from start to finish: waits for the device's command connection, streams
 * video into a list until it holds four frames, stops the stream and checks that no frames arrive
 * afterwards, then takes the camera offline and expects the connection listener to report the
 * loss.
 */
package app.device;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.CameraScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.device.model.AvFrame2;
import app.device2.CommandConnection;
import device.ConnListener;
import device.DeviceManager;
import device.DeviceSettings;
import standin.Cameras;

/** The direct link to a camera the platform lists online: connect, live frames, losing it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLinkTest {

    @Test
    public void anOnlineCameraConnectsStreamsUntilStoppedAndIsLostWhenItDrops() throws InterruptedException {
        loggedIn();
        Device device = DeviceManager.getInstance().getDevice(LIVING_ROOM);
        CommandConnection connection = device.getConnection();
        waitFor("the link", connection::isConnected);

        List<AvFrame2> frames = new CopyOnWriteArrayList<>();
        DeviceSettings player = (id, frame) -> frames.add(frame);
        connection.startVideo(0, 2, device.getStreamPsw(), 0, 0, player);
        waitFor("frames", () -> frames.size() >= 4);

        // Frames already on their way may still land during the first 300 ms, so the count is
        // taken only then, and it must stay the same over the next 400 ms.
        connection.stopVideo(0, 2, player);
        Thread.sleep(300);
        int stopped = frames.size();
        Thread.sleep(400);
        assertEquals(stopped, frames.size());

        List<DevResult> results = new CopyOnWriteArrayList<>();
        ConnListener listener = (id, result) -> results.add(result);
        connection.addListener(listener);
        // The listener is added only after streaming, so the first result it gets comes from going
        // offline; the test expects connect status 11 for that, and isConnected must then be
        // false.
        Cameras.get().setOnline(LIVING_ROOM, false);
        waitFor("the loss", () -> !results.isEmpty());
        assertEquals(11, ((ConnectResult) results.get(0)).getConnectStatus());
        assertFalse(connection.isConnected());
    }
}
