package com.galrotro.chookr.ui.widget.emoji.util;

import android.content.Context;

/**
 * The emoji face set used by the panel (one shared instance).
 */
public class EmojiFace {
    private static EmojiFace sInstance;

    private EmojiFace() {
    }

    /**
     * Synchronized so that concurrent first calls still share one instance.
     */
    public static synchronized EmojiFace getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EmojiFace();
        }
        return sInstance;
    }
}
