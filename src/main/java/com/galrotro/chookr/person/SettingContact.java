package com.galrotro.chookr.person;

import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.BaseView;

/**
 * Holds the two contracts between the settings screen and its presenter: the presenter performs
 * logout, and the view receives progress and success.
 */
public class SettingContact {
    interface View extends BaseView {
        void loginOutSuccess();

        void showProgress();

        void dismissProgress();
    }

    interface Presenter extends BasePresenter {
        void loginOut(String userId,String token);
    }
}
