/*
 * Receives connection outcomes for an SpdPrintService. On success it initialises the service's
 * printer and marks it ready; on failure it logs the code and marks it not ready.
 */
package app.printer.service;

import app.util2.LogUtil;

import device.spd.printer.sdk.listener.PrinterConnectListener;

public class SpdPrinterListener implements PrinterConnectListener {
    public final SpdPrintService service;

    public SpdPrinterListener(SpdPrintService service) {
        this.service = service;
    }

    @Override
    public void onPrinterConnectSuccess() {
        LogUtil.logTagged("SpdService", "onPrinterConnectSuccess: ");
        // initPrinter is called before ready becomes true.
        SpdPrintService.getPrinter(service).initPrinter();
        SpdPrintService.setReady(service,true);
    }

    @Override
    public void onPrinterConnectFailed(int i) {
        LogUtil.logTagged("SpdService", "onPrinterConnectFailed: " + i);
        SpdPrintService.setReady(service,false);
    }
}
