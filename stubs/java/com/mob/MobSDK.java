// Stand-in for the MobTech SDK service (com.mob): keeps the context the platforms use
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * The key and secret are ignored in this stub, unlike the MobTech SDK, which uses them to
     * identify the app.
     */
    public static void init(Context ctx, String appKey, String appSecret) {
        init(ctx);
    }

    public static Context getContext() {
        return context;
    }
}
