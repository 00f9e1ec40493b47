package g.a.a.a.g0.scan;

import android.content.Intent;

import d.h.a.a.b_2;

/**
 * Implementations receive the scan outcome as an Intent through onScanResult.
 */
public interface ScanCallback {

    void onScanResult(Intent result);

    void startScan();

    b_2 getSession();

    void close();

}
