/*
 * Covers leaving and paying for order 202405010830000000001 after it has been parked for 115
 * minutes. The first test opens LeavePayActivity from the order detail and waits for the amount
 * due and the plate. It runs the payment app with the intent LeavePayActivity started and hands
 * the app's result back. It then opens the payment detail that follows, clicks print and returns
 * that result, after which the leave screen finishes. The stored order and payment rows are
 * checked last. The second test sets a refund on the order first and checks only the refund block.
 */
package net.valvoro.parking.pos.ui.leavepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.dorsaza.PayAppActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import app.service.StandInBackend;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.OrderActions;
import net.valvoro.parking.pos.ui.orderdetail.OrderDetailActivity;
import net.valvoro.parking.pos.ui.paydetail.PayDetailActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LeavePayActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void endsTheOrderWhenTheCarLeavesThenTakesThePaymentDue() {
        // Parked for 1 h 55 min: two started hours at the street's 2.00 an hour.
        OrderActions.parkedFor(backend, "202405010830000000001", 115);
        OrderDetailActivity order = OrderActions.openOrder(backend, "202405010830000000001");
        LeavePayActivity leavePay = OrderActions.tap(order, R.id.btn_leave_pay, LeavePayActivity.class);
        // amountDue is counted in cents: 2 × 200 = 400.
        StandInBackend.waitUntil(() -> leavePay.amountDue == 400);
        StandInBackend.waitUntil(() -> "粤E12345".equals(leavePay.carNumberBlock.getTvInfoDesc().getText().toString()));
        assertEquals(View.VISIBLE, leavePay.scanPayLayout.getVisibility());
        // The entry time is shown exactly as the order's stored startTime string, with no
        // reformatting.
        assertEquals(backend.server.store.find("orders", "id", "202405010830000000001").get("startTime"),
                leavePay.carInTimeBlock.getTvInfoDesc().getText().toString());
        // 115 minutes is shown split into 1 hour and 55 minutes.
        assertEquals("1小时 55分钟", leavePay.carInDurationBlock.getTvInfoDesc().getText().toString());

        // The terminal's payment app takes the amount due by scan.
        leavePay.scanPayLayout.performClick();
        // OrderActions.started returns the for-result intent LeavePayActivity started toward
        // PayAppActivity, so its result can be routed back.
        ShadowActivity.IntentForResult started = OrderActions.started(leavePay, PayAppActivity.class);
        PayAppActivity payApp = Robolectric.buildActivity(PayAppActivity.class, started.intent).setup().get();
        payApp.confirm("微信");
        // The pay app's result code and data are delivered to LeavePayActivity as its activity
        // result, which submits the payment.
        shadowOf(leavePay).receiveResult(started.intent, shadowOf(payApp).getResultCode(), shadowOf(payApp).getResultIntent());

        // The payment is submitted, then its detail opens.
        Intent detail = OrderActions.started(leavePay, PayDetailActivity.class).intent;
        PayDetailActivity payDetail = Robolectric.buildActivity(PayDetailActivity.class, detail).setup().get();
        // The 400 cents due is shown as ¥ 4.00; it is awaited because the detail loads
        // asynchronously.
        StandInBackend.waitUntil(() -> "¥ 4.00".equals(payDetail.amountText.getText().toString()));
        // The pay type combines the on-site prefix with the channel confirmed in the pay app.
        assertEquals("现场-微信", payDetail.payTypeBlock.getTvInfoDesc().getText().toString());
        // Leaving the payment's detail closes the order's payment too.
        payDetail.printButton.performClick();
        // Only the result code is passed back, with no data, and that is enough for
        // LeavePayActivity to finish.
        shadowOf(leavePay).receiveResult(detail, shadowOf(payDetail).getResultCode(), null);
        assertTrue(leavePay.isFinishing());

        Map<String, Object> ended = backend.server.store.find("orders", "id", "202405010830000000001");
        assertEquals("3", ended.get("status"));
        // The payment row is found by the order id in orderIds; money is read as a Number because
        // the store's numeric type is not fixed.
        assertEquals(400L, ((Number) backend.server.store.find("payments", "orderIds", "202405010830000000001").get("money")).longValue());
    }

    @Test
    public void showsTheOrdersRefundInTheRefundBlock() {
        // 1.50 of the order was refunded while 4.00 is still to pay.
        OrderActions.parkedFor(backend, "202405010830000000001", 115);
        // refundAmount is in cents as well, so 150 means 1.50.
        backend.server.store.find("orders", "id", "202405010830000000001").put("refundAmount", 150);
        OrderDetailActivity order = OrderActions.openOrder(backend, "202405010830000000001");
        LeavePayActivity leavePay = OrderActions.tap(order, R.id.btn_leave_pay, LeavePayActivity.class);
        StandInBackend.waitUntil(() -> leavePay.amountDue == 400);
        StandInBackend.waitUntil(() -> "粤E12345".equals(leavePay.carNumberBlock.getTvInfoDesc().getText().toString()));
        // 150 cents is formatted with two decimals and the 元 suffix.
        assertEquals("1.50元", leavePay.refundBlock.getTvInfoDesc().getText().toString());
    }
}
