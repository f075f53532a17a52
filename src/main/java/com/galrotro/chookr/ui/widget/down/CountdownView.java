package com.galrotro.chookr.ui.widget.down;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a time span as [dd:][hh:]mm:ss[.SSS] per its DynamicConfig. The largest field shown takes
 * the rest of the span; minutes keep two digits, and the hundreds of a larger minute count go to
 * getBMinute() for a separate label (empty when there are none).
 */
public class CountdownView extends TextView {
    private DynamicConfig mConfig = new DynamicConfig.Builder().build();
    private String mBMinute = "";

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void dynamicShow(DynamicConfig config) {
        mConfig = config;
    }

    public void setColor(int color) {
        setTextColor(color);
    }

    public String getBMinute() {
        return mBMinute;
    }

    public void allShowZero() {
        updateShow(0);
    }

    public void updateShow(long ms) {
        // When days are hidden, hours take the whole span. When hours are hidden too, minutes do.
        long day = mConfig.showDay ? ms / 86400000 : 0;
        long hour = (ms - day * 86400000) / 3600000;
        if (!mConfig.showHour) {
            hour = 0;
        }
        long minute = (ms - day * 86400000 - hour * 3600000) / 60000;
        // Seconds come from the total, so they stay right whichever larger fields are hidden.
        long second = ms / 1000 % 60;
        StringBuilder sb = new StringBuilder();
        if (mConfig.showDay) {
            sb.append(day).append(':');
        }
        if (mConfig.showHour) {
            sb.append(String.format("%02d:", hour));
        }
        // Example: 12345 minutes shows 45, with 123 in getBMinute(). This is set even when minutes
        // are hidden.
        mBMinute = minute >= 100 ? String.valueOf(minute / 100) : "";
        if (mConfig.showMinute) {
            sb.append(String.format("%02d", minute % 100));
        }
        if (mConfig.showSecond) {
            // The colon is written only when a minute field comes before it.
            sb.append(mConfig.showMinute ? ":" : "").append(String.format("%02d", second));
        }
        if (mConfig.showMillisecond) {
            sb.append(String.format(".%03d", ms % 1000));
        }
        setText(sb.toString());
    }
}
