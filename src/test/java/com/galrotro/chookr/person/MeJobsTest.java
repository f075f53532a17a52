/*
 * Drives the Me tab and the profile screens through Ui helpers while a test server answers
 * requests. Expected values are read straight from the server with Api calls and compared with
 * what the screens show. Most tests log in first, either with a fixed account or with a new user
 * from Api.newUser. After each test, closeAll closes the screens the test opened.
 */
package com.galrotro.chookr.person;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;

import com.galrotro.chookr.R;
import com.galrotro.chookr.TestChookrApplication;
import com.galrotro.chookr.login.LoginActivity;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.ui.MainActivity;
import com.galrotro.chookr.ui.ZoomActivity;
import com.galrotro.chookr.utils.AppUtils;
import com.galrotro.template.utils.SPUtils;
import com.google.gson.JsonObject;

import com.galrotro.chookr.ui.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.galrotro.chookr.ui.Ui.awaitStarted;
import static com.galrotro.chookr.ui.Ui.click;
import static com.galrotro.chookr.ui.Ui.follow;
import static com.galrotro.chookr.ui.Ui.loggedIn;
import static com.galrotro.chookr.ui.Ui.login;
import static com.galrotro.chookr.ui.Ui.shown;
import static com.galrotro.chookr.ui.Ui.start;
import static com.galrotro.chookr.ui.Ui.text;
import static com.galrotro.chookr.ui.Ui.type;
import static com.galrotro.chookr.ui.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab and the profile: counts, badge, editing, binding a mobile and a third-party account. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /**
     * Closes every screen after each test so one test's activities cannot answer the next test's
     * follow or awaitStarted.
     */
    @After
    public void closeScreens() {
        Ui.closeAll();
    }

    /**
     * Passes the same id as both the user and the viewer, so the server answers as the owner would
     * see the profile.
     */
    private static JsonObject profile(String userId) throws Exception {
        return Api.call("user/user/queryInfo", "userId", userId, "currentUserId", userId);
    }

    /**
     * Fills in an account and its verification code the same way a user would. The wait is needed
     * because the server only holds a code after the tap on get-code reaches it. Reading lastCode
     * again after the wait gets the code that was just issued.
     */
    private static void code(Activity a, final String account) throws Exception {
        type(a, R.id.et_account, account);
        click(a, R.id.btn_get_vcode);
        waitUntil(() -> TestChookrApplication.server().lastCode(account) != null);
        type(a, R.id.et_v_code, TestChookrApplication.server().lastCode(account));
    }

    @Test
    public void meTabShowsCountsAndUnreadBadge() throws Exception {
        // The fixed account is treated as user 10001 below: its profile and unread count are read
        // under that id.
        login("13800138000", "123456");
        SPUtils.setIsFirstMain(RuntimeEnvironment.getApplication(), false);
        final MainActivity main = start(MainActivity.class);
        click(main, R.id.tab_my);
        // The tab loads asynchronously. Once the nickname matches, the counts shown next to it are
        // taken to be loaded too, so the three assertions after the wait run without waiting
        // again.
        final JsonObject me = profile("10001");
        waitUntil(() -> me.get("nickname").getAsString().equals(text(main, R.id.tv_nick_name)));
        assertEquals(me.get("totalRecipe").getAsString(), text(main, R.id.tv_recipes_num));
        assertEquals(me.get("totalProduction").getAsString(), text(main, R.id.tv_works_num));
        assertEquals(me.get("totalInvitation").getAsString(), text(main, R.id.tv_post_num));
        // Reads the unread count with the access token the app saved at login, so both sides use
        // the same session.
        final String unread = Api.call("user/user/unReadMessage", "userId", "10001",
                "accessToken", SPUtils.get(main, "accessToken", "")).get("unReadNum").getAsString();
        // A zero count would let the badge check below pass without testing anything.
        assertTrue(Integer.parseInt(unread) > 0);
        waitUntil(() -> shown(main, R.id.tv_msg_num) && unread.equals(text(main, R.id.tv_msg_num)));
        // The head image belongs to MyFragment's view, so the fragment is looked up among the main
        // screen's fragments and tapped there.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                com.galrotro.chookr.ui.Ui.tap(f.getView().findViewById(R.id.iv_head));
            }
        }
        awaitStarted(PersonInfoActivity.class);
    }

    @Test
    public void editProfile() throws Exception {
        // A new user has no avatar, which the first save attempt depends on.
        String[] u = Api.newUser();
        login(u[2], "cook1234");
        final PersonInfoActivity info = start(PersonInfoActivity.class);
        // with no avatar yet, saving asks for one
        type(info, R.id.et_nick_name, "Tester");
        click(info, R.id.btn_right_text);
        // Saving is refused while no avatar has been uploaded.
        assertEquals("请先上传头像", ShadowToast.getTextOfLatestToast());

        click(info, R.id.iv_head);
        // Choosing the picture option starts an activity for a result, which the next lines answer
        // by hand.
        ShadowDialog.getLatestDialog().findViewById(R.id.ly_picture).performClick();
        // A real 40×30 JPEG is written to the cache directory so that the crop and upload steps
        // have a file to read.
        File photo = new File(info.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent picked = new Intent();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getAbsolutePath());
        // The picker's result carries a list of paths under "select_result".
        picked.putStringArrayListExtra("select_result", paths);
        // The result is matched to the request the screen actually started, so the screen receives
        // it as the answer to its own request.
        Intent request = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(request, Activity.RESULT_OK, picked);
        // The picked photo opens ZoomActivity, and its right-hand button confirms the crop.
        ZoomActivity zoom = follow(ZoomActivity.class);
        click(zoom, R.id.btn_right_text);

        click(info, R.id.btn_select_sex);
        // The second sex button is stored on the server as "2", as checked after saving.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sex2).performClick();
        assertEquals(info.getString(R.string.sex_female), text(info, R.id.tv_sex));
        type(info, R.id.et_nick_name, "Tester");
        type(info, R.id.et_sign, "I bake");

        click(info, R.id.btn_select_area);
        final AreaChooseActivity area = follow(AreaChooseActivity.class);
        final ListView countries = (ListView) area.findViewById(R.id.countryListView);
        // The country list arrives asynchronously. Waiting for more than one row makes position 1
        // exist before it is clicked.
        waitUntil(() -> countries.getAdapter().getCount() > 1);
        countries.performItemClick(null, 1, 1);
        // Lets the chosen area return to the profile screen before its label is read.
        ShadowLooper.idleMainLooper();
        assertEquals("中国香港", text(info, R.id.tv_area));

        // Saving waits for the avatar upload to finish; until then the screen asks to wait.
        waitUntil(() -> {
            // While the avatar is still uploading, save does not close the screen, so save is
            // tapped on every poll until the screen finishes.
            if (!info.isFinishing()) {
                click(info, R.id.btn_right_text);
            }
            return info.isFinishing();
        });
        JsonObject saved = profile(u[0]);
        assertEquals("Tester", saved.get("nickname").getAsString());
        assertEquals("2", saved.get("sex").getAsString());
        assertEquals("I bake", saved.get("signature").getAsString());
        // The area picked at position 1 is saved as code 852.
        assertEquals("852", saved.get("areaCode").getAsString());
        // The uploaded avatar is stored under a path that starts with "upload/".
        assertTrue(saved.get("headImage").getAsString().startsWith("upload/"));
        // back on the Me tab, which reloads the account, the reopened profile shows the saved area
        SPUtils.setIsFirstMain(RuntimeEnvironment.getApplication(), false);
        // Opening the Me tab reloads the account. The wait below ensures AccountManager holds the
        // new area before a fresh profile screen reads it.
        click(start(MainActivity.class), R.id.tab_my);
        waitUntil(() -> "852".equals(AccountManager.getInstance().getInfo().getAreaCode()));
        assertEquals("中国香港", text(start(PersonInfoActivity.class), R.id.tv_area));
    }

    @Test
    public void bindMobileFromProfile() throws Exception {
        // The QQ button logs in through the test setup and then offers to bind a mobile; the
        // right-hand button skips that and goes on to MainActivity.
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.btn_qq);
        waitUntil(() -> loggedIn());
        BindingMobileActivity skip = follow(BindingMobileActivity.class);
        click(skip, R.id.btn_right_text);
        awaitStarted(MainActivity.class);

        PersonInfoActivity info = start(PersonInfoActivity.class);
        click(info, R.id.btn_binding_mobile);
        final BindingMobileActivity bind = follow(BindingMobileActivity.class);
        // The number is bound by using a code issued for it on the server.
        code(bind, "13700000041");
        click(bind, R.id.btn_binding);
        // The binding screen closes once the server accepts the bind.
        waitUntil(bind::isFinishing);
        // the open profile shows the number, and its row no longer offers binding
        assertEquals(AppUtils.setMobileNum("13700000041"), text(info, R.id.tv_mobileOrEmail));
        assertFalse(info.findViewById(R.id.btn_binding_mobile).isClickable());
        // The account on the server becomes the bound number.
        assertEquals("13700000041", profile(com.galrotro.chookr.manager.AccountManager.getInstance().getUserId()).get("account").getAsString());
    }

    @Test
    public void thirdPartyBinding() throws Exception {
        String[] u = Api.newUser();
        login(u[2], "cook1234");
        PersonInfoActivity info = start(PersonInfoActivity.class);
        // An e-mail account is offered third-party binding on its profile.
        assertTrue(shown(info, R.id.btn_third_bind));
        click(info, R.id.btn_third_bind);
        final ThirdPartyBindingActivity third = follow(ThirdPartyBindingActivity.class);
        click(third, R.id.btn_binding_weibo);
        // The row's label changes to the bound text once the Weibo bind succeeds, and the server
        // then reports the Weibo auth as "1".
        waitUntil(() -> third.getString(R.string.bound_text).equals(text(third, R.id.tv_bind_weibo)));
        assertEquals("1", profile(u[0]).get("isExistWeiboAuth").getAsString());
    }
}
