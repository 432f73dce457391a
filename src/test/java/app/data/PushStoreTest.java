/*
 * Checks through the running app that stored push messages stay with the account that received
 * them. One account stores an alarm, a second account logs in, finds the store empty and stores
 * its own, then a new process logs the first account back in. The tear-down also starts a new
 * process, so no state carries into the next test.
 */
package app.data;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.CameraScreens.LIVING_ROOM;
import static com.zaldefen.ulifeplus.ui.message.MessageScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.PushMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.Cameras;

/** The push-message store (DataModuleManager) of the logged-in account. */
@RunWith(RobolectricTestRunner.class)
public class PushStoreTest {

    @After
    public void tearDown() {
        newProcess();
    }

    /** Each account has its own messages: another account's login neither sees nor changes them. */
    @Test
    public void theStoreKeepsEachAccountsMessagesApart() {
        Activity main = loggedInForPushes();
        stores(() -> Cameras.get().raiseAlarm(LIVING_ROOM, 1));

        logout(main);
        login("bob@example.com", "Bob2024bob");
        waitForPushRegistration(2);
        assertTrue(stored().isEmpty());
        stores(() -> Cameras.get().raiseAlarm(PORCH, 4));

        // Reading the store again from a new process, the single message found must be the first
        // account's own living-room alarm and not the second account's porch alarm.
        newProcess();
        login(USER, PASSWORD);
        List<PushMessage> alices = stored();
        assertEquals(1, alices.size());
        assertEquals(LIVING_ROOM, alices.get(0).uid);
    }

    /**
     * Logs out from the Mine tab, waiting until its logout entry exists, then confirms the latest
     * AlertDialog with its positive button and calls next().
     */
    private static void logout(Activity main) {
        main.findViewById(R.id.id_indicator_mine).performClick();
        waitFor("the Mine tab", () -> main.findViewById(R.id.mine_miv_logout) != null);
        main.findViewById(R.id.mine_miv_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next();
    }
}
