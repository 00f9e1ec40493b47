/*
 * Drives the parking-manage screen through a long press on a space, testing two paths: confirming
 * a space's plate and then printing its receipt, and refusing a correction that has no reason
 * chosen. Both tests open Home through the HomeScreen rule, which is built over the StandInBackend
 * rule, so the checks read that backend's store tables. longPressAndPick finds the space's row by
 * its shown position, long-presses it and clicks an entry of the print-type dialog the press
 * opens.
 */
package app.launch.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import app.printer.service.MntPrintService;
import app.service.StandInBackend;
import device.mnt.printer.sdk.MntPrinter;
import net.valvoro.parking.pos.chancheng.R;

/** Job 9: verifying a space's plate from its pictures, and printing its receipt, by a long press. */
@RunWith(RobolectricTestRunner.class)
public class SpaceVerifyPrintTest {
    @Rule
    public StandInBackend backend = new StandInBackend();
    @Rule
    public HomeScreen home = new HomeScreen(backend);

    /** Long-presses the space and picks an entry of the print dialog. */
    public static void longPressAndPick(ParkingManageFragment pm, String space, int entry) {
        // indexOf gives -1 when the space is not shown, and no view holder exists there, so the
        // long press fails with a NullPointerException; the space must be among the shown rows.
        int position = ParkingManageFragmentTest.shownSpaces(pm).indexOf(space);
        pm.parkingInfoRecycler.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        // Relies on the long press having already set printTypeDialog, since no wait comes between
        // the press and this click.
        pm.printTypeDialog.findViewById(entry).performClick();
    }

    @Test
    public void confirmsThePlateAndPrintsTheReceipt() {
        // Clears the shared print service so the Home started below makes and connects its own,
        // not one left by an earlier test.
        MntPrintService.instance = null;
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ParkingManageFragment pm = home.open();
        // Home starts the printer, which asks for a scan of the printer's label first.
        Activity home = pm.getActivity();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "00:11:22:AA:BB:CC"));
        // The receipt print at the end needs this connection, so the test blocks until the service
        // reports it.
        StandInBackend.waitUntil(() -> MntPrintService.instance.connected);
        longPressAndPick(pm, "ZM001", R.id.tv_verify_number);
        // The dialog field is null until the order is loaded, hence the null check before
        // isShowing.
        StandInBackend.waitUntil(() -> pm.orderSelectDialog != null && pm.orderSelectDialog.isShowing());
        assertEquals("粤E12345", pm.orderSelectDialog.carNumberView.getText().toString());
        // The counter shows the first of two pages for this space.
        assertEquals("1/2", pm.orderSelectDialog.pageCountView.getText().toString());

        pm.orderSelectDialog.sureButton.performClick();
        // The table list is fetched once and then polled, so the wait below sees the row the
        // confirm adds.
        List<Map<String, Object>> verified = backend.server.store.table("verifications");
        StandInBackend.waitUntil(() -> verified.size() == 1);
        assertEquals("202405010830000000001", verified.get(0).get("orderId"));
        assertEquals("粤E12345", verified.get(0).get("beforeNumber"));
        assertEquals("Y", verified.get(0).get("resultFlag"));
        StandInBackend.waitUntil(() -> ParkingManageFragmentTest.toasted("校验成功"));

        // The printer's record is shared across the test, so it is emptied to hold only this
        // receipt.
        MntPrinter.printed.clear();
        longPressAndPick(pm, "ZM001", R.id.tv_select_cur_order);
        StandInBackend.waitUntil(() -> !MntPrinter.printed.isEmpty());
        assertTrue(MntPrinter.printed.get(0).startsWith("[image"));
    }

    @Test
    public void aCorrectionWithoutAReasonIsNotSent() {
        ParkingManageFragment pm = home.open();
        longPressAndPick(pm, "ZM001", R.id.tv_verify_number);
        StandInBackend.waitUntil(() -> pm.orderSelectDialog != null && pm.orderSelectDialog.isShowing());
        pm.orderSelectDialog.fixButton.performClick();
        // Asserted without a wait, so the fix button shows the reason dialog at once.
        assertTrue(pm.faultReasonDialog.isShowing());

        pm.faultReasonDialog.rightButton.performClick();
        assertTrue(ParkingManageFragmentTest.toasted("请选择原因"));
        // Checked at once: with no reason chosen nothing is sent, so there is nothing to wait for.
        assertTrue(backend.server.store.table("verifications").isEmpty());
    }
}
