/*
 * Declares the contract between the find-password screen and its presenter. The presenter sends a
 * verification code or resets the password, and reports back through the View's success,
 * validation-message and progress callbacks.
 */
package com.galrotro.chookr.login;

import android.support.annotation.StringRes;

import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.BaseView;

public class FindPasswordContact {

    /**
     * 视图接口
     */
    interface View extends BaseView {

        // 修改密码成功
        void onFindPasswordSuccess();

        // 账号错误提示
        void onNullAccount(@StringRes int tips);

        // 发送验证码成功
        void onGetVCodeSuccess();

        // 显示处理
        void showProgress();

        // 消失
        void dismissProgress();
    }

    /**
     * 数据处理接口
     */
    interface Presenter extends BasePresenter {


        // 发送验证码
        void sendValidateCode(String account, String codeType);

        // 修改密码
        void resetPassword(String account, String validateCode, String resetPassword);
    }
}
