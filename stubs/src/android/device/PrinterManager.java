/*
 * Stand-in for the UBX terminal's platform printer (android.device.PrinterManager): a page is set
 * up, text and bitmaps are drawn onto it, and printPage prints it. There is no printer here, so a
 * printed page is kept: each text line, and each bitmap as "[image WxH]", in
 * PrinterManager.printed. Set PrinterManager.status to a printer status (e.g. -1 out of paper) to
 * make it report that error.
 */
package android.device;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrinterManager {
    public static final List<String> printed = Collections.synchronizedList(new ArrayList<>());
    /** 0 is ready; other values are the printer's error states. */
    public static volatile int status = 0;

    public final List<String> page = new ArrayList<>();
    public boolean open;
    public int grayLevel;
    public int pageWidth;

    public void open() {
        open = true;
    }

    public void close() {
        open = false;
    }

    public int getStatus() {
        return open ? status : -1;
    }

    public void setGrayLevel(int level) {
        grayLevel = level;
    }

    public int setupPage(int width, int height) {
        pageWidth = width;
        page.clear();
        return 0;
    }

    /** Returns the height drawn: one font-size line per text line. */
    public int drawText(String text, int x, int y, String fontName, int fontSize, boolean bold, boolean italic, int rotate) {
        String[] lines = text.split("\n", -1);
        int count = lines.length;
        // A trailing line end starts no new line.
        if (count > 1 && lines[count - 1].isEmpty()) count--;
        for (int i = 0; i < count; i++) {
            page.add(lines[i]);
        }
        return count * fontSize;
    }

    public int drawBitmap(Bitmap bitmap, int x, int y) {
        page.add("[image " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]");
        return 0;
    }

    public int printPage(int rotate) {
        int result = getStatus();
        if (result == 0) {
            printed.addAll(page);
        }
        page.clear();
        return result;
    }

    public int paperFeed(int dots) {
        return getStatus();
    }
}
