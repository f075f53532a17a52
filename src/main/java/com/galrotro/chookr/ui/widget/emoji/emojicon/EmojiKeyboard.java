package com.galrotro.chookr.ui.widget.emoji.emojicon;

import android.text.Editable;
import android.widget.EditText;

/**
 * Emoji panel keys applied to an EditText: insert at the cursor, and backspace.
 */
public class EmojiKeyboard {

    public static void input(EditText editText, String emoji) {
        // A negative selection (no cursor) is taken as 0. Min and max put a backwards selection in
        // order.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), emoji);
    }

    /**
     * Deletes the selection, or the one character (code point) before the cursor.
     */
    public static void backspace(EditText editText) {
        Editable text = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        if (start != end) {
            text.delete(Math.min(start, end), Math.max(start, end));
        } else if (start > 0) {
            // Steps back a whole code point, so a surrogate pair is removed together rather than
            // split.
            text.delete(Character.offsetByCodePoints(text, start, -1), start);
        }
    }
}
