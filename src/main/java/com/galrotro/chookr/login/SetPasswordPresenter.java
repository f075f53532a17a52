/*
 * Checks a new password and, when it passes, sends the user id, access token and MD5Utils.MD5
 * value of the password to a UserRepository, then drives the SetPasswordContact view from the
 * result.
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

public class SetPasswordPresenter extends BaseImlPresenter implements SetPasswordContact.Presenter {


    private SetPasswordContact.View mView;
    private UserDataSource userDataSource;

    public SetPasswordPresenter(Context mContext, SetPasswordContact.View mView) {
        this.mView = mView;
        this.userDataSource = new UserRepository(mContext);
    }

    @Override
    public void setPassword(final String userId, String accessToken, final String password) {
        if (TextUtils.isEmpty(password))
            mView.showToast(R.string.login_input_pwd);
        else if (password.length() < 6 || password.length() > 32 || !AppUtils.isLetterAndNum(password))
            mView.showToast(R.string.input_set_pwd_tips_2);
        else {
            Map<String, Object> node = new HashMap<>();
            node.put("userId", userId);
            node.put("accessToken", accessToken);
            node.put("password", MD5Utils.MD5(password));
            // Progress appears only after validation passes, and both onComplete and onFail
            // dismiss it, so either outcome takes it down.
            mView.showProgress();
            userDataSource.setPassword(node, new UserDataSource.UserRequestListener<ApiResponse>() {
                @Override
                public void onComplete(ApiResponse entity) {
                    mView.dismissProgress();
                    mView.onSetPasswordSuccess();
                }

                @Override
                public void onFail() {
                    mView.dismissProgress();
                }
            });
        }
    }
}
