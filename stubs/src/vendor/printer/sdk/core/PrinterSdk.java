/*
 * Stand-in for the "mid" terminal's printer SDK core (vendor.printer.sdk.core.PrinterSdk). The app
 * only creates it before opening the serial port; the stand-in has nothing to set up.
 */
package vendor.printer.sdk.core;

public class PrinterSdk {
}
