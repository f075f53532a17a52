/*
 * Lets the user sign in by email or by mobile number, chosen by the page type extra, and hands the
 * credentials to LoginPresenter. initView reads the extras, adapts the account field, prefills it
 * from the last saved account, and installs text watchers that keep the login button enabled only
 * while both fields have text. A login click fetches the push registration id and calls the
 * presenter, which reports back through the LoginContract.View callbacks, each wrapped in
 * runOnUiThread here. onLoginSuccess stores the access token and asks for the user info, and
 * onQueryInfoSuccess saves the user, remembers the account and opens MainActivity.
 */
package com.galrotro.chookr.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.UserEntity;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.ui.MainActivity;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.chookr.utils.AppUtils;
import com.galrotro.template.ui.toast.ToastUtil;
import com.galrotro.template.utils.AppManager;
import com.galrotro.template.utils.SPUtils;
import com.galrotro.template.utils.TextUtils;

public class AccountLoginActivity extends BaseActivity implements LoginContract.View {
    /**
     * Extra key for the login mode; its value is EMAIL_LOGIN or ACCOUNT_LOGIN, and any other value
     * leaves the account field unadapted.
     */
    public final static String PAGE_TYPE = "page_type";
    public static final int EMAIL_LOGIN = 1;
    public static final int ACCOUNT_LOGIN = 2;
    private LoginPresenter mPresenter;

    @Bind(R.id.iv_account)
    ImageView iv_account;
    @Bind(R.id.et_account)
    EditText et_account;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.btn_watch_pwd)
    LinearLayout btn_watch_pwd;
    @Bind(R.id.iv_watch_pwd)
    ImageView iv_watch_pwd;
    @Bind(R.id.btn_login)
    Button btn_login;
    @Bind(R.id.btn_forget_password)
    LinearLayout btn_forget_password;
    @Bind(R.id.btn_register)
    LinearLayout btn_register;
    @Bind(R.id.clean_account)
    LinearLayout clean_account;
    @Bind(R.id.clean_password)
    LinearLayout clean_password;

    /**
     * Set by the two text watchers from trimmed, non-empty input; both must be true before the
     * login button is enabled.
     */
    private boolean isInputAccount=false,isInputPwd=false;

    private boolean isWatchPwd = false;
    /**
     * Starts at 0, which matches neither mode, so if the activity gets no extras at all, initView
     * leaves the account field at its layout defaults and no account is remembered after login.
     */
    private int pagerType = 0;

    public static void startAccountLoginActivity(Context context, int pageType) {
        Intent intent = new Intent(context, AccountLoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE_TYPE, pageType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 启动时判断是否需要弹出重新登录弹框
     * @param context
     * @param pageType
     * @param isShowDialog
     * @param errorCode
     */
    public static void startAccountLoginActivity(Context context, int pageType,boolean isShowDialog,int errorCode) {
        // Besides the mode, passes the flag and error code that initView reads to decide whether
        // to show the re-login dialog at once.
        Intent intent = new Intent(context, AccountLoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE_TYPE, pageType);
        bundle.putBoolean("isShowDialog", isShowDialog);
        bundle.putInt("errorCode", errorCode);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    public void initData() {
        super.initData();
        // All login and user-info requests go through this presenter, which calls back into this
        // activity as its view.
        mPresenter = new LoginPresenter(mContext, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_login;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If the caller gave extras but no mode, email login is the default; the dialog is
            // shown only when isShowDialog was passed as true, and a missing errorCode falls back
            // to 1004.
            pagerType = bundle.getInt(PAGE_TYPE, EMAIL_LOGIN);
            if(bundle.getBoolean("isShowDialog", false)){
                int errorCode = bundle.getInt("errorCode", 1004);
                AppUtils.showReLoginDialog(mContext,errorCode);
            }
        }
        // The button starts unclickable; only the watchers below turn it on once both fields have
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
                String content = s.toString().trim();
                // Shows the clear button and switches to the larger 17sp text only when the
                // trimmed input is non-empty; spaces alone count as empty, so '   ' keeps the 13sp
                // size and hides the clear button.
                clean_account.setVisibility(TextUtils.isEmpty(content)?View.GONE:View.VISIBLE);
                isInputAccount = !TextUtils.isEmpty(content);
                et_account.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextUtils.isEmpty(content) ? 13 : 17);
                // Only the emptiness of the two fields is checked here; the password length rule
                // is applied in the password watcher.
                if(isInputAccount && isInputPwd){
                    btn_login.setBackgroundResource(R.drawable.btn_color_red_to_gray_click);
                    btn_login.setClickable(true);
                }else{
                    btn_login.setBackgroundResource(R.drawable.btn_gray_click);
                    btn_login.setClickable(false);
                }
            }
        });

        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                isInputPwd = !TextUtils.isEmpty(content);
                clean_password.setVisibility(TextUtils.isEmpty(content)?View.GONE:View.VISIBLE);
                et_password.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextUtils.isEmpty(content) ? 13 : 17);
                // The password must also exceed five trimmed characters: 'abc12' (5) leaves the
                // button gray and unclickable, while 'abc123' (6) enables it.
                if(isInputAccount && isInputPwd && content.length() > 5){
                    btn_login.setBackgroundResource(R.drawable.btn_color_red_to_gray_click);
                    btn_login.setClickable(true);
                }else{
                    btn_login.setBackgroundResource(R.drawable.btn_gray_click);
                    btn_login.setClickable(false);
                }
            }
        });

        // Email mode allows any text up to 50 characters and shows the register entry; mobile mode
        // uses the phone keypad, caps input at 11 characters and hides register.
        if (pagerType == EMAIL_LOGIN) {
            iv_account.setBackgroundResource(R.mipmap.mailbox);
            et_account.setHint(R.string.login_input_email);
            et_account.setInputType(InputType.TYPE_CLASS_TEXT);
            et_account.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});// 设置最大长度
            btn_register.setVisibility(View.VISIBLE);
            String userEmail = SPUtils.get(mContext, "user_email", "").toString();
            if (!TextUtils.isEmpty(userEmail)) {
                // setText fires the account watcher, so a prefilled account already sets
                // isInputAccount; the selection then puts the cursor at the end.
                et_account.setText(userEmail);
                et_account.setSelection(userEmail.length());
            }
        } else if (pagerType == ACCOUNT_LOGIN) {
            iv_account.setBackgroundResource(R.mipmap.mobile_phone);
            et_account.setHint(R.string.login_input_mobile);
            et_account.setInputType(InputType.TYPE_CLASS_PHONE);
            et_account.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});// 设置最大长度
            btn_register.setVisibility(View.GONE);
            String userMobile = SPUtils.get(mContext, "user_mobile", "").toString();
            if (!TextUtils.isEmpty(userMobile)) {
                et_account.setText(userMobile);
                et_account.setSelection(userMobile.length());
            }
        }
    }

    @OnClick({R.id.btn_close, R.id.btn_watch_pwd, R.id.btn_login, R.id.btn_forget_password, R.id.btn_register,R.id.clean_account,R.id.clean_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clean_account:
                // Clearing fires the watcher, which hides this button again and disables login.
                et_account.setText("");
                break;
            case R.id.clean_password:
                et_password.setText("");
                break;
            case R.id.btn_close:
                // When the is_login_out flag is set, it is reset and MainActivity is started
                // before this page closes; otherwise the page just finishes. The back key in
                // onKeyDown follows the same path.
                if((Boolean) SPUtils.get(mContext, "is_login_out", false)){
                    SPUtils.put(mContext, "is_login_out", false);
                    MainActivity.startMainActivity(mContext);
                    finish();
                }else{
                    finish();
                }
                break;
            case R.id.btn_watch_pwd:
                // Toggles between masked and plain text and swaps the eye icon; each branch then
                // puts the cursor back at the end of the password.
                if (isWatchPwd) {
                    isWatchPwd = false;
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_watch_pwd.setBackgroundResource(R.mipmap.close_your_eyes);
                    et_password.setSelection(et_password.getText().length());
                } else {
                    isWatchPwd = true;
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_watch_pwd.setBackgroundResource(R.mipmap.open);
                    et_password.setSelection(et_password.getText().length());
                }
                break;
            case R.id.btn_login:
                // The registration id can be empty here; the else branch initialises push again
                // and reads the id once more, then stores the result even if it is still empty, so
                // the login request may carry an empty token.
                String push_token = JPushInterface.getRegistrationID(this);
                if(!TextUtils.isEmpty(push_token)){
                    SPUtils.put(this,"pushToken",push_token);
                }else{
                    //token没产生，第一次打开app时需另出处理，重启尝试获取
                    JPushInterface.init(this);
                    push_token = JPushInterface.getRegistrationID(this);
                    SPUtils.put(this,"pushToken",push_token);
                }
                System.out.println("请求-----push_token:" + push_token);
                // Both fields are trimmed before sending, and pagerType tells the presenter which
                // kind of account this is.
                mPresenter.login(et_account.getText().toString().trim(), et_password.getText().toString().trim(), push_token, pagerType);
                break;
            case R.id.btn_forget_password:
                FindPasswordActivity.startFindPasswordActivity(mContext);
                break;
            case R.id.btn_register:
                RegisterActivity.startRegisterActivity(mContext);
                break;
        }
    }

    @Override
    public void onLoginSuccess(final UserEntity entity) {
        // Presenter callbacks may arrive off the main thread, so each view callback here posts its
        // work with runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (entity != null) {
                    // The token is cached in preferences because onQueryInfoSuccess receives a
                    // separate entity and copies the token from here onto it before saving.
                    SPUtils.put(mContext, "accessToken", entity.getAccessToken());
                    // onQueryInfoSuccess ignores the login_mode it receives, so this 0 only
                    // matters to the presenter.
                    mPresenter.queryInfo(entity.getUserId(),0);
                }
            }
        });
    }

    @Override
    public void onAuthLoginSuccess(UserEntity entity) {

    }

    @Override
    public void onGetVCodeSuccess() {

    }

    @Override
    public void onQueryInfoSuccess(final UserEntity entity,int login_mode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isLogin is set even when entity is null, and every stored UserEntity is deleted
                // first, so only the entity saved below is stored afterwards.
                SPUtils.put(mContext, "isLogin", true);
                UserEntity.deleteAll(UserEntity.class);

                if (entity != null) {
                    //使用登录时缓存的accessToken
                    entity.setAccessToken(SPUtils.get(mContext, "accessToken", "").toString());
                    entity.save();

                    AccountManager.getInstance().updateAccount();
                    // The account is saved under the key for the current mode, which is the key
                    // initView reads to prefill the field next time.
                    if (pagerType == EMAIL_LOGIN) {
                        SPUtils.put(mContext, "user_email", entity.getAccount());
                    } else if (pagerType == ACCOUNT_LOGIN) {
                        SPUtils.put(mContext, "user_mobile", entity.getAccount());
                    }
                }
                // Asks AppManager to close activities other than the two named, then opens
                // MainActivity and finishes this page.
                AppManager.getInstance().closeAllActivityExceptTwo("MainActivity", "AccountLoginActivity");
                MainActivity.startMainActivity(mContext);
                finish();
            }
        });
    }

    @Override
    public void onNullAccount(final int tips) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShort(mContext, tips);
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here by returning true and is handled like the close button; other keys
        // get the default handling.
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if((Boolean) SPUtils.get(mContext,"is_login_out",false)){
                SPUtils.put(mContext, "is_login_out", false);
                MainActivity.startMainActivity(mContext);
                finish();
            }else{
                finish();
            }

        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
