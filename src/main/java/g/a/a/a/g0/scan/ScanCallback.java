/*
 * Starts scans, receives their results, exposes a printer session, and closes.
 */
package g.a.a.a.g0.scan;

import android.content.Intent;

import device.mnt.printer.sdk.MntPrinter;

public interface ScanCallback {

    void onScanResult(Intent result);

    void startScan();

    MntPrinter getSession();

    void close();

}
