/*
 * Defines the shared contract for device printer services: subclasses print an image file or
 * invoice entries and report each outcome through the PrintCallback stored in callback.
 */
package app.printer.service;

import java.util.List;

import net.valvoro.parking.pos.network.model.responses.InvoiceTextResponse;

public abstract class BasePrintService {
    public PrintCallback callback;

    public void setCallback(PrintCallback callback) {
        this.callback = callback;
    }

    public abstract void printImage(String image);

    public abstract void printInvoice(List<InvoiceTextResponse> datas);

    public void onDestroy2() {

    }

    public interface PrintCallback {
        void onPrintResult(boolean success, String msg);
    }
}
