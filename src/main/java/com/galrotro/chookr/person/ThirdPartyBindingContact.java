/*
 * Contract between the binding screen and its presenter. The presenter sends the bind request, and
 * the view receives the outcome and progress calls tagged with the platform code.
 */
package com.galrotro.chookr.person;

import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.BaseView;

public class ThirdPartyBindingContact {

    interface Presenter extends BasePresenter {
        void authLogin(String userId, String authUserId, String headImage, String nickname, String authPlatform);
    }

    interface View extends BaseView {

        void onBindSuccess(String authPlatform);

        void onBindFail(String authPlatform);

        void showProgress();

        void dismissProgress();
    }

}
