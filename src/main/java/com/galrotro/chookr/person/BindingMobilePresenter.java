/*
 * Checks the inputs for the binding screen, then sends each request through UserRepository. Every
 * check that fails shows a toast and returns before any request is made. A request is bracketed by
 * showProgress and dismissProgress. onComplete also triggers the matching success callback, while
 * onFail only dismisses the progress.
 */
package com.galrotro.chookr.person;

import android.content.Context;

import com.galrotro.chookr.BaseImlPresenter;
import com.galrotro.chookr.R;
import com.galrotro.chookr.data.UserDataSource;
import com.galrotro.chookr.data.UserRepository;
import com.galrotro.chookr.utils.AppUtils;
import com.galrotro.template.api.ApiResponse;
import com.galrotro.template.utils.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class BindingMobilePresenter extends BaseImlPresenter implements BindingMobileContact.Presenter{
    private BindingMobileContact.View mView;
    private UserDataSource userDataSource;
    public BindingMobilePresenter(Context context, BindingMobileContact.View mView) {
        this.mView=mView;
        this.userDataSource=new UserRepository(context);
    }

    @Override
    public void sendValidateCode(final String account, String type, String codeType) {
        // Emptiness is checked before format, so a blank field gets the "input mobile" tip rather
        // than the "right mobile" one.
        if (TextUtils.isEmpty(account)) {
            mView.showToast(R.string.login_input_mobile);
            return;
        }

        if(!AppUtils.isMobileNO(account)){
            mView.showToast(R.string.login_input_right_mobile);
            return;
        }
        // Request parameters are sent under these literal keys, with the caller's type and
        // codeType passed through unchanged.
        Map<String,Object> node=new HashMap<>();
        node.put("account",account);
        node.put("type",type);
        node.put("codeType",codeType);
        mView.showProgress();
        userDataSource.sendValidateCode(node,new UserDataSource.UserRequestListener<ApiResponse>(){

            @Override
            public void onComplete(ApiResponse response) {
                mView.dismissProgress();
                mView.onGetVCodeSuccess();
            }

            @Override
            public void onFail() {
                // A failure only hides the progress. The view gets no toast from here, and the
                // get-code button keeps no countdown.
                mView.dismissProgress();
            }
        });
    }

    @Override
    public void bindMobile(final String userId, String accessToken, final String account, String validateCode) {
        if (TextUtils.isEmpty(account)) {
            mView.showToast(R.string.login_input_mobile);
            return;
        }

        if(!AppUtils.isMobileNO(account)){
            mView.showToast(R.string.login_input_right_mobile);
            return;
        }

        // The code is checked only for being non-empty. Its correctness is left to the server.
        if(TextUtils.isEmpty(validateCode)){
            mView.showToast(R.string.login_input_vcode);
            return;
        }
        Map<String,Object> node=new HashMap<>();
        node.put("userId",userId);
        node.put("accessToken",accessToken);
        node.put("account",account);
        node.put("validateCode",validateCode);
        mView.showProgress();
        userDataSource.bindMobile(node,new UserDataSource.UserRequestListener<ApiResponse>(){

            @Override
            public void onComplete(ApiResponse response) {
                mView.dismissProgress();
                // Passes back the validated number, which the activity saves as the account.
                mView.onBindMobileSuccess(account);
            }

            @Override
            public void onFail() {
                mView.dismissProgress();
            }
        });
    }
}
