/*
 * Turns key codes from an Android KeyboardView into edits of one EditText. onKey first offers each
 * key to interceptKey, then deletes text, moves the cursor, closes, or inserts a character at the
 * current selection. Subclasses must supply onClose and may override interceptKey; the remaining
 * listener callbacks do nothing.
 */
package app.input.keyboard;

import android.annotation.SuppressLint;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.widget.EditText;

/**
 * 虚拟键盘监听器
 */
public abstract class KeyboardEditTextListener implements KeyboardView.OnKeyboardActionListener {

    public EditText editText;

    public KeyboardEditTextListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // A true return consumes the key, so none of the default handling below runs; this check
        // comes before the null check on editText.
        if (interceptKey(primaryCode, keyCodes)) return;
        if (editText == null) return;
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // Selection indices are clamped to 0 so that a negative value never reaches delete.
            int selStart = Math.max(editText.getSelectionStart(), 0);
            int selEnd = Math.max(editText.getSelectionEnd(), 0);
            if (selStart != selEnd) { //选择文本
                editText.getText().delete(Math.min(selStart, selEnd), Math.max(selStart, selEnd));
            } else if (selStart > 0) { //删除光标前一个字符
                // Here start equals end, so this removes the single character before the cursor; a
                // cursor at 3 deletes index 2.
                editText.getText().delete(selStart - 1, selEnd);
            }
        } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            onClose();
        } else if (primaryCode == 1) { //光标左移
            int selStart = this.editText.getSelectionStart();
            if (selStart > 0) {
                this.editText.setSelection(selStart - 1);
            }
        } else if (primaryCode == 2) { //光标右移
            int selStart = this.editText.getSelectionStart();
            if (selStart < this.editText.length()) {
                this.editText.setSelection(selStart + 1);
            }
        } else {
            // Every other code is cast to one char and replaces the selection, with the ends
            // ordered low to high, so a selection of 5..2 replaces 2..5; with no selection the
            // char is inserted at the cursor.
            String text = Character.toString((char) primaryCode); //转字符串
            int selStart = Math.max(this.editText.getSelectionStart(), 0);
            int selEnd = Math.max(this.editText.getSelectionEnd(), 0);
            int start = Math.min(selStart, selEnd);
            int end = Math.max(selStart, selEnd);
            this.editText.getText().replace(start, end, text, 0, text.length());
        }
    }

    @SuppressLint("SetTextI18n")
    public boolean interceptKey(int primaryCode, int[] keyCodes) {
        return false;
    }


    /**
     * Called when KEYCODE_CANCEL is pressed.
     */
    public abstract void onClose();

    @Override
    public void onPress(int primaryCode) {

    }

    @Override
    public void onRelease(int primaryCode) {

    }

    @Override
    public void onText(CharSequence text) {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeUp() {

    }

    @Override
    public void swipeDown() {

    }
}
