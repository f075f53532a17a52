/*
 * Holds an immutable set of flags made through Builder. The setters chain by returning the
 * builder, and build copies the builder's current values into a new config, so changing the
 * builder afterwards leaves configs already built unchanged.
 */
package com.galrotro.chookr.ui.widget.down;

/**
 * Which time fields a CountdownView shows.
 */
public class DynamicConfig {
    /**
     * These fields are package-private so that CountdownView reads them directly.
     */
    final boolean showDay, showHour, showMinute, showSecond, showMillisecond;

    private DynamicConfig(Builder b) {
        showDay = b.showDay;
        showHour = b.showHour;
        showMinute = b.showMinute;
        showSecond = b.showSecond;
        showMillisecond = b.showMillisecond;
    }

    public static class Builder {
        /**
         * By default only minutes and seconds are shown, which is what new Builder().build()
         * gives.
         */
        private boolean showDay, showHour, showMinute = true, showSecond = true, showMillisecond;

        public Builder setShowDay(boolean show) {
            showDay = show;
            return this;
        }

        public Builder setShowHour(boolean show) {
            showHour = show;
            return this;
        }

        public Builder setShowMinute(boolean show) {
            showMinute = show;
            return this;
        }

        public Builder setShowSecond(boolean show) {
            showSecond = show;
            return this;
        }

        public Builder setShowMillisecond(boolean show) {
            showMillisecond = show;
            return this;
        }

        public DynamicConfig build() {
            return new DynamicConfig(this);
        }
    }
}
