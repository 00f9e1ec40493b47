/*
 * Stand-in for the Sunmi printer SDK (sunmi.printer.sdk.api): told when the printer service is
 * bound and unbound.
 */
package sunmi.printer.sdk.api;

public interface PrinterConnectCallback {

    void onConnected(SunmiPrinterApi printer);

    void onDisconnected();
}
