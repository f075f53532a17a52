/*
 * Screen where a signed-in user sets a password, opened either from login or from personal info as
 * told by the PAGER_TAG extra. initView reads that tag to choose the title bar, and keeps the
 * confirm button disabled until the trimmed input has at least six characters and passes
 * AppUtils.isLetterAndNum. The confirm click hands the current user id, token and password to the
 * SetPasswordPresenter created in initData. The presenter answers through the View methods, each
 * posted with runOnUiThread. On success the tag decides between opening the main screen and
 * updating the stored user before going back.
 */
package com.galrotro.chookr.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import butterknife.Bind;
import butterknife.OnClick;

import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.UserEntity;
import com.galrotro.chookr.event.SetPasswordEvent;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.ui.MainActivity;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.chookr.utils.AppUtils;
import com.galrotro.template.ui.toast.ToastUtil;
import com.galrotro.template.utils.TextUtils;

import org.greenrobot.eventbus.EventBus;

public class SetPasswordActivity extends BaseActivity implements SetPasswordContact.View {

    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.iv_watch_pwd)
    ImageView iv_watch_pwd;
    @Bind(R.id.btn_confirm)
    Button btn_confirm;
    @Bind(R.id.clean_password)
    LinearLayout clean_password;

    private SetPasswordPresenter mPresenter;
    /**
     * Tracks whether the password is shown as plain text; flipped on each btn_watch_pwd click.
     */
    private boolean isWatchPwd = false;

    public static final String LOGIN_INTO = "login_into";
    public static final String PERSON_INFO_INTO = "person_info_into";
    public static final String PAGER_TAG = "pagerTag";

    /**
     * Stays empty when no extras arrived; then neither title is set and a success shows only the
     * toast.
     */
    private String tag = "";

    /**
     * The tag is read back in initView and onSetPasswordSuccess, which act only on LOGIN_INTO or
     * PERSON_INFO_INTO.
     */
    public static void startSetPasswordActivity(Context context, String tag) {
        Intent intent = new Intent(context, SetPasswordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(PAGER_TAG, tag);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter = new SetPasswordPresenter(mContext, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    public void rightOnClick(View v) {
        super.rightOnClick(v);
        MainActivity.startMainActivity(mContext);
        finish();
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            tag = bundle.getString(PAGER_TAG);
            // Calling equals on the constant keeps a null tag from getString from throwing.
            if (LOGIN_INTO.equals(tag)) {
                pushShowTitle(R.string.set_password, R.string.skip_text, false);
            } else if (PERSON_INFO_INTO.equals(tag)) {
                setTitleAndBack(R.string.set_password, true);
            }
        }
        // Confirm starts unclickable; only afterTextChanged turns it on.
        btn_confirm.setClickable(false);
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                // The clear button shows only when trimmed text exists, and the font is 13sp while
                // empty and 17sp once anything is typed.
                clean_password.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
                et_password.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextUtils.isEmpty(str) ? 13 : 17);

                // length <= 5 rejects anything under six characters. There is no upper limit here,
                // so a 33-character input enables confirm and is then turned down by the
                // presenter's 32-character limit.
                if (TextUtils.isEmpty(str) || str.length() <= 5 || !AppUtils.isLetterAndNum(str)) {
                    btn_confirm.setBackgroundResource(R.drawable.btn_gray_click);
                    btn_confirm.setClickable(false);
                } else {
                    btn_confirm.setBackgroundResource(R.drawable.btn_color_red_to_gray_click);
                    btn_confirm.setClickable(true);
                }
            }
        });
    }

    @OnClick({R.id.clean_password, R.id.btn_watch_pwd, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clean_password:
                et_password.setText("");
                break;
            case R.id.btn_watch_pwd:
                if (isWatchPwd) {
                    isWatchPwd = false;
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_watch_pwd.setBackgroundResource(R.mipmap.close_your_eyes);
                    // Setting the selection to the text length keeps the cursor at the end after
                    // the transformation changes.
                    et_password.setSelection(et_password.getText().length());
                } else {
                    isWatchPwd = true;
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_watch_pwd.setBackgroundResource(R.mipmap.open);
                    et_password.setSelection(et_password.getText().length());
                }
                break;
            case R.id.btn_confirm:
                // The trimmed text is sent, the same value the watcher checked, with user id and
                // token read from AccountManager.
                mPresenter.setPassword(AccountManager.getInstance().getUserId(),
                        AccountManager.getInstance().getToken(),
                        et_password.getText().toString().trim());
                break;

        }
    }

    @Override
    public void onSetPasswordSuccess() {
        // runOnUiThread lets the presenter call this from any thread while the toast and
        // navigation still run on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShort(mContext, R.string.password_set_success);
                //跳转到首页
                if (LOGIN_INTO.equals(tag)) {
                    MainActivity.startMainActivity(mContext);
                    finish();
                } else if (PERSON_INFO_INTO.equals(tag)) {
                    try {
                        // Only the first stored UserEntity is changed: its isExistPassword is set
                        // to "1" and saved, then AccountManager refreshes and a
                        // SetPasswordEvent(true) is posted.
                        UserEntity info = UserEntity.first(UserEntity.class);
                        if (info != null) {
                            info.setIsExistPassword("1");
                            info.save();
                            AccountManager.getInstance().updateAccount();
                            EventBus.getDefault().post(new SetPasswordEvent(true));
                        }
                        // If any step above throws, the trace is printed and the screen stays
                        // open.
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void showToast(final int tips) {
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
}
