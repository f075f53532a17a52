/*
 * Lets the user bind a phone number by typing it and a verification code. Two text watchers track
 * whether each field holds non-blank text, and the bind button is clickable only when both do.
 * Clicks go to BindingMobilePresenter, which validates the input and reports back through the View
 * callbacks; each callback moves its work onto the UI thread. A sent code starts a 60-second
 * countdown on the get-code button. A successful binding updates the stored user, posts an event
 * and leaves the screen as the entry tag decides.
 */
package com.galrotro.chookr.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.UserEntity;
import com.galrotro.chookr.event.BindMobileEvent;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.ui.MainActivity;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.template.ui.toast.ToastUtil;
import com.galrotro.template.utils.TextUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description:绑定手机号码
 */

public class BindingMobileActivity extends BaseActivity implements BindingMobileContact.View {
    @Bind(R.id.et_account)
    EditText et_account;
    @Bind(R.id.et_v_code)
    EditText et_v_code;
    @Bind(R.id.btn_get_vcode)
    TextView btn_get_vcode;
    @Bind(R.id.btn_binding)
    Button btn_binding;
    @Bind(R.id.clean_account)
    LinearLayout clean_account;
    @Bind(R.id.clean_v_code)
    LinearLayout clean_v_code;

    /**
     * Each flag is set only by its own field's watcher, and both watchers read the pair to decide
     * the bind button's state.
     */
    private boolean isInputAccount = false;
    private boolean isInputVCode = false;

    private Handler handler;
    private Runnable mRunnable;
    /**
     * Stays empty when the intent carries no extras. Then neither title branch runs, and on
     * success the screen stays open.
     */
    private String tag = "";//页面标示
    /**
     * Shared by every countdown tick and reset to 60 only once it reaches zero, so a new countdown
     * starts from a full minute.
     */
    private int time = 60;// 60秒倒计时
    private BindingMobilePresenter mPresenter;

    public static final String PAGER_TAG="pagerTag";//页面标签
    public static final String THREE_LOGIN_INTO="three_login_into";//第三方登录进入
    public static final String PERSON_INFO_INTO="person_info_into";//个人信息进入

    /**
     * 打开绑定手机界面
     * @param context
     * @param pageType:three_login_into  三方登录界面进入此页面
     *                person_info_into 个人信息页面进入此页面
     */
    public static void startBindingMobileActivity(Context context, String pageType){
        // pageType is stored under PAGER_TAG, and initView reads it back to pick the title bar and
        // the exit route after binding.
        Intent intent=new Intent(context,BindingMobileActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString(PAGER_TAG,pageType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        // The presenter keeps this activity as its View and builds its data source from mContext.
        mPresenter = new BindingMobilePresenter(mContext,this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_binding_mobile;
    }

    @Override
    public void initView() {
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            this.tag = bundle.getString(PAGER_TAG);

            // A third-party login entry shows a skip action on the right. rightOnClick handles it
            // by going to the main screen.
            if(THREE_LOGIN_INTO.equals(tag)){
                pushShowTitle(R.string.binding_moblile, R.string.skip_text, false);
            }else if(PERSON_INFO_INTO.equals(tag)){
                setTitleAndBack(R.string.binding_moblile, true);
            }
        }
        // Starts unclickable. Only the watchers below enable it, once both fields hold text.
        btn_binding.setClickable(false);
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed, so input made only of spaces counts as empty, hides the clear area and
                // keeps the button disabled.
                final String temp = editable.toString().trim();
                clean_account.setVisibility(TextUtils.isEmpty(temp) ? View.GONE : View.VISIBLE);
                isInputAccount = !TextUtils.isEmpty(temp);
                // 13 sp while empty and 17 sp once text is entered.
                et_account.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextUtils.isEmpty(temp) ? 13 : 17);
                if (isInputAccount && isInputVCode) {
                    btn_binding.setBackgroundResource(R.drawable.btn_color_red_to_gray_click);
                    btn_binding.setClickable(true);
                } else {
                    btn_binding.setBackgroundResource(R.drawable.btn_gray_click);
                    btn_binding.setClickable(false);
                }
            }
        });

        et_v_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                final String temp = editable.toString().trim();
                clean_v_code.setVisibility(TextUtils.isEmpty(temp) ? View.GONE : View.VISIBLE);
                isInputVCode = !TextUtils.isEmpty(temp);
                et_v_code.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextUtils.isEmpty(temp) ? 13 : 17);
                // Same rule as the account watcher, so the last edit to either field decides the
                // button state.
                if (isInputAccount && isInputVCode) {
                    btn_binding.setBackgroundResource(R.drawable.btn_color_red_to_gray_click);
                    btn_binding.setClickable(true);
                } else {
                    btn_binding.setBackgroundResource(R.drawable.btn_gray_click);
                    btn_binding.setClickable(false);
                }
            }
        });
    }

    @Override
    public void rightOnClick(View view) {
        super.rightOnClick(view);
        MainActivity.startMainActivity(mContext);
        finish();
    }

    @OnClick({R.id.clean_account, R.id.clean_v_code, R.id.btn_get_vcode,
             R.id.btn_binding})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.clean_account://清理账号
                et_account.setText("");
                break;
            case R.id.clean_v_code://清理验证码
                et_v_code.setText("");
                break;
            case R.id.btn_get_vcode://获取验证码
                // The presenter checks the trimmed number. The two strings go into the request
                // unchanged as type and codeType.
                mPresenter.sendValidateCode(et_account.getText().toString().trim(),"10","40");
                break;
            case R.id.btn_binding://绑定手机号
                // The user id and token come from AccountManager. Presence checks on the number
                // and code are left to the presenter.
                mPresenter.bindMobile(AccountManager.getInstance().getUserId(),
                        AccountManager.getInstance().getToken(),
                        et_account.getText().toString().trim(),
                        et_v_code.getText().toString().trim());
                break;
        }
    }

    private void countdownTime() {
        // A fresh Handler and Runnable are made on each call, and onDestroy removes callbacks only
        // for the latest pair.
        handler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Trace: the first tick shows "60S" and leaves time at 59, and later ticks follow
                // one second apart down to "1S". The next tick sees 0, restores 60, re-enables the
                // button and stops reposting.
                if (time == 0) {
                    time = 60;
                    btn_get_vcode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    btn_get_vcode.setClickable(true);
                    btn_get_vcode.setText(mContext.getResources().getString(R.string.login_get_v_code));
                    handler.removeCallbacks(this);
                } else {
                    btn_get_vcode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    btn_get_vcode.setClickable(false);
                    btn_get_vcode.setText(String.valueOf(time) + "S");
                    time--;
                    // The runnable reposts itself each second until time runs out, and the button
                    // stays unclickable meanwhile.
                    handler.postDelayed(mRunnable, 1 * 1000);
                }
            }
        };
        // The first tick runs at once instead of after a one-second delay.
        handler.post(mRunnable);
    }

    @Override
    public void onBindMobileSuccess(final String mobile) {
        // Puts the toast, the storage update and navigation on the main thread, whichever thread
        // the presenter calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShort(mContext, R.string.bind_success);
                try {
                    // Updates the first stored UserEntity, if there is one. Any exception is
                    // printed and ignored, so navigation below still happens.
                    UserEntity userEntity=UserEntity.first(UserEntity.class);
                    if(userEntity!=null){
                        userEntity.setAccount(mobile);
                        userEntity.setIsBindMobile("1");
                        userEntity.save();
                        AccountManager.getInstance().updateAccount();
                        // The open profile learns that a mobile is bound.
                        EventBus.getDefault().post(new BindMobileEvent(true));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // From a third-party login the user goes on to the main screen. From personal info
                // the screen just closes.
                if(THREE_LOGIN_INTO.equals(tag)){
                    MainActivity.startMainActivity(mContext);
                    finish();
                }else if(PERSON_INFO_INTO.equals(tag)){
                    finish();
                }
            }
        });
    }

    @Override
    public void onGetVCodeSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShort(mContext, R.string.send_vcode_success);
                // Starts the countdown only after the server has accepted the request, so a failed
                // send leaves the button usable.
                countdownTime();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // handler is null when no code was ever sent. Removing the pending tick stops it touching
        // views after destruction.
        if (handler != null) {
            handler.removeCallbacks(mRunnable);
        }
    }
}
