/*
 * Sends a third-party bind request for the view. authLogin packs the user and platform details
 * into a map, shows progress and calls UserDataSource.authLogin. Either outcome first dismisses
 * the progress, then reports success or failure to the view with the same platform code it was
 * given.
 */
package com.galrotro.chookr.person;

import android.content.Context;

import com.galrotro.chookr.BaseImlPresenter;
import com.galrotro.chookr.bean.UserEntity;
import com.galrotro.chookr.data.UserDataSource;
import com.galrotro.chookr.data.UserRepository;

import java.util.HashMap;
import java.util.Map;

public class ThirdPartyBindingPresenter extends BaseImlPresenter implements ThirdPartyBindingContact.Presenter {

    private ThirdPartyBindingContact.View mView;
    private UserDataSource userDataSource;

    public ThirdPartyBindingPresenter(Context mContext, ThirdPartyBindingContact.View mView) {
        super();
        this.mView = mView;

        userDataSource = new UserRepository(mContext);
    }


    @Override
    public void authLogin(String userId, String authUserId, String headImage, String nickname, final String authPlatform) {
        // These keys name the request fields handed to the data source, so renaming one changes
        // what is sent.
        Map<String, Object> node = new HashMap<>();
        node.put("userId", userId);
        node.put("authUserId", authUserId);
        node.put("headImage", headImage);
        node.put("nickname", nickname);
        node.put("authPlatform", authPlatform);
        mView.showProgress();
        userDataSource.authLogin(node, new UserDataSource.UserRequestListener<UserEntity>() {
            // The returned UserEntity is not used; the view updates its stored user itself from
            // the platform code.
            @Override
            public void onComplete(UserEntity userEntity) {
                mView.dismissProgress();
                mView.onBindSuccess(authPlatform);
            }

            @Override
            public void onFail() {
                mView.dismissProgress();
                mView.onBindFail(authPlatform);
            }
        });
    }

}
