/*
 * Stand-in for the Spd terminal printer SDK (device.spd.printer.sdk): the built-in printer of the
 * IOT_Device / alps terminals. There is no printer here, so it keeps what it is sent: each text
 * line, each image as "[image WxH]" and each QR code as "[qrcode <content>]", in
 * SpdPrinterManager.printed. Set SpdPrinterManager.state to a printer state (e.g. -2 out of paper)
 * to make it report that error, or connectError to make connecting fail with that code.
 */
package device.spd.printer.sdk.manager;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import device.spd.printer.sdk.listener.PrinterConnectListener;
import printer.PrintCommand;

public class SpdPrinterManager {
    public static final List<String> printed = Collections.synchronizedList(new ArrayList<>());
    /** 0 is ready; other values are the printer's error states. */
    public static volatile int state = 0;
    /** When not 0, connect() fails with this code. */
    public static volatile int connectError = 0;

    public boolean connected;
    public int alignment;
    public int fontSize;
    public boolean bold;
    public final StringBuilder line = new StringBuilder();

    public void connect(PrinterConnectListener listener) {
        connected = connectError == 0;
        if (connected) {
            listener.onPrinterConnectSuccess();
        } else {
            listener.onPrinterConnectFailed(connectError);
        }
    }

    public void initPrinter() {
        alignment = 0;
        fontSize = 0;
        bold = false;
        line.setLength(0);
    }

    public void release() {
        endLine();
        connected = false;
    }

    public int getState() {
        return connected ? state : -6;
    }

    /** Command 1 feeds the given number of lines, command 2 sets the alignment (0, 1, 2). */
    public void sendCommand(int command, int value) {
        if (command == 1) {
            endLine();
            for (int i = 0; i < value; i++) {
                printed.add("");
            }
        } else if (command == 2) {
            alignment = value;
        }
    }

    public void setFont(int font, int width, int height, int bold, int underline) {
        this.fontSize = Math.max(width, height);
        this.bold = bold != 0;
    }

    public void printText(String text) {
        for (char c : text.toCharArray()) {
            if (c == '\n') {
                printed.add(line.toString());
                line.setLength(0);
            } else {
                line.append(c);
            }
        }
    }

    public void printBitmap(Bitmap bitmap, int mode, int left, int threshold) {
        endLine();
        printed.add("[image " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]");
    }

    public void print(PrintCommand command) {
        endLine();
        printed.add(command.describe());
    }

    public void endLine() {
        if (line.length() > 0) {
            printed.add(line.toString());
            line.setLength(0);
        }
    }
}
