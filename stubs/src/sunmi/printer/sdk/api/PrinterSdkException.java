/*
 * Stand-in for the Sunmi printer SDK (sunmi.printer.sdk.api): the error its binder calls declare.
 */
package sunmi.printer.sdk.api;

public class PrinterSdkException extends Exception {

    public PrinterSdkException(String message) {
        super(message);
    }
}
