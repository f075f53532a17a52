/*
 * Covers the settings screens, feedback, reporting and the language switch, running under a
 * simplified-Chinese configuration so that screens start with Chinese labels. Each test opens
 * screens through Ui helpers and follows the next activity each tap starts. It checks stored
 * preferences through SPUtils and server state through Api. Server settings a test changes are
 * restored in a finally block.
 */
package com.galrotro.chookr.person;

import android.app.Dialog;
import android.content.Intent;

import com.galrotro.chookr.R;
import com.galrotro.chookr.TestChookrApplication;
import com.galrotro.chookr.bean.ScreenChildEntity;
import com.galrotro.chookr.login.LoginActivity;
import com.galrotro.chookr.push.DifficultyTypeActivity;
import com.galrotro.chookr.ui.MainActivity;
import com.galrotro.template.utils.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.galrotro.chookr.ui.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.galrotro.chookr.ui.Ui.awaitStarted;
import static com.galrotro.chookr.ui.Ui.click;
import static com.galrotro.chookr.ui.Ui.confirm;
import static com.galrotro.chookr.ui.Ui.follow;
import static com.galrotro.chookr.ui.Ui.idle;
import static com.galrotro.chookr.ui.Ui.list;
import static com.galrotro.chookr.ui.Ui.loggedIn;
import static com.galrotro.chookr.ui.Ui.login;
import static com.galrotro.chookr.ui.Ui.rows;
import static com.galrotro.chookr.ui.Ui.shown;
import static com.galrotro.chookr.ui.Ui.start;
import static com.galrotro.chookr.ui.Ui.text;
import static com.galrotro.chookr.ui.Ui.type;
import static com.galrotro.chookr.ui.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, feedback, report and the language switch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class SettingsJobsTest {

    /**
     * Closes every screen after each test so the next test does not pick up leftover activities.
     */
    @After
    public void closeScreens() {
        Ui.closeAll();
    }

    /**
     * True only when the most recent toast's text equals the string resource; an older matching
     * toast does not count.
     */
    private static boolean toast(android.content.Context c, int res) {
        return c.getString(res).equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unitsAboutShareAndRate() throws Exception {
        SettingActivity s = start(SettingActivity.class);
        // Grams are the default weight unit; picking ounces stores "oz" and relabels the settings
        // row.
        assertEquals(s.getString(R.string.weight_unit_g), text(s, R.id.tv_weight_unit));
        click(s, R.id.btn_weight_unit);
        WeightUnitActivity weight = follow(WeightUnitActivity.class);
        click(weight, R.id.btn_unit_oz);
        assertEquals("oz", SPUtils.getWeightUnit(s));
        assertEquals(s.getString(R.string.weight_unit_oz), text(s, R.id.tv_weight_unit));

        click(s, R.id.btn_temperature_unit);
        TemperatureUnitActivity temperature = follow(TemperatureUnitActivity.class);
        click(temperature, R.id.btn_unit_f);
        // Read with "℃" as the fallback, so a result of "℉" shows the choice was really stored.
        assertEquals("℉", SPUtils.getTemperature(s, "℃"));
        assertEquals(s.getString(R.string.temperature_unit_f), text(s, R.id.tv_temperature_unit));

        click(s, R.id.btn_about);
        AboutActivity about = follow(AboutActivity.class);
        assertEquals("V1.0", text(about, R.id.tv_about_version));

        click(s, R.id.btn_share);
        // The first share option leads to a system chooser, found as the app's next started
        // activity.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        click(s, R.id.btn_to_score);
        Dialog score = ShadowDialog.getLatestDialog();
        // The button in the rating dialog closes it.
        score.findViewById(R.id.btn_score_encourage).performClick();
        assertFalse(score.isShowing());
    }

    @Test
    public void cacheSizeAndClearing() throws Exception {
        // A 300 KiB file in the cache directory makes the shown cache size differ once clearing
        // deletes it.
        File big = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.bin");
        try (FileOutputStream out = new FileOutputStream(big)) {
            out.write(new byte[300 * 1024]);
        }
        SettingActivity s = start(SettingActivity.class);
        String before = text(s, R.id.tv_cache);
        click(s, R.id.btn_clear_cache);
        confirm();
        // Clearing finishes in the background; two seconds of idling lets it complete and post its
        // toast.
        idle(2000);
        assertTrue(toast(s, R.string.clear_cache_success));
        assertFalse(big.exists());
        assertNotEquals(before, text(s, R.id.tv_cache));
    }

    @Test
    public void versionCheck() throws Exception {
        // Background data is turned on before the update check is tapped.
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setBackgroundDataSetting(true);
        final SettingActivity s = start(SettingActivity.class);
        click(s, R.id.btn_version_update);
        waitUntil(() -> toast(s, R.string.latest_version));
        // Raising the server's version code to 2 makes the next check find a newer version. The
        // finally block puts it back to 1, the value at which the first check reported the latest
        // version.
        TestChookrApplication.server().setVersionCode(2);
        try {
            click(s, R.id.btn_version_update);
            waitUntil(() -> s.getString(R.string.have_new_version).equals(text(s, R.id.tv_version)));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            TestChookrApplication.server().setVersionCode(1);
        }
    }

    @Test
    public void pushSwitchesAndLogout() throws Exception {
        String[] u = Api.newUser();
        login(u[2], "cook1234");
        SettingActivity s = start(SettingActivity.class);
        click(s, R.id.btn_message_push);
        final MessagePushActivity push = follow(MessagePushActivity.class);
        final android.widget.CheckBox comment = (android.widget.CheckBox) push.findViewById(R.id.cb_comment_push);
        // Comment pushes start on for a new account; unchecking the box writes "0" to the server.
        assertTrue(comment.isChecked());
        click(push, R.id.cb_comment_push);
        waitUntil(() -> !comment.isChecked());
        assertEquals("0", Api.call("user/user/queryInfo", "userId", u[0], "currentUserId", u[0]).get("commentPushStatus").getAsString());

        assertTrue(shown(s, R.id.btn_login_out));
        click(s, R.id.btn_login_out);
        confirm();
        // Logging out clears the login and reopens LoginActivity.
        waitUntil(() -> !loggedIn());
        awaitStarted(LoginActivity.class);
        // the next account on this phone sees its own switch states
        login(Api.newUser()[2], "cook1234");
        assertTrue(((android.widget.CheckBox) start(MessagePushActivity.class).findViewById(R.id.cb_comment_push)).isChecked());
    }

    @Test
    public void feedbackAndReport() throws Exception {
        final FeedbackActivity feedback = start(FeedbackActivity.class);
        type(feedback, R.id.et_content, "More recipes please");
        // "More recipes please" has 19 characters, and the counter's text starts with that count.
        assertTrue(text(feedback, R.id.tv_word_num).startsWith("19"));
        // Feedback is submitted before any login in this test; the screen closes and shows the
        // success toast.
        click(feedback, R.id.btn_submit);
        waitUntil(feedback::isFinishing);
        assertTrue(toast(feedback, R.string.submit_success));

        login("13800138000", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DifficultyTypeActivity.class);
        // Opens the reasons screen in report mode for object "301" with operation type 2. It is
        // expected to list four reasons; the first is picked and submitted.
        intent.putExtra("type", DifficultyTypeActivity.REPORT_TYPE);
        intent.putExtra("operationType", 2);
        intent.putExtra("objectId", "301");
        final DifficultyTypeActivity report = start(DifficultyTypeActivity.class, intent);
        waitUntil(() -> rows(report, R.id.list_difficulty) == 4);
        list(report, R.id.list_difficulty).getChildAt(0).performClick();
        click(report, R.id.btn_right_text);
        waitUntil(report::isFinishing);
    }

    @Test
    public void languageSwitchRelabelsScreens() throws Exception {
        SPUtils.setIsFirstMain(RuntimeEnvironment.getApplication(), false);
        // A controller is kept so the test can pause and resume MainActivity later, the way it
        // would be after returning from settings.
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals("食谱", text(main, R.id.tv_recipes));
        SettingActivity s = start(SettingActivity.class);
        assertEquals("简体中文", text(s, R.id.tv_language));
        click(s, R.id.btn_language_selection);
        LanguageSelectActivity select = follow(LanguageSelectActivity.class);
        click(select, R.id.btn_english);
        // Choosing English stores "EN", closes the selector and starts MainActivity again.
        assertEquals("EN", SPUtils.getLanguageCode(s));
        assertTrue(select.isFinishing());
        awaitStarted(MainActivity.class);
        assertEquals("English", text(s, R.id.tv_language));

        // The main screen's labels change only after this pause and resume plus an idle of the
        // main looper.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("Recipes", text(main, R.id.tv_recipes));
        assertEquals("Me", text(main, R.id.tv_my));
        assertEquals("Settings", text(start(SettingActivity.class), R.id.tv_title));
        // the agreement and the report reasons come in English too
        final AgreementActivity agreement = start(AgreementActivity.class);
        // The agreement text is loaded asynchronously, so the test waits for it to start with the
        // English title.
        waitUntil(() -> text(agreement, R.id.tv_agreement_content).startsWith("User agreement"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DifficultyTypeActivity.class);
        intent.putExtra("type", DifficultyTypeActivity.REPORT_TYPE);
        final DifficultyTypeActivity report = start(DifficultyTypeActivity.class, intent);
        waitUntil(() -> rows(report, R.id.list_difficulty) == 4);
        // The first report reason is also in English.
        assertEquals("Advertising", ((ScreenChildEntity) ((BaseQuickAdapter<?>) list(report, R.id.list_difficulty).getAdapter()).getItem(0)).getName());

        click(start(SettingActivity.class), R.id.btn_language_selection);
        click(follow(LanguageSelectActivity.class), R.id.btn_traditional_chinese);
        // Switching to traditional Chinese relabels the main screen and settings the same way.
        controller.pause().resume();
        assertEquals("食譜", text(main, R.id.tv_recipes));
        assertEquals("設置", text(start(SettingActivity.class), R.id.tv_title));
        // The controller's activity is not closed by closeAll, so it is stopped and destroyed
        // here.
        controller.pause().stop().destroy();
    }
}
