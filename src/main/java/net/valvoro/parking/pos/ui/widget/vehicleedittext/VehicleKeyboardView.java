/*
 * Draws a custom keyboard with two layouts, a province layout and a letter layout, both loaded
 * from XML. Every construction path starts on the province layout with key previews disabled and
 * captures display metrics for dp conversion. showProvinceKeyboard and showLetterKeyboard switch
 * between the layouts. onDraw lets the base view draw and then repaints the background and every
 * key. Each key gets an inset gray or white button, a centered label scaled to the key height, and
 * an inset icon.
 */
package net.valvoro.parking.pos.ui.widget.vehicleedittext;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.List;

import net.valvoro.parking.pos.chancheng.R;

public class VehicleKeyboardView extends KeyboardView {

    public Keyboard provinceKeyboard;
    public Keyboard letterKeyboard;

    /**
     * Filled once in initKeyboards and read by onDraw to turn the dp gaps into pixels.
     */
    public DisplayMetrics displayMetrics;

    public Paint paint;

    public static VehicleKeyboardView create(Context context) {
        return new VehicleKeyboardView(context);
    }

    public VehicleKeyboardView(Context context) {
        super(context, null);

        initKeyboards(context);
    }

    public VehicleKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initKeyboards(context);
    }

    public VehicleKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initKeyboards(context);
    }

    public final void initKeyboards(Context context) {
        provinceKeyboard = new Keyboard(context, R.xml.keyboard_car_number_provinces);
        letterKeyboard = new Keyboard(context, R.xml.keyboard_car_number_letters);
        setKeyboard(provinceKeyboard);
        setPreviewEnabled(false);

        // 获取屏幕相关参数
        if (context instanceof Activity) {
            // An Activity context measures the window's default display, and any other context
            // falls back to the resource metrics.
            WindowManager windowManager = ((Activity) context).getWindowManager();
            displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        } else {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
    }

    public void showProvinceKeyboard() {
        // Switching only when the layout differs avoids calling setKeyboard again for an unchanged
        // keyboard.
        if (getKeyboard() == provinceKeyboard) {
            return;
        }

        setKeyboard(provinceKeyboard);
    }

    public void showLetterKeyboard() {
        if (getKeyboard() == letterKeyboard) {
            return;
        }

        setKeyboard(letterKeyboard);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The base drawing is painted over by the background rectangle below, so only this
        // method's drawing stays visible.
        super.onDraw(canvas);

        if (paint == null) {
            paint = new Paint();
        }

        Keyboard keyboard = getKeyboard();
        if (keyboard == null) {
            return;
        }

        Rect rect = new Rect();
        getDrawingRect(rect);

        paint.setColor(ContextCompat.getColor(getContext(), R.color.keyboard_bg_color));
        canvas.drawRect(rect, paint);

        List<Keyboard.Key> keys = keyboard.getKeys();
        if (keys == null || keys.size() <= 0) {
            return;
        }

        paint.setTextAlign(Paint.Align.CENTER);
        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        paint.setTypeface(font);
        paint.setAntiAlias(true);

        for (Keyboard.Key key : keys) {

            // The gaps are 3dp and 6dp; at density 1 this gives SPACE_H 3 px and SPACE_V 6 px.
            int SPACE_H = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 3f, displayMetrics);
            int SPACE_V = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 6f, displayMetrics);

            Drawable btnDrawable;

            // Matching uses only codes[0]. The keys without a Keyboard.KEYCODE_* code match by the
            // hashCode of their label string.
            Integer[] grayBtnsCode = new Integer[]{Keyboard.KEYCODE_CANCEL, "ABC".hashCode(), "中文".hashCode(), "收起键盘".hashCode(), Keyboard.KEYCODE_DELETE};

            if (Arrays.asList(grayBtnsCode).contains(key.codes[0])) {
                // Keys not in the gray set, including every ordinary character key, get the white
                // button.
                btnDrawable = getContext().getResources().getDrawable(R.drawable.btn_gray);
            } else {
                btnDrawable = getContext().getResources().getDrawable(R.drawable.btn_white);
            }

            // The button is inset by the gaps: a 100×80 key at density 1 becomes 94×68 px.
            Rect keyBounds = new Rect(key.x + SPACE_H, key.y + SPACE_V, key.x + key.width - SPACE_H, key.y + key.height - SPACE_V);
            btnDrawable.setBounds(keyBounds);
            btnDrawable.draw(canvas);

            if (key.label != null) {
                Integer[] smallTextCodes = new Integer[]{"ABC".hashCode(), "中文".hashCode()};

                if (Arrays.asList(smallTextCodes).contains(key.codes[0])) {
                    // The label size is the inset height minus five or four vertical gaps, so for
                    // the 68 px example the two smaller-text keys use 38 px and the rest use 44
                    // px.
                    paint.setTextSize(keyBounds.height() - SPACE_V * 5);
                } else {
                    paint.setTextSize(keyBounds.height() - SPACE_V * 4);
                }

                if (key.codes[0] == Keyboard.KEYCODE_DONE) {
                    paint.setColor(getContext().getResources().getColor(com.kernal.plateid.R.color.black));
                } else {
                    paint.setColor(getContext().getResources().getColor(com.kernal.plateid.R.color.black));
                }

                Rect bounds = new Rect(key.x, key.y, key.x + key.width, key.y + key.height);


                Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
                // This centers text vertically on the full key: for bounds 0..80 with font top -40
                // and bottom 10, the baseline is (80+0-10+40)/2 = 55.
                int baseline = (bounds.bottom + bounds.top
                        - fontMetrics.bottom - fontMetrics.top) / 2;
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(key.label.toString(), bounds.centerX(), baseline, paint);
            }

            if (key.icon != null) {
                // The icon inset is 2.5 vertical gaps, for example 15 px on each side when SPACE_V
                // is 6.
                int SPACE = SPACE_V * 15 / 6;
                Rect iconRect = new Rect(keyBounds.left + SPACE, keyBounds.top + SPACE, keyBounds.right - SPACE, keyBounds.bottom - SPACE);
                key.icon.setBounds(iconRect);

                key.icon.draw(canvas);
            }
        }
    }

}
