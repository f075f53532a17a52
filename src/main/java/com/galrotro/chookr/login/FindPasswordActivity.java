/*
 * Runs the password-reset screen: the user enters an account, a verification code and a new
 * password, asks for a code and then submits. Three text watchers keep one flag per field and
 * enable the confirm button only when all are filled, with the password watcher also checking
 * length and characters. Clicks go through onClick, which clears fields, toggles password
 * visibility or passes trimmed input to the presenter created in initData. The presenter answers
 * through the View callbacks, each run on the UI thread. A successful code request starts a
 * 60-second countdown on a Handler that onDestroy cancels.
 */
package com.galrotro.chookr.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galrotro.chookr.R;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.chookr.utils.AppUtils;
import com.galrotro.template.ui.toast.ToastUtil;
import com.galrotro.template.utils.TextUtils;

/**
 * 找回密码
 */
public class FindPasswordActivity extends BaseActivity implements FindPasswordContact.View {

    @Bind(R.id.et_account)
    EditText et_account;
    @Bind(R.id.et_v_code)
    EditText et_v_code;
    @Bind(R.id.btn_get_vcode)
    TextView btn_get_vcode;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.iv_watch_pwd)
    ImageView iv_watch_pwd;
    @Bind(R.id.btn_confirm)
    Button btn_confirm;
    @Bind(R.id.clean_account)
    LinearLayout clean_account;
    @Bind(R.id.clean_v_code)
    LinearLayout clean_v_code;
    @Bind(R.id.clean_password)
    LinearLayout clean_password;

    /**
     * Each flag records whether its field has non-blank text after trimming. Every watcher reads
     * all three, so a change in any field can enable or disable the button.
     */
    private boolean isInputAccount = false; // 是否输入了账号
    private boolean isInputVCode = false; // 是否输入了验证码
    private boolean isInputPwd = false; // 是否输入了密码


    /**
     * Toggled by btn_watch_pwd; false means the next tap shows the password as plain text.
     */
    private boolean isWatchPwd = false;
    private FindPasswordPresenter mPresenter;

    // 启动页面的方法
    public static void startFindPasswordActivity(Context mContext) {
        // Starts the screen with no extras, so every field and flag begins at its default.
        Intent intent = new Intent(mContext, FindPasswordActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        // mPresenter stays null until this runs, and onClick calls it for the code and confirm
        // buttons.
        mPresenter = new FindPasswordPresenter(mContext, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    public void initView() {
        setTitleAndBack(R.string.forget_password, true);
        // 是否可点击按钮
        btn_confirm.setClickable(false);

        //监听手机登录账号term
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes a field holding only spaces count as empty: "   " hides the clear
                // button and clears the flag.
                String account = s.toString().trim();
                clean_account.setVisibility(TextUtils.isEmpty(account) ? View.GONE : View.VISIBLE);
                isInputAccount = !TextUtils.isEmpty(account);

                // The text uses 13 sp while the field is empty and 17 sp once there is input.
                et_account.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextUtils.isEmpty(account) ? 13 : 17);
                // 设置按钮状态
                if (isInputAccount && isInputVCode && isInputPwd) {
                    // Background and clickability are changed together, so the button looks grey
                    // exactly when it ignores taps.
                    btn_confirm.setBackgroundResource(R.drawable.btn_color_red_to_gray_click);
                    btn_confirm.setClickable(true);

                }  else {
                    btn_confirm.setBackgroundResource(R.drawable.btn_gray_click);
                    btn_confirm.setClickable(false);
                }
            }
        });
        //监听手机验证码term
        et_v_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String vCode = s.toString().trim();
                clean_v_code.setVisibility(TextUtils.isEmpty(vCode) ? View.GONE : View.VISIBLE);
                isInputVCode = !TextUtils.isEmpty(vCode);

                et_v_code.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextUtils.isEmpty(vCode) ? 13 : 17);
                // 设置按钮状态
                if (isInputAccount && isInputVCode && isInputPwd) {
                    btn_confirm.setBackgroundResource(R.drawable.btn_color_red_to_gray_click);
                    btn_confirm.setClickable(true);

                }  else {
                    btn_confirm.setBackgroundResource(R.drawable.btn_gray_click);
                    btn_confirm.setClickable(false);
                }
            }
        });
        //监听手机密码term
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = s.toString().trim();
                clean_password.setVisibility(TextUtils.isEmpty(password) ? View.GONE : View.VISIBLE);
                isInputPwd = !TextUtils.isEmpty(password);

                et_password.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextUtils.isEmpty(password) ? 13 : 17);
                // 设置按钮状态
                if (isInputAccount && isInputVCode && isInputPwd && password.length() > 5 && AppUtils.isLetterAndNum(password)) {
                    btn_confirm.setBackgroundResource(R.drawable.btn_color_red_to_gray_click);
                    btn_confirm.setClickable(true);

                }  else {
                    btn_confirm.setBackgroundResource(R.drawable.btn_gray_click);
                    btn_confirm.setClickable(false);
                }
            }
        });
    }

    // 点击事件
    @OnClick({R.id.clean_account, R.id.clean_v_code, R.id.btn_get_vcode, R.id.clean_password, R.id.btn_watch_pwd, R.id.btn_confirm})
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; an id not listed here does nothing.
        switch (v.getId()) {
            case R.id.clean_account: //清空账号
                // Setting empty text fires this field's watcher, which hides the clear button,
                // drops the flag and disables confirm.
                et_account.setText("");
                break;
            case R.id.clean_v_code: //清空验证码
                et_v_code.setText("");
                break;
            case R.id.clean_password: //清空密码
                et_password.setText("");
                break;
            case R.id.btn_get_vcode: //获取验证码
                // Passes the trimmed account and the fixed code type "20" unchanged; the presenter
                // validates the account before any request is made.
                mPresenter.sendValidateCode(et_account.getText().toString().trim(), "20");
                break;
            case R.id.btn_confirm: // 提交信息
                // The presenter repeats every check on these trimmed values before sending,
                // whatever the button state was.
                mPresenter.resetPassword(et_account.getText().toString().trim(),
                        et_v_code.getText().toString().trim(), et_password.getText().toString().trim());
                break;
            case R.id.btn_watch_pwd: // 查看密码
                // Each tap flips the flag and swaps between the masking and plain-text
                // transformation, along with the matching eye icon.
                if (isWatchPwd) {
                    isWatchPwd = false;
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_watch_pwd.setBackgroundResource(R.mipmap.close_your_eyes);
                    // Puts the cursor back at the end of the text after the transformation method
                    // is replaced.
                    et_password.setSelection(et_password.getText().length());
                } else {
                    isWatchPwd = true;
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_watch_pwd.setBackgroundResource(R.mipmap.open);
                    et_password.setSelection(et_password.getText().length());
                }
                break;
        }
    }

    /**
     * Seconds left on the code-button countdown; it is set back to 60 on reaching 0 so the next
     * countdown starts full.
     */
    private int time = 60; // 60秒

    // 倒计时
    private Handler handler;
    private Runnable mRunnable;
    /**
     * Shows "60S" on the code button at once, then one less each second, down to "1S". On the 61st
     * run time is 0, so the button gets its 12 sp label and clickability back, time resets, and
     * nothing further is posted. The button stays unclickable during the count, so no second code
     * request can start.
     */
    private void countdownTime() {
        // The Handler posts to the calling thread; onGetVCodeSuccess calls this on the UI thread,
        // so the runnable can update views.
        handler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (time == 0) { // 如果时间为0，则恢复原样

                    time = 60;
                    btn_get_vcode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    btn_get_vcode.setClickable(true);
                    btn_get_vcode.setText(mContext.getResources().getString(R.string.login_get_v_code));
                    // The chain ends here because no further postDelayed is made on this path.
                    handler.removeCallbacks(this);
                } else {
                    btn_get_vcode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    btn_get_vcode.setClickable(false);
                    btn_get_vcode.setText(String.valueOf(time) + "S");
                    time--;
                    // Reschedules the same runnable one second later; this chain of posts is what
                    // drives the count.
                    handler.postDelayed(mRunnable, 1000);
                }
            }
        };
        handler.post(mRunnable);
    }

    /*************************** View set **********************************/

    /**
     * 修改密码成功
     */
    @Override
    public void onFindPasswordSuccess() {
        // Wrapped in runOnUiThread so the presenter may call this from any thread; the toast and
        // finish always run on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShort(mContext, R.string.password_set_success);
                FindPasswordActivity.this.finish();
            }
        });
    }

    /**
     * 发送验证码成功
     */
    @Override
    public void onGetVCodeSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShort(mContext, R.string.send_vcode_success);
                // The countdown starts only after a successful send. On failure the presenter only
                // hides the progress, and the button stays usable.
                countdownTime();
            }
        });
    }

    /**
     * 账号错误提示
     */
    @Override
    public void onNullAccount(@StringRes final int tips) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Used for every validation message, not just account errors; tips is the string
                // resource id chosen by the presenter.
                ToastUtil.showShort(mContext, tips);
            }
        });
    }

    /**
     * 显示处理
     */
    @Override
    public void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FindPasswordActivity.this.showProgressDialog();
            }
        });
    }


    /**
     * 消失
     */
    @Override
    public void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FindPasswordActivity.this.dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // handler is set only once a countdown has started. Removing the pending runnable stops it
        // from updating the views of a destroyed activity.
        if (handler != null) {
            handler.removeCallbacks(mRunnable);
        }
    }
}
