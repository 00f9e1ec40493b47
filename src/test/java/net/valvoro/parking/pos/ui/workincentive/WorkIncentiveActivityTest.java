/*
 * A Robolectric test of the work-incentive screen before and after an arrears payment. It opens
 * the screen from the work menu and checks the first group's codes, goals and a zero recovered
 * sum. It then pays an older order's arrears from the order detail with a scanned WeChat code.
 * Finally it reopens the screen with the same intent and checks that the day and month recovered
 * sums and the month's bonus have changed while the in-time pay stays zero.
 */
package net.valvoro.parking.pos.ui.workincentive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.callanor.zxing.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.launch.ActivityLauncher;
import app.pos.viewmodel.WorkMenu;
import app.service.StandInBackend;
import net.valvoro.parking.pos.network.model.responses.GroupGoalListResponse;
import net.valvoro.parking.pos.ui.orderdetail.OrderDetailActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WorkIncentiveActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void showsTheShiftsGroupGoalsAndTheRecoveredArrears() {
        WorkMenu menu = new WorkMenu(backend);
        Intent intent = menu.tap("工作激励情况");
        WorkIncentiveActivity activity = open(intent);
        // open waits for exactly one group, so item 0 is the only group.
        GroupGoalListResponse group = activity.adapter.items.get(0);
        assertEquals("祖庙路东", group.getGroupName());
        assertEquals("ZM001,ZM002", group.getCodes());
        assertEquals("500", group.getDayGoalMoney());
        assertEquals("0.00", group.getDayInTimePay());
        assertEquals("0.00", activity.tvTodayRecoveredMoney.getText().toString());

        // The arrears of o11 (ZM002, ended days ago) are paid now with the driver's WeChat code.
        ActivityLauncher.openOrderDetail(menu.host, "202404280900000000011", 1, 10);
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(menu.host).getNextStartedActivity()).setup().get();
        StandInBackend.waitUntil(() -> order.orderInfo != null);
        order.wechatScanLayout.performClick();
        ShadowActivity.IntentForResult scan = shadowOf(order).getNextStartedActivityForResult();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).create().get();
        // Feeds a decoded QR result straight into the scanner's callback, then hands the capture
        // activity's result code and intent back to the order as its activity result.
        capture.callback.barcodeResult(new BarcodeResult(new Result("134567890123456789", null, null, BarcodeFormat.QR_CODE), null));
        shadowOf(order).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        // A count of two means one payment row was already stored before this payment.
        StandInBackend.waitUntil(() -> backend.server.store.table("payments").size() == 2);

        // Recovered, not paid in time; 1.00 above the month's goal of 3.00.
        WorkIncentiveActivity again = open(intent);
        assertEquals("0.00", again.adapter.items.get(0).getDayInTimePay());
        assertEquals("4.00", again.tvTodayRecoveredMoney.getText().toString());
        assertEquals("4.00", again.tvMonthRecoveredMoney.getText().toString());
        assertEquals("1.00", again.tvMonthRecoveredBonus.getText().toString());
    }

    private WorkIncentiveActivity open(Intent intent) {
        WorkIncentiveActivity activity = Robolectric.buildActivity(WorkIncentiveActivity.class, intent).setup().get();
        // Waits for the single group and for a non-empty month total before any field is read; the
        // reopened screen goes through the same wait.
        StandInBackend.waitUntil(() -> activity.adapter.items.size() == 1 && activity.tvMonthRecoveredMoney.getText().length() > 0);
        return activity;
    }
}
