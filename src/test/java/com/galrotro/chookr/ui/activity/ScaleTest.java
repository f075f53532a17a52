/*
 * Drives the app under Robolectric against the KitchenScale singleton to check choosing the scale
 * in Settings and weighing during recipe steps. Each test builds MainActivity into mainController,
 * which endMain tears down, so every test must assign it. The weighing tests first call
 * openStepsWithScaleConnected, which fills detail and steps. tapScaleIcon then builds or reuses
 * the BalanceStepActivity that a step page started. The tests feed weights and button presses to
 * the scale and poll the UI with waitUntil until it catches up.
 */
package com.galrotro.chookr.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galrotro.chookr.R;
import com.galrotro.chookr.TestChookrApplication;
import com.galrotro.chookr.bean.BluWeightEntity;
import com.galrotro.chookr.bean.StepEntity;
import com.galrotro.chookr.recipes.detail.RecipesDetailActivity;
import com.galrotro.chookr.recipes.detail.step.StepFragment;
import com.galrotro.chookr.ui.MainActivity;
import com.galrotro.chookr.person.SettingActivity;
import com.galrotro.chookr.recipes.balance.BalanceStepActivity;
import com.galrotro.chookr.recipes.balance.BalanceStepDialog;
import com.galrotro.template.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.scale.KitchenScale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The kitchen scale: choosing it in Settings, and weighing recipe 101's two weighing steps (85 g, then 60 g). */
@RunWith(RobolectricTestRunner.class)
public class ScaleTest {

    /**
     * Read by tapScaleIcon and the last test, because started activities are collected from the
     * application's shadow.
     */
    private Application app;
    /**
     * Set by openStepsWithScaleConnected; currentStepPage and the pager waits read it, so that
     * method must run first.
     */
    private ViewPager steps;
    private RecipesDetailActivity detail;

    /**
     * endMain dereferences this, so a test that leaves it unset fails in teardown with a
     * NullPointerException.
     */
    private ActivityController<MainActivity> mainController;

    @Before
    public void startMain() {
        app = RuntimeEnvironment.getApplication();
        // Clears the singleton's load so a weight left by an earlier test does not carry over.
        KitchenScale.get().putWeight(0);
    }

    @After
    public void endMain() {
        mainController.pause().stop().destroy();
        // Runs work the teardown posted before the next test starts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void settingsScanListsTheScaleAndConnectingShowsItsBattery() throws Exception {
        // Also gives endMain a controller, although this test works in SettingActivity.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_choose).performClick();
        // The ll_choose click shows a dialog, so the list is taken from the latest dialog.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // Scan results arrive asynchronously; this waits for exactly one row.
        TestChookrApplication.waitUntil(() -> list.getChildCount() == 1);
        TextView device = (TextView) list.getChildAt(0).findViewById(R.id.tv_address);
        assertEquals(KitchenScale.ADDRESS, device.getText().toString());

        device.performClick();
        TextView battery = settings.findViewById(R.id.tv_battery);
        // The battery text fills in only after the row is tapped, so this polls until it reads
        // "85%".
        TestChookrApplication.waitUntil(() -> "85%".equals(battery.getText().toString()));
        assertTrue(BaseBlueNewActivity.isConnect());
    }

    private void openStepsWithScaleConnected() throws Exception {
        // Stored before MainActivity is built; the following wait for isConnect involves no scan
        // or tap.
        SPUtils.put(app, "connect_address", KitchenScale.ADDRESS);
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        TestChookrApplication.waitUntil(BaseBlueNewActivity::isConnect);

        RecipesDetailActivity.startRecipesDetailActivity(main, "101", "2");
        // The intent is captured from main's shadow and then launched by hand with buildActivity.
        Intent detailIntent = shadowOf(main).getNextStartedActivity();
        detail = Robolectric.buildActivity(RecipesDetailActivity.class, detailIntent).setup().get();
        ((TabLayout) detail.findViewById(R.id.tab_recipes_detail)).getTabAt(2).select();
        // The pager is looked up again on each poll, since it may not exist until the third tab's
        // content is attached.
        TestChookrApplication.waitUntil(() -> {
            steps = detail.findViewById(R.id.pager_step_show);
            return steps != null && steps.getAdapter() != null && steps.getAdapter().getCount() > 2;
        });
        // currentStepPage matches this index against each StepFragment's "position" argument.
        steps.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
    }

    /**
     * With null it builds a new BalanceStepActivity. Otherwise it delivers the intent to the
     * existing one through newIntent and resumes it.
     */
    private ActivityController<BalanceStepActivity> tapScaleIcon(ActivityController<BalanceStepActivity> reused) {
        ShadowLooper.idleMainLooper();
        currentStepPage().findViewById(R.id.iv_step_ok).performClick();
        Intent balanceIntent = shadowOf(app).getNextStartedActivity();
        // Skips other started intents until one targets BalanceStepActivity; if none is found,
        // balanceIntent ends as null.
        while (balanceIntent != null && !balanceIntent.getComponent().getClassName().equals(BalanceStepActivity.class.getName())) {
            balanceIntent = shadowOf(app).getNextStartedActivity();
        }
        if (reused == null) {
            return Robolectric.buildActivity(BalanceStepActivity.class, balanceIntent).setup();
        }
        reused.newIntent(balanceIntent).resume();
        return reused;
    }

    private android.view.View currentStepPage() {
        // Step pages are children of the activity's top-level fragments, so the search goes two
        // levels deep.
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
                // Matching on the "position" argument picks the visible page even when the pager
                // keeps neighbouring pages alive.
                if (page instanceof StepFragment && page.getArguments().getInt("position") == steps.getCurrentItem()) {
                    return page.getView();
                }
            }
        }
        // Fails the test when no page matches.
        throw new AssertionError("no page at " + steps.getCurrentItem());
    }

    /** The screen drawn frame after frame while waiting: the weight ring animates from onDraw. */
    private void waitDrawing(BalanceStepActivity balance, Callable<Boolean> condition) throws Exception {
        // An off-screen 480 by 800 canvas; each poll draws the whole decor view into it before
        // checking the condition.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        TestChookrApplication.waitUntil(() -> {
            balance.getWindow().getDecorView().draw(canvas);
            return condition.call();
        });
    }

    private float shownGrams(BalanceStepActivity balance) {
        // Parsed as a float, so both "40" and "40.0" equal 40f.
        return Float.parseFloat(((TextView) balance.findViewById(R.id.tv_balance_num)).getText().toString());
    }

    @Test
    public void weighsTwoStepsOnTheReusedScreenAndTares() throws Exception {
        openStepsWithScaleConnected();
        ActivityController<BalanceStepActivity> controller = tapScaleIcon(null);
        BalanceStepActivity balance = controller.get();
        // Advances the looper by one second so that timed work queued at start runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        KitchenScale.get().putWeight(40);
        TestChookrApplication.waitUntil(() -> shownGrams(balance) == 40f);
        // After this press the display drops from 40 to 0, so 40 g is taken as tare.
        KitchenScale.get().pressButton("2");
        TestChookrApplication.waitUntil(() -> shownGrams(balance) == 0f);

        KitchenScale.get().putWeight(125);
        // 125 minus the 40 tare gives 85 net, and the test waits for the pager to move on to page
        // 2.
        waitDrawing(balance, () -> steps.getCurrentItem() == 2);

        // Tares again at 125 before tapping the icon on the next page, which reuses the same
        // controller.
        KitchenScale.get().pressButton("2");
        tapScaleIcon(controller);
        KitchenScale.get().putWeight(185);
        // 185 minus the 125 tare gives the 60 shown.
        TestChookrApplication.waitUntil(() -> shownGrams(balance) == 60f);
        waitDrawing(balance, () -> steps.getCurrentItem() == 3);
        assertEquals(1, KitchenScale.get().getUnitCode());
        // Passes if either the btn_balance_gou button is visible or the pager has already moved to
        // page 3.
        assertTrue(balance.findViewById(R.id.btn_balance_gou).isShown() || steps.getCurrentItem() == 3);
    }

    @Test
    public void scaleButtonOnTheWeighingScreenFinishesTheStepOnce() throws Exception {
        openStepsWithScaleConnected();
        tapScaleIcon(null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        KitchenScale.get().pressButton("0");
        // A press of button "0" alone must carry the pager from page 1 to 2.
        TestChookrApplication.waitUntil(() -> steps.getCurrentItem() == 2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the step page behind the weighing screen opens nothing for the finished step
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Drains every started intent and rejects any BalanceStepActivity intent with position
            // 1.
            assertFalse(next.getIntExtra("position", -1) == 1 && BalanceStepActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    @Test
    public void weighingDialogComesBackWhenTheScreenTurns() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        // The test expects the title "85g", matching the "85" passed here.
        StepEntity step = new StepEntity(null, null, "Weigh the flour", null, "85", "Flour");
        new BalanceStepDialog(step, new BluWeightEntity(), 1, null).show(mainController.get().getSupportFragmentManager(), "balance");
        ShadowLooper.idleMainLooper();
        // Recreate rebuilds the activity, so the dialog is looked up by its "balance" tag in the
        // new activity's fragment manager.
        mainController.recreate();
        ShadowLooper.idleMainLooper();
        BalanceStepDialog dialog = (BalanceStepDialog) mainController.get().getSupportFragmentManager().findFragmentByTag("balance");
        assertEquals("85g", ((TextView) dialog.getDialog().findViewById(R.id.tv_step_title)).getText().toString());
    }
}
