/*
 * Builds request parameter maps for one home page and passes them to the recipe and user
 * repositories, forwarding each asynchronous result to the HomePageContact.View given at
 * construction. The activity uses queryInfo for the profile; each RecipePageFragment uses the list
 * call that matches its tab, with its own page number. On success the callbacks unwrap the
 * response rows, passing null when the response itself is null. onFail does nothing, so the view
 * gets no callback on failure.
 */
package com.galrotro.chookr.recipes.page;

import android.content.Context;
import android.text.TextUtils;

import com.galrotro.chookr.BaseImlPresenter;
import com.galrotro.chookr.bean.PostEntity;
import com.galrotro.chookr.bean.RecipesTableEntity;
import com.galrotro.chookr.bean.UserEntity;
import com.galrotro.chookr.bean.WorksEntity;
import com.galrotro.chookr.data.RecipesDataSource;
import com.galrotro.chookr.data.RecipesRepository;
import com.galrotro.chookr.data.UserDataSource;
import com.galrotro.chookr.data.UserRepository;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.template.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class HomePagePresenter extends BaseImlPresenter implements HomePageContact.Presenter {

    public RecipesDataSource mRecipesDataSource;
    public UserDataSource mUserDataSource;
    public HomePageContact.View mView;

    /**
     * Each view builds its own presenter, so each tab fragment and the activity have separate
     * repository instances.
     */
    public HomePagePresenter(Context context, HomePageContact.View view) {
        mRecipesDataSource = new RecipesRepository(context);
        mUserDataSource = new UserRepository(context);
        this.mView = view;
    }

    @Override
    public void listHotRecipeInfo(Context context, int currentPage, String userId) {
        // Recipes are paged 10 at a time, keyed by "userId", and always carry currentUserId and
        // language; the works and post lists use 20 and "byUserId".
        Map<String, Object> node = getPageSizeMap(10, currentPage);
        node.put("userId", userId);
        node.put("currentUserId", AccountManager.getInstance().getUserId());
        node.put("language", SPUtils.getLanguageCode(context));

        mRecipesDataSource.listHotRecipeInfo(node, new RecipesDataSource.RecipesTypeListener<RecipesTableEntity>() {
            @Override
            public void onComplete(RecipesTableEntity data) {
                mView.loadDateView(data == null ? null : data.getRows());
            }

            @Override
            public void onFail() {

            }
        });
    }


    public void worksList(Context context, int currentPage, String userId) {
        Map<String, Object> node = getPageSizeMap(20, currentPage);
        node.put("byUserId", userId);

        // Language is sent only when viewing another user. For example, userId "a" while logged in
        // as "b" includes it; your own id or an empty userId leaves it out.
        if(!TextUtils.isEmpty(userId) && !userId.equals(AccountManager.getInstance().getUserId()))
        {
            node.put("language", SPUtils.getLanguageCode(context));
        }

        mUserDataSource.worksList(node, new UserDataSource.UserRequestListener<WorksEntity>() {
            @Override
            public void onComplete(WorksEntity data) {
                mView.loadWordView(data == null ? null : data.getRows());
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Same parameters as worksList; the post rows go to loadPostView.
     */
    public void invitationList(Context context, int currentPage, String userId) {
        Map<String, Object> node = getPageSizeMap(20, currentPage);
        node.put("byUserId", userId);

        if(!TextUtils.isEmpty(userId) && !userId.equals(AccountManager.getInstance().getUserId()))
        {
            node.put("language", SPUtils.getLanguageCode(context));
        }

        mUserDataSource.invitationList(node, new UserDataSource.UserRequestListener<PostEntity>() {
            @Override
            public void onComplete(PostEntity data) {
                mView.loadPostView(data == null ? null : data.getRows());
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void queryInfo(Context context, String userId) {
        // A plain map with no paging keys, since the profile is a single record.
        Map<String, Object> node = new HashMap<>();
        node.put("userId", userId);
        node.put("currentUserId", AccountManager.getInstance().getUserId());

        if(!TextUtils.isEmpty(userId) && !userId.equals(AccountManager.getInstance().getUserId()))
        {
            node.put("language", SPUtils.getLanguageCode(context));
        }

        mUserDataSource.queryInfo(node, new UserDataSource.UserRequestListener<UserEntity>() {
            @Override
            public void onComplete(UserEntity data) {
                mView.loadUserView(data);
            }

            @Override
            public void onFail() {

            }
        });
    }
}
