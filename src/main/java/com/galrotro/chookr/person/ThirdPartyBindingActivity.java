/*
 * Lets the signed-in user link a QQ, WeChat or Weibo account through ShareSDK. Each platform row
 * shows its bound state from the stored user, and a tap runs that platform's authorization. On
 * success, the platform user id, nickname and avatar go to ThirdPartyBindingPresenter. The
 * authPlatform field carries the chosen platform code ("10" QQ, "20" WeChat, "30" Weibo) from the
 * click to authorizeLogin, which reads the field rather than the callback's platform argument. The
 * presenter reports back through onBindSuccess, which updates the stored user and the rows, or
 * onBindFail, which drops the platform's cached authorization.
 */
package com.galrotro.chookr.person;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.UserEntity;
import com.galrotro.chookr.event.BindMobileEvent;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.template.ui.toast.ToastUtil;
import com.galrotro.template.utils.TextUtils;
import com.mob.MobSDK;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ThirdPartyBindingActivity extends BaseActivity implements ThirdPartyBindingContact.View {

    @Bind(R.id.btn_binding_weixin)
    LinearLayout btn_binding_weixin;
    @Bind(R.id.btn_binding_weibo)
    LinearLayout btn_binding_weibo;
    @Bind(R.id.btn_binding_qq)
    LinearLayout btn_binding_qq;

    @Bind(R.id.tv_bind_weixin)
    TextView tv_bind_weixin;
    @Bind(R.id.iv_bind_weixin)
    ImageView iv_bind_weixin;
    @Bind(R.id.tv_bind_weibo)
    TextView tv_bind_weibo;
    @Bind(R.id.iv_bind_weibo)
    ImageView iv_bind_weibo;
    @Bind(R.id.tv_bind_qq)
    TextView tv_bind_qq;
    @Bind(R.id.iv_bind_qq)
    ImageView iv_bind_qq;

    private ThirdPartyBindingPresenter mPresenter;

    /**
     * Platform code that authorizeLogin sends to the server. onClick overwrites it before each
     * authorization, so "10" is only the starting value.
     */
    private String authPlatform = "10";

    /**
     * These stay null until initView fetches them. setBindState, onBindFail and authorizeLogin use
     * them directly, so those methods need initView to have run first.
     */
    private Platform qqLogin = null;
    private Platform wxLogin = null;
    private Platform sinaLogin = null;

    public static void startThirdPartyBindingActivity(Context context) {
        Intent intent = new Intent(context, ThirdPartyBindingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter = new ThirdPartyBindingPresenter(mContext, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_thread_party_binding;
    }

    @Override
    public void initView() {
        // The SDK is initialised before the ShareSDK.getPlatform calls below.
        MobSDK.init(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        qqLogin = ShareSDK.getPlatform(QQ.NAME);
        wxLogin = ShareSDK.getPlatform(Wechat.NAME);
        sinaLogin = ShareSDK.getPlatform(SinaWeibo.NAME);

        setTitleAndBack(R.string.account_manage, true);
        UserEntity entity = AccountManager.getInstance().getInfo();
        if (entity != null) {
            setBindState(entity);
        }
    }

    /**
     * For each platform, a stored flag of "0" means unbound. The row stays clickable, shows the
     * immediate-binding hint and a visible icon, and any cached authorization for that platform is
     * removed so the next tap starts fresh. Any other non-empty value marks the row bound: not
     * clickable, bound text, icon hidden. A null or empty flag leaves that row untouched.
     */
    private void setBindState(UserEntity entity) {
        if (!TextUtils.isEmpty(entity.getIsExistWeixinAuth())) {
            // Turning clickability off keeps taps on a bound row from starting another
            // authorization.
            btn_binding_weixin.setClickable("0".equals(entity.getIsExistWeixinAuth()));
            if ("0".equals(entity.getIsExistWeixinAuth())) {
                // The unbound case sets a hint while the bound case sets text, so the unbound
                // label shows only while the text is empty.
                tv_bind_weixin.setHint(R.string.immediate_binding);
            } else {
                tv_bind_weixin.setText(R.string.bound_text);
            }
            iv_bind_weixin.setVisibility("0".equals(entity.getIsExistWeixinAuth()) ? View.VISIBLE : View.INVISIBLE);
            if ("0".equals(entity.getIsExistWeixinAuth())) {
                wxLogin.removeAccount(true);
            }
        }
        if (!TextUtils.isEmpty(entity.getIsExistWeiboAuth())) {
            btn_binding_weibo.setClickable("0".equals(entity.getIsExistWeiboAuth()));
            if ("0".equals(entity.getIsExistWeiboAuth())) {
                tv_bind_weibo.setHint(R.string.immediate_binding);
            } else {
                tv_bind_weibo.setText(R.string.bound_text);
            }
            iv_bind_weibo.setVisibility("0".equals(entity.getIsExistWeiboAuth()) ? View.VISIBLE : View.INVISIBLE);
            if ("0".equals(entity.getIsExistWeiboAuth())) {
                sinaLogin.removeAccount(true);
            }
        }
        if (!TextUtils.isEmpty(entity.getIsExistQQAuth())) {
            btn_binding_qq.setClickable("0".equals(entity.getIsExistQQAuth()));
            if ("0".equals(entity.getIsExistQQAuth())) {
                tv_bind_qq.setHint(R.string.immediate_binding);
            } else {
                tv_bind_qq.setText(R.string.bound_text);
            }
            iv_bind_qq.setVisibility("0".equals(entity.getIsExistQQAuth()) ? View.VISIBLE : View.INVISIBLE);
            if ("0".equals(entity.getIsExistQQAuth())) {
                qqLogin.removeAccount(true);
            }
        }
    }

    @OnClick({R.id.btn_binding_weixin, R.id.btn_binding_weibo, R.id.btn_binding_qq})
    public void onClick(View v) {
        // authPlatform is set before authorize because authorizeLogin reads the field later, when
        // the platform's completion callback fires.
        switch (v.getId()) {
            case R.id.btn_binding_weixin:
                authPlatform = "20";
                authorize(wxLogin);
                break;
            case R.id.btn_binding_weibo:
                authPlatform = "30";
                authorize(sinaLogin);
                break;
            case R.id.btn_binding_qq:
                authPlatform = "10";
                authorize(qqLogin);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBindSuccess(final String authPlatform) {
        // Posted to the UI thread because setBindState rewrites the row views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Updates the first stored UserEntity: it sets the flag for the platform code
                    // to "1", saves the entity, refreshes AccountManager, redraws the rows and
                    // posts BindMobileEvent(true). An unknown code still saves and posts without
                    // changing any flag. With no stored entity nothing happens, and any exception
                    // is printed and dropped.
                    UserEntity entity = UserEntity.first(UserEntity.class);
                    if (entity != null) {
                        if ("10".equals(authPlatform)) {
                            entity.setIsExistQQAuth("1");
                        } else if ("20".equals(authPlatform)) {
                            entity.setIsExistWeixinAuth("1");
                        } else if ("30".equals(authPlatform)) {
                            entity.setIsExistWeiboAuth("1");
                        }
                        entity.save();
                        AccountManager.getInstance().updateAccount();
                        setBindState(entity);
                        EventBus.getDefault().post(new BindMobileEvent(true));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBindFail(String authPlatform) {
        // Drops the cached authorization of the platform that failed, so a retry asks for a fresh
        // one; an unknown code does nothing.
        if ("10".equals(authPlatform)) {
            qqLogin.removeAccount(true);
        } else if ("20".equals(authPlatform)) {
            wxLogin.removeAccount(true);
        } else if ("30".equals(authPlatform)) {
            sinaLogin.removeAccount(true);
        }
    }

    @Override
    public void showProgress() {
        // Both progress methods hop to the UI thread so they can be called from a non-UI thread.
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
     * Does nothing for a null platform. A still-valid earlier authorization is removed first, so
     * authorize prompts the user again instead of completing from the cache.
     */
    private void authorize(final Platform plat) {
        if (plat != null) {
            if (plat.isAuthValid()) {
                plat.removeAccount(true);
            }
            // The listener is replaced on every call. On success it shows a toast and calls
            // authorizeLogin; on error it clears the platform's account and shows a toast; on
            // cancel it only shows a toast, without hopping to the UI thread.
            plat.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ToastUtil.showShort(mContext, R.string.auth_complete);
                            authorizeLogin();
                        }
                    });
                }

                public void onError(Platform platform, final int action, final Throwable t) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            plat.removeAccount(true);
                            ToastUtil.showShort(mContext, R.string.auth_error);
                        }
                    });
                }

                public void onCancel(Platform platform, final int action) {
                    ToastUtil.showShort(mContext, R.string.auth_cancel);
                }
            });
            plat.SSOSetting(false);
            plat.authorize();
        }
    }

    /**
     * Reads the platform user id, nickname and avatar for the platform in authPlatform and sends
     * them with the app user id. For Weibo the name and avatar come from raw db keys, and a missing
     * key yields an empty string.
     */
    public void authorizeLogin() {
        // The defaults are empty strings, so an authPlatform outside "10", "20" and "30" sends an
        // empty id, name and avatar.
        String authUserId = "";
        String nickName = "";
        String headImage = "";
        if ("10".equals(authPlatform)) {
            authUserId = qqLogin.getDb().getUserId();
            nickName = qqLogin.getDb().getUserName();
            headImage = qqLogin.getDb().getUserIcon();
        } else if ("20".equals(authPlatform)) {
            authUserId = wxLogin.getDb().getUserId();
            nickName = wxLogin.getDb().getUserName();
            headImage = wxLogin.getDb().getUserIcon();
        } else if ("30".equals(authPlatform)) {
            authUserId = sinaLogin.getDb().getUserId();
            // Only the "name" key feeds nickName. The user name and the two other nickname keys
            // are read just for the log line.
            nickName = dbValue(sinaLogin, "name");
            String nickName1 = sinaLogin.getDb().getUserName();
            String nickName2 = dbValue(sinaLogin, "nickName");
            String nickName3 = dbValue(sinaLogin, "nickname");
            Log.e(TAG, "authorizeLogin: nickName " + nickName + "\nuserName " + nickName1 + "\nnickName1 " + nickName2 + "\nnickname " + nickName3);
            headImage = dbValue(sinaLogin, "profile_image_url");
        }
        Log.e("请求第三方登录","nickName=="+nickName+",authUserId=="+authUserId+",headImage=="+headImage);
        // Only a null user id skips the request; an empty id left by the defaults above is still
        // sent.
        if (authUserId != null) {
            mPresenter.authLogin(AccountManager.getInstance().getUserId(), authUserId, headImage, nickName, authPlatform);
        }
    }

    /**
     * Returns "" instead of null for a missing key, which is why the Weibo name and avatar passed
     * on are never null.
     */
    private String dbValue(Platform plat, String key) {
        String value = plat.getDb().get(key);
        return value != null ? value : "";
    }

}
