/*
 * Swaps the app-wide default font: it loads a typeface from assets and writes it by reflection
 * into Typeface's static DEFAULT, SANS_SERIF and MONOSPACE fields and into the "sans-serif" entry
 * of its sSystemFontMap. A failed load returns before any field is touched. Each field write fails
 * on its own, is logged and does not stop the others.
 */
package com.galrotro.chookr.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Makes a font from the assets the app's default font, by replacing Typeface's static default fields.
 */
public class TypefaceUtil {

    private static final String TAG = "TypefaceUtil";

    private TypefaceUtil() {
    }

    public static void replaceSystemDefaultFont(Context context, String fontPath) {
        Typeface typeface;
        try {
            // A RuntimeException from the load is logged and ends the call with nothing replaced.
            typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
        } catch (RuntimeException e) {
            Log.w(TAG, "font not loaded: " + fontPath, e);
            return;
        }
        for (String name : new String[]{"DEFAULT", "SANS_SERIF", "MONOSPACE"}) {
            replaceField(name, typeface);
        }
        try {
            Field field = Typeface.class.getDeclaredField("sSystemFontMap");
            field.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<String, Typeface> map = (Map<String, Typeface>) field.get(null);
            // A missing field or a null map only skips this step.
            if (map != null) {
                map.put("sans-serif", typeface);
            }
        } catch (Exception e) {
            Log.w(TAG, "system font map not replaced: " + e);
        }
    }

    private static void replaceField(String name, Typeface typeface) {
        try {
            Field field = Typeface.class.getDeclaredField(name);
            field.setAccessible(true);
            // A null receiver writes the static field.
            field.set(null, typeface);
        } catch (Exception e) {
            Log.w(TAG, "field " + name + " not replaced: " + e);
        }
    }
}
