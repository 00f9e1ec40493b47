/*
 * Turns a Bitmap into the printer's raster byte sections. The constructor clamps concentration,
 * then on a background thread pads or crops the image to a width of at most 384 that is a multiple
 * of 8, binarizes it with binarize and packs it into data with encodeRaster. getData waits for
 * that result. Callers should use getData rather than read data directly, since data stays null
 * until the thread finishes.
 */
package app.printer;

import android.graphics.Bitmap;
import android.util.Log;

import app.printer.util.BitmapCanvas;

/**
 * base print content
 * <p>
 */
public class BitmapData {
    public Bitmap bitmap;

    /**
     * print concentration 1~20
     */
    public int concentration;

    /**
     * left start calibration
     */
    public int left;

    /**
     * raster image data
     */
    public volatile byte[][] data;

    /**
     * Derives left from the 384-dot width: centered uses half the spare room and otherwise all of
     * it, so a 200-wide bitmap gets 92 centered or 184 right-aligned; a null bitmap gets 0.
     */
    public BitmapData(Bitmap bitmap, int concentration, boolean center) {
        this(bitmap, concentration, bitmap == null ? 0 : center ? (384 - bitmap.getWidth() >> 1) : 384 - bitmap.getWidth());
    }

    public BitmapData(Bitmap bitmap, int concentration, int left) {
        if (bitmap == null) {
            Log.e("BitmapData_Constructing", "the param \"bitmap\" is null!");
            // Leaves every field at its default, so PrintContent.add drops this object because
            // bitmap is null.
            return;
        }
        this.bitmap = bitmap;
        // Clamps to 1..20: zero or negative becomes 1, and 25 becomes 20.
        if (concentration > 1) concentration = Math.min(concentration, 20);
        else concentration = 1;
        this.concentration = concentration;//(param Ranges: 1~20)
        int width = bitmap.getWidth(), height = bitmap.getHeight();

        new Thread(() -> {
            Bitmap image = bitmap;
            // Redraws only when needed; width 200 with left 92 gives 292, rounded up to a canvas
            // 296 wide, and width 500 with left 0 is capped at 384.
            if (left != 0 || width > 384 || width % 8 != 0) {
                int _width = width + left;
                if (_width < 384) {
                    if (_width % 8 != 0) _width = _width / 8 * 8 + 8;//round up to a multiple of 8
                } else _width = 384;
                BitmapCanvas canvas = new BitmapCanvas(_width, height);
                canvas.drawBitmap(image, left, 0);
                image = canvas.getBitmap();
            }
            // Assigned last and volatile, so getData sees it only after both steps are done.
            data = encodeRaster(binarize(image));
        }).start();
    }

    /**
     * Each row becomes step = width/8 + 4 bytes: two header bytes (0x16, then the byte count), the
     * packed pixels, then 0x15 and 0x01. Rows are grouped into sections of at most 16000 bytes;
     * for width 384, step is 52 and a section holds 307 rows (15964 bytes), so a 700-row image
     * gives sections of 307, 307 and 86 rows.
     */
    public static byte[][] encodeRaster(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int widthByte = width / 8;
        int step = widthByte + 4;
        int maxData = 16000;
        int maxHeight = maxData / step;
        int maxLen = maxHeight * step;
        int lastHeight = height % maxHeight;
        int dataLen = height / maxHeight + (lastHeight == 0 ? 0 : 1);
        byte[][] data = new byte[dataLen][];
        int m = dataLen - 1;
        for (int i = 0; i < m; i++) {
            data[i] = new byte[maxLen];
        }
        // a height that fills the last section exactly needs a full section
        data[m] = new byte[(lastHeight == 0 ? maxHeight : lastHeight) * step];
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < step; j++) {
                if (j == 0) {//command
                    // (i * step) % maxLen equals (i % maxHeight) * step, the start of row i inside
                    // its section.
                    data[i / maxHeight][i * step % maxLen] = 0x16;
                } else if (j == 1) {
                    data[i / maxHeight][(i * step + 1) % maxLen] = (byte) widthByte;
                } else if (j == step - 2) {
                    data[i / maxHeight][(i * step + step - 2) % maxLen] = 0x15;
                } else if (j == step - 1) {
                    data[i / maxHeight][(i * step + step - 1) % maxLen] = 0x01;
                } else {
                    // Pixel bytes start at j = 2, so the leftmost bit is x = j*8-16. After
                    // binarize a white pixel is -1, so +1 gives 0, while a black pixel plus 1 has
                    // low bit 1; the shift and the byte cast keep only that bit, so black dots
                    // become set bits.
                    data[i / maxHeight][(i * step + j) % maxLen] = (byte) (
                            ((bitmap.getPixel(j * 8 - 16, i) + 1) << 7) |
                                    ((bitmap.getPixel(j * 8 - 15, i) + 1) << 6) |
                                    ((bitmap.getPixel(j * 8 - 14, i) + 1) << 5) |
                                    ((bitmap.getPixel(j * 8 - 13, i) + 1) << 4) |
                                    ((bitmap.getPixel(j * 8 - 12, i) + 1) << 3) |
                                    ((bitmap.getPixel(j * 8 - 11, i) + 1) << 2) |
                                    ((bitmap.getPixel(j * 8 - 10, i) + 1) << 1) |
                                    (bitmap.getPixel(j * 8 - 9, i) + 1));
                }
            }
        }
        return data;
    }

    /**
     * Spins until the background thread stores data and gives up after 5000 ms; returns null on
     * timeout or when the constructor got a null bitmap, which printBitmap reports as NO_CONTENT.
     */
    public byte[][] getData() {
        if (bitmap != null) {
            long start = System.currentTimeMillis();
            while (true) {
                if (data != null) break;
                if (System.currentTimeMillis() - start > 5000) {
                    Log.e("BitmapData", "the bitmap may be too large!");
                    break;
                }
            }
        }
        return data;
    }

    /**
     * to binarize a Bitmap for b/w Print
     */
    public static Bitmap binarize(Bitmap bmp) {
        // Works on a mutable ARGB_8888 copy so the caller's bitmap is left unchanged; a null copy
        // is returned as is.
        Bitmap newBitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);
        if (newBitmap != null) {
            int width = newBitmap.getWidth();
            int height = newBitmap.getHeight();
            int color;
            int red;
            int green;
            int blue;

            // Calculate the weighted gray value
            int average;
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    // The weights sum to 65536, so the shift yields 0..255; pure red gives 76 and
                    // turns black under the threshold 95, while pure green gives 149 and turns
                    // white. Alpha is ignored.
                    color = newBitmap.getPixel(j, i);
                    red = (color & 0x00FF0000) >> 16;
                    green = (color & 0x0000FF00) >> 8;
                    blue = color & 0x000000FF;
                    // gray
                    average = red * 19595 + green * 38469 + blue * 7472 >> 16;

                    // 95 is threshold
                    newBitmap.setPixel(j, i, average > 95 ? 0xFFFFFFFF : 0xFF000000);
                }
            }
        }
        return newBitmap;
    }

}
