/*
 * Scanner entry point that checks the main action is logged in before each call, then routes init,
 * start and stop either to the in-process camera scanner or to the service-backed scanner actions.
 * initScanner picks the route from the bundle's "useFrontCcd" flag and keeps it in
 * useInnerScanner, so it must run before startScan or stopScan for the camera route to be used.
 * initContext must run before the camera route is initialised, because the inner scanner needs the
 * context. Scan listeners are wrapped so that results reach the caller on the main thread.
 */
package com.dorsaza.upos.sdk.scanner;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.dorsaza.upos.sdk.SdkModule;
import com.dorsaza.upos.sdk.action.base.LoginState;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.action.scanner.CcdStopScanAction;
import com.dorsaza.upos.sdk.action.scanner.InitScannerAction;
import com.dorsaza.upos.sdk.action.scanner.StartScanAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;
import com.dorsaza.upos.sdk.scanner.innerscanner.InnerScanner;

public class ScannerManager implements SdkModule {
    public static final String TAG = "ScannerManager";
    public Context context;

    /**
     * Starts false, so before initScanner runs, start and stop go to the service actions; volatile
     * because the flag may be read on a different thread from the one that set it.
     */
    public volatile boolean useInnerScanner;
    public InnerScanner innerScanner = null;

    public void initContext(Context context) {
        this.context = context;
    }

    public void initScanner(Bundle param) throws SdkException, CallServiceException {
        // The same guard opens every scan method: SdkException when there is no main action or its
        // state is not LOGINED.
        if (MainAction.getInstance() == null ||
                (MainAction.getInstance() != null && MainAction.getInstance().getState() != LoginState.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getInstance() + " in ScannerManager initScanner");
            if (MainAction.getInstance() != null) {
                Log.e(TAG, "main action status is " + MainAction.getInstance().getState());
            }
            throw new SdkException();
        }
        useInnerScanner = false;
        // A missing key counts as true, so only an explicit false selects the inner camera
        // scanner.
        useInnerScanner = !param.getBoolean("useFrontCcd", true);
        if (useInnerScanner) {
            // One InnerScanner is reused across repeated initScanner calls.
            if (innerScanner == null) {
                innerScanner = new InnerScanner();
            }
            // initScannerContext calls getApplicationContext on this, so initContext must have
            // supplied a non-null context.
            innerScanner.initScannerContext(context);
            innerScanner.initScannerParam(param);
        } else {
            new InitScannerAction(param).execute(null);
        }
    }

    public void startScan(int timeout, OnScanListener listener) throws SdkException, CallServiceException {
        if (MainAction.getInstance() == null ||
                (MainAction.getInstance() != null && MainAction.getInstance().getState() != LoginState.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getInstance() + " in ScannerManager startScan");
            if (MainAction.getInstance() != null) {
                Log.e(TAG, "main action status is " + MainAction.getInstance().getState());
            }
            throw new SdkException();
        }
        // A null listener is rejected before any wrapping or routing.
        if (listener == null) {
            throw new SdkException();
        }
        MainLooperScanListener mainListener = new MainLooperScanListener(listener);
        if (useInnerScanner) {
            if (innerScanner == null) {
                Log.e(TAG, "innerScanner is null");
                throw new SdkException();
            }
            // startScanner returns false when a scan is already running, and that is reported as
            // SdkException.
            if (!innerScanner.startScanner(timeout, mainListener)) {
                Log.e(TAG, "innerScanner start failed");
                throw new SdkException();
            }
        } else {
            new StartScanAction(timeout, mainListener).execute(null);
        }
    }

    public void stopScan() throws SdkException, CallServiceException {
        if (MainAction.getInstance() == null ||
                (MainAction.getInstance() != null && MainAction.getInstance().getState() != LoginState.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getInstance() + " in ScannerManager stopScan");
            if (MainAction.getInstance() != null) {
                Log.e(TAG, "main action status is " + MainAction.getInstance().getState());
            }
            throw new SdkException();
        }
        // The route follows the flag as it is now, so it matches the route that was started only
        // if initScanner has not changed the flag in between.
        if (useInnerScanner) {
            if (innerScanner == null) {
                Log.e(TAG, "innerScanner is null");
                throw new SdkException();
            }
            innerScanner.stopScanner();
        } else {
            new CcdStopScanAction().execute(null);
        }
    }
}
