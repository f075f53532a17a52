/*
 * Walks through the app shell. It covers the splash screen, which leads to the three-page guide,
 * or straight to MainActivity once the guide flag is set, and switching the main tabs and the
 * back-to-top button. It also covers the publish overlay, which first sends a logged-out user to
 * login and then offers recipe, product and drafts entries, plus the first-run overlay in the
 * saved language and a tapped push notice opening the system notice screen. Preferences written
 * through SPUtils decide which screen appears. closeAll after each test destroys the started
 * screens and logs out.
 */
package com.galrotro.chookr.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galrotro.chookr.R;
import com.galrotro.chookr.login.LoginActivity;
import com.galrotro.chookr.person.Api;
import com.galrotro.chookr.person.DraftBoxActivity;
import com.galrotro.chookr.push.product.PushProductActivity;
import com.galrotro.chookr.push.recipes.PushRecipesActivity;
import com.galrotro.template.utils.SPUtils;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.galrotro.chookr.ui.Ui.awaitStarted;
import static com.galrotro.chookr.ui.Ui.click;
import static com.galrotro.chookr.ui.Ui.follow;
import static com.galrotro.chookr.ui.Ui.idle;
import static com.galrotro.chookr.ui.Ui.login;
import static com.galrotro.chookr.ui.Ui.shown;
import static com.galrotro.chookr.ui.Ui.start;
import static com.galrotro.chookr.ui.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app shell: splash, guide, the main tabs, the publish overlay and the first-run overlay. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    @After
    public void closeScreens() {
        Ui.closeAll();
    }

    /**
     * Marks the first-run overlay as seen before starting, so the overlay does not cover the tabs
     * in tests that are not about it.
     */
    private static MainActivity main() {
        SPUtils.setIsFirstMain(RuntimeEnvironment.getApplication(), false);
        return start(MainActivity.class);
    }

    @Test
    public void splashLeadsToGuideThenGuideLastPageToMain() throws Exception {
        WelComeActivity splash = start(WelComeActivity.class);
        assertEquals("EN", SPUtils.getLanguageCode(splash));
        // Advances the main looper by one second so the splash's delayed move can run.
        idle(1000);
        assertTrue(splash.isFinishing());
        // The guide flag is unset in this test, so the guide screen is expected next.
        GuideActivity guide = follow(GuideActivity.class);

        ViewPager pager = (ViewPager) guide.findViewById(R.id.mViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        idle(500);
        View button = null;
        // The pager keeps neighbouring pages as children too, and only the last page shows its
        // button, so the visible one is chosen. If none is visible, button stays null and the
        // click throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View b = pager.getChildAt(i).findViewById(R.id.btn_to_feel);
            if (b.getVisibility() == View.VISIBLE) {
                button = b;
            }
        }
        button.performClick();
        // Finishing the guide must store isGuide as true.
        assertTrue((Boolean) SPUtils.get(guide, "isGuide", false));
        awaitStarted(MainActivity.class);
    }

    @Test
    public void splashLeadsToMainOnceGuideSeen() throws Exception {
        // With isGuide already true, the splash should go to MainActivity without showing the
        // guide.
        SPUtils.put(RuntimeEnvironment.getApplication(), "isGuide", true);
        start(WelComeActivity.class);
        idle(1000);
        awaitStarted(MainActivity.class);
    }

    @Test
    public void mainTabsAndBackToTop() throws Exception {
        MainActivity main = main();
        assertTrue(main.findViewById(R.id.tab_recipes).isSelected());
        click(main, R.id.tab_circle);
        assertTrue(main.findViewById(R.id.tab_circle).isSelected());
        click(main, R.id.tab_my);
        assertTrue(main.findViewById(R.id.tab_my).isSelected());
        click(main, R.id.tab_recipes);
        assertTrue(main.findViewById(R.id.tab_recipes).isSelected());

        // Shows the back-to-top control on the recipes tab; tapping that control must hide it
        // again.
        main.setBackTop(true);
        assertTrue(shown(main, R.id.tab_recipes_stop));
        click(main, R.id.tab_recipes_stop);
        assertFalse(shown(main, R.id.tab_recipes_stop));
    }

    @Test
    public void publishOverlayNeedsLoginAndOffersThreeEntries() throws Exception {
        MainActivity main = main();
        click(main, R.id.tab_push);
        // While logged out, the publish tab asks for login and the overlay stays hidden.
        awaitStarted(LoginActivity.class);
        assertFalse(shown(main, R.id.layout_push));

        // Logs in with a phone number and password; main() then starts a new main screen that sees
        // the logged-in state.
        login("13800138000", "123456");
        main = main();
        click(main, R.id.tab_push);
        // One second of looper time lets the overlay finish opening before its visibility is
        // checked.
        idle(1000);
        assertTrue(shown(main, R.id.layout_push));
        assertTrue(shown(main, R.id.btn_push_drafts));
        // The drafts count shown must equal the totalDrafts value the server returns for user
        // 10001 querying itself.
        assertEquals(Api.call("user/user/queryInfo", "userId", "10001", "currentUserId", "10001").get("totalDrafts").getAsString(),
                text(main, R.id.tv_push_draft));
        click(main, R.id.btn_push_recipes);
        // The tab is tapped again before each entry so that the overlay is open for it.
        awaitStarted(PushRecipesActivity.class);
        click(main, R.id.tab_push);
        idle(1000);
        click(main, R.id.btn_push_show);
        awaitStarted(PushProductActivity.class);
        click(main, R.id.tab_push);
        idle(1000);
        click(main, R.id.btn_push_drafts);
        awaitStarted(DraftBoxActivity.class);
        idle(1000);
        click(main, R.id.tab_push);
        idle(1000);
        click(main, R.id.btn_push_close);
        idle(1000);
        assertFalse(shown(main, R.id.layout_push));
        // offline, the drafts are the one entry left
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(main, R.id.tab_push);
        idle(1000);
        assertFalse(shown(main, R.id.btn_push_recipes));
        assertTrue(shown(main, R.id.btn_push_drafts));
    }

    @Test
    public void firstRunOverlayShowsOnceInTheLanguage() throws Exception {
        // Language code EN should select the English image of the overlay.
        SPUtils.put(RuntimeEnvironment.getApplication(), "language_code", "EN");
        MainActivity main = start(MainActivity.class);
        assertTrue(shown(main, R.id.layout_guide_main));
        assertTrue(shown(main, R.id.iv_zhinengchengzhong_en));
        assertFalse(shown(main, R.id.iv_zhinengchengzhong));
        click(main, R.id.btn_guide_know);
        assertFalse(shown(main, R.id.layout_guide_main));
        // Closing the overlay must clear the first-run flag, so a second MainActivity starts
        // without the overlay.
        assertFalse(SPUtils.getIsFirstMain(main));
        assertFalse(shown(start(MainActivity.class), R.id.layout_guide_main));
    }

    @Test
    public void tappedPushNoticeOpensTheSystemNoticeScreen() throws Exception {
        // the broadcast the push service sends when its notice is tapped
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Category and package are set to the app's own so that its receiver matches the
        // broadcast. The alert text travels as EXTRA_ALERT and must appear as the notice screen's
        // content.
        app.sendBroadcast(new android.content.Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_ALERT, "今晚系统维护"));
        assertEquals("今晚系统维护", text(follow(SystemNotifyActivity.class), R.id.tv_content));
    }
}
