/*
 * Declares the two-way contract between the login screen and its presenter. Presenter lists the
 * requests the view makes, and View lists the progress and result callbacks the presenter reports
 * through. LoginActivity implements View, passes its LOGIN_MODE constants to queryInfo, and
 * branches on the login_mode delivered to onQueryInfoSuccess.
 */
package com.galrotro.chookr.login;

import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.BaseView;
import com.galrotro.chookr.bean.UserEntity;

public class LoginContract {

    interface Presenter extends BasePresenter {

        void login(String account, String verificationCode, String pushToken, int login_mode);

        void quickLogin(String account, String verificationCode, String pushToken, String language_code);

        void authLogin(String authUserId, String headImage, String nickName, String type, String pushToken);

        void queryInfo(String userId, int login_mode);

        void sendValidateCode(String mobile, String Codetype, String scene);

    }
    interface View extends BaseView {

        void showProgress();

        void dismissProgress();

        void onLoginSuccess(UserEntity entity);

        void onAuthLoginSuccess(UserEntity entity);

        /**
         * LoginActivity shows tips in a long toast.
         */
        void onNullAccount(int tips);

        void onQueryInfoSuccess(UserEntity entity, int login_mode);

        void onGetVCodeSuccess();

    }
}
