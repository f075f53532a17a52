/*
 * User endpoints under "user/user/", each posting the caller's map as JSON and passing the reply,
 * parsed into the class named in the call, to a UserRequestListener. The reply class decides what
 * onComplete receives: UserEntity for the login forms and queryInfo, and list entities for drafts,
 * posts, messages, collections, recipes and works. Actions that only report success get a plain
 * ApiResponse. Every failure, network error or refusal, reaches the listener only as onFail.
 */
package com.galrotro.chookr.data;

import android.content.Context;

import com.galrotro.chookr.bean.CollectEntity;
import com.galrotro.chookr.bean.DraftEntity;
import com.galrotro.chookr.bean.MessageListEntity;
import com.galrotro.chookr.bean.MyRecipesEntity;
import com.galrotro.chookr.bean.PostEntity;
import com.galrotro.chookr.bean.UnReadMessageEntity;
import com.galrotro.chookr.bean.UserEntity;
import com.galrotro.chookr.bean.WorksEntity;
import com.galrotro.template.api.ApiResponse;
import com.galrotro.template.api.RequestListener;

import java.util.Map;

/**
 * Account, profile, messages, collections, works and drafts of the user.
 */
public class UserRepository extends BaseRepository implements UserDataSource {

    public UserRepository(Context context) {
        super(context);
        // Example: quickLogin posts to BASE_URL + "user/user/quickLogin"; renaming any method here
        // changes the endpoint it calls.
        setUrl("user/user/");
    }

    @Override
    public void authLogin(Map<String, Object> params, UserRequestListener listener) {
        // authLogin, login, quickLogin and queryInfo all parse into UserEntity, so one handler can
        // read any of them.
        post(params, UserEntity.class, forward(listener));
    }

    @Override
    public void bindMobile(Map<String, Object> params, UserRequestListener listener) {
        post(params, ApiResponse.class, forward(listener));
    }

    @Override
    public void delProduction(Map<String, Object> params, UserRequestListener listener) {
        // Shares its name with RecipesRepository.delProduction but posts to
        // user/user/delProduction.
        post(params, ApiResponse.class, forward(listener));
    }

    @Override
    public void deleteDraft(Map<String, Object> params, UserRequestListener listener) {
        post(params, ApiResponse.class, forward(listener));
    }

    @Override
    public void deleteMessage(Map<String, Object> params, UserRequestListener listener) {
        post(params, ApiResponse.class, forward(listener));
    }

    @Override
    public void draftBox(Map<String, Object> params, UserRequestListener listener) {
        post(params, DraftEntity.class, forward(listener));
    }

    @Override
    public void invitationList(Map<String, Object> params, UserRequestListener listener) {
        // Parsed into the same PostEntity as the lists of PostRepository, but under this prefix.
        post(params, PostEntity.class, forward(listener));
    }

    @Override
    public void listUserInvitationInfo(Map<String, Object> params, UserRequestListener listener) {
        // Kept as a plain ApiResponse, so the listener receives no list fields from this reply.
        post(params, ApiResponse.class, forward(listener));
    }

    @Override
    public void login(Map<String, Object> params, UserRequestListener listener) {
        post(params, UserEntity.class, forward(listener));
    }

    @Override
    public void loginOut(Map<String, Object> params, UserRequestListener listener) {
        post(params, ApiResponse.class, forward(listener));
    }

    @Override
    public void messageList(Map<String, Object> params, UserRequestListener listener) {
        post(params, MessageListEntity.class, forward(listener));
    }

    @Override
    public void myCollection(Map<String, Object> params, UserRequestListener listener) {
        post(params, CollectEntity.class, forward(listener));
    }

    @Override
    public void queryInfo(Map<String, Object> params, UserRequestListener listener) {
        post(params, UserEntity.class, forward(listener));
    }

    @Override
    public void quickLogin(Map<String, Object> params, UserRequestListener listener) {
        post(params, UserEntity.class, forward(listener));
    }

    @Override
    public void recipeList(Map<String, Object> params, UserRequestListener listener) {
        post(params, MyRecipesEntity.class, forward(listener));
    }

    @Override
    public void register(Map<String, Object> params, UserRequestListener listener) {
        post(params, ApiResponse.class, forward(listener));
    }

    @Override
    public void resetPassword(Map<String, Object> params, UserRequestListener listener) {
        post(params, ApiResponse.class, forward(listener));
    }

    @Override
    public void saveInfo(Map<String, Object> params, UserRequestListener listener) {
        post(params, ApiResponse.class, forward(listener));
    }

    @Override
    public void sendValidateCode(Map<String, Object> params, UserRequestListener listener) {
        post(params, ApiResponse.class, forward(listener));
    }

    @Override
    public void setPassword(Map<String, Object> params, UserRequestListener listener) {
        post(params, ApiResponse.class, forward(listener));
    }

    @Override
    public void setPush(Map<String, Object> params, UserRequestListener listener) {
        post(params, ApiResponse.class, forward(listener));
    }

    @Override
    public void unReadMessage(Map<String, Object> params, UserRequestListener listener) {
        // Parsed into UnReadMessageEntity, which differs from the MessageListEntity returned by
        // messageList.
        post(params, UnReadMessageEntity.class, forward(listener));
    }

    @Override
    public void worksList(Map<String, Object> params, UserRequestListener listener) {
        post(params, WorksEntity.class, forward(listener));
    }

    /**
     * The listener gets the parsed object uncast and must cast it to the class its call used; the
     * ApiResponse of a failure is not passed on.
     */
    private RequestListener forward(final UserRequestListener listener) {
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
