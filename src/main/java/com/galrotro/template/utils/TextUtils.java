package com.galrotro.template.utils;

/**
 * Text helpers.
 */
public class TextUtils {

    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * The nickname, or the account when there is none.
     */
    public static String showName(String nickname, String account) {
        // An empty nickname counts as none. The account may be null.
        return isEmpty(nickname) ? account : nickname;
    }

    /**
     * Splits a comma-separated list of image paths; null when there is none.
     */
    public static String[] parseImage(String images) {
        if (isEmpty(images)) {
            return null;
        }
        // split drops trailing empty parts: "a,b," gives two paths, but ",a" gives an empty first
        // one.
        return images.split(",");
    }
}
