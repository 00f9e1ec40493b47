/*
 * Turns text into a QR code Bitmap with ZXing. createQrCode supplies defaults, and encodeQrCode
 * passes each non-empty hint to QRCodeWriter, then copies the resulting bit matrix into an
 * ARGB_8888 bitmap one pixel at a time.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtils {
    public static Bitmap createQrCode(String text, int width, int height) {
        // Defaults are UTF-8 text, error correction level "L", a margin of 1, and black modules on
        // a white background.
        return encodeQrCode(text, width, height, "UTF-8", "L", "1", Color.BLACK, Color.WHITE);
    }

    /**
     * Returns null for empty text, a width or height of zero or less, or when encoding throws
     * WriterException.
     */
    public static Bitmap encodeQrCode(String text, int width, int height, String characterSet, String errorCorrectionLevel, String margin, int bitmapColor, int backgroundColor) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        if (width <= 0 || height <= 0) {
            return null;
        }

        try {
            Hashtable<EncodeHintType, String> hst = new Hashtable<>();

            // Empty hint strings are left out, so ZXing uses its own default for that setting.
            if (!TextUtils.isEmpty(characterSet)) {
                hst.put(EncodeHintType.CHARACTER_SET, characterSet);
            }

            if (!TextUtils.isEmpty(errorCorrectionLevel)) {
                hst.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel);
            }

            if (!TextUtils.isEmpty(margin)) {
                hst.put(EncodeHintType.MARGIN, margin);
            }

            BitMatrix bitMatrix = new QRCodeWriter().encode(text,
                    BarcodeFormat.QR_CODE, width, height, hst);
            // Pixels are stored row by row at index y * width + x. For example, with width 200 the
            // pixel at x 3, y 2 is at index 403. Only the requested width by height area of the
            // matrix is read.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = bitmapColor;
                    } else {
                        pixels[y * width + x] = backgroundColor;
                    }
                }
            }
            Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width because the rows in the array are packed with no padding.
            resultBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return resultBitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;
    }
}
