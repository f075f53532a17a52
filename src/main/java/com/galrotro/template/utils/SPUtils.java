package com.galrotro.template.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * Static access to the app's SharedPreferences; get and put take String, Boolean, Integer, Long or Float.
 */
public class SPUtils {

    public static final String FILE_NAME = "share_data";

    private SPUtils() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Types other than the four boxed ones are stored as their toString(), so a Double reads back
     * only as a String. Null is put as a null String, which removes the key.
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            editor.putString(key, object == null ? null : object.toString());
        }
        // apply writes to disk in the background. The new value is visible to readers at once.
        editor.apply();
    }

    /**
     * The stored value, read with the type of defaultObject.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // A String default, or any other type, is used as its toString().
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    /**
     * ZH, ZH_HK or EN.
     */
    public static String getLanguageCode(Context context) {
        // "ZH" until a code is stored.
        return get(context, "language_code", "ZH").toString();
    }

    /**
     * The device's locale as a language code: country CN gives ZH, TW or HK gives ZH_HK, any other EN.
     */
    public static String getSystemLanguageCode(Context context) {
        // Uses the country only, not the language. An English locale in CN still gives ZH.
        String country = Locale.getDefault().getCountry();
        if ("CN".equals(country)) {
            return "ZH";
        } else if ("TW".equals(country) || "HK".equals(country)) {
            return "ZH_HK";
        }
        return "EN";
    }

    /**
     * Address of the last connected scale, written by the Bluetooth layer.
     */
    public static String getConnectAddress(Context context) {
        // Empty until written.
        return get(context, "connect_address", "").toString();
    }

    /**
     * Firmware version of the connected scale, written by the Bluetooth layer.
     */
    public static String getVERSION(Context context) {
        return get(context, "VERSION", "").toString();
    }

    /**
     * "g" or "oz".
     */
    public static String getWeightUnit(Context context) {
        return get(context, "weight_unit", "g").toString();
    }

    /**
     * "℃" or "℉".
     */
    public static String getTemperature(Context context, String defaultUnit) {
        // defaultUnit until a unit is stored.
        return get(context, "temperature_unit", defaultUnit).toString();
    }

    public static boolean getIsFirstMain(Context context) {
        // True until setIsFirstMain(false) is called.
        return (Boolean) get(context, "isFirstMain", true);
    }

    public static void setIsFirstMain(Context context, boolean isFirst) {
        put(context, "isFirstMain", isFirst);
    }
}
