/*
 * Caps an input field's weighted length: each char below 128 counts one, any other char counts
 * two, and new input that would push the total past max is cut at the char that crosses the limit.
 */
package com.galrotro.chookr.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits a name's length, a Chinese (non-ASCII) character counting as two.
 */
public class NameLengthFilter implements InputFilter {

    private final int max;

    public NameLengthFilter(int max) {
        this.max = max;
    }

    private static int weight(char c) {
        return c < 128 ? 1 : 2;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int used = 0;
        // Sums the text that stays; chars in dstart..dend are about to be replaced, so they are
        // left out.
        for (int i = 0; i < dest.length(); i++) {
            if (i < dstart || i >= dend) {
                used += weight(dest.charAt(i));
            }
        }
        for (int i = start; i < end; i++) {
            used += weight(source.charAt(i));
            if (used > max) {
                // Example: max 4, dest "ab" (2), two inserted chars of 128 or above: the first
                // makes 4, the second 6, so only the first is kept.
                return source.subSequence(start, i);
            }
        }
        // Null keeps the source unchanged.
        return null;
    }
}
