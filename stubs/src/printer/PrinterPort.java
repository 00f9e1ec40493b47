/*
 * Stand-in for the thermal printer SDK's link to the printer (printer.PrinterPort), the base of its
 * USB and serial ports. Besides sending the bytes on, a port keeps what was printed through it:
 * each text line (ESC/POS commands taken out, GB18030 decoded) and each raster image as
 * "[image WxH]", in PrinterPort.printed.
 */
package printer;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class PrinterPort {
    public static final List<String> printed = Collections.synchronizedList(new ArrayList<>());

    public final ByteArrayOutputStream line = new ByteArrayOutputStream();

    public abstract boolean open();

    public abstract void close();

    /** Sends the bytes to the printer; returns how many were sent, or a negative value. */
    public abstract int write(byte[] data);

    /** Reads the printer's reply into buffer; returns its length, 0 when there is none. */
    public abstract int read(byte[] buffer);

    public void keep(byte[] data, int length) {
        int i = 0;
        while (i < length) {
            int b = data[i] & 0xFF;
            if (b == 0x1D && i + 7 < length && data[i + 1] == 'v' && data[i + 2] == '0') {
                int widthBytes = (data[i + 4] & 0xFF) | (data[i + 5] & 0xFF) << 8;
                int height = (data[i + 6] & 0xFF) | (data[i + 7] & 0xFF) << 8;
                endLine();
                printed.add("[image " + widthBytes * 8 + "x" + height + "]");
                i += 8 + widthBytes * height;
            } else if (b == 0x1D && i + 4 < length && data[i + 1] == '(' && data[i + 2] == 'k') {
                i += 5 + ((data[i + 3] & 0xFF) | (data[i + 4] & 0xFF) << 8);
            } else if (b == 0x1B || b == 0x1D) {
                int cmd = i + 1 < length ? data[i + 1] & 0xFF : 0;
                i += (b == 0x1B && (cmd == '@' || cmd == '2')) ? 2 : 3;
            } else if (b == 0x10) {
                i += 3;
            } else if (b == '\n') {
                printed.add(new String(line.toByteArray(), Charset.forName("GB18030")));
                line.reset();
                i++;
            } else {
                if (b != '\r') line.write(b);
                i++;
            }
        }
    }

    public void endLine() {
        if (line.size() > 0) {
            printed.add(new String(line.toByteArray(), Charset.forName("GB18030")));
            line.reset();
        }
    }
}
