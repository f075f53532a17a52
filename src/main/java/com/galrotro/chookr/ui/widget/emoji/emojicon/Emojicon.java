/*
 * Holds one emoji string, made from a Unicode code point or from a single char.
 */
package com.galrotro.chookr.ui.widget.emoji.emojicon;

/**
 * One emoji, kept as its text.
 */
public class Emojicon {
    private final String emoji;

    private Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public static Emojicon fromCodePoint(int codePoint) {
        // Code points above 0xFFFF become a surrogate pair, so the string can have length 2.
        return new Emojicon(new String(Character.toChars(codePoint)));
    }

    public static Emojicon fromChar(char ch) {
        return new Emojicon(Character.toString(ch));
    }

    public String getEmoji() {
        return emoji;
    }
}
