package com.galrotro.chookr.person;

import android.content.Context;

import com.galrotro.chookr.BaseImlPresenter;
import com.galrotro.chookr.bean.UnReadMessageEntity;
import com.galrotro.chookr.bean.UserEntity;
import com.galrotro.chookr.data.UserDataSource;
import com.galrotro.chookr.data.UserRepository;

import java.util.HashMap;
import java.util.Map;

public class MyPagerPresenter extends BaseImlPresenter
        implements MyPagerContact.Presenter{
    private MyPagerContact.View mView;
    private UserDataSource mDataSource;
    public MyPagerPresenter(Context mContext,MyPagerContact.View mView) {
        this.mView = mView;
        mDataSource = new UserRepository(mContext);
    }

    /**
     * @desc 个人信息
     * @param userId 待查看的用户id
     */
    @Override
    public void queryInfo(String userId) {
        Map<String,Object> node = new HashMap<>();
        node.put("userId",userId);
        node.put("currentUserId",userId);
        mDataSource.queryInfo(node, new UserDataSource.UserRequestListener<UserEntity>() {
            @Override
            public void onComplete(UserEntity entity) {
                mView.onQueryInfoSuccess(entity);
            }
            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void unReadMessage(String userId, String accessToken) {
        Map<String, Object> node = new HashMap<>();
        node.put("userId",userId);
        node.put("accessToken", accessToken);
        mDataSource.unReadMessage(node, new UserDataSource.UserRequestListener<UnReadMessageEntity>() {
            @Override
            public void onComplete(UnReadMessageEntity entity) {
                mView.onLoadMessageNumSuccess(entity.getUnReadNum());
            }

            @Override
            public void onFail() {

            }
        });
    }
}
