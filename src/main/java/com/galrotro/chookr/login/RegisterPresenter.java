/*
 * Validates register-screen input, packs it into a string-keyed map and passes it to a
 * UserRepository, then reports the result to the RegisterContact view through listener callbacks.
 * Each request method builds a fresh HashMap whose keys are the request field names. The
 * listener's onComplete or onFail then drives the view. Every validation failure is reported
 * through mView.onNullAccount with a string resource and sends nothing. The typed password is
 * never put in a map; the MD5Utils.MD5 value of it is sent instead.
 */
package com.galrotro.chookr.login;

import android.content.Context;

import com.galrotro.chookr.BaseImlPresenter;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.UserEntity;
import com.galrotro.chookr.data.UserDataSource;
import com.galrotro.chookr.data.UserRepository;
import com.galrotro.chookr.utils.AppUtils;
import com.galrotro.chookr.utils.MD5Utils;
import com.galrotro.template.api.ApiResponse;
import com.galrotro.template.utils.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterPresenter extends BaseImlPresenter implements RegisterContact.Presenter {

    private RegisterContact.View mView;
    /**
     * Built once in the constructor, so every request from this presenter goes through the same
     * UserRepository made from the given Context.
     */
    private UserDataSource userDataSource;

    public RegisterPresenter(Context mContext, RegisterContact.View mView) {
        this.mView = mView;
        this.userDataSource = new UserRepository(mContext);
    }

    @Override
    public void sendValidateCode(String account,String type, String codeType) {

        if (TextUtils.isEmpty(account)) {
            mView.onNullAccount(R.string.login_input_email);
        } else if (!AppUtils.isEmail(account)) {
            mView.onNullAccount(R.string.login_input_right_email);
        } else {
            Map<String, Object> node = new HashMap<>();
            node.put("account", account);
            node.put("type", type);
            node.put("codeType", codeType);
            mView.showProgress();
            userDataSource.sendValidateCode(node, new UserDataSource.UserRequestListener<ApiResponse>() {
                @Override
                public void onComplete(ApiResponse response) {
                    mView.dismissProgress();
                    mView.onGetVCodeSuccess();
                }

                @Override
                public void onFail() {
                    mView.dismissProgress();
                }
            });
        }
    }

    @Override
    public void queryInfo(String userId) {
        Map<String, Object> node = new HashMap<>();
        // The same id fills both userId and currentUserId, so the query asks for the caller's own
        // info.
        node.put("userId", userId);
        node.put("currentUserId", userId);
        this.userDataSource.queryInfo(node, new UserDataSource.UserRequestListener<UserEntity>() {
            @Override
            public void onComplete(UserEntity entity) {
                mView.dismissProgress();
                mView.onQueryInfoSuccess(entity);
            }

            @Override
            public void onFail() {
                mView.dismissProgress();
            }
        });
    }

    @Override
    public void login(String account, String password, String mobileToken) {

        // Unlike register, nothing is checked here; account and mobileToken go into the map as
        // given.
        Map<String, Object> node = new HashMap<>();
        node.put("mobileToken", mobileToken);
        node.put("account", account);
        node.put("password", MD5Utils.MD5(password));
        userDataSource.login(node, new UserDataSource.UserRequestListener<UserEntity>() {
            @Override
            public void onComplete(UserEntity entity) {
                mView.onLoginSuccess(entity);
            }

            @Override
            public void onFail() {
                mView.dismissProgress();
            }
        });

    }

    @Override
    public void register(final String account, String validateCode, final String password, String language) {

        if (TextUtils.isEmpty(account))
            mView.onNullAccount(R.string.login_input_email);
        else if (!AppUtils.isEmail(account))
            mView.onNullAccount(R.string.login_input_right_email);
        else if (TextUtils.isEmpty(validateCode))
            mView.onNullAccount(R.string.login_input_vcode);
        else if (TextUtils.isEmpty(password))
            mView.onNullAccount(R.string.login_input_pwd);
        else if (password.length() < 6 || password.length() > 32 || !AppUtils.isLetterAndNum(password)) {
            mView.onNullAccount(R.string.input_set_pwd_tips_2);
        } else {
            Map<String, Object> node = new HashMap<>();
            node.put("account", account);
            node.put("validateCode", validateCode);
            node.put("password", MD5Utils.MD5(password));
            node.put("language", language);
            mView.showProgress();
            userDataSource.register(node, new UserDataSource.UserRequestListener<ApiResponse>() {
                @Override
                public void onComplete(ApiResponse entity) {
                    // The view receives the password as typed, not the MD5 value that was sent;
                    // account and password are final so the anonymous listener can capture them.
                    mView.onRegisterSuccess(account,password);
                }

                @Override
                public void onFail() {
                    mView.dismissProgress();
                }
            });
        }
    }
}
