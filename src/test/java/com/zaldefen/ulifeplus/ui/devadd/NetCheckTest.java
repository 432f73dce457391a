package com.zaldefen.ulifeplus.ui.devadd;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.ui.devadd.AddDevice.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.zaldefen.ulifeplus.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.model.ServerInfo;
import app.platform.session.ServerManager;
import standin.PlatformServers;

/** The network check, as the fail dialogs of adding a camera open it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneWifi.class)
public class NetCheckTest {

    private final List<ServerInfo> named = new ArrayList<>();

    /**
     * The servers the code names (type 0), once the login has chosen them, are pointed at this
     * machine, where the stand-in platform's servers listen: no address the code names is
     * contacted.
     */
    private void serversHere() {
        List<ServerInfo> servers = ServerManager.getInstance().getServers(0);
        named.addAll(servers);
        servers.clear();
        servers.add(new ServerInfo(0, "127.0.0.1", 6001, named.get(0).sTag));
        PlatformServers.listen();
    }

    @After
    public void end() {
        newProcess();
        List<ServerInfo> servers = ServerManager.getInstance().getServers(0);
        servers.clear();
        servers.addAll(named);
    }

    @Test
    public void theStandInServersAreReachable() {
        Activity main = loggedIn();
        serversHere();
        NetCheckActivity.start(main, 2);
        Activity check = nextScreen();

        Button again = check.findViewById(R.id.btn_check_again);
        waitFor("the check to end", () -> again.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, check.findViewById(R.id.rl_check_success).getVisibility());
        assertEquals(View.GONE, check.findViewById(R.id.rl_check_fail).getVisibility());
        assertEquals(check.getString(R.string.netcheck_add_again), again.getText().toString());

        again.performClick();
        assertEquals(AddWayActivity.class, nextScreen().getClass());
    }
}
