/*
 * Stand-in for the Spd terminal printer SDK (device.spd.printer.sdk): told whether connecting to the
 * printer worked.
 */
package device.spd.printer.sdk.listener;

public interface PrinterConnectListener {

    void onPrinterConnectSuccess();

    void onPrinterConnectFailed(int code);
}
