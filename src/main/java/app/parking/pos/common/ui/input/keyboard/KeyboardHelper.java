package app.parking.pos.common.ui.input.keyboard;

import android.widget.EditText;

/**
 * For fields typed with the app's own keyboard.
 */
public class KeyboardHelper {

    /**
     * The field keeps its cursor and focus but no longer brings up the system keyboard.
     */
    public static void disableSystemKeyboard(EditText editText) {
        editText.setShowSoftInputOnFocus(false);
    }
}
