/*
 * Declares the push-settings contract: the presenter changes one push switch, and the view shows
 * progress and learns which switch changed to which state.
 */
package com.galrotro.chookr.person;

import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.BaseView;

public class MessagePushContact {
    interface View extends BaseView {

        void showProgress();

        void dismissProgress();

        void onSetPushSuccess(int flag, String state);
    }

    interface Presenter extends BasePresenter {
        void setPush(String userId, String accessToken, String state, int flag);
    }
}
