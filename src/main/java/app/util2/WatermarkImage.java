/*
 * Bitmap helpers for watermarking, scaling, brightness, JPEG saving and file deletion. Each draw
 * method splits its text on ## into lines and rescales the source into a new bitmap. It draws the
 * lines filled in the given colour, then draws them again as a thin black stroke. It may recycle
 * the source afterwards. Vertical positions count up from the bottom of the scaled image and use
 * the bounds of the whole unsplit text.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WatermarkImage {
    /**
     * The text must contain at least one ##, because plate_info[1] is read. left2right chooses
     * left alignment at posX or alignment posX in from the right edge, and isRecyled controls
     * whether the source is recycled.
     */
    public static Bitmap drawWatermark(Bitmap bitmap, String text, int textSize, int color, float posX, float posY, boolean left2right, boolean isRecyled) {
        if (isEmptyBitmap(bitmap) || text == null) {
            return null;
        }
        Bitmap result;
        String[] plate_info = text.split("##");
        // Width and height are scaled independently, so the aspect ratio is not kept.
        result = scaleBitmap(bitmap, 960,1280);  //压缩图片
        Paint painter = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas canvas = new Canvas(result);
        painter.setColor(color);
        painter.setTextSize(textSize);
        Rect bounds = new Rect();
        // The bounds cover the whole text, including the ## and both lines, so both lines share
        // one measured height and width.
        painter.getTextBounds(text, 0, text.length(), bounds);
        if (left2right) {
            // bounds.top is negative, so subtracting it moves the baseline back up. For example,
            // with height 1280, bounds height 50, top -40 and posY 50, line one lands at 1200 and
            // line two at 1245.
            canvas.drawText(plate_info[0], posX, result.getHeight() - bounds.height() - bounds.top - posY-20, painter);
            canvas.drawText(plate_info[1], posX, result.getHeight() - bounds.height() - bounds.top - posY / 2,  painter);
            /**描边代码*/
            painter.setStrokeWidth(1.5f);
            // The lines are drawn again as a 1.5-pixel black stroke over the fill, which outlines
            // each glyph.
            painter.setStyle(Paint.Style.STROKE);
            painter.setColor(Color.BLACK);
            canvas.drawText(plate_info[0], posX, result.getHeight() - bounds.height() - bounds.top - posY-20, painter);
            canvas.drawText(plate_info[1], posX, result.getHeight() - bounds.height() - bounds.top - posY / 2, painter);
        } else {
            // Right alignment subtracts the whole text's width, so both lines start at the same x.
            // Unlike in the left branch, line one gets no extra 20-pixel lift.
            canvas.drawText(plate_info[0], result.getWidth() - posX - bounds.width() - bounds.left, result.getHeight() - bounds.height() - bounds.top - posY, painter);
            canvas.drawText(plate_info[1], result.getWidth() - posX - bounds.width() - bounds.left, result.getHeight() - bounds.height() - bounds.top - posY / 2,  painter);
            /**描边代码*/
            painter.setStrokeWidth(1.5f);
            painter.setStyle(Paint.Style.STROKE);
            painter.setColor(Color.BLACK);
            canvas.drawText(plate_info[0], result.getWidth() - posX - bounds.width() - bounds.left, result.getHeight() - bounds.height() - bounds.top - posY, painter);
            canvas.drawText(plate_info[1], result.getWidth() - posX - bounds.width() - bounds.left, result.getHeight() - bounds.height() - bounds.top - posY / 2,  painter);
        }
        // Only the source is recycled; the scaled result goes back to the caller.
        if (isRecyled && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return result;
    }

    /**
     * Same layout as drawWatermark, but scaled to half the source size with integer division, so
     * 1921 by 1081 becomes 960 by 540. The stroke is 1.0 pixel and line one gets no extra lift.
     */
    public static Bitmap drawWatermarkHalf(Bitmap bitmap, String text, int textSize, int color, float posX, float posY, boolean left2right, boolean isRecyled) {
        if (isEmptyBitmap(bitmap) || text == null) {
            return null;
        }
        Bitmap result;
        String[] plate_info = text.split("##");
        result = scaleBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        Paint painter = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas canvas = new Canvas(result);
        painter.setColor(color);
        painter.setTextSize(textSize);
        Rect bounds = new Rect();
        painter.getTextBounds(text, 0, text.length(), bounds);
        if (left2right) {
            canvas.drawText(plate_info[0], posX, result.getHeight() - bounds.height() - bounds.top - posY, painter);
            canvas.drawText(plate_info[1], posX, result.getHeight() - bounds.height() - bounds.top - posY / 2, painter);
            /**描边代码*/
            painter.setStrokeWidth(1.0f);
            painter.setStyle(Paint.Style.STROKE);
            painter.setColor(Color.BLACK);
            canvas.drawText(plate_info[0], posX, result.getHeight() - bounds.height() - bounds.top - posY, painter);
            canvas.drawText(plate_info[1], posX, result.getHeight() - bounds.height() - bounds.top - posY / 2, painter);
        } else {
            canvas.drawText(plate_info[0], result.getWidth() - posX - bounds.width() - bounds.left, result.getHeight() - bounds.height() - bounds.top - posY, painter);
            canvas.drawText(plate_info[1], result.getWidth() - posX - bounds.width() - bounds.left, result.getHeight() - bounds.height() - bounds.top - posY / 2, painter);
            /**描边代码*/
            painter.setStrokeWidth(1.0f);
            painter.setStyle(Paint.Style.STROKE);
            painter.setColor(Color.BLACK);
            canvas.drawText(plate_info[0], result.getWidth() - posX - bounds.width() - bounds.left, result.getHeight() - bounds.height() - bounds.top - posY, painter);
            canvas.drawText(plate_info[1], result.getWidth() - posX - bounds.width() - bounds.left, result.getHeight() - bounds.height() - bounds.top - posY / 2, painter);
        }
        if (isRecyled && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return result;
    }

    /**
     * The text needs three ## parts. Line one is drawn at logoSize and lines two and three at
     * textSize, with the logo at posX and line three 60 pixels to its right. The layout is always
     * left-aligned; here left2right only decides whether the source is recycled.
     */
    public static Bitmap drawLogoWatermark(Bitmap bitmap, Bitmap logo, int logoSize, String text, int textSize, int color, float posX, float posY, boolean left2right) {
        if (isEmptyBitmap(bitmap) || text == null) {
            return null;
        }
        Bitmap result;
        String[] plate_info = text.split("##");
        result = scaleBitmap(bitmap, 960,1280);  //压缩图片
        Paint painter = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas canvas = new Canvas(result);
        painter.setColor(color);
        painter.setTextSize(logoSize);
        Rect bounds = new Rect();
        // The bounds are measured at logoSize, so every vertical offset below uses that size.
        painter.getTextBounds(text, 0, text.length(), bounds);
            canvas.drawText(plate_info[0], posX, result.getHeight() - bounds.height() - bounds.top - posY - 40, painter);
            painter.setTextSize(textSize);
            canvas.drawText(plate_info[1], posX, result.getHeight() - bounds.height() - bounds.top - posY / 2 - 60 ,painter);
            // The logo is drawn once with the fill paint; the stroke pass below redraws only the
            // text.
            canvas.drawBitmap(logo,posX,result.getHeight() - bounds.height() - bounds.top - posY / 2 - 40,painter);    //logo插入
            canvas.drawText(plate_info[2], posX+60 , result.getHeight() - bounds.height() - bounds.top - posY / 2,painter);

            /**描边代码*/
            painter.setStrokeWidth(1.5f);
            painter.setStyle(Paint.Style.STROKE);
            painter.setColor(Color.BLACK);
            // The size is reset for each line so that each outline matches its fill.
            painter.setTextSize(logoSize);
            canvas.drawText(plate_info[0], posX, result.getHeight() - bounds.height() - bounds.top - posY - 40, painter);
            painter.setTextSize(textSize);
            canvas.drawText(plate_info[1], posX, result.getHeight() - bounds.height() - bounds.top - posY / 2 - 60 ,painter);
            canvas.drawText(plate_info[2], posX+60 , result.getHeight() - bounds.height() - bounds.top - posY / 2,painter);
        if (left2right && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return result;
    }

    /**
     * Separate x and y factors are applied: 1920 by 1080 scaled to 960 by 1280 uses 0.5 and about
     * 1.185. The filter flag smooths the result.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, double newWidth, double newHeight) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
    }

    /**
     * 调整图片亮度
     *
     * @param bm 所要转换的bitmap
     * @param brightness 亮度值
     * @return 调整亮度后的图片
     */
    public static Bitmap adjustBrightness(Bitmap bm, int brightness) {
        Bitmap result = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
        // 128 / 2 is integer 64, and the sum is then divided by 128.0. So 64 leaves the colours
        // unchanged (1.0), 0 halves them and 192 doubles them, while the last row keeps alpha
        // unchanged.
        float coe = (float) ((brightness + 128 / 2) / 128.0);
        ColorMatrix colorMatrix = new ColorMatrix(new float[] {
                coe ,0, 0, 0, 0,
                0, coe, 0, 0, 0,
                0, 0, coe, 0, 0,
                0, 0, 0, 1, 0
        });
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bm, 0, 0, paint);
        // The input is always recycled, so callers must not use bm after this call.
        bm.recycle();
        return result;
    }

    public static boolean isEmptyBitmap(Bitmap bitmap) {
        return bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0;
    }

    /**
     * Writes a JPEG at quality 80, creating the file if it is missing. Returns false for an empty
     * bitmap or any IOException, and the stream is closed in finally even if compress fails.
     */
    public static boolean saveJpeg(Bitmap bitmap, String path) {
        if (isEmptyBitmap(bitmap)) {
            return false;
        }
        File file = new File(path);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
            } finally {
                bos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            // Returns false both when the file does not exist and when deletion fails.
            return file.delete();
        }
        return false;
    }
}
