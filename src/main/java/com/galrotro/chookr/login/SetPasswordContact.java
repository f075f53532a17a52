package com.galrotro.chookr.login;

import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.BaseView;

/**
 * Pairs the set-password screen's View callbacks with the single Presenter call that starts the
 * request; showToast takes a string resource id.
 */
public class SetPasswordContact {
    interface View extends BaseView {
        void onSetPasswordSuccess();

        void showToast(int tips);

        void showProgress();

        void dismissProgress();
    }

    interface Presenter extends BasePresenter {
        void setPassword(String userId, String accessToken, String password);
    }
}
