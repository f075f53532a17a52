// Stand-in for the ShareSDK service (cn.sharesdk)
package cn.sharesdk.framework;

import android.content.SharedPreferences;

/** The account a platform keeps after authorising, stored per platform in SharedPreferences. */
public class PlatformDb {

    private final SharedPreferences sp;
    private final String prefix;

    PlatformDb(SharedPreferences sp, String platformName) {
        this.sp = sp;
        this.prefix = platformName + ".";
    }

    public String get(String key) {
        return sp.getString(prefix + key, "");
    }

    void put(String key, String value) {
        sp.edit().putString(prefix + key, value).apply();
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }
}
