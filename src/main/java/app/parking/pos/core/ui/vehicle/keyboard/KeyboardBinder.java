/*
 * bind attaches one EditText to a VehicleKeyboardView shown inside a PopupWindow. Key presses go
 * through a KeyboardEditTextListener, text changes choose the keyboard page, and focus and touch
 * events open or close the popup. show and showKeyboardFor are the public helpers that these
 * listeners share.
 */
package app.parking.pos.core.ui.vehicle.keyboard;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import app.input.keyboard.KeyboardEditTextListener;
import app.parking.pos.common.ui.input.keyboard.KeyboardHelper;

import net.valvoro.parking.pos.ui.widget.vehicleedittext.VehicleEditText;
import net.valvoro.parking.pos.ui.widget.vehicleedittext.VehicleKeyboardView;

/**
 * Types a plate into a field with the plate keyboard instead of the system one. The keyboard
 * shows at the bottom of the screen while the field has focus (or is touched) and closes with its
 * close key or when the field loses focus. An empty field gets the province keyboard, otherwise
 * the letter keyboard. A VehicleEditText's own focus and touch listeners are still called.
 */
public class KeyboardBinder {

    /**
     * These key codes are the hashCodes of the labels, so interceptKey recognises a key only when
     * the layout sends the same hash as its primaryCode.
     */
    public static final int CODE_LETTERS = "ABC".hashCode();
    public static final int CODE_PROVINCES = "中文".hashCode();
    public static final int CODE_HIDE = "收起键盘".hashCode();

    public static void bind(final EditText editText, final VehicleKeyboardView keyboardView) {
        // The system keyboard is switched off first, so focusing the field doesn't bring up both
        // keyboards.
        KeyboardHelper.disableSystemKeyboard(editText);
        // The popup is full width and as tall as its content. This one window is shared by every
        // listener below, so dismiss and show always act on the same popup.
        final PopupWindow popup = new PopupWindow(keyboardView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        keyboardView.setOnKeyboardActionListener(new KeyboardEditTextListener(editText) {
            @Override
            public boolean interceptKey(int primaryCode, int[] keyCodes) {
                // Page-switch and close keys are consumed here by returning true. Any other code
                // returns false and is left to KeyboardEditTextListener.
                if (primaryCode == CODE_LETTERS) {
                    keyboardView.showLetterKeyboard();
                } else if (primaryCode == CODE_PROVINCES) {
                    keyboardView.showProvinceKeyboard();
                } else if (primaryCode == CODE_HIDE) {
                    onClose();
                } else {
                    return false;
                }
                return true;
            }

            @Override
            public void onClose() {
                // Only the popup is dismissed and the field keeps its focus, so the keyboard comes
                // back on the next touch but not through a focus change.
                popup.dismiss();
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so deleting the last character switches back to the province
                // page and typing the first one switches to letters.
                showKeyboardFor(keyboardView, s);
            }
        });

        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                show(editText, keyboardView, popup);
            } else {
                popup.dismiss();
            }
            // setOnFocusChangeListener replaces any listener set earlier, so a VehicleEditText's
            // own listener, kept in its field, is called here after the popup step.
            if (editText instanceof VehicleEditText && ((VehicleEditText) editText).focusChangeListener != null) {
                ((VehicleEditText) editText).focusChangeListener.onFocusChange(v, hasFocus);
            }
        });

        editText.setOnTouchListener((v, event) -> {
            // Only lifting the finger opens the keyboard, and show ignores the call while the
            // popup is already up.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                show(editText, keyboardView, popup);
            }
            if (editText instanceof VehicleEditText && ((VehicleEditText) editText).touchListener != null) {
                // The field's own touch listener decides whether the event is consumed. Otherwise
                // false lets the EditText handle the touch as usual, placing the cursor and taking
                // focus.
                return ((VehicleEditText) editText).touchListener.onTouch(v, event);
            }
            return false;
        });
    }

    public static void showKeyboardFor(VehicleKeyboardView keyboardView, CharSequence text) {
        // Only the length counts: "" gives the province page, while "A" or any longer text gives
        // the letter page.
        if (text.length() == 0) {
            keyboardView.showProvinceKeyboard();
        } else {
            keyboardView.showLetterKeyboard();
        }
    }

    public static void show(EditText editText, VehicleKeyboardView keyboardView, PopupWindow popup) {
        // Returns early when the popup is already showing, so repeated touches don't stack
        // windows. It also returns when the field has no window token yet, because showing a popup
        // against an unattached view fails.
        if (popup.isShowing() || editText.getWindowToken() == null) {
            return;
        }
        // The page is chosen from the current text before showing, so a field that already has
        // text opens on the letter page.
        showKeyboardFor(keyboardView, editText.getText());
        // Anchored to the root view at the bottom with no offset, so the keyboard covers the lower
        // part of the screen instead of sitting under the field.
        popup.showAtLocation(editText.getRootView(), Gravity.BOTTOM, 0, 0);
    }
}
