// Stand-in for the ShareSDK service (cn.sharesdk): authorising answers at once with this install's account of the platform
package cn.sharesdk.framework;

import android.content.Context;

import com.mob.MobSDK;

import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {

    public static final int ACTION_AUTHORIZING = 1;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
        db = new PlatformDb(MobSDK.getContext().getSharedPreferences("sharesdk_stand_in", Context.MODE_PRIVATE), name);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
    }

    public boolean isAuthValid() {
        return "1".equals(db.get("valid"));
    }

    public void removeAccount(boolean removeCookie) {
        db.put("valid", "");
    }

    /** Makes (once per install and platform) an account of this platform, with no picture, and reports it as authorised. */
    public void authorize() {
        String userId = db.get("userID");
        if (userId.isEmpty()) {
            userId = name.toLowerCase() + "_" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            String nickname = name + " " + userId.substring(userId.length() - 4);
            db.put("userID", userId);
            for (String key : new String[]{"nickname", "nickName", "name"}) {
                db.put(key, nickname);
            }
        }
        db.put("valid", "1");
        if (listener != null) {
            listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>());
        }
    }
}
