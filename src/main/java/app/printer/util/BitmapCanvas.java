package app.printer.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * A white page of a fixed size that bitmaps are drawn onto, e.g. to pad an image to the printer's
 * raster width.
 */
public class BitmapCanvas {
    public final Bitmap bitmap;
    public final Canvas canvas;

    public BitmapCanvas(int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
    }

    public void drawBitmap(Bitmap image, int left, int top) {
        canvas.drawBitmap(image, left, top, null);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
