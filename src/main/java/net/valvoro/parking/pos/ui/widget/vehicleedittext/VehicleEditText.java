/*
 * An AppCompat text field that, on construction, is bound by KeyboardBinder to its own new
 * VehicleKeyboardView. The secondary listener setters only store their arguments in public fields,
 * and the key-listener variant ignores its argument.
 */
package net.valvoro.parking.pos.ui.widget.vehicleedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.parking.pos.core.ui.vehicle.keyboard.KeyboardBinder;

public class VehicleEditText extends AppCompatEditText {

    /**
     * These two fields are only assigned in this class, never called by it.
     */
    public OnFocusChangeListener focusChangeListener;
    public OnTouchListener touchListener;

    public VehicleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        attachKeyboard();
    }

    public VehicleEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        attachKeyboard();
    }

    public final void attachKeyboard() {
        // Each field gets a distinct keyboard view instance, created from the field's own context.
        KeyboardBinder.bind(this, new VehicleKeyboardView(getContext()));
    }

    public void setOnFocusChangeListener2(OnFocusChangeListener listener) {
        this.focusChangeListener = listener;
    }

    public void setOnTouchListener2(OnTouchListener listener) {
        this.touchListener = listener;
    }

    public void setOnKeyListener2(OnKeyListener listener) {
        // do nothing
    }
}
