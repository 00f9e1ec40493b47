package app.parking.pos.common.util;

import android.graphics.Bitmap;

import app.util2.WatermarkImage;

/**
 * Photo watermarking and saving, done by WatermarkImage.
 */
public class BitmapUtils {

    /**
     * text holds the two watermark lines separated by "##".
     */
    public static Bitmap addWatermark(Bitmap bitmap, String text, int textSize, int color, int posX, int posY, boolean left2right, boolean recycle) {
        return WatermarkImage.drawWatermark(bitmap, text, textSize, color, posX, posY, left2right, recycle);
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        return WatermarkImage.saveJpeg(bitmap, path);
    }

    public static boolean deleteFile(String path) {
        return WatermarkImage.deleteFile(path);
    }
}
