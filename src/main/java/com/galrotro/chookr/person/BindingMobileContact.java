/*
 * Declares the two sides of the mobile-binding screen: the presenter takes the raw inputs for
 * sending a code and binding, and the view receives toasts, progress changes and success
 * callbacks.
 */
package com.galrotro.chookr.person;

import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.BaseView;

public class BindingMobileContact {
    interface  View extends BaseView{
        void onBindMobileSuccess(String mobile);
        void onGetVCodeSuccess();
        void showToast(int tipsResId);
        void showProgress();
        void dismissProgress();
    }
    interface Presenter extends BasePresenter{
        void sendValidateCode(String account,String type,String codeType);
        void bindMobile(String userId,String accessToken,String account,String validateCode);
    }
}
