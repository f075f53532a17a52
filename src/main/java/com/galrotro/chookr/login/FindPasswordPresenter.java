/*
 * Validates find-password input and sends it through UserDataSource, reporting results to the
 * View. Each public method checks its arguments in order and stops at the first failure, passing a
 * string resource id to onNullAccount. Only when all checks pass does it build a request map, show
 * progress and call the data source. Both callbacks dismiss progress, but only onComplete reports
 * success, so a failed request shows the user no message.
 */
package com.galrotro.chookr.login;

import android.content.Context;

import com.galrotro.chookr.BaseImlPresenter;
import com.galrotro.chookr.R;
import com.galrotro.chookr.data.UserDataSource;
import com.galrotro.chookr.data.UserRepository;
import com.galrotro.chookr.utils.AppUtils;
import com.galrotro.chookr.utils.MD5Utils;
import com.galrotro.template.api.ApiResponse;
import com.galrotro.template.utils.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class FindPasswordPresenter extends BaseImlPresenter implements FindPasswordContact.Presenter {


    private FindPasswordContact.View mView;
    private UserDataSource userDataSource;

    public FindPasswordPresenter(Context mContext, FindPasswordContact.View mView) {
        super();
        this.mView = mView;
        // The repository is built from the caller's context and carries out both requests made
        // below.
        userDataSource = new UserRepository(mContext);
    }


    /**
     * 发送验证码
     */
    @Override
    public void sendValidateCode(String account, String codeType) {
        // 验证账号是否正确
        if (TextUtils.isEmpty(account)) {
            mView.onNullAccount(R.string.login_input_mobile_or_email);
            return;
        } else { // 验证账号格式
            // An account passes if AppUtils treats it as either an email or a mobile number; "abc"
            // fails both and gets the format message.
            if (!AppUtils.isEmail(account) && !AppUtils.isMobileNO(account)) {
                mView.onNullAccount(R.string.login_input_right_mobile_or_email);
                return;
            }
        }

        // account的类型，10手机号或20邮箱账号
        String type = "10";
        // The validation above guarantees one of these two checks matches. Mobile is tested first,
        // so an account matching both gets "10".
        if (AppUtils.isMobileNO(account)) {
            type = "10";
        } else if (AppUtils.isEmail(account)) {
            type = "20";
        }

        Map<String, Object> node = new HashMap<>();
        node.put("account", account);
        node.put("type", type);
        node.put("codeType", codeType);
        // Progress shows only after validation succeeds, so the early returns never leave a dialog
        // open.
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

    /**
     * 重置密码
     */
    @Override
    public void resetPassword(String account, String validateCode, String resetPassword) {
        // 验证账号是否正确
        if (TextUtils.isEmpty(account)) {
            mView.onNullAccount(R.string.login_input_mobile_or_email);
            return;
        } else { // 验证账号格式
            if (!AppUtils.isEmail(account) && !AppUtils.isMobileNO(account)) {
                mView.onNullAccount(R.string.login_input_right_mobile_or_email);
                return;
            }
        }

        // 检测验证码是否输入了
        if (TextUtils.isEmpty(validateCode)) {
            // Only emptiness is checked here; the code's content is left to the server request.
            mView.onNullAccount(R.string.login_input_vcode);
            return;
        }

        // 检测新密码是否输入了
        if (TextUtils.isEmpty(resetPassword)) {
            mView.onNullAccount(R.string.login_input_new_pwd_tips);
            return;
        } else if (!(resetPassword.length() >= 6 && resetPassword.length() <= 32)
                || !AppUtils.isLetterAndNum(resetPassword)) {// 验证新密码是否有效
            mView.onNullAccount(R.string.input_set_pwd_tips_2);
            return;
        }

        Map<String, Object> node = new HashMap<>();
        node.put("account", account);
        node.put("validateCode", validateCode);
        // The map carries the MD5Utils digest of the new password rather than the typed text.
        node.put("resetPassword", MD5Utils.MD5(resetPassword));
        mView.showProgress();
        userDataSource.resetPassword(node, new UserDataSource.UserRequestListener<ApiResponse>() {
            @Override
            public void onComplete(ApiResponse response) {
                mView.dismissProgress();
                mView.onFindPasswordSuccess();
            }

            @Override
            public void onFail() {
                // Only the progress dialog is dismissed, so no error message reaches the user from
                // here.
                mView.dismissProgress();
            }
        });
    }

}
