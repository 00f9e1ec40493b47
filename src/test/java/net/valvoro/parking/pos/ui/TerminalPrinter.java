package net.valvoro.parking.pos.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import app.printer.service.MntPrintService;
import app.printer.service.PrinterManager2;
import app.service.StandInBackend;
import device.mnt.printer.sdk.MntPrinter;

/**
 * The terminal's printer as HomeActivity starts it: the printer's label is scanned once and the
 * printer stand-in keeps what is printed (MntPrinter.printed).
 */
public final class TerminalPrinter {

    public static void connect(Activity activity) {
        MntPrintService.instance = null;
        MntPrinter.printed.clear();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        PrinterManager2.init(activity);
        // The scan of the printer's label, answered here.
        if (shadowOf(activity).getNextStartedActivityForResult() != null) {
            shadowOf(activity).getNextStartedActivity();
        }
        PrinterManager2.onActivityResult(11000, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "00:11:22:AA:BB:CC"));
        StandInBackend.waitUntil(() -> MntPrintService.getInstance().connected);
    }
}
