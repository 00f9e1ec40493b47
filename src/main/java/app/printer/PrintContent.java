/*
 * Collects TextData and BitmapData parts in order for Printer2.printMixed.
 */
package app.printer;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * PrintContent for mixing
 * <p>
 */
public class PrintContent {
    public ArrayList<Object> items = new ArrayList<>();

    /**
     * Keeps text only when its text is non-empty and bitmaps only when their bitmap is non-null;
     * anything else is silently dropped. Returns this for chaining.
     */
    public PrintContent add(Object content) {
        if (content instanceof TextData) {
            String text = ((TextData) content).text;
            if (text != null && !text.isEmpty()) items.add(content);
        } else if (content instanceof BitmapData) {
            Bitmap bitmap = ((BitmapData) content).bitmap;
            if (bitmap != null) items.add(content);
        }
        return this;
    }
}
