/*
 * Robolectric tests of the login, registration and password screens. They drive the screens
 * through Ui helpers and read the verification codes the server issued through
 * TestChookrApplication.server().lastCode. Success is judged by loggedIn() and by which screen
 * starts next, and failure by a progress dialog closing while the screen stays open and no one is
 * logged in. Tests that log in a second time first set "isLogin" to false in SPUtils. Ui.closeAll
 * runs after every test.
 */
package com.galrotro.chookr.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.galrotro.chookr.R;
import com.galrotro.chookr.TestChookrApplication;
import com.galrotro.chookr.person.AgreementActivity;
import com.galrotro.chookr.person.BindingMobileActivity;
import com.galrotro.chookr.ui.MainActivity;
import com.galrotro.template.utils.SPUtils;

import com.galrotro.chookr.ui.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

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

/** The login screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @After
    public void closeScreens() {
        // Closes the screens Ui tracks, so none stays open into the next test.
        Ui.closeAll();
    }

    /**
     * The shared condition for waitUntil, which polls until loggedIn() is true.
     */
    private static final Callable<Boolean> LOGGED_IN = new Callable<Boolean>() {
        @Override
        public Boolean call() {
            return loggedIn();
        }
    };

    /** Sends a code to the account from the screen and types the code the server issued. */
    private static void getCode(android.app.Activity a, final String account) throws Exception {
        // The screen must have et_account, btn_get_vcode and et_v_code.
        type(a, R.id.et_account, account);
        click(a, R.id.btn_get_vcode);
        // The code is sent asynchronously, so the test waits until the server has recorded one for
        // this account.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestChookrApplication.server().lastCode(account) != null;
            }
        });
        // Types the code the server issued, read again after the wait.
        type(a, R.id.et_v_code, TestChookrApplication.server().lastCode(account));
    }

    @Test
    public void quickLoginWithSmsCode() throws Exception {
        LoginActivity a = start(LoginActivity.class);
        getCode(a, "13800138000");
        click(a, R.id.btn_login);
        waitUntil(LOGGED_IN);
        awaitStarted(MainActivity.class);
        // After a quick login, the number is kept in preferences under "user_mobile".
        assertEquals("13800138000", SPUtils.get(a, "user_mobile", ""));
    }

    @Test
    public void passwordLogin() throws Exception {
        login("13800138000", "123456");
        assertTrue(loggedIn());
        awaitStarted(MainActivity.class);
    }

    @Test
    public void thirdPartyLoginThenBindMobile() throws Exception {
        LoginActivity a = start(LoginActivity.class);
        // The third-party button logs in and then asks for a mobile number to bind.
        click(a, R.id.btn_weixin);
        waitUntil(LOGGED_IN);
        BindingMobileActivity bind = follow(BindingMobileActivity.class);
        // A fresh number for the binding screen.
        getCode(bind, "13700000011");
        click(bind, R.id.btn_binding);
        awaitStarted(MainActivity.class);
    }

    @Test
    public void findPassword() throws Exception {
        LoginActivity quick = start(LoginActivity.class);
        // Quick login with a new number creates the account whose password is reset below.
        getCode(quick, "13700000021");
        click(quick, R.id.btn_login);
        waitUntil(LOGGED_IN);
        // Marks the session as logged out, so the account screen and the later login() start from
        // a logged-out state.
        SPUtils.put(quick, "isLogin", false);

        AccountLoginActivity account = start(AccountLoginActivity.class);
        click(account, R.id.btn_forget_password);
        final FindPasswordActivity find = follow(FindPasswordActivity.class);
        getCode(find, "13700000021");
        type(find, R.id.et_password, "newpass88");
        click(find, R.id.btn_confirm);
        // The find-password screen closes once the server accepts the new password.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find.isFinishing();
            }
        });
        // Logging in with the new password proves the change reached the server.
        login("13700000021", "newpass88");
        assertTrue(loggedIn());
    }

    @Test
    public void registerByEmailWithAgreement() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountLoginActivity.class);
        // With the EMAIL_LOGIN page type, the account screen offers a register button.
        intent.putExtra(AccountLoginActivity.PAGE_TYPE, AccountLoginActivity.EMAIL_LOGIN);
        AccountLoginActivity account = start(AccountLoginActivity.class, intent);
        assertTrue(shown(account, R.id.btn_register));
        click(account, R.id.btn_register);
        RegisterActivity register = follow(RegisterActivity.class);

        click(register, R.id.tv_agreement);
        final AgreementActivity agreement = follow(AgreementActivity.class);
        // The agreement text arrives asynchronously, so the test waits for it to be non-empty.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !text(agreement, R.id.tv_agreement_content).isEmpty();
            }
        });

        // The code goes to the email address typed on the register screen.
        getCode(register, "newcook@example.com");
        type(register, R.id.et_password, "cook2024");
        click(register, R.id.btn_register);
        waitUntil(LOGGED_IN);
        awaitStarted(MainActivity.class);
    }

    @Test
    public void setFirstPasswordAfterQuickLogin() throws Exception {
        LoginActivity a = start(LoginActivity.class);
        getCode(a, "13700000031");
        click(a, R.id.btn_login);
        waitUntil(LOGGED_IN);
        // A first quick login with a new number leads to the screen for setting a first password.
        final SetPasswordActivity set = follow(SetPasswordActivity.class);
        type(set, R.id.et_password, "first123");
        click(set, R.id.btn_confirm);
        awaitStarted(MainActivity.class);

        // Logs out in preferences before the second login, which checks the new password.
        SPUtils.put(set, "isLogin", false);
        login("13700000031", "first123");
        assertTrue(loggedIn());
    }

    private static RegisterActivity registerScreen() throws Exception {
        // Opens the account screen on its email page and taps register, the same way
        // registerByEmailWithAgreement does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountLoginActivity.class);
        intent.putExtra(AccountLoginActivity.PAGE_TYPE, AccountLoginActivity.EMAIL_LOGIN);
        click(start(AccountLoginActivity.class, intent), R.id.btn_register);
        return follow(RegisterActivity.class);
    }

    private static void waitRefused(final Activity a) throws Exception {
        // The tap must have shown a progress dialog, because the latest dialog is taken to be that
        // one.
        final Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
        assertFalse(loggedIn());
        // A refused request leaves no one logged in and the screen still open.
        assertFalse(a.isFinishing());
    }

    @Test
    public void serverRefusesWrongPasswordAndWrongCode() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountLoginActivity.class);
        // Opens the account screen with page type 2, where an account and a password are typed.
        intent.putExtra(AccountLoginActivity.PAGE_TYPE, 2);
        AccountLoginActivity login = start(AccountLoginActivity.class, intent);
        type(login, R.id.et_account, "13800138000");
        type(login, R.id.et_password, "wrong123");
        click(login, R.id.btn_login);
        waitRefused(login);

        RegisterActivity register = registerScreen();
        getCode(register, "refused@example.com");
        String code = TestChookrApplication.server().lastCode("refused@example.com");
        // Swaps the last digit for the next one, modulo 10, so the typed code always differs from
        // the issued one: a code ending in 4 gets 5, one ending in 9 gets 0.
        type(register, R.id.et_v_code, code.substring(0, code.length() - 1) + (char) ('0' + (code.charAt(code.length() - 1) - '0' + 1) % 10));
        type(register, R.id.et_password, "cook2024");
        click(register, R.id.btn_register);
        waitRefused(register);
    }

    @Test
    public void registrationInputRulesStopBeforeTheServer() throws Exception {
        RegisterActivity register = registerScreen();
        type(register, R.id.et_account, "not-an-email");
        click(register, R.id.btn_register);
        // A malformed email is refused with a toast.
        assertEquals(register.getString(R.string.login_input_right_email), ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_account, "rules@example.com");
        // Account and code are valid, so only the password can break the rules below.
        type(register, R.id.et_v_code, "123456");
        // A 5-character password, one with an underscore and a 34-character one each get the same
        // tip.
        for (String password : new String[]{"abc12", "abc_123", "a234567890123456789012345678901234"}) {
            // The toast is cleared so that each assertion sees only this attempt's toast.
            ShadowToast.reset();
            type(register, R.id.et_password, password);
            click(register, R.id.btn_register);
            assertEquals(password, register.getString(R.string.input_set_pwd_tips_2), ShadowToast.getTextOfLatestToast());
        }
    }
}
