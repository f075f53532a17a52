/*
 * Runs the sign-up screen and chains registration straight into login. Three text watchers keep
 * btn_register clickable only while account, code and password all hold non-blank text, and every
 * tap goes to one onClick that forwards requests to RegisterPresenter. The presenter answers
 * through the RegisterContact.View callbacks, each of which posts its work with runOnUiThread. A
 * sent code starts a 60-second countdown, and a successful registration logs in with the JPush
 * registration id. Login then stores the access token and queries the profile, and the profile
 * result saves the user and opens MainActivity.
 */
package com.galrotro.chookr.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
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

import cn.jpush.android.api.JPushInterface;

import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.UserEntity;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.person.AgreementActivity;
import com.galrotro.chookr.ui.MainActivity;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.template.ui.toast.ToastUtil;
import com.galrotro.template.utils.AppManager;
import com.galrotro.template.utils.SPUtils;
import com.galrotro.template.utils.TextUtils;

public class RegisterActivity extends BaseActivity implements RegisterContact.View {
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
    @Bind(R.id.btn_register)
    Button btn_register;
    @Bind(R.id.tv_agreement)
    TextView tv_agreement;
    @Bind(R.id.clean_account)
    LinearLayout clean_account;
    @Bind(R.id.clean_v_code)
    LinearLayout clean_v_code;
    @Bind(R.id.clean_password)
    LinearLayout clean_password;
    /**
     * One flag per input field, each set by that field's watcher; every watcher reads all three,
     * and btn_register is enabled only when all are true.
     */
    private boolean isInputAccount = false,isInputVCode = false,isInputPwd = false;
    /**
     * Toggled by btn_watch_pwd; false means the next tap reveals the password.
     */
    private boolean isWatchPwd = false;

    /**
     * Seconds left on the code countdown; it is reset to 60 when it reaches 0, so the next
     * countdown starts fresh.
     */
    private int time=60;
    /**
     * Created in countdownTime and used in onDestroy to cancel a pending tick; both fields stay
     * null until a code has been sent.
     */
    private Handler handler;
    private Runnable mRunnable;

    private RegisterPresenter mPresenter;

    public static void startRegisterActivity(Context context){
        Intent intent = new Intent(context,RegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * The presenter is created here, and every click and view callback below goes through it.
     */
    @Override
    public void initData() {
        super.initData();
        mPresenter = new RegisterPresenter(mContext,this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        setTitleAndBack(R.string.register_text,true);

        // Starts disabled because all three input flags start false; from then on the watchers
        // switch it.
        btn_register.setClickable(false);

        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so a field holding only spaces counts as empty: its clear
                // button stays hidden and registration stays disabled.
                String input = s.toString().trim();

                clean_account.setVisibility(TextUtils.isEmpty(input)?View.GONE:View.VISIBLE);
                isInputAccount = !TextUtils.isEmpty(input);

                // An empty field uses 13sp and filled text 17sp; the other two watchers use the
                // same sizes.
                et_account.setTextSize(TypedValue.COMPLEX_UNIT_SP,TextUtils.isEmpty(input)?13:17);

                // Re-evaluated on every edit of any field, so clearing one field at once greys out
                // and disables btn_register again.
                if(isInputAccount&&isInputVCode&&isInputPwd){
                    btn_register.setBackgroundResource(R.drawable.btn_color_red_to_gray_click);
                    btn_register.setClickable(true);
                }else{
                    btn_register.setBackgroundResource(R.drawable.btn_gray_click);
                    btn_register.setClickable(false);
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
                String input = s.toString().trim();
                clean_v_code.setVisibility(TextUtils.isEmpty(input)?View.GONE:View.VISIBLE);
                isInputVCode = !TextUtils.isEmpty(input);
                et_v_code.setTextSize(TypedValue.COMPLEX_UNIT_SP,TextUtils.isEmpty(input)?13:17);
                if(isInputAccount&&isInputVCode&&isInputPwd){
                    btn_register.setBackgroundResource(R.drawable.btn_color_red_to_gray_click);
                    btn_register.setClickable(true);
                }else{
                    btn_register.setBackgroundResource(R.drawable.btn_gray_click);
                    btn_register.setClickable(false);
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
                String input = s.toString().trim();
                clean_password.setVisibility(TextUtils.isEmpty(input)?View.GONE:View.VISIBLE);
                isInputPwd = !TextUtils.isEmpty(input);
                et_password.setTextSize(TypedValue.COMPLEX_UNIT_SP,TextUtils.isEmpty(input)?13:17);
                if(isInputAccount&&isInputVCode&&isInputPwd){
                    btn_register.setBackgroundResource(R.drawable.btn_color_red_to_gray_click);
                    btn_register.setClickable(true);
                }else{
                    btn_register.setBackgroundResource(R.drawable.btn_gray_click);
                    btn_register.setClickable(false);
                }
            }
        });

        // register_tips is parsed as HTML, so markup in that string resource is rendered rather
        // than shown as text.
        tv_agreement.setText(Html.fromHtml(getResources().getString(R.string.register_tips)));
    }

    /**
     * One handler for every tap, chosen by view id.
     */
    @OnClick({R.id.clean_account,R.id.btn_get_vcode,R.id.clean_v_code,R.id.clean_password,R.id.btn_watch_pwd,R.id.btn_register,R.id.tv_agreement})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.clean_account:
                et_account.setText("");
                break;
            case R.id.clean_password:
                et_password.setText("");
                break;
            case R.id.btn_watch_pwd:
                if(isWatchPwd){
                    isWatchPwd = false;
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_watch_pwd.setBackgroundResource(R.mipmap.close_your_eyes);
                    // Moves the cursor to the end after the transformation method is swapped, so
                    // typing continues after the existing text.
                    et_password.setSelection(et_password.getText().length());
                }else {
                    isWatchPwd = true;
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_watch_pwd.setBackgroundResource(R.mipmap.open);
                    et_password.setSelection(et_password.getText().length());
                }
                break;
            case R.id.btn_register:
                // The language comes from SPUtils under language_code and falls back to ZH when
                // none is saved; all three inputs are trimmed before the presenter gets them.
                String language_code=SPUtils.get(mContext,"language_code","ZH").toString();
                mPresenter.register(et_account.getText().toString().trim(),et_v_code.getText().toString().trim(),et_password.getText().toString().trim(),language_code);
                break;
            case R.id.clean_v_code:
                et_v_code.setText("");
                break;
            case R.id.btn_get_vcode:
                // The values 20 and 10 are passed to the presenter unchanged as type and codeType.
                mPresenter.sendValidateCode(et_account.getText().toString().trim(), "20","10");
                break;
            case R.id.tv_agreement:
                AgreementActivity.startAgreementActivity(mContext);
                break;
        }
    }

    /**
     * Trace: the first run shows 60S and disables the button, then each later second shows one
     * less, down to 1S. The run after that finds time at 0, resets it to 60 and restores the
     * button's size, label and clickability. The button stays locked for about 60 seconds.
     */
    private void countdownTime(){
        handler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (time == 0) {
                    time = 60;
                    btn_get_vcode.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                    btn_get_vcode.setClickable(true);
                    btn_get_vcode.setText(mContext.getResources().getString(R.string.login_get_v_code));
                    handler.removeCallbacks(this);
                } else {
                    btn_get_vcode.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                    btn_get_vcode.setClickable(false);
                    btn_get_vcode.setText(String.valueOf(time)+"S");
                    time--;
                    handler.postDelayed(mRunnable, 1000);
                }
            }
        };
        handler.post(mRunnable);
    }

    /**
     * Keeps the access token in SPUtils for onQueryInfoSuccess and asks for the user's profile;
     * when entity is null nothing else happens.
     */
    @Override
    public void onLoginSuccess(final UserEntity entity) {//登录成功跳转首页
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(entity!=null){
                    SPUtils.put(mContext,"accessToken",entity.getAccessToken());

                    mPresenter.queryInfo(entity.getUserId());
                }
            }
        });
    }

    /**
     * Logs in with the credentials just registered. If JPush has no registration id yet, it is
     * initialised and asked once more. Whatever the second call returns, empty included, is stored
     * under pushToken and sent.
     */
    @Override
    public void onRegisterSuccess(final String account,final String password) {//注册成功后自动登录
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //登录参数 mobileToken
                String pushToken = JPushInterface.getRegistrationID(mContext);
                if (!TextUtils.isEmpty(pushToken)) {
                    SPUtils.put(mContext,"pushToken",pushToken);
                } else {
                    JPushInterface.init(mContext);
                    pushToken = JPushInterface.getRegistrationID(mContext);
                    SPUtils.put(mContext,"pushToken",pushToken);
                }
                System.out.println("请求-----push_token:"+pushToken);

                mPresenter.login(account,password,pushToken);
            }
        });
    }

    /**
     * The countdown starts only after the presenter reports the code as sent, so a failed request
     * leaves the button usable.
     */
    @Override
    public void onGetVCodeSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShort(mContext,R.string.send_vcode_success);
                countdownTime();
            }
        });
    }

    /**
     * Marks the session as logged in and clears every stored UserEntity before saving, so at most
     * one user record remains; when entity is null the records stay cleared. The saved record
     * takes the access token kept by onLoginSuccess, not a value from the profile response.
     */
    @Override
    public void onQueryInfoSuccess(final UserEntity entity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SPUtils.put(mContext,"isLogin",true);

                UserEntity.deleteAll(UserEntity.class);

                if(entity!=null){
                    entity.setAccessToken(SPUtils.get(mContext,"accessToken","").toString());
                    entity.save();

                    AccountManager.getInstance().updateAccount();
                }

                // The other tracked activities are closed while this one is kept, so it can start
                // MainActivity and then finish itself.
                AppManager.getInstance().closeAllActivityExceptOne("RegisterActivity");

                MainActivity.startMainActivity(mContext);

                finish();
            }
        });
    }

    /**
     * Shows the message id chosen by the presenter as a short toast.
     */
    @Override
    public void onNullAccount(final int tips) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShort(mContext,tips);
            }
        });
    }

    /**
     * Presenter callbacks may arrive off the main thread, so dialog changes are posted to it, here
     * and in dismissProgress.
     */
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

    /**
     * Removes a pending countdown tick so the runnable does not touch views after the activity is
     * gone; handler is null when no code was ever sent.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler != null){
            handler.removeCallbacks(mRunnable);
        }
    }
}
