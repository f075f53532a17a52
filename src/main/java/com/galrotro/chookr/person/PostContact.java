/*
 * Holds the view and presenter contracts for the my-posts screen. The presenter fetches pages and
 * deletes posts, and reports back through the view's load, failure, progress and delete-success
 * callbacks.
 */
package com.galrotro.chookr.person;

import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.BaseView;
import com.galrotro.chookr.bean.PostEntity;

import java.util.List;

/**
 * 我的帖子
 */

public class PostContact {
    interface View<T> extends BaseView {
        void loadDataView(List<T> list);

        void onLoadFail();

        void showProgress();

        void dismissProgress();

        void onDeletePostSuccess(PostEntity entity);
    }

    interface Presenter extends BasePresenter {
        void invitationList(String userId, String token, int currentPage, int pageSize);

        void delInvitation(String userId, String token, PostEntity postEntity);
    }
}
