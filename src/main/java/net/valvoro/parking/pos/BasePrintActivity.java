/*
 * Base activity that ties the print service from PrinterManager2 to the activity lifecycle and
 * turns print results into toasts. printListener forwards each result as a what=1 message to
 * messageHandler, a Handler bound to the looper of the thread that built the activity. That
 * handler dismisses the progress dialog and, on success, reports the stored orderNo to
 * ticketListener. The callback is attached in onResume and detached in onPause, so results reach
 * this screen only while it is resumed.
 */
package net.valvoro.parking.pos;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.parking.pos.core.BaseViewModel;
import app.printer.service.BasePrintService;
import app.printer.service.PrinterManager2;

import java.util.List;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.network.model.responses.InvoiceTextResponse;

public abstract class BasePrintActivity extends BaseActivity {

    public BasePrintService printer;
    public BaseViewModel ticketListener;
    public String orderNo;

    public Handler messageHandler = new Handler(msg -> {
        if (msg.what == 1) {
            dismissProgressDialog();
            if (msg.arg1 == 0) {
                showToast("打印成功");
                submitPendingOrder();
            } else {
                showToast("打印失败:" + msg.obj);
            }
        }
        return false;
    });

    public BasePrintService.PrintCallback printListener = (code, message) -> {
        // arg1 is 0 for success and -1 for failure; the message text travels in obj for the
        // failure toast.
        Message msg = messageHandler.obtainMessage(1, code ? 0 : -1, 0, message);
        messageHandler.sendMessage(msg);
    };

    public void printText(String msg) {
        printer.printImage(msg);
    }

    public boolean isPrinterReady() {
        return PrinterManager2.getPrinterType() > 0;
    }

    public void submitPendingOrder() {
        // Needs both a listener and a non-empty order number; otherwise a successful print reports
        // nothing.
        if (this.ticketListener != null && !TextUtils.isEmpty(orderNo)) {
            this.ticketListener.onPrinted(orderNo);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
        printer = PrinterManager2.getPrinter();
        if (printer == null) {
            showToast("打印初始化失败");
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (printer != null) {
            // Clearing the callback stops results from posting toasts while the screen is not in
            // front.
            printer.setCallback((BasePrintService.PrintCallback) null);
        }

    }

    @Override
    public void onDestroy() {
        if (printer != null) {
            // The print service is torn down before the superclass destroys the activity.
            printer.onDestroy2();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (printer != null) {
            printer.setCallback(printListener);
        }

    }

    public void setTicketListener(BaseViewModel listener) {

       this.ticketListener = listener;

    }

    public void printInvoices(final List<InvoiceTextResponse> parts) {
        printer.printInvoice(parts);
    }

}
