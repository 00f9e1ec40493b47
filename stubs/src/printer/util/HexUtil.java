/*
 * Stand-in for the thermal printer SDK's image helper (printer.util.HexUtil): turns a bitmap into
 * the ESC/POS raster command (GS v 0) that prints it.
 */
package printer.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import printer.PrinterConstants;

public class HexUtil {

    /**
     * @param limitWidth widest image in dots; wider images are scaled down
     * @param level      gray level (0..255) below which a pixel is printed black; 0 means 128
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, PrinterConstants.Align align, int limitWidth, int level) {
        if (limitWidth > 0 && bitmap.getWidth() > limitWidth) {
            int height = Math.max(1, bitmap.getHeight() * limitWidth / bitmap.getWidth());
            bitmap = Bitmap.createScaledBitmap(bitmap, limitWidth, height, true);
        }
        int threshold = level > 0 ? level : 128;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int widthBytes = (width + 7) / 8;
        byte[] data = new byte[3 + 8 + widthBytes * height];
        data[0] = 0x1B;
        data[1] = 0x61;
        data[2] = (byte) (align == null ? 0 : align.ordinal());
        data[3] = 0x1D;
        data[4] = 0x76;
        data[5] = 0x30;
        data[6] = 0x00;
        data[7] = (byte) (widthBytes & 0xFF);
        data[8] = (byte) (widthBytes >> 8);
        data[9] = (byte) (height & 0xFF);
        data[10] = (byte) (height >> 8);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int color = bitmap.getPixel(x, y);
                int gray = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
                if (Color.alpha(color) > 127 && gray < threshold) {
                    data[11 + y * widthBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }
}
