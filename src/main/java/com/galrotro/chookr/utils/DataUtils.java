package com.galrotro.chookr.utils;

import com.galrotro.chookr.ChookrApplication;
import com.galrotro.chookr.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Times and dates. Server times are "yyyy-MM-dd HH:mm:ss".
 */
public class DataUtils {

    public static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final long MINUTE = 60 * 1000L;
    private static final long DAY = 24 * 60 * MINUTE;

    private DataUtils() {
    }

    public static long getDate() {
        return System.currentTimeMillis();
    }

    /**
     * Now as "yyyyMMddHHmmss", for file names.
     */
    public static String getCurrentDate() {
        // Locale.US keeps the digits ASCII whatever the device locale.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(getDate());
    }

    /**
     * Whether ten minutes have passed since start.
     */
    public static boolean isTenMunite(long start) {
        // Exactly ten minutes counts as passed.
        return getDate() - start >= 10 * MINUTE;
    }

    /**
     * Whole days from one time to another.
     */
    public static int countDate(long from, long to) {
        // Fixed 24-hour days, truncated toward zero. Example: 47 hours gives 1. When to is before
        // from, the result is zero or negative.
        return (int) ((to - from) / DAY);
    }

    /**
     * Milliseconds as "mm:ss".
     */
    public static String calMm(long ms) {
        long seconds = ms / 1000;
        // Minutes are not capped at 59. Example: 3723000 ms gives "62:03".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A server time as "just now", "n minutes ago", "n hours ago" within a day, else its date.
     */
    public static String getLeavingListTime(String createTime) {
        long time;
        try {
            time = new SimpleDateFormat(SERVER_FORMAT, Locale.US).parse(createTime).getTime();
        } catch (ParseException | NullPointerException e) {
            return createTime;
        }
        long diff = getDate() - time;
        ChookrApplication app = ChookrApplication.getInstance();
        // A time in the future gives a negative diff and reads as just now.
        if (diff < MINUTE) {
            return app.getString(R.string.utils_just_now);
        } else if (diff < 60 * MINUTE) {
            return app.getString(R.string.utils_minutes_ago, (int) (diff / MINUTE));
        } else if (diff < DAY) {
            return app.getString(R.string.utils_hours_ago, (int) (diff / (60 * MINUTE)));
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(time);
    }
}
