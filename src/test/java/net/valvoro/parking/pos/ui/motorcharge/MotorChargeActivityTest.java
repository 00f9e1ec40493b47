/*
 * Covers motorcycle charging: creating a charge, paying it by a scanned WeChat code, printing the
 * receipt, and the list, detail and stats screens. A new charge goes through
 * CreateMotorChargeActivity: plate dialog, amount, evidence photo, submit, then a WeChat scan
 * whose result is fed back through receiveResult. chargeWithWechat() and takePhoto() answer the
 * screens the activity starts in the order it starts them, so each must run right after the click
 * that started its screen. The store's motorOrders rows are then checked for the amount, the
 * third-party order id and the photo ids.
 */
package net.valvoro.parking.pos.ui.motorcharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import app.pos.viewmodel.WorkMenu;
import app.service.StandInBackend;
import device.mnt.printer.sdk.MntPrinter;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.ListRows;
import net.valvoro.parking.pos.ui.TerminalPrinter;
import net.valvoro.parking.pos.ui.createmotorcharge.CreateMotorChargeActivity;
import net.valvoro.parking.pos.ui.motorchargestats.MotorChargeStatsActivity;
import net.valvoro.parking.pos.ui.motororderdetail.MotorOrderDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class MotorChargeActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void chargesAMotorcycleByTheCustomersCodeAndPrintsTheReceipt() throws Exception {
        WorkMenu menu = new WorkMenu(backend);
        TerminalPrinter.connect(menu.host);
        MotorChargeActivity list = Robolectric.buildActivity(MotorChargeActivity.class, menu.tap("摩托车收费")).setup().get();
        list.findViewById(R.id.btn_create).performClick();
        CreateMotorChargeActivity create = Robolectric.buildActivity(CreateMotorChargeActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The parking lot spinner gets its adapter once the lots have loaded, and the form is used
        // only after that.
        StandInBackend.waitUntil(() -> ((Spinner) create.findViewById(R.id.sp_parking_lot)).getAdapter() != null);

        // The amount is checked before the pay step.
        create.submitButton.performClick();
        // showedToast matches any toast shown so far, so both the empty and the zero messages can
        // be checked in turn.
        assertTrue(ShadowToast.showedToast("请输入收费金额"));
        create.chargeInput.setText("0");
        create.submitButton.performClick();
        assertTrue(ShadowToast.showedToast("金额不能为0"));

        chargeWithWechat(create);
        Intent scan = shadowOf(create).getNextStartedActivity();
        // The scanned code comes back in the SCAN_RESULT extra, as a scanner activity would return
        // it.
        shadowOf(create).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "134567890123456789"));
        StandInBackend.waitUntil(() -> create.paySuccessGroup.getVisibility() == View.VISIBLE);

        Map<String, Object> order = backend.server.store.find("motorOrders", "plateNumber", "粤E3M888");
        // Amounts are stored in hundredths: "5" entered becomes 500, and in the next test "8"
        // becomes 800.
        assertEquals(500, order.get("chargePrice"));
        // The stored third-party id is the scanned code prefixed with "WX".
        assertEquals("WX134567890123456789", order.get("thirdOrderId"));
        // fileIds is a comma-separated list; the one photo taken gives one id.
        assertEquals(1, String.valueOf(order.get("fileIds")).split(",").length);

        create.invoiceButton.performClick();
        StandInBackend.waitUntil(() -> !MntPrinter.printed.isEmpty());
        // The receipt starts with an image line on the printer's output.
        assertTrue(MntPrinter.printed.get(0).startsWith("[image"));
    }

    @Test
    public void chargesTheAmountChangedAfterGoingBackFromThePayStep() throws Exception {
        MotorChargeActivity list = Robolectric.buildActivity(MotorChargeActivity.class,
                new WorkMenu(backend).tap("摩托车收费")).setup().get();
        list.findViewById(R.id.btn_create).performClick();
        CreateMotorChargeActivity create = Robolectric.buildActivity(CreateMotorChargeActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        StandInBackend.waitUntil(() -> ((Spinner) create.findViewById(R.id.sp_parking_lot)).getAdapter() != null);
        chargeWithWechat(create);
        // A cancelled scan returns no data, which leaves the screen at its pay step without a
        // payment.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_CANCELED, null);

        // Back to the input step, where the attendant corrects the amount.
        create.submitButton.performClick();
        create.chargeInput.setText("8");
        create.submitButton.performClick();
        create.wechatScanLayout.performClick();
        // The wait on orderId mirrors chargeWithWechat before the scan result is fed back.
        StandInBackend.waitUntil(() -> create.orderId != null);
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "134567890123456789"));
        StandInBackend.waitUntil(() -> create.paySuccessGroup.getVisibility() == View.VISIBLE);
        // The order is looked up by the scanned code, so the assertion reads the order that was
        // actually paid.
        assertEquals(800, backend.server.store.find("motorOrders", "thirdOrderId", "WX134567890123456789").get("chargePrice"));
    }

    @Test
    public void listsTheChargesWithTheirDetailAndStats() {
        MotorChargeActivity list = Robolectric.buildActivity(MotorChargeActivity.class,
                new WorkMenu(backend).tap("摩托车收费")).setup().get();
        // The list fills asynchronously; clicking row 0 before it loads would find no row.
        StandInBackend.waitUntil(() -> list.adapter.getItem(0) != null);
        ListRows.row(list.recyclerView, 0).performClick();
        MotorOrderDetailActivity detail = Robolectric.buildActivity(MotorOrderDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        StandInBackend.waitUntil(() -> "粤E8M765".equals(detail.plateNumberText.getText().toString()));

        // The top bar's left text is what opens the stats screen.
        list.topbar.findViewById(R.id.tv_left).performClick();
        MotorChargeStatsActivity stats = Robolectric.buildActivity(MotorChargeStatsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Dates are typed as yyyy-MM-dd; the range covers the stored charge on 2024-05-01, which
        // sums to 300.
        stats.startDateText.setText("2024-04-01");
        stats.endDateText.setText("2024-05-31");
        stats.searchView.performClick();
        StandInBackend.waitUntil(() -> stats.adapter.getItem(0) != null);
        assertEquals("2024-05-01", stats.adapter.getItem(0).getDate());
        assertEquals(300, stats.adapter.getItem(0).getChargeMoney());
    }

    /** Answers the camera screen the activity started: a picture at the path it asked for. */
    /** Enters 粤E3M888, 5.00 and one photo, submits, and starts the WeChat scan pay. */
    static void chargeWithWechat(CreateMotorChargeActivity create) throws Exception {
        // Tapping the plate text opens the plate dialog, whose input is set and then confirmed
        // through the latest dialog's right button.
        create.carNumberText.performClick();
        create.plateDialog.inputBlock.setOriNumber("粤E3M888");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        create.chargeInput.setText("5");
        // The first evidence slot starts the camera, which takePhoto answers at once.
        create.evidenceLayout.getChildAt(0).performClick();
        takePhoto(create);
        create.submitButton.performClick();
        create.wechatScanLayout.performClick();
        // The order id is set once the server has created the order, and only then does the
        // activity start the scan screen.
        StandInBackend.waitUntil(() -> create.orderId != null);
    }

    /**
     * Reads the path the camera Intent asked for under KEY_DESIRED_PATH and writes a 64x64 JPEG
     * there at quality 90, so the activity finds a real picture when the RESULT_OK result arrives.
     */
    static void takePhoto(Activity activity) throws Exception {
        Intent camera = shadowOf(activity).getNextStartedActivity();
        File file = new File(camera.getStringExtra("KEY_DESIRED_PATH"));
        // The parent folder may not exist yet, and FileOutputStream throws FileNotFoundException
        // if it is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }
}
