/*
 * Stand-in for the Sunmi printer SDK (sunmi.printer.sdk.api): the bound printer. There is no
 * printer here, so it keeps what it is sent: each text line, and each image as "[image WxH]", in
 * SunmiPrinterApi.printed. Set SunmiPrinterApi.failure to make every command report that error.
 */
package sunmi.printer.sdk.api;

import android.graphics.Bitmap;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SunmiPrinterApi {
    public static final List<String> printed = Collections.synchronizedList(new ArrayList<>());
    /** When not null, each command fails with this message. */
    public static volatile String failure;

    public final StringBuilder line = new StringBuilder();
    public int alignment;
    public float fontSize = 24;
    public boolean bold;

    public void printText(String text, PrintResultCallback callback) throws RemoteException {
        if (fail(callback)) return;
        for (char c : text.toCharArray()) {
            if (c == '\n') {
                printed.add(line.toString());
                line.setLength(0);
            } else {
                line.append(c);
            }
        }
        done(callback);
    }

    public void printBitmap(Bitmap bitmap, PrintResultCallback callback) throws RemoteException {
        if (fail(callback)) return;
        endLine();
        printed.add("[image " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]");
        done(callback);
    }

    public void lineWrap(int lines, PrintResultCallback callback) throws RemoteException {
        if (fail(callback)) return;
        endLine();
        for (int i = 0; i < lines; i++) {
            printed.add("");
        }
        done(callback);
    }

    public void setAlignment(int alignment, PrintResultCallback callback) throws RemoteException {
        if (fail(callback)) return;
        this.alignment = alignment;
        done(callback);
    }

    public void setFontSize(float size, PrintResultCallback callback) throws RemoteException {
        if (fail(callback)) return;
        this.fontSize = size;
        done(callback);
    }

    /** Only ESC E n (bold on / off) is understood. */
    public void sendRawData(byte[] data, PrintResultCallback callback) throws RemoteException {
        if (fail(callback)) return;
        if (data.length == 3 && data[0] == 0x1B && data[1] == 0x45) {
            bold = data[2] != 0;
        }
        done(callback);
    }

    public void endLine() {
        if (line.length() > 0) {
            printed.add(line.toString());
            line.setLength(0);
        }
    }

    public boolean fail(PrintResultCallback callback) throws RemoteException {
        String error = failure;
        if (error == null) return false;
        if (callback != null) callback.onRaiseException(-1, error);
        return true;
    }

    public void done(PrintResultCallback callback) throws RemoteException {
        if (callback != null) callback.onRunResult(true);
    }
}
