/*
 * Pairs the registration screen's result callbacks with the presenter requests behind them. The
 * view receives results and message resource ids, and the presenter takes raw field values.
 */
package com.galrotro.chookr.login;

import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.BaseView;
import com.galrotro.chookr.bean.UserEntity;

public class RegisterContact {

    interface View extends BaseView{

        void onLoginSuccess(UserEntity entity);

        /**
         * Carries the just-registered credentials back so the view can log in with them.
         */
        void onRegisterSuccess(String account,String password);

        void onGetVCodeSuccess();

        void onQueryInfoSuccess(UserEntity entity);

        void onNullAccount(int tips);

        void showProgress();

        void dismissProgress();
    }

    interface Presenter extends BasePresenter{

        void register(String account,String vcode,String password,String languageCode);

        /**
         * Takes the push token as an argument, where register takes a language code instead.
         */
        void login(String account,String password,String pushToken);

        void sendValidateCode(String account,String type,String codeType);

        void queryInfo(String userId);
    }

}
