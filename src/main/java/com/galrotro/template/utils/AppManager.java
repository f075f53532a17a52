/*
 * Keeps a process-wide map from name to open activity, in insertion order, through a lazily
 * created singleton. Callers register and unregister activities by name and can finish all of them
 * except up to two names. The map holds its activities until their entries are removed.
 */
package com.galrotro.template.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of the open activities, keyed by their simple class name.
 */
public class AppManager {

    private static AppManager instance;

    /**
     * A put with an existing name replaces the earlier activity, which is then no longer tracked.
     */
    private final Map<String, Activity> activities = new LinkedHashMap<>();

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void putActivity(String name, Activity activity) {
        activities.put(name, activity);
    }

    public void removeActivity(String name) {
        activities.remove(name);
    }

    public boolean containsName(String name) {
        return activities.containsKey(name);
    }

    public void closeAllActivity() {
        closeAllActivityExceptTwo(null, null);
    }

    public void closeAllActivityExceptOne(String name) {
        closeAllActivityExceptTwo(name, null);
    }

    public void closeAllActivityExceptTwo(String name1, String name2) {
        // Iterates a copy of the keys because entries are removed inside the loop, which would
        // break iteration over the live key set.
        List<String> names = new ArrayList<>(activities.keySet());
        for (String name : names) {
            // A null name1 or name2 matches nothing, so closeAllActivity finishes every entry.
            if (name.equals(name1) || name.equals(name2)) {
                continue;
            }
            Activity activity = activities.remove(name);
            // Activities already finishing are dropped from the map without another finish call.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
