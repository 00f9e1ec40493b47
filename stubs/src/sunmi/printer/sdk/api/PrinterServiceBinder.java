/*
 * Stand-in for the Sunmi printer SDK (sunmi.printer.sdk.api): binds the terminal's printer service.
 * There is no such service here: binding hands a SunmiPrinterApi (which keeps what is printed) to
 * the callback on the main thread, and unbinding reports the disconnection.
 */
package sunmi.printer.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PrinterServiceBinder {
    public static PrinterServiceBinder instance;
    public SunmiPrinterApi printer;
    public SunmiPrinterApi registered;

    public static synchronized PrinterServiceBinder getInstance() {
        if (instance == null) {
            instance = new PrinterServiceBinder();
        }
        return instance;
    }

    public void bindService(Context context, PrinterConnectCallback callback) throws PrinterSdkException {
        if (context == null || callback == null) {
            throw new PrinterSdkException("context and callback are required");
        }
        printer = new SunmiPrinterApi();
        final SunmiPrinterApi connected = printer;
        new Handler(Looper.getMainLooper()).post(() -> callback.onConnected(connected));
    }

    public void registerPrinter(SunmiPrinterApi printer) throws PrinterSdkException {
        if (printer == null || printer != this.printer) {
            throw new PrinterSdkException("printer is not bound");
        }
        registered = printer;
    }

    public void unbindService(Context context, PrinterConnectCallback callback) throws PrinterSdkException {
        if (printer == null) {
            throw new PrinterSdkException("service is not bound");
        }
        printer = null;
        registered = null;
        callback.onDisconnected();
    }
}
