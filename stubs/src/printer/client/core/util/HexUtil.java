/*
 * Stand-in for the print service client library's hex helper (printer.client.core.util.HexUtil).
 */
package printer.client.core.util;

public class HexUtil {

    /** The first length bytes as upper-case hex pairs separated by spaces, e.g. "1B 40". */
    public static String toHexString(byte[] data, int length) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < length && i < data.length; i++) {
            if (i > 0) out.append(' ');
            out.append(String.format("%02X", data[i] & 0xFF));
        }
        return out.toString();
    }
}
