/*
 * Hides the soft keyboard for one field by passing both arguments to DeviceUtils.hideKeyboard.
 */
package app.parking.pos.common.util;

import android.app.Activity;
import android.widget.EditText;

import app.util2.DeviceUtils;

public class KeyboardUtil {

    public static void hideSoftInput(Activity activity, EditText editText) {
        DeviceUtils.hideKeyboard(activity, editText);
    }
}
