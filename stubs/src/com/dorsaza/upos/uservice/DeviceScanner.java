/*
 * Stand-in for the terminal's device service (see DeviceService): its own (CCD) code scanner. A run
 * shows it a code (show); a scan answers on a thread of its own with 0 and the code's bytes once
 * one is shown, -3 after the timeout in milliseconds, or not at all when stopped.
 */
package com.dorsaza.upos.uservice;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.uapi.device.scanner.ScanListenerStub;
import com.dorsaza.upos.uapi.device.scanner.Scanner;

import java.nio.charset.StandardCharsets;

public class DeviceScanner implements Scanner {
    public Bundle params;
    /** The code in front of the scanner, taken by the next scan. */
    public volatile String code;
    public volatile int scan;

    public void show(String code) {
        this.code = code;
    }

    @Override
    public void initScanner(Bundle params) {
        this.params = params;
    }

    @Override
    public synchronized void startScan(int timeout, ScanListenerStub listener) {
        int id = ++scan;
        Thread thread = new Thread(() -> {
            boolean seen = DeviceService.await(timeout, () -> scan != id || code != null);
            if (scan != id) return;
            try {
                if (seen) {
                    byte[] data = code.getBytes(StandardCharsets.UTF_8);
                    code = null;
                    listener.onScanResult(0, data);
                } else {
                    listener.onScanResult(-3, null);
                }
            } catch (RemoteException e) {
                Log.e("DeviceScanner", "scan answer", e);
            }
        }, "scan");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public synchronized void stopScan() {
        scan++;
    }
}
