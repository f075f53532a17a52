/*
 * Runs a login screen that takes either a mobile number with a verification code or a QQ, WeChat
 * or Weibo authorization, and hands each request to LoginPresenter. Text watchers make the login
 * button clickable only while both fields hold non-blank text, and onClick dispatches by view id.
 * The presenter answers through the LoginContract.View callbacks, each of which moves its work
 * onto the UI thread. A login success stores the access token and asks the presenter for the
 * user's info. The info callback saves that user and opens the main, set-password or bind-mobile
 * screen.
 */
package com.galrotro.chookr.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.galrotro.chookr.ChookrApplication;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.UserEntity;
import com.galrotro.chookr.event.HeadImgEvent;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.person.BindingMobileActivity;
import com.galrotro.chookr.ui.MainActivity;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.chookr.utils.AppUtils;
import com.galrotro.template.ui.toast.ToastUtil;
import com.galrotro.template.utils.AppManager;
import com.galrotro.template.utils.SPUtils;
import com.galrotro.template.utils.TextUtils;
import com.mob.MobSDK;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements LoginContract.View {

    //qq微信微博相关属性
    private boolean isInputAccount = false;
    /**
     * Each text watcher sets one of these two flags and checks both of them, so neither watcher
     * alone decides the login button's state.
     */
    private boolean isInputVCode = false;
    /**
     * The platform button's click sets this before authorize runs. authorizeLogin reads it later
     * to pick which Platform's stored user to send, and passes it on as the login type.
     */
    private String authPlatform = "10";// 10:QQ, 20:微信, 30:微博
    /**
     * These are assigned in initView. authorize returns early if it is given a null platform.
     */
    private Platform qqLogin = null;
    private Platform wxLogin = null;
    private Platform sinaLogin = null;

    /**
     * Created in initData. Every click and callback path in this class calls through it.
     */
    private LoginPresenter loginPresenter;
    @Bind(R.id.et_account) EditText et_account;
    @Bind(R.id.et_v_code) EditText et_v_code;
    @Bind(R.id.btn_get_vcode) TextView btn_get_vcode;
    @Bind(R.id.btn_login) Button btn_login;
    @Bind(R.id.clean_account) LinearLayout clean_account;
    @Bind(R.id.clean_v_code) LinearLayout clean_v_code;

    /**
     * Passed to queryInfo and received back in onQueryInfoSuccess, where it selects the route
     * after login: MOBILE for code login, THREE for platform authorization.
     */
    public static final int LOGIN_MODE_MOBILE = 1;
    public static final int LOGIN_MODE_THREE = 2;

    /**
     * Countdown state shared by countdownTime and onDestroy. time holds the seconds still to show
     * on the code button.
     */
    private Handler handler;
    private Runnable mRunnable;
    private int time = 60;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {
        super.initData();
        loginPresenter = new LoginPresenter(mContext, this);
    }

    public static void startLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * initView reads these extras and shows a relogin dialog with errorCode when isShowDialog is
     * true.
     */
    public static void startLoginActivity(Context context, boolean isShowDialog, int errorCode) {
        Intent intent = new Intent(context, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowDialog", isShowDialog);
        bundle.putInt("errorCode", errorCode);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initView() {

        MobSDK.init(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        // The three platforms are fetched once here and kept for authorize and authorizeLogin.
        qqLogin = ShareSDK.getPlatform(QQ.NAME);
        wxLogin = ShareSDK.getPlatform(Wechat.NAME);
        sinaLogin = ShareSDK.getPlatform(SinaWeibo.NAME);

        Platform[] list = ShareSDK.getPlatformList();
        for (int i = 0; i < list.length; i++) {
            Log.e(TAG, "initView: "+list[i].getName() );
        }

        // The button starts unclickable, and the watchers below switch it on once both fields hold
        // text.
        btn_login.setClickable(false);
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input count as empty. For example, "  " gives
                // isInputAccount false, hides the clear button and keeps the 13sp size. Typed text
                // switches the field to 17sp.
                String account = s.toString().trim();
                isInputAccount = !TextUtils.isEmpty(account);
                clean_account.setVisibility(TextUtils.isEmpty(account) ? View.GONE : View.VISIBLE);
                et_account.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextUtils.isEmpty(account) ? 13 : 17);
                // The same check is repeated in both watchers because either field can be the last
                // one to change.
                if (isInputAccount && isInputVCode) {
                    btn_login.setBackgroundResource(R.drawable.btn_color_red_to_gray_click);
                    btn_login.setClickable(true);
                } else {
                    btn_login.setBackgroundResource(R.drawable.btn_gray_click);
                    btn_login.setClickable(false);
                }
            }
        });

        et_v_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String v_code = s.toString().trim();
                clean_v_code.setVisibility(TextUtils.isEmpty(v_code) ? View.GONE : View.VISIBLE);
                isInputVCode = !TextUtils.isEmpty(v_code);
                et_v_code.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextUtils.isEmpty(v_code) ? 13 : 17);
                if (isInputAccount && isInputVCode) {
                    btn_login.setBackgroundResource(R.drawable.btn_color_red_to_gray_click);
                    btn_login.setClickable(true);
                } else {
                    btn_login.setBackgroundResource(R.drawable.btn_gray_click);
                    btn_login.setClickable(false);
                }
            }
        });

        // onQueryInfoSuccess saves this after a mobile login. setText fires the account watcher,
        // which updates the clear button and text size, and setSelection places the cursor after
        // the last digit.
        String user_mobile = SPUtils.get(mContext, "user_mobile", "").toString();
        if (!TextUtils.isEmpty(user_mobile)) {
            et_account.setText(user_mobile);
            et_account.setSelection(user_mobile.length());
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            boolean is_show = bundle.getBoolean("isShowDialog", false);
            if (is_show) {
                // If the caller omitted errorCode, 1004 is passed to the dialog.
                int errorCode = bundle.getInt("errorCode", 1004);
                AppUtils.showReLoginDialog(mContext, errorCode);
            }
        }

    }

    @Override
    public void onLoginSuccess(final UserEntity entity) {
        // runOnUiThread runs at once when already on the UI thread and otherwise posts the work,
        // so the presenter may call these callbacks from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (entity != null) {
                    // The token is stored before queryInfo because onQueryInfoSuccess reads it
                    // back from preferences into the saved entity. A null entity ends the flow
                    // here without a message.
                    SPUtils.put(mContext, "accessToken", entity.getAccessToken());
                    loginPresenter.queryInfo(entity.getUserId(), LOGIN_MODE_MOBILE);
                }
            }
        });

    }

    @Override
    public void onAuthLoginSuccess(final UserEntity entity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (entity != null) {
                    SPUtils.put(mContext, "accessToken", entity.getAccessToken());
                    // This is the same sequence as onLoginSuccess, but with LOGIN_MODE_THREE so
                    // that the info callback routes by mobile binding instead of password.
                    loginPresenter.queryInfo(entity.getUserId(), LOGIN_MODE_THREE);
                }
            }
        });

    }

    @Override
    public void onNullAccount(final int tips) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ToastUtil.showLong(mContext, tips);
            }
        });

    }

    @Override
    public void onGetVCodeSuccess() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ToastUtil.showShort(mContext, R.string.send_vcode_success);
                // The countdown starts only after the send succeeds, so the code button stays
                // clickable if the request fails.
                countdownTime();
            }
        });

    }

    @Override
    public void onQueryInfoSuccess(final UserEntity entity, final int login_mode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                SPUtils.put(mContext, "isLogin", true);
                EventBus.getDefault().post(new HeadImgEvent(entity.getHeadImage()));
                // Every stored UserEntity row is deleted before saving, so the table ends up
                // holding only this user, with the token from onLoginSuccess or onAuthLoginSuccess
                // attached.
                UserEntity.deleteAll(UserEntity.class);
                if (entity != null) {
                    entity.setAccessToken(SPUtils.get(mContext, "accessToken", "").toString());
                    entity.save();
                    AccountManager.getInstance().updateAccount();
                }
                // Closes every other tracked activity except those named MainActivity and
                // LoginActivity. finish below then closes this one after the next screen starts.
                AppManager.getInstance().closeAllActivityExceptTwo("MainActivity", "LoginActivity");

                if (login_mode == LOGIN_MODE_MOBILE) {
                    // Saved so that initView pre-fills this account the next time the screen
                    // opens.
                    SPUtils.put(mContext, "user_mobile", entity.getAccount());

                    // Only the string "0" leads to setting a password. Any other value, including
                    // null, goes to MainActivity, because equals is called on the constant. The
                    // third-party branch likewise needs exactly "1".
                    if ("0".equals(entity.getIsExistPassword())) {
                        SetPasswordActivity.startSetPasswordActivity(mContext, "login_into");
                    } else {
                        MainActivity.startMainActivity(mContext);
                    }

                } else if (login_mode == LOGIN_MODE_THREE) {
                    if ("1".equals(entity.getIsBindMobile())) {
                        MainActivity.startMainActivity(mContext);
                    } else {
                        BindingMobileActivity.startBindingMobileActivity(mContext, "three_login_into");
                    }
                }
                finish();
            }
        });

    }

    @Override
    public void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                showProgressDialog();
            }
        });

    }

    @Override
    public void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                dismissProgressDialog();
            }
        });

    }

    @OnClick({R.id.btn_close, R.id.btn_account_login, R.id.btn_login, R.id.clean_account, R.id.clean_v_code, R.id.btn_get_vcode, R.id.btn_weixin, R.id.btn_weibo, R.id.btn_qq})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                // The close button and the back key share this logic. The is_login_out flag is
                // read, reset to false, and used to start MainActivity only when AppManager does
                // not already list it, so closing after a logout still lands on the main screen.
                boolean isLgoinOut = (boolean) SPUtils.get(ChookrApplication.getInstance(), "is_login_out", false);
                if (isLgoinOut) {
                    SPUtils.put(ChookrApplication.getInstance(), "is_login_out", false);
                    boolean contains = AppManager.getInstance().containsName("MainActivity");
                    if (!contains) {
                        MainActivity.startMainActivity(mContext);
                    }
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.clean_account:
                et_account.setText("");
                break;
            case R.id.btn_login:

                //首选获取pushToken
                String push_token = JPushInterface.getRegistrationID(this);
                if (!TextUtils.isEmpty(push_token)) {
                    SPUtils.put(this, "pushToken", push_token);
                } else {
                    JPushInterface.init(this);
                    push_token = JPushInterface.getRegistrationID(this);
                    SPUtils.put(this, "pushToken", push_token);
                }

                System.out.println("请求-----push_token:" + push_token);
                // When no language has been saved, "ZH" is sent.
                String language_code = SPUtils.get(mContext, "language_code", "ZH").toString();

                loginPresenter.quickLogin(et_account.getText().toString().trim(), et_v_code.getText().toString().trim(), push_token, language_code);
                break;
            case R.id.clean_v_code:
                et_v_code.setText("");
                break;
            case R.id.btn_get_vcode:
                // The trimmed account goes unchecked to the presenter, together with the fixed
                // Codetype and scene values "10" and "30".
                loginPresenter.sendValidateCode(et_account.getText().toString().trim(), "10", "30");
                break;
            case R.id.btn_account_login:
                AccountLoginActivity.startAccountLoginActivity(mContext, 2);
                break;
            case R.id.btn_weixin:
                // authPlatform must be set before authorize, because the completion callback reads
                // it only later, inside authorizeLogin.
                authPlatform = "20";
                authorize(wxLogin);
                break;
            case R.id.btn_weibo:
                authPlatform = "30";
                authorize(sinaLogin);
                break;
            case R.id.btn_qq:
                authPlatform = "10";
                authorize(qqLogin);
                break;
        }
    }

    /**
     * Each tick shows time followed by "S", disables the button, decrements time and posts itself
     * again after 1000 ms. For example, starting from 60 the button shows 60S down to 1S. On the
     * tick where time is 0, the label and clickability are restored and time goes back to 60.
     */
    private void countdownTime() {
        handler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (time == 0) {
                    time = 60;
                    btn_get_vcode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    btn_get_vcode.setClickable(true);
                    btn_get_vcode.setText(mContext.getResources().getString(R.string.login_get_v_code));
                    TextPaint tp = btn_get_vcode.getPaint();
                    tp.setFakeBoldText(false);
                    // No new post is made on this path, so removing callbacks ends the loop.
                    handler.removeCallbacks(this);
                } else {
                    btn_get_vcode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    TextPaint tp = btn_get_vcode.getPaint();
                    tp.setFakeBoldText(true);
                    btn_get_vcode.setClickable(false);
                    btn_get_vcode.setText(time + "S");
                    time--;
                    handler.postDelayed(mRunnable, 1000);
                }
            }
        };
        handler.post(mRunnable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key, so the default back handling never runs. finish is
        // called directly instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean isLgoinOut = (boolean) SPUtils.get(mContext, "is_login_out", false);
            if (isLgoinOut) {
                SPUtils.put(mContext, "is_login_out", false);
                boolean contains = AppManager.getInstance().containsName("MainActivity");
                if (!contains) {
                    MainActivity.startMainActivity(mContext);
                }
                finish();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so the runnable does not update btn_get_vcode after the activity
        // is destroyed.
        if (handler != null) {
            handler.removeCallbacks(mRunnable);
        }
    }

    private void authorize(final Platform plat) {
        if (plat == null) {
            return;
        }
        // 判断是否存在授权凭条的用户
        if (plat.isAuthValid()) {
            String userId = plat.getDb().getUserId();
        }

        // onComplete and onError move their work onto the UI thread. On success, authorizeLogin
        // reads the platform's stored user. On error, the stored account is removed before the
        // toast.
        plat.setPlatformActionListener(new PlatformActionListener() {
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                System.out.println("请求==================");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(mContext, R.string.auth_complete);
                        authorizeLogin();
                    }
                });
            }

            public void onError(Platform platform, int action, Throwable t) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // removeAccount(true) clears the platform's stored credentials, so the
                        // next attempt starts without them.
                        plat.removeAccount(true);
                        ToastUtil.showShort(mContext, R.string.auth_error);
                    }
                });
                Log.e(TAG, "run: " + t);
            }

            public void onCancel(Platform platform, int action) {

                ToastUtil.showShort(mContext, R.string.auth_cancel);
            }
        });
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        } else {
            plat.SSOSetting(false);
            plat.authorize();
        }
    }

    /**
     * QQ微信微博授权登录
     */
    public void authorizeLogin() {
        // The three values start as empty strings. They stay empty if authPlatform matches none of
        // "10", "20" or "30", and are otherwise read from the chosen platform's stored db.
        String openId = "";
        String nickName = "";
        String headImage = "";
        if ("10".equals(authPlatform)) {
            openId = qqLogin.getDb().getUserId();
            nickName = qqLogin.getDb().getUserName();
            headImage = qqLogin.getDb().getUserIcon();
        } else if ("20".equals(authPlatform)) {
            openId = wxLogin.getDb().getUserId();
            nickName = wxLogin.getDb().getUserName();
            headImage = wxLogin.getDb().getUserIcon();
        } else if ("30".equals(authPlatform)) {
            openId = sinaLogin.getDb().getUserId();
            nickName = sinaLogin.getDb().getUserName();
            headImage = sinaLogin.getDb().getUserIcon();
        }
        Log.e("请求第三方登录", "nickName==" + nickName + ",authUserId==" + openId + ",headImage==" + headImage);

        //首选获取pushToken
        String push_token = JPushInterface.getRegistrationID(this);
        if (!TextUtils.isEmpty(push_token)) {
            SPUtils.put(this, "pushToken", push_token);
        } else {
            JPushInterface.init(this);
            push_token = JPushInterface.getRegistrationID(this);
            SPUtils.put(this, "pushToken", push_token);
        }

        System.out.println("请求-----push_token:" + push_token);

        // Only a null openId stops the request. An empty id is still sent to authLogin.
        if (openId != null) {
            loginPresenter.authLogin(openId, headImage, nickName, authPlatform, push_token);
        }
    }

}
