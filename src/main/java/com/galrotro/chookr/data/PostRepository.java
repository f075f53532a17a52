/*
 * Post endpoints under "post/post/", each a single post call whose reply class decides what a
 * PostRequestListener receives in onComplete.
 */
package com.galrotro.chookr.data;

import android.content.Context;

import com.galrotro.chookr.bean.PostDetailEntity;
import com.galrotro.chookr.bean.PostEntity;
import com.galrotro.chookr.bean.PublishInvitationResult;
import com.galrotro.template.api.ApiResponse;
import com.galrotro.template.api.RequestListener;

import java.util.Map;

/**
 * Circle posts: publish, detail, hot and section lists, delete.
 */
public class PostRepository extends BaseRepository implements PostDataSource {

    public PostRepository(Context context) {
        super(context);
        // Example: publishInvitation posts to BASE_URL + "post/post/publishInvitation".
        setUrl("post/post/");
    }

    @Override
    public void publishInvitation(Map<String, Object> params, PostRequestListener listener) {
        post(params, PublishInvitationResult.class, forward(listener));
    }

    @Override
    public void invitationInfo(Map<String, Object> params, PostRequestListener listener) {
        post(params, PostDetailEntity.class, forward(listener));
    }

    @Override
    public void hotInvitation(Map<String, Object> params, PostRequestListener listener) {
        // hotInvitation and circleInvitationList both parse into PostEntity, so one listener can
        // cast either reply the same way, though they reach different endpoints.
        post(params, PostEntity.class, forward(listener));
    }

    @Override
    public void circleInvitationList(Map<String, Object> params, PostRequestListener listener) {
        post(params, PostEntity.class, forward(listener));
    }

    @Override
    public void delInvitation(Map<String, Object> params, PostRequestListener listener) {
        // Only ApiResponse fields are kept for a delete. It shares its name with
        // RecipesRepository.delInvitation, but the prefix gives it a different URL.
        post(params, ApiResponse.class, forward(listener));
    }

    /**
     * Failures of any kind reach the listener as onFail with no message; the ApiResponse built by
     * BaseRepository goes no further.
     */
    private RequestListener forward(final PostRequestListener listener) {
        return new RequestListener() {
            @Override
            public void onComplete(Object entity) {
                listener.onComplete(entity);
            }

            @Override
            public void onFailure(ApiResponse result) {
                listener.onFail();
            }
        };
    }
}
