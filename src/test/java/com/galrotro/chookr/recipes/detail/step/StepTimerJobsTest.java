/*
 * Drives a recipe's detail screen to its step pages, starts a timed step, and follows its
 * countdown in the timer strip to the alarm near the end, then to the full-screen timer and its
 * finish button. The test registers itself on the default EventBus so that the two counters record
 * play and stop events. It unregisters in finally, so a failed run does not leave it subscribed
 * for later tests. Waits go through the Ui helpers, which poll until a condition holds.
 */
package com.galrotro.chookr.recipes.detail.step;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galrotro.chookr.R;
import com.galrotro.chookr.circle.Pick;
import com.galrotro.chookr.event.PlayEvent;
import com.galrotro.chookr.event.StopPlayerEvent;
import com.galrotro.chookr.recipes.balance.TimeStepActivity;
import com.galrotro.chookr.recipes.detail.RecipesDetailActivity;
import com.galrotro.chookr.ui.widget.direction.DirectionalViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.galrotro.chookr.ui.Ui.awaitStarted;
import static com.galrotro.chookr.ui.Ui.follow;
import static com.galrotro.chookr.ui.Ui.text;
import static com.galrotro.chookr.ui.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A timed step: its countdown in the timer strip, the alarm near the end, the full-screen timer and finishing it. */
@RunWith(RobolectricTestRunner.class)
public class StepTimerJobsTest {

    /**
     * Counts PlayEvent posts while the test is registered; the test waits for this count to become
     * nonzero once the end of the timer nears.
     */
    private int played;
    /**
     * Counts StopPlayerEvent posts; finishing the full-screen timer must raise this count above
     * zero.
     */
    private int stopped;

    @Subscribe
    public void onEvent(PlayEvent e) {
        played++;
    }

    @Subscribe
    public void onEvent(StopPlayerEvent e) {
        stopped++;
    }

    /**
     * Gives the strip a 1080 by 200 size and a layout pass so its view holders exist. It is called
     * again before each holder lookup so that the rows read are current.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 200);
        return rv;
    }

    @Test
    public void timedStepCountsDownRingsAndFinishesOnTheFullScreenTimer() throws Exception {
        EventBus.getDefault().register(this);
        try {
            RecipesDetailActivity.startRecipesDetailActivity(Pick.host(), "101", "2");
            // The launch request is read back from the recorded activity starts, and the activity
            // is built from that request.
            final RecipesDetailActivity a = follow(RecipesDetailActivity.class);
            ((android.support.v4.view.ViewPager) a.findViewById(R.id.pager_recipes_detail)).setCurrentItem(2);
            // The step number text stays empty until the step data has loaded.
            waitUntil(() -> text(a, R.id.tv_step_num).length() > 0);
            final DirectionalViewPager pager = (DirectionalViewPager) a.findViewById(R.id.pager_step_show);
            final RecyclerView strip = laidOut((RecyclerView) a.findViewById(R.id.list_step_time));
            final RecipesNewStepFragment.StepTimeAdapter timers = (RecipesNewStepFragment.StepTimeAdapter) strip.getAdapter();
            // This recipe is expected to show two timer items in the strip.
            assertEquals(2, timers.getItemCount());

            // Jumps to page 5 without animation; instantiateItem then returns the fragment already
            // attached for that page.
            pager.setCurrentItem(5, false);
            ShadowLooper.idleMainLooper();
            android.support.v4.app.Fragment page = (android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 5);
            // Confirming on page 5 should move the pager to page 6 and start the second strip
            // item's timer.
            page.getView().findViewById(R.id.tv_step_ok).performClick();
            ShadowLooper.idleMainLooper();
            final RecipesNewStepFragment.ItemInfo cooling = timers.getDatas().get(1);
            waitUntil(() -> pager.getCurrentItem() == 6 && cooling.getCurTime() > 0);
            // The gap between countdown and current time may be at most 10 * 60 * 1000 = 600000
            // ms.
            assertTrue(cooling.getCountdown() - cooling.getCurTime() <= 10 * 60 * 1000);

            // twenty seconds before the end the item flashes and the alarm sounds
            cooling.setEndTime(System.currentTimeMillis() + 20 * 1000);
            waitUntil(() -> played > 0);
            // An animation set on the second row's view is taken as the flash.
            assertNotNull(laidOut(strip).findViewHolderForAdapterPosition(1).itemView.getAnimation());

            // Tapping the flashing item should ask for the full-screen timer activity, which is
            // then built from that request.
            laidOut(strip).findViewHolderForAdapterPosition(1).itemView.performClick();
            ShadowLooper.idleMainLooper();
            // its ticks come from a thread every 10 ms, so its looper is run a few tasks at a time
            final TimeStepActivity timer = Robolectric.buildActivity(TimeStepActivity.class, awaitStarted(TimeStepActivity.class)).create().get();
            // A ten-second wall-clock cap, so that a timer that never shows text fails the
            // assertion below instead of hanging the run.
            long end = System.currentTimeMillis() + 10000;
            while (text(timer, R.id.tv_time_step_num).isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            assertTrue(text(timer, R.id.tv_time_step_num).length() > 0);
            // The screen should be finishing at once. The stop event is only counted after more
            // looper tasks have run, hence the second polling loop.
            timer.findViewById(R.id.btn_time_step_finish).performClick();
            assertTrue(timer.isFinishing());
            end = System.currentTimeMillis() + 10000;
            while (stopped == 0 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            assertTrue(stopped > 0);
            // After finishing, the item's end time should again lie more than two minutes ahead,
            // no longer twenty seconds from the end as set earlier.
            assertTrue(cooling.getEndTime() - System.currentTimeMillis() > 2 * 60 * 1000);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
