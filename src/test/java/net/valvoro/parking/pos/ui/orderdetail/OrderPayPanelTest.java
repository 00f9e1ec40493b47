/*
 * Drives the pay panel of the order screen for a post-paid order opened from the home screen's
 * post-paid tab, with the server's order row kept in the order field. open() finds the order in
 * the list, taps its row and waits for the detail to load. payByCard() runs the payment app in
 * place of the real one and returns its result to the detail screen. scan() does the same with the
 * capture screen for a scanned code. The tests check the row's money and status and the payments
 * table after each payment path, including a cancelled card payment and an invalid code.
 */
package net.valvoro.parking.pos.ui.orderdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.callanor.zxing.CaptureActivity;
import com.dorsaza.PayAppActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import app.dialog.ImageLoadingDialog;
import app.payafter.HomeTabs;
import app.payafter.PayAfterFragment;
import app.payafter.PayAfterFragmentTest;
import app.service.StandInBackend;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.home.HomeActivity;
import net.valvoro.parking.pos.ui.paydetail.PayDetailActivity;

/**
 * The order screen's pay panel: the order's QR code, a card payment on the terminal's payment app
 * and a customer's WeChat code scanned by the terminal. Every status layout hides the panel, so
 * the test taps it directly.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderPayPanelTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * Set by open() from the store and polled by the waits below, which rely on it being the row
     * the server updates.
     */
    private Map<String, Object> order;

    /** The order of 粤E12345 parked two hours (4.00 owed by the tariff, 待缴费) opened from the post-paid tab. */
    private OrderDetailActivity open() {
        order = backend.server.store.find("orders", "id", "202404280900000000011");
        HomeActivity home = HomeTabs.open(backend, R.id.ll_pay_after);
        PayAfterFragment payAfter = home.payAfterFragment;
        // The order row appears only after the post-paid list loads; its index is looked up again
        // at tap time.
        StandInBackend.waitUntil(() -> PayAfterFragmentTest.indexOf(payAfter, "202404280900000000011") >= 0);
        HomeTabs.tapRow(payAfter.listView, PayAfterFragmentTest.indexOf(payAfter, "202404280900000000011"));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, HomeTabs.next(home)).setup().get();
        StandInBackend.waitUntil(() -> detail.orderInfo != null);
        return detail;
    }

    /**
     * The pay app is always answered with RESULT_OK, so success or failure is carried by the
     * result Intent that confirm or cancel leaves behind.
     */
    private void payByCard(OrderDetailActivity detail, boolean confirm) {
        detail.cardPayLayout.performClick();
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        // Clearing the started queue keeps this start out of the later peekNextStartedActivity and
        // HomeTabs.next checks.
        shadowOf(detail).clearNextStartedActivities();
        PayAppActivity payApp = Robolectric.buildActivity(PayAppActivity.class, started.intent).setup().get();
        // The amount sent to the pay app is the order's 4.00 as a two-decimal string.
        assertEquals("4.00", payApp.request.optString("amt"));
        if (confirm) payApp.confirm(null); else payApp.cancel();
        shadowOf(detail).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(payApp).getResultIntent());
    }

    @Test
    public void showsTheOrdersQrCodeAndTakesACardPayment() {
        OrderDetailActivity detail = open();
        assertEquals("¥ 4.00", detail.orderTitleText.getText().toString());
        detail.findViewById(R.id.btn_qrcode).performClick();
        StandInBackend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ImageLoadingDialog);
        // The QR dialog is dismissed so that the dialogs opened later are not hidden behind it.
        ShadowDialog.getLatestDialog().dismiss();

        payByCard(detail, true);
        // Money is in hundredths: 400 is the ¥ 4.00 the title showed.
        StandInBackend.waitUntil(() -> ((Number) order.get("money")).intValue() == 400);
        assertEquals("3", order.get("status"));
        List<Map<String, Object>> payments = backend.server.store.table("payments");
        // The newest payment is the last row of the table.
        Map<String, Object> payment = payments.get(payments.size() - 1);
        assertEquals("U", payment.get("method"));
        assertEquals("202404280900000000011", payment.get("orderIds"));
        // The pay detail screen is started after the payment is recorded and carries that
        // payment's id as payId.
        StandInBackend.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent payDetail = HomeTabs.next(detail);
        assertEquals(PayDetailActivity.class.getName(), payDetail.getComponent().getClassName());
        assertEquals(payment.get("id"), payDetail.getStringExtra("payId"));
    }

    @Test
    public void takesAScannedWechatCodeButNotAWrongOne() {
        OrderDetailActivity detail = open();
        scan(detail, "1234");
        StandInBackend.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("扫码支付失败"));
        // An invalid code fails on the server, and its reason follows the 扫码支付失败 prefix.
        assertEquals("扫码支付失败:付款码无效", ShadowToast.getTextOfLatestToast());

        scan(detail, "134567890123456789");
        StandInBackend.waitUntil(() -> ((Number) order.get("money")).intValue() == 400);
        List<Map<String, Object>> payments = backend.server.store.table("payments");
        // The scanned code is stored as the payment's trace number.
        assertEquals("134567890123456789", payments.get(payments.size() - 1).get("traceNumber"));
    }

    @Test
    public void aCancelledCardPaymentIsNotMarkedPaid() {
        OrderDetailActivity detail = open();
        int payments = backend.server.store.table("payments").size();
        payByCard(detail, false);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // A cancelled payment adds no payments row and leaves money at 0.
        assertEquals(payments, backend.server.store.table("payments").size());
        assertEquals(0, ((Number) order.get("money")).intValue());
        // The card button stays enabled so the payment can be tried again.
        assertTrue(detail.cardPayLayout.isEnabled());
    }

    /** The terminal's scanner reads the customer's payment code. */
    private void scan(OrderDetailActivity detail, String code) {
        detail.wechatScanLayout.performClick();
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        // Only create() is run, which is enough to use the capture screen's callback without
        // starting the camera.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, started.intent).create().get();
        capture.callback.barcodeResult(new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null));
        // The capture screen's own result code and Intent are passed back, so the detail sees
        // exactly what the scanner produced.
        shadowOf(detail).receiveResult(started.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }
}
