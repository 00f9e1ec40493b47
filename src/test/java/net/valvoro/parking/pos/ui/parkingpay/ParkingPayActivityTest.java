/*
 * Opens the parked-car charge list through the home screen's parking tab with a printer connected,
 * then prints receipts from it. open() waits until a known order row is listed. print()
 * long-presses a row and picks current-order or all-orders printing from the dialog. setUp clears
 * the printer's static fields and enables Bluetooth before each test, because
 * MntPrintService.instance and MntPrinter.printed and failure are static and would otherwise carry
 * over from an earlier test.
 */
package net.valvoro.parking.pos.ui.parkingpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.payafter.HomeTabs;
import app.printer.service.MntPrintService;
import app.service.StandInBackend;
import device.mnt.printer.sdk.MntPrinter;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.OrderActions;
import net.valvoro.parking.pos.ui.home.HomeActivity;

/**
 * 在停收费: the parked cars to charge, and their receipts printed on the terminal's printer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParkingPayActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Before
    public void setUp() {
        MntPrintService.instance = null;
        MntPrinter.printed.clear();
        MntPrinter.failure = null;
        // Bluetooth is switched on ahead of connectPrinter in open().
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    private ParkingPayActivity open() {
        HomeActivity home = HomeTabs.open(backend, R.id.ll_parking_manage);
        HomeTabs.connectPrinter(home);
        ParkingPayActivity pay = Robolectric.buildActivity(ParkingPayActivity.class, HomeTabs.work(home, "在停收费")).setup().get();
        // indexOf returns -1 until the list has loaded this order, so the wait also covers the
        // list's loading.
        StandInBackend.waitUntil(() -> indexOf(pay, "202405010910000000002") >= 0);
        return pay;
    }

    /** Long-presses the row and picks the print option with the given id. */
    private void print(ParkingPayActivity pay, int row, int option) {
        // The long click shows a dialog whose option views are looked up by id on the latest
        // dialog.
        HomeTabs.row(pay.recyclerView, row).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
    }

    @Test
    public void listsParkedCarsByArrearsAndPrintsTheCurrentOrder() {
        // Parked for 1 h 55 min: two started hours at the street's 2.00 an hour.
        OrderActions.parkedFor(backend, "202405010830000000001", 115);
        ParkingPayActivity pay = open();
        // Sorted by arrears: 粤E12345 owes two earlier orders.
        assertEquals(0, indexOf(pay, "202405010830000000001"));
        // Amounts are in cents: 800 is the 8.00 of two earlier orders at 4.00 each. The 400 below
        // is 115 minutes, rounded up to two hours at 2.00.
        assertEquals(800, pay.adapter.getItem(0).historyUnpay);
        assertEquals(400, pay.adapter.getItem(0).currentUnpay);

        print(pay, indexOf(pay, "202405010910000000002"), R.id.tv_select_cur_order);
        // The order's print flag turns Y once printing has run, and this is polled before reading
        // the printer's output.
        StandInBackend.waitUntil(() -> "Y".equals(backend.server.store.find("orders", "id", "202405010910000000002").get("print")));
        // A current-order receipt is printed as a picture whose recorded entry starts with its
        // width of 192.
        assertTrue(MntPrinter.printed.get(0).startsWith("[image 192x"));
    }

    @Test
    public void printsAPlatesArrearsReceiptLineByLine() {
        ParkingPayActivity pay = open();
        print(pay, indexOf(pay, "202405010830000000001"), R.id.tv_select_all_orders);
        StandInBackend.waitUntil(() -> "Y".equals(backend.server.store.find("orders", "id", "202405010830000000001").get("print")));
        // An all-orders receipt is printed line by line. Its first block is the earlier order from
        // 09:00 to 11:00, two hours at 2.00, so 4.00.
        assertEquals(Arrays.asList("停车缴费通知单", "车牌号：粤E12345", "泊位：ZM002", "入场：2024-04-28 09:00:00",
                "离场：2024-04-28 11:00:00", "应收：4.00元"), MntPrinter.printed.subList(0, 6));
        // The total still owed, 8.00, comes later in the printed lines.
        assertTrue(MntPrinter.printed.contains("待缴金额：8.00元"));
    }

    /**
     * Scans the adapter in order and skips rows that are still null, so -1 means the order is not
     * yet listed.
     */
    private static int indexOf(ParkingPayActivity pay, String orderId) {
        for (int i = 0; i < pay.adapter.getItemCount(); i++) {
            if (pay.adapter.getItem(i) != null && orderId.equals(pay.adapter.getItem(i).orderId)) return i;
        }
        return -1;
    }
}
