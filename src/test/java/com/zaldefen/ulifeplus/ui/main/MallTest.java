/*
 * Checks the store tab of the app under Robolectric on a tall screen. setUp saves
 * ServerManager.environment before firstRun, and tearDown puts it back after newProcess, so a
 * change made during one test does not leak into the next. orderOnTheStorePage creates an order by
 * posting a CreateOrderRequest over HTTP to ServerManager's API base URL. pay then drives the mall
 * activity's payment method with a JSON request and waits for the toast that ends it. The order's
 * state is read back from PlatformCloud at the end.
 */
package com.zaldefen.ulifeplus.ui.main;

import static com.zaldefen.ulifeplus.AppDriver.PASSWORD;
import static com.zaldefen.ulifeplus.AppDriver.USER;
import static com.zaldefen.ulifeplus.AppDriver.firstRun;
import static com.zaldefen.ulifeplus.AppDriver.login;
import static com.zaldefen.ulifeplus.AppDriver.newProcess;
import static com.zaldefen.ulifeplus.AppDriver.next;
import static com.zaldefen.ulifeplus.AppDriver.texts;
import static com.zaldefen.ulifeplus.AppDriver.waitFor;
import static com.zaldefen.ulifeplus.ui.AccountScreens.logIn;
import static com.zaldefen.ulifeplus.ui.AccountScreens.loginScreen;
import static com.zaldefen.ulifeplus.ui.AccountScreens.shownToast;
import static com.zaldefen.ulifeplus.ui.AccountScreens.tap;
import static com.zaldefen.ulifeplus.ui.AccountScreens.turnAreaWheel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaldefen.ulifeplus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.platform.session.PlatformClient;
import app.platform.session.ServerManager;
import standin.PlatformCloud;

/** The mall: the store page of the China mainland area, and paying an order from it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MallTest {

    /**
     * The environment value as found before each test, put back by tearDown.
     */
    private int environment;

    @Before
    public void setUp() {
        environment = ServerManager.environment;
        firstRun();
    }

    @After
    public void tearDown() {
        // The process is reset before the saved environment is restored, so the next test starts
        // from the value seen in setUp.
        newProcess();
        ServerManager.environment = environment;
    }

    /** The store page orders a cloud plan for the camera, as its server side would: the order number. */
    private static String orderOnTheStorePage(String deviceId) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("DeviceId", deviceId);
        body.addProperty("PlanId", "CS7M");
        body.addProperty("Count", "1");
        body.addProperty("TotalPrice", "3.99");
        // The access token comes from the logged-in PlatformClient, so this may only be called
        // after login.
        body.addProperty("AccessToken", PlatformClient.getInstance().getAccessToken());
        body.addProperty("UserName", USER);
        JsonObject message = new JsonObject();
        message.addProperty("MessageType", "CreateOrderRequest");
        message.add("Body", body);
        // The request goes to whatever base URL ServerManager gives at the moment of the call.
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerManager.getApiBaseUrl()).openConnection();
        connection.setRequestMethod("POST");
        // Without doOutput the connection would not accept a request body, and getOutputStream
        // would throw.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(message.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Reading the reply is what completes the exchange; for an HTTP error status
        // getInputStream throws, which fails the test.
        try (InputStream in = connection.getInputStream()) {
            JsonObject reply = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // The reply must hold Body.orderNo; if either is missing, the lookup throws and the
            // test fails.
            return reply.getAsJsonObject("Body").get("orderNo").getAsString();
        }
    }

    /** Pays as the store page does (its JS bridge) and returns the toast the payment ends with. */
    private static String pay(MallActivity mall, String json) {
        // Without the reset, the toast from an earlier call would satisfy the wait at once and be
        // returned again.
        ShadowToast.reset();
        mall.payWithPayReqJSon(json);
        // The payment ends asynchronously, so the toast is awaited rather than read straight away.
        waitFor("the payment's end", () -> shownToast() != null);
        return shownToast();
    }

    /**
     * In the China mainland area the Mall tab opens the store page; WeChat Pay (the served SDK,
     * no WeChat app here) and Alipay (its stand-in: cancelled) end unpaid, and the order stays unpaid.
     */
    @Test
    public void storePageOpensAndPaymentsEndUnpaid() throws Exception {
        Activity login = loginScreen();
        // Area wheel index 1, confirmed with the sure button, is the area whose main screen shows
        // the Mall tab.
        turnAreaWheel(login, 1, R.id.login_selectCountry_sure);
        logIn(login, USER, PASSWORD);
        Activity main = next();
        tap(main, R.id.id_indicator_mall);
        MallActivity mall = (MallActivity) next();
        assertTrue(texts(mall.getWindow().getDecorView()).contains("Online store"));
        assertEquals("https://console.example/dashboard-store/index.html?isApp=1",
                shadowOf((WebView) mall.findViewById(R.id.onLineWebView)).getLastLoadedUrl());

        // The order must exist on the server before a payment can name it.
        String order = orderOnTheStorePage("A99000000000000000000000001");
        assertEquals("WeChat is not installed", pay(mall, "{\"PayMent\":2,\"OrderId\":\"" + order + "\"}"));
        assertEquals("Payment cancelled", pay(mall, "{\"PayMent\":1,\"OrderId\":\"" + order + "\"}"));
        // The same payment type with no OrderId gives a different toast from the cancelled case
        // above.
        assertEquals("Payment failed", pay(mall, "{\"PayMent\":1}"));
        // None of the three attempts may change the order, so its status still ends in "unpaid".
        assertTrue(PlatformCloud.get().orders().get(order).endsWith("unpaid"));
    }

    /** Outside the China mainland area there is no Mall tab. */
    @Test
    public void noMallTabInTheAmericas() {
        // Login without turning the area wheel uses the default area.
        Activity main = login(USER, PASSWORD);
        // GONE rather than INVISIBLE: the tab takes no space at all.
        assertEquals(View.GONE, main.findViewById(R.id.id_indicator_mall).getVisibility());
    }
}
