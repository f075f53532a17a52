/*
 * Turns the my-posts screen's requests into repository calls. It builds a parameter map with the
 * user id and access token, sends list requests through UserRepository and deletions through
 * PostRepository, and passes each outcome to the view. List requests also send the language code
 * from stored settings.
 */
package com.galrotro.chookr.person;

import android.content.Context;

import com.galrotro.chookr.BaseImlPresenter;
import com.galrotro.chookr.ChookrApplication;
import com.galrotro.chookr.bean.PostEntity;
import com.galrotro.chookr.data.PostDataSource;
import com.galrotro.chookr.data.PostRepository;
import com.galrotro.chookr.data.UserDataSource;
import com.galrotro.chookr.data.UserRepository;
import com.galrotro.template.api.ApiResponse;
import com.galrotro.template.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class PostPresenter extends BaseImlPresenter implements PostContact.Presenter {

    private PostContact.View mView;
    private UserDataSource mRepository;
    private PostDataSource postDataSource;

    public PostPresenter(Context context, PostContact.View view) {
        this.mView = view;
        this.mRepository = new UserRepository(context);
        this.postDataSource = new PostRepository(context);
    }

    @Override
    public void invitationList(String userId, String token, int currentPage, int pageSize) {
        Map<String, Object> node = new HashMap<>();
        node.put("userId", userId);
        node.put("accessToken", token);
        node.put("currentPage", currentPage);
        node.put("pageSize", pageSize);
        node.put("language", SPUtils.getLanguageCode(ChookrApplication.getInstance()));
        mRepository.invitationList(node, new UserDataSource.UserRequestListener<PostEntity>() {
            @Override
            public void onComplete(PostEntity entity) {
                // The page arrives as one PostEntity whose rows hold the posts. A null rows value
                // is ignored by PostActivity.loadDataView apart from closing the spinner.
                mView.loadDataView(entity.getRows());
            }

            @Override
            public void onFail() {
                // On failure the view only closes the refresh spinner. No retry is made.
                mView.onLoadFail();
            }
        });
    }

    @Override
    public void delInvitation(String userId, String token, final PostEntity postEntity) {
        Map<String, Object> node = new HashMap<>();
        node.put("userId", userId);
        node.put("accessToken", token);
        node.put("invitationId", postEntity.getInvitationId());
        // Progress is shown before the request and dismissed on both success and failure.
        mView.showProgress();
        postDataSource.delInvitation(node, new PostDataSource.PostRequestListener<ApiResponse>() {
            @Override
            public void onComplete(ApiResponse apiResponse) {
                mView.dismissProgress();
                // The same postEntity object goes back to the view so it can be removed from the
                // shown list.
                mView.onDeletePostSuccess(postEntity);
            }

            @Override
            public void onFail() {
                mView.dismissProgress();
            }
        });
    }
}
