/*
 * Stand-in for the kernal plate recognition engine's recogniser of stored pictures
 * (com.kernal.plateid, not served by any registry). No recognition engine is rebuilt: the plate is
 * read from what the picture carries, its EXIF image description (UTF-8) or else its file name
 * (for example "粤B12345_蓝.jpg"), and its colour from a colour word beside it.
 */
package com.kernal.plateid.controller;

import android.content.Context;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImportPicRecog {
    public static final Pattern PLATE = Pattern.compile(
            "[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][A-Z][A-Z0-9]{4,6}[挂学警港澳]?");
    public static final Pattern COLOR = Pattern.compile("[蓝黄绿白黑]");

    public interface InitListener {
        void onInitResult(boolean isSuccess);
    }

    public interface RecogListener {
        /**
         * result[0] is the plate and result[1] its colour (蓝, 黄, 绿, 白 or 黑); on failure
         * result[1] is empty and result[0] says why.
         */
        void onRecogResult(String[] result);
    }

    /**
     * Reports readiness after construction, on the main thread, as the engine does once bound.
     */
    public ImportPicRecog(Context context, InitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitResult(true));
    }

    public void recogPicResults(String picturePath, RecogListener listener) {
        String[] plate = readPlate(picturePath);
        listener.onRecogResult(plate != null ? plate : new String[]{"未识别到车牌", ""});
    }

    /**
     * The plate and colour a picture carries, or null when it carries none.
     */
    public static String[] readPlate(String picturePath) {
        if (picturePath == null) {
            return null;
        }
        try {
            byte[] description = new ExifInterface(picturePath).getAttributeBytes(ExifInterface.TAG_IMAGE_DESCRIPTION);
            String[] plate = description == null ? null : findPlate(new String(description, StandardCharsets.UTF_8));
            if (plate != null) {
                return plate;
            }
        } catch (Exception ignored) {
            // not a readable picture: the name may still carry the plate
        }
        return findPlate(new File(picturePath).getName());
    }

    public static String[] findPlate(String text) {
        if (text == null) {
            return null;
        }
        Matcher plate = PLATE.matcher(text);
        if (!plate.find()) {
            return null;
        }
        Matcher color = COLOR.matcher(text.substring(0, plate.start()) + " " + text.substring(plate.end()));
        // Without a colour word: the eight-character new-energy plates are green, the others blue.
        String plateColor = color.find() ? color.group() : plate.group().length() == 8 ? "绿" : "蓝";
        return new String[]{plate.group(), plateColor};
    }
}
