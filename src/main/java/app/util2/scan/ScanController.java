/*
 * Connects to a Bluetooth printer through MntPrinter and keeps the live session for getSession.
 * startScan checks the adapter and then either connects to the saved address or, from an activity,
 * asks the capture screen for one. Each connect runs on a new thread. A generation counter shared
 * with close lets a connect that finishes after close discard its printer.
 */
package app.util2.scan;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import device.mnt.printer.sdk.MntPrinter;
import g.a.a.a.g0.scan.ScanCallback;

/**
 * Opens the session with the terminal's Bluetooth printer for MntPrintService. The printer's
 * address is scanned from its label once (request 11000) and remembered; when Bluetooth is off it
 * is switched on first (request 11001). The handler gets 101 when connected, 102 when the
 * connection fails and 103 when it is closed.
 */
public class ScanController implements ScanCallback {
    public static final int REQUEST_SCAN = 11000;
    public static final int REQUEST_ENABLE_BLUETOOTH = 11001;
    public static final int CONNECTED = 101;
    public static final int CONNECT_FAILED = 102;
    public static final int CLOSED = 103;
    public static final String PREFS = "mnt_printer";
    public static final String KEY_ADDRESS = "address";
    /** The app's QR capture screen, which returns the scanned text in "SCAN_RESULT". */
    public static final String CAPTURE_ACTIVITY = "com.callanor.zxing.CaptureActivity";

    public final Context context;
    public final Handler handler;
    public volatile MntPrinter session;
    /**
     * Incremented by each close. A connect compares it with the value read when it started, always
     * under this object's lock.
     */
    private int generation;

    public ScanController(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public void startScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            handler.sendEmptyMessage(CONNECT_FAILED);
            return;
        }
        if (!adapter.isEnabled()) {
            // Only an activity can start the request, and its result returns to that activity
            // under REQUEST_ENABLE_BLUETOOTH. Nothing here resumes the connect afterwards.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(
                        new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BLUETOOTH);
            } else {
                handler.sendEmptyMessage(CONNECT_FAILED);
            }
            return;
        }
        // A remembered address skips the scan. A failed connect removes it, so the next startScan
        // scans again.
        String address = prefs().getString(KEY_ADDRESS, null);
        if (address != null) {
            connect(address);
        } else if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(
                    new Intent().setClassName(context, CAPTURE_ACTIVITY), REQUEST_SCAN);
        } else {
            handler.sendEmptyMessage(CONNECT_FAILED);
        }
    }

    /**
     * The scanned label carries the printer's Bluetooth address in "SCAN_RESULT".
     */
    @Override
    public void onScanResult(Intent result) {
        String address = result == null ? null : result.getStringExtra("SCAN_RESULT");
        if (address != null) {
            // Normalises the address, for example " 00:11:22:aa:bb:cc" becomes
            // "00:11:22:AA:BB:CC", because checkBluetoothAddress accepts only upper-case hex. A
            // null result or missing extra fails that check.
            address = address.trim().toUpperCase();
        }
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            handler.sendEmptyMessage(CONNECT_FAILED);
            return;
        }
        connect(address);
    }

    public void connect(final String address) {
        final int started;
        synchronized (this) {
            // Reads the generation before the thread starts, so a close made while connecting is
            // detected once the connect returns.
            started = generation;
        }
        new Thread(() -> {
            MntPrinter printer = new MntPrinter(context, address);
            if (printer.connect()) {
                MntPrinter previous;
                synchronized (ScanController.this) {
                    // A close happened after this connect began, so the new printer is not
                    // installed; it is closed below and no message is sent.
                    if (started != generation) {
                        previous = printer;
                    } else {
                        previous = session;
                        session = printer;
                    }
                }
                // previous equals printer only in that stale case, because an installed session is
                // never the printer made just now.
                if (previous == printer) {
                    printer.close();
                    return;
                }
                if (previous != null) {
                    previous.close();
                }
                // Saves the address only after a successful connect, so an unreachable scanned
                // address is not remembered.
                prefs().edit().putString(KEY_ADDRESS, address).apply();
                handler.sendEmptyMessage(CONNECTED);
            } else {
                // A printer that cannot be reached is scanned again next time.
                prefs().edit().remove(KEY_ADDRESS).apply();
                handler.sendEmptyMessage(CONNECT_FAILED);
            }
        }).start();
    }

    @Override
    public MntPrinter getSession() {
        return session;
    }

    @Override
    public void close() {
        MntPrinter printer;
        // Clearing the session and bumping the generation together under the lock means a
        // concurrent connect either sees the new generation or has its session taken and closed
        // here.
        synchronized (this) {
            generation++;
            printer = session;
            session = null;
        }
        if (printer != null) {
            printer.close();
            handler.sendEmptyMessage(CLOSED);
        }
    }
}
