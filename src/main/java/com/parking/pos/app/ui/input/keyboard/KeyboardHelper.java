package com.parking.pos.app.ui.input.keyboard;

import android.widget.EditText;

import app.parking.pos.core.ui.vehicle.keyboard.KeyboardBinder;

import net.valvoro.parking.pos.ui.widget.vehicleedittext.VehicleKeyboardView;

/**
 * Gives a plain field the plate keyboard (see KeyboardBinder).
 */
public class KeyboardHelper {

    public static void bind(EditText editText) {
        KeyboardBinder.bind(editText, new VehicleKeyboardView(editText.getContext()));
    }
}
