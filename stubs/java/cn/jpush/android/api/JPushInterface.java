// Stand-in for the JPush service (cn.jpush): the registration id is made once per install and kept in SharedPreferences
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    /** The broadcast sent to the app when the user taps one of its notices. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** That broadcast's extra holding the notice's text. */
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY = "registration_id";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (sp.getString(KEY, "").isEmpty()) {
            // The stub makes the id locally, whereas JPush gets it from its server.
            sp.edit().putString(KEY, UUID.randomUUID().toString()).apply();
        }
    }

    /** Empty until init has run, like a registration that has not finished yet. */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
    }
}
