package com.zaldefen.ulifeplus.ui.cloud;

import static com.zaldefen.ulifeplus.AppDriver.*;
import static com.zaldefen.ulifeplus.CameraScreens.*;
import static com.zaldefen.ulifeplus.ui.cloud.CloudScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.format.DateFormat;
import android.widget.LinearLayout;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivityCM;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.Platform;
import standin.PlatformCloud;

/** Plans and orders: the plans screen of a camera's settings, the order and its payment. */
@RunWith(RobolectricTestRunner.class)
public class CloudPayTest {

    @After
    public void end() {
        newProcess();
    }

    /** The pay screen of the second plan on sale (30 days kept, $9.99), ordered for the Living room. */
    private static Activity payScreen() {
        Activity main = loggedIn();
        Activity settings = openSettings(main, "Living room");
        click(settings, R.id.item_cloud);
        Activity plans = next();
        until("the plans", () -> ((LinearLayout) plans.findViewById(R.id.ll_package)).getChildCount() == 3);
        ((LinearLayout) plans.findViewById(R.id.ll_package)).getChildAt(1).performClick();
        plans.findViewById(R.id.btn_to_pay).performClick();
        Activity pay = next();
        assertTrue(texts(pay.getWindow().getDecorView()).contains("$9.99"));
        return pay;
    }

    /** A camera with a plan shows the plan's end date on the settings' Cloud row, which opens the plan's details. */
    @Test
    public void theCloudRowOfACameraWithAPlanOpensThePlanDetails() {
        Activity main = loggedIn();
        long today = startOfDay(System.currentTimeMillis() / 1000);
        PlatformCloud.get().givePlan(LIVING_ROOM, "CS30M", today - 86400);
        Activity settings = openSettings(main, "Living room");
        String end = DateFormat.format("yyyy/MM/dd", (today + 29 * 86400) * 1000).toString();
        until("the plan's end", () -> end.equals(rightText(settings, R.id.item_cloud)));
        click(settings, R.id.item_cloud);
        assertEquals(PackageOrderActivityCM.class, next().getClass());
    }

    @Test
    public void payingEndsUnpaidAndTheOrderStaysUnpaid() {
        Activity pay = payScreen();
        pay.findViewById(R.id.btn_pay).performClick();
        until("the payment's end", () -> pay.getString(R.string.pay_failed).equals(toast()));

        Map<String, String> orders = PlatformCloud.get().orders();
        assertEquals(1, orders.size());
        assertEquals(PlatformCloud.get().orders().values().iterator().next(), LIVING_ROOM + " CS30M 1 9.99 unpaid");
        assertNull(nextStarted());
        assertTrue(Platform.get().received("GetCloudSetMenuInfoRequest").isEmpty());
    }

    /**
     * Rule: after the payment app reports back, an unpaid order is asked about again three times,
     * two seconds apart, and then left on the pay screen.
     */
    @Test
    public void anUnpaidOrderIsAskedAboutThreeTimesMoreThenLeft() {
        Activity pay = payScreen();
        pay.findViewById(R.id.btn_pay).performClick();
        until("the order", () -> pay.getString(R.string.pay_failed).equals(toast()));
        pay.sendBroadcast(new Intent("PAY_RESULT").putExtra("errCode", 0));
        until("four questions", () -> Platform.get().received("QueryOrderRequest").size() == 4);
        advance(10000);
        assertEquals(4, Platform.get().received("QueryOrderRequest").size());
        assertNull(nextStarted());
    }

    /** Rule: an order found paid when it is asked about again opens the device's plans. */
    @Test
    public void anOrderPaidMeanwhileOpensTheDevicesPlans() {
        Activity pay = payScreen();
        pay.findViewById(R.id.btn_pay).performClick();
        until("the order", () -> pay.getString(R.string.pay_failed).equals(toast()));
        pay.sendBroadcast(new Intent("PAY_RESULT").putExtra("errCode", 0));
        until("the first question", () -> Platform.get().received("QueryOrderRequest").size() == 1);
        PlatformCloud.get().settle(PlatformCloud.get().orders().keySet().iterator().next());
        until("the device's plans", () -> nextStarted() != null);
        assertEquals(2, Platform.get().received("QueryOrderRequest").size());
        Activity plans = next();
        until("the plan bought", () -> texts(plans.getWindow().getDecorView()).contains(plans.getString(R.string.open)));
    }
}
