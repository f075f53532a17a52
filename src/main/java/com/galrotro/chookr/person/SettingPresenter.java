/*
 * Sends the logout request for the settings screen and reports back to its view. The constructor
 * builds a user repository from the context. loginOut shows progress and calls the repository, and
 * on either outcome dismisses progress first, then signals success or just stops on failure.
 */
package com.galrotro.chookr.person;

import android.content.Context;

import com.galrotro.chookr.BaseImlPresenter;
import com.galrotro.chookr.data.UserDataSource;
import com.galrotro.chookr.data.UserRepository;
import com.galrotro.template.api.ApiResponse;

import java.util.HashMap;
import java.util.Map;

public class SettingPresenter extends BaseImlPresenter implements SettingContact.Presenter
{

    private UserDataSource mDataSource;

    private SettingContact.View mView;


    public SettingPresenter(Context mContext, SettingContact.View mView)
    {

        this.mView = mView;
        this.mDataSource = new UserRepository(mContext);
    }

    @Override
    public void loginOut(String userId, String accessToken) {
        Map<String,Object> node = new HashMap<>();
        node.put("userId",userId);
        mView.showProgress();
        mDataSource.loginOut(node, new UserDataSource.UserRequestListener<ApiResponse>() {
            @Override
            public void onComplete(ApiResponse response) {
                mView.dismissProgress();
                // Progress is dismissed before loginOutSuccess, which finishes the activity.
                mView.loginOutSuccess();
            }

            @Override
            public void onFail() {
                // On failure only the progress is removed; the view gets no error callback, so the
                // user stays logged in on the same screen.
                mView.dismissProgress();

            }
        });
    }
}
