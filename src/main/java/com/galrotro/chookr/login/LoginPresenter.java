/*
 * Validates the input for each login-related request, packs the values into a string-keyed map and
 * hands it to a UserRepository, reporting the outcome through the LoginContract view. Each request
 * follows the same path. If a check fails, one string resource goes to onNullAccount and nothing
 * is sent. Otherwise the view shows progress, the data source is called, and an anonymous listener
 * forwards success to the matching view callback and failure to dismissProgress. The view and the
 * data source are set once in the constructor and shared by every request.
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

public class LoginPresenter extends BaseImlPresenter implements LoginContract.Presenter {

    /**
     * Receives every result; all validation messages reach it as string resource ids through
     * onNullAccount.
     */
    private LoginContract.View mView;

    /**
     * Built from the context in the constructor; each request method calls it once.
     */
    private UserDataSource mLoginDataSource;

    public LoginPresenter(Context mContext, LoginContract.View mView) {
        mLoginDataSource = new UserRepository(mContext);
        this.mView = mView;
    }

    /**
     * Checks run in this order: account empty, account not a mobile number, code empty, push token
     * empty. Only the first failure is reported, so an empty account with an empty code yields
     * only login_input_mobile. language_code is not checked and is sent under the key language.
     */
    @Override
    public void quickLogin(String account, String vcode, String pushToken,String language_code) {
        if(TextUtils.isEmpty(account)){
            mView.onNullAccount(R.string.login_input_mobile);
        }else if(!AppUtils.isMobileNO(account)){
            mView.onNullAccount(R.string.login_input_right_mobile);
        }else if(TextUtils.isEmpty(vcode)){
            mView.onNullAccount(R.string.login_input_vcode);
        }else if(TextUtils.isEmpty(pushToken)){
            mView.onNullAccount(R.string.push_token_empty_tips);
        }else{
            Map<String, Object> node = new HashMap<>();
            node.put("mobileToken", pushToken);
            node.put("validateCode", vcode);
            node.put("account", account);
            node.put("language",language_code);

            mView.showProgress();

            mLoginDataSource.quickLogin(node, new UserDataSource.UserRequestListener<UserEntity>() {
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
    }

    /**
     * Uses the same two account checks as quickLogin but checks no code or token; type and
     * codeType go into the map as given.
     */
    @Override
    public void sendValidateCode(String account, String type,String codeType) {
        if(TextUtils.isEmpty(account)){
            mView.onNullAccount(R.string.login_input_mobile);
        }else if(!AppUtils.isMobileNO(account)){
            mView.onNullAccount(R.string.login_input_right_mobile);
        }else {
            Map<String, Object> node = new HashMap<>();
            node.put("account", account);
            node.put("type", type);
            node.put("codeType",codeType);

            mView.showProgress();

            mLoginDataSource.sendValidateCode(node, new UserDataSource.UserRequestListener<ApiResponse>() {
                @Override
                public void onComplete(ApiResponse entity) {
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

    /**
     * Has no input checks and no showProgress call, yet both outcomes dismiss progress. userId is
     * sent under both userId and currentUserId, and login_mode is handed back unchanged to
     * onQueryInfoSuccess.
     */
    @Override
    public void queryInfo(String userId,final int login_mode) {
        Map<String, Object> node = new HashMap<>();
        node.put("userId", userId);
        node.put("currentUserId",userId);

        mLoginDataSource.queryInfo(node, new UserDataSource.UserRequestListener<UserEntity>() {
            @Override
            public void onComplete(UserEntity entity) {
                mView.dismissProgress();
                mView.onQueryInfoSuccess(entity,login_mode);
            }

            @Override
            public void onFail() {
                mView.dismissProgress();
            }
        });
    }

    @Override
    public void login(String account, String password,final String mobileToken,int pagerType) {
        // pagerType 1: e-mail login, otherwise mobile login
        if(TextUtils.isEmpty(account)){
            // The empty-account message depends on the mode: pagerType 1 gives login_input_email,
            // any other value gives login_input_mobile.
            mView.onNullAccount(pagerType== 1?R.string.login_input_email:R.string.login_input_mobile);
        }else{
            // A failed format check returns early, so password and token are checked only once the
            // account suits its mode; for example, pagerType 2 with an e-mail address stops at
            // login_input_right_mobile.
            if(pagerType==1){
                if(!AppUtils.isEmail(account)){
                    mView.onNullAccount(R.string.login_input_right_email);
                    return;
                }
            }else{
                if(!AppUtils.isMobileNO(account)){
                    mView.onNullAccount(R.string.login_input_right_mobile);
                    return;
                }
            }

            if(TextUtils.isEmpty(password)){
                mView.onNullAccount(R.string.login_input_pwd);
            }else if(TextUtils.isEmpty(mobileToken)){
                mView.onNullAccount(R.string.push_token_empty_tips);
            }else{
                Map<String, Object> node = new HashMap<>();
                node.put("mobileToken", mobileToken);
                node.put("account", account);
                // The map carries the result of MD5Utils.MD5, not the typed password.
                node.put("password", MD5Utils.MD5(password));

                mView.showProgress();

                mLoginDataSource.login(node, new UserDataSource.UserRequestListener<UserEntity>() {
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
        }
    }

    /**
     * Unlike the other login paths, nothing is validated here: all five values go into the map as
     * given, null or empty included.
     */
    @Override
    public void authLogin(String authUserId, String headImage,String nickname,String authPlatform,String mobileToken) {
        Map<String, Object> node = new HashMap<>();
        node.put("authUserId", authUserId);
        node.put("headImage",headImage);
        node.put("nickname", nickname);
        node.put("authPlatform", authPlatform);
        node.put("mobileToken", mobileToken);

        mView.showProgress();

        mLoginDataSource.authLogin(node, new UserDataSource.UserRequestListener<UserEntity>() {
            @Override
            public void onComplete(UserEntity entity) {
                mView.onAuthLoginSuccess(entity);
            }

            @Override
            public void onFail() {
                mView.dismissProgress();
            }
        });
    }
}
