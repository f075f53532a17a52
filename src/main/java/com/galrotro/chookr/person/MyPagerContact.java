package com.galrotro.chookr.person;

import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.BaseView;
import com.galrotro.chookr.bean.UserEntity;

public class MyPagerContact  {

    interface View extends BaseView {

        void onQueryInfoSuccess(UserEntity entity);

        void onLoadMessageNumSuccess(String num);
    }

    interface Presenter extends BasePresenter {

        void queryInfo(String userId);

        void unReadMessage(String userId, String accessToken);
    }
}
