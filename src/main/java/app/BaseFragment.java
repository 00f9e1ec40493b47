package app;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import g.a.a.a.base.ProgressFragment;

import app.parking.pos.core.BaseViewModel;
import app.printer.service.BasePrintService;
import app.printer.service.PrinterManager2;

import java.util.List;

import net.valvoro.parking.pos.network.model.responses.InvoiceTextResponse;

/**
 * Fragment base of the home tabs: the loading dialog of ProgressFragment, and printing through
 * the terminal's printer (PrinterManager2). After a successful print of printingOrderNo the bound
 * view model is told, as BasePrintActivity does for screens.
 */
public class BaseFragment extends ProgressFragment {

    public BaseViewModel printViewModel;
    public String printingOrderNo;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BasePrintService.PrintCallback printCallback = (success, message) -> mainHandler.post(() -> {
        hideLoading();
        if (success) {
            showToast("打印成功");
            if (printViewModel != null && !TextUtils.isEmpty(printingOrderNo)) {
                printViewModel.onPrinted(printingOrderNo);
            }
        } else {
            showToast("打印失败:" + message);
        }
        printingOrderNo = null;
    });

    public void bindViewModel(BaseViewModel viewModel) {
        printViewModel = viewModel;
    }

    public void showLoading() {
        showDialog();
    }

    public void hideLoading() {
        dismissDialog();
    }

    /**
     * true: the loading dialog closes itself after its timeout.
     */
    public void setLoadingMode(boolean autoDismiss) {
        setCancelable(autoDismiss);
    }

    public boolean isPrintSupported() {
        return PrinterManager2.getPrinter() != null;
    }

    public boolean canPrint() {
        return isPrintSupported();
    }

    public void printText(String text) {
        BasePrintService printer = readyPrinter();
        if (printer != null) {
            printer.printImage(text);
        }
    }

    public void printList(List<InvoiceTextResponse> parts) {
        BasePrintService printer = readyPrinter();
        if (printer != null) {
            printer.printInvoice(parts);
        }
    }

    public void printOrder(String text) {
        printText(text);
    }

    public void printOrders(List<InvoiceTextResponse> parts) {
        printList(parts);
    }

    /**
     * The printer is shared by all screens, so its callback is taken over before each print.
     */
    public final BasePrintService readyPrinter() {
        BasePrintService printer = PrinterManager2.getPrinter();
        if (printer == null) {
            hideLoading();
            showToast("打印初始化失败");
            return null;
        }
        printer.setCallback(printCallback);
        return printer;
    }
}
