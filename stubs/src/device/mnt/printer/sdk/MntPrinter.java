/*
 * Stand-in for the Mnt terminal's Bluetooth printer SDK (device.mnt.printer.sdk.MntPrinter, called
 * in the app under the shrunk name d.h.a.a.b_2): one session with the printer at a Bluetooth
 * address. There is no printer here, so the session keeps what it is sent: each printed text line
 * (ESC/POS commands taken out, GBK decoded) and each image as "[image WxH]", in MntPrinter.printed
 * and in files/mnt-printer.txt. Set MntPrinter.failure to make connecting fail with that reason.
 */
package device.mnt.printer.sdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MntPrinter {
    public static final String TAG = "MntPrinter";
    /** Every line printed by any session, oldest first. */
    public static final List<String> printed = Collections.synchronizedList(new ArrayList<>());
    /** When not null, connect() fails and this is the reason logged. */
    public static volatile String failure;

    public final String address;
    public final File output;
    public final Map<Integer, Integer> attributes = new HashMap<>();
    public final ByteArrayOutputStream line = new ByteArrayOutputStream();
    public boolean open;

    public MntPrinter(Context context, String address) {
        this.address = address;
        this.output = context == null ? null : new File(context.getFilesDir(), "mnt-printer.txt");
    }

    public boolean connect() {
        if (failure != null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            Log.w(TAG, "connect " + address + " failed: " + failure);
            return false;
        }
        open = true;
        return true;
    }

    public void close() {
        flushLine();
        open = false;
    }

    /** Attribute 8 is the alignment (0 left, 1 center, 2 right). */
    public int setAttribute(int attribute, int value) {
        if (!open) return -1;
        attributes.put(attribute, value);
        return 0;
    }

    public int printText(String text) {
        return write(text.getBytes(Charset.forName("GBK")));
    }

    public int printBitmap(Bitmap bitmap) {
        if (!open) return -1;
        flushLine();
        record("[image " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]");
        return 0;
    }

    /** Raw ESC/POS data: commands are skipped, text is collected line by line. */
    public int write(byte[] data) {
        if (!open) return -1;
        int i = 0;
        while (i < data.length) {
            int b = data[i] & 0xFF;
            if (b == 0x1B || b == 0x1D) {
                int cmd = i + 1 < data.length ? data[i + 1] & 0xFF : 0;
                // ESC @ and ESC 2 take no parameter, the other ESC / GS commands used take one.
                i += (b == 0x1B && (cmd == '@' || cmd == '2')) ? 2 : 3;
            } else if (b == '\n') {
                record(new String(line.toByteArray(), Charset.forName("GBK")));
                line.reset();
                i++;
            } else {
                if (b != '\r') line.write(b);
                i++;
            }
        }
        return data.length;
    }

    /** Text sent without a line end is printed before an image and when the session closes. */
    public void flushLine() {
        if (line.size() > 0) {
            record(new String(line.toByteArray(), Charset.forName("GBK")));
        }
        line.reset();
    }

    public void record(String text) {
        printed.add(text);
        if (output == null) return;
        try (FileWriter writer = new FileWriter(output, true)) {
            writer.write(text + "\n");
        } catch (IOException e) {
            Log.w(TAG, "cannot keep the printed line", e);
        }
    }
}
