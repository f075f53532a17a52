/*
 * Sends a change to one push setting for the user and, on success, tells the view which switch
 * (flag) now has which state.
 */
package com.galrotro.chookr.person;

import android.content.Context;

import com.galrotro.chookr.BaseImlPresenter;
import com.galrotro.chookr.data.UserDataSource;
import com.galrotro.chookr.data.UserRepository;
import com.galrotro.template.api.ApiResponse;

import java.util.HashMap;
import java.util.Map;

public class MessagePushPresenter extends BaseImlPresenter implements MessagePushContact.Presenter {

    private MessagePushContact.View mView;
    private UserDataSource mDataSource;

    public MessagePushPresenter(Context context, MessagePushContact.View mView) {
        this.mView = mView;
        this.mDataSource = new UserRepository(context);
    }

    @Override
    public void setPush(String userId, String accessToken, final String state, final int flag) {
        Map<String, Object> data = new HashMap<>();
        data.put("userId", userId);
        data.put("accessToken", accessToken);
        // flag 1: comment push, flag 2: official push
        if (flag == 1) {
            data.put("commentPushStatus", state);
        } else if (flag == 2) {
            data.put("officialPushStatus", state);
        }

        // Progress starts after the map is built; a flag other than 1 or 2 still sends a request,
        // carrying only userId and accessToken.
        mView.showProgress();

        mDataSource.setPush(data, new UserDataSource.UserRequestListener<ApiResponse>() {
            @Override
            public void onComplete(ApiResponse entity) {
                mView.dismissProgress();
                // flag and state are passed back unchanged so the view can update the matching
                // switch; failure only hides progress and reports nothing.
                mView.onSetPushSuccess(flag,state);
            }

            @Override
            public void onFail() {
                mView.dismissProgress();
            }
        });
    }
}
