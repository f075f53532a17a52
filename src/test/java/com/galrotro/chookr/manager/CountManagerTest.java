/*
 * Checks when CountManager.isShowScore allows the rating prompt, using a pinned clock and an app
 * start time set on ChookrApplication. Each test reads steps through setStepCount(false), records
 * score types with timestamps through setScoreType, and then asks isShowScore. A true answer
 * changes what the next call returns, so the order of calls matters.
 */
package com.galrotro.chookr.manager;

import android.os.SystemClock;

import com.galrotro.chookr.ChookrApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The date and usage rules of the rating prompt. */
@RunWith(RobolectricTestRunner.class)
public class CountManagerTest {

    /**
     * Offsets are in milliseconds to match System.currentTimeMillis.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long DAY = 24 * 60 * MINUTE;
    private CountManager counts;

    /**
     * Runs before each test, so every test starts with a new CountManager, the same clock and a
     * start time eleven minutes back.
     */
    @Before
    public void freshInstallUsedForElevenMinutes() {
        // Pinning the clock at day 100 keeps the largest offset used here, 40 days, above zero:
        // 100 − 40 = 60 days.
        SystemClock.setCurrentTimeMillis(100 * DAY);
        // Eleven minutes is past the ten-minute floor that the first test probes from both sides.
        ChookrApplication.getInstance().setStartTime(System.currentTimeMillis() - 11 * MINUTE);
        // Created after the clock and start time are set, so it sees them from the start.
        counts = new CountManager();
    }

    /**
     * Each pass counts as one use; three passes are the fewest that pass the usage check.
     */
    private void readSteps(int times) {
        for (int i = 0; i < times; i++) {
            counts.setStepCount(false);
        }
    }

    @Test
    public void freshInstallAsksOnlyAfterTenMinutesAndEnoughUse() {
        readSteps(2);
        assertFalse(counts.isShowScore());
        readSteps(1);
        assertTrue(counts.isShowScore());
        // Moving the start time to nine minutes ago makes the same three uses insufficient.
        ChookrApplication.getInstance().setStartTime(System.currentTimeMillis() - 9 * MINUTE);
        assertFalse(counts.isShowScore());
    }

    @Test
    public void notNowWaitsAWeekAndRatedNeverAsks() {
        readSteps(3);
        // With type 2 six days back the answer is no, and seven days back it is yes, so the
        // cut-off lies between them.
        counts.setScoreType(2, System.currentTimeMillis() - 6 * DAY);
        assertFalse(counts.isShowScore());
        counts.setScoreType(2, System.currentTimeMillis() - 7 * DAY);
        assertTrue(counts.isShowScore());
        // Type 1 blocks the prompt even forty days later.
        counts.setScoreType(1, System.currentTimeMillis() - 40 * DAY);
        assertFalse(counts.isShowScore());
    }

    @Test
    public void laterAsksInTheFirstWeekThenEveryThirtyDaysOncePerDay() {
        readSteps(3);
        counts.setScoreType(2, System.currentTimeMillis() - 3 * DAY);
        // Type 3 is recorded on top of type 2, with time 0.
        counts.setScoreType(3, 0);
        assertTrue(counts.isShowScore());
        // The repeat call returns false because the true answer just before it changes later
        // calls.
        assertFalse(counts.isShowScore());

        // At 15 days the prompt stays off; at 31 days it returns once.
        counts.setScoreType(2, System.currentTimeMillis() - 15 * DAY);
        counts.setScoreType(3, 0);
        assertFalse(counts.isShowScore());

        counts.setScoreType(2, System.currentTimeMillis() - 31 * DAY);
        counts.setScoreType(3, 0);
        assertTrue(counts.isShowScore());
        assertFalse(counts.isShowScore());
    }
}
