/*
 * Stand-in for the thermal printer SDK's command builder (printer.PrintCommand), shared by the
 * printer.* SDK and the Spd SDK. Only the QR code command (type 102) is used: its numbers are the
 * QR model, the error correction level (0 L .. 3 H) and the module size in dots, and getBytes()
 * gives the ESC/POS "GS ( k" sequence that stores and prints it.
 */
package printer;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

public class PrintCommand {
    public static final byte QR_CODE = 102;

    public final byte type;
    public final int model;
    public final int errorLevel;
    public final int moduleSize;
    public final String content;

    public PrintCommand(byte type, int model, int errorLevel, int moduleSize, String content) {
        if (type != QR_CODE) {
            throw new IllegalArgumentException("unsupported print command " + type);
        }
        this.type = type;
        this.model = model;
        this.errorLevel = errorLevel;
        this.moduleSize = moduleSize;
        this.content = content;
    }

    public byte[] getBytes() {
        byte[] data = content.getBytes(Charset.forName("UTF-8"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        qr(out, new byte[]{0x31, 0x41, (byte) (0x30 + model), 0x00});
        qr(out, new byte[]{0x31, 0x43, (byte) moduleSize});
        qr(out, new byte[]{0x31, 0x45, (byte) (0x30 + errorLevel)});
        byte[] store = new byte[data.length + 3];
        store[0] = 0x31;
        store[1] = 0x50;
        store[2] = 0x30;
        System.arraycopy(data, 0, store, 3, data.length);
        qr(out, store);
        qr(out, new byte[]{0x31, 0x51, 0x30});
        return out.toByteArray();
    }

    /** GS ( k pL pH followed by the function's bytes. */
    public static void qr(ByteArrayOutputStream out, byte[] function) {
        out.write(0x1D);
        out.write(0x28);
        out.write(0x6B);
        out.write(function.length & 0xFF);
        out.write((function.length >> 8) & 0xFF);
        out.write(function, 0, function.length);
    }

    public String describe() {
        return "[qrcode " + content + "]";
    }
}
