/*
 * Stand-in for the terminal's device service (see DeviceService): its printer. Text lines, images
 * (as "[image WxH]") and template text are appended to a buffer; startPrint prints the buffer into
 * printed and answers the printer's status (0 ready: printed; anything else, e.g. out of paper,
 * which a run sets in status: nothing printed). Paper fed and cut show in printed as "[feed N
 * lines]" / "[feed N dots]" and "[cut]". Settings (graylevel, reverse...) are kept in config.
 */
package com.dorsaza.upos.uservice;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;

import com.dorsaza.upos.uapi.device.printer.Printer;
import com.dorsaza.upos.uapi.device.printer.PrinterListenerStub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DevicePrinter implements Printer {
    /** What came out of the printer, oldest first. */
    public final List<String> printed = Collections.synchronizedList(new ArrayList<>());
    public final List<String> buffer = new ArrayList<>();
    public final Bundle config = new Bundle();
    public volatile int status;

    @Override
    public synchronized void initPrinter() {
        buffer.clear();
        config.clear();
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public synchronized void setConfig(Bundle config) {
        this.config.putAll(config);
    }

    @Override
    public synchronized int appendPrnStr(String text, int fontSize, boolean bold) {
        if (text == null) return -1;
        buffer.add(text);
        return 0;
    }

    @Override
    public synchronized int appendImage(Bitmap bitmap) {
        if (bitmap == null) return -1;
        buffer.add("[image " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]");
        return 0;
    }

    @Override
    public synchronized int setPrnTplText(String template) {
        if (template == null) return -1;
        buffer.addAll(Arrays.asList(template.split("\n")));
        return 0;
    }

    @Override
    public void startPrint(PrinterListenerStub listener) throws RemoteException {
        int result = status;
        synchronized (this) {
            if (result == 0) printed.addAll(buffer);
            buffer.clear();
        }
        listener.onPrintResult(result);
    }

    @Override
    public void feedPaper(int count, int unit) {
        if (status == 0) printed.add("[feed " + count + (unit == 1 ? " lines]" : " dots]"));
    }

    @Override
    public void cutPaper() {
        if (status == 0) printed.add("[cut]");
    }
}
