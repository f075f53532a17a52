/*
 * Turns the view's requests into parameter maps for the user and recipe repositories and routes
 * their callbacks back to the view. Collection pages come from the user repository and reach
 * loadDataView as the response's rows; the favourite change goes through the recipe repository,
 * wrapped in showProgress and dismissProgress.
 */
package com.galrotro.chookr.person;

import android.content.Context;

import com.galrotro.chookr.BaseImlPresenter;
import com.galrotro.chookr.bean.CollectEntity;
import com.galrotro.chookr.data.RecipesDataSource;
import com.galrotro.chookr.data.RecipesRepository;
import com.galrotro.chookr.data.UserDataSource;
import com.galrotro.chookr.data.UserRepository;
import com.galrotro.template.api.ApiResponse;

import java.util.HashMap;
import java.util.Map;

public class MyCollectionPresenter extends BaseImlPresenter implements MyCollectionContact.Presenter {

    private MyCollectionContact.View mView;
    private UserDataSource mRepository;
    private RecipesDataSource recipesDataSource;

    public MyCollectionPresenter(Context context,MyCollectionContact.View mView) {
        this.mView = mView;
        mRepository = new UserRepository(context);
        recipesDataSource = new RecipesRepository(context);
    }

    @Override
    public void myCollection(String userId, String accessToken, int currentPage, int pageCount) {
        Map<String,Object> node = new HashMap<>();
        node.put("userId",userId);
        node.put("accessToken",accessToken);
        node.put("currentPage",currentPage);
        // pageCount is sent under the key pageSize.
        node.put("pageSize",pageCount);
        mRepository.myCollection(node, new UserDataSource.UserRequestListener<CollectEntity>() {
            @Override
            public void onComplete(CollectEntity collectEntity) {
                // Only the rows of the returned entity go to the view; paging state stays in the
                // activity.
                mView.loadDataView(collectEntity.getRows());
            }

            @Override
            public void onFail() {
                mView.onLoadFail();
            }
        });
    }

    @Override
    public void saveFavoriteInfo(String userId, String accessToken, final CollectEntity entity, int type){
        Map<String,Object> node = new HashMap<>();
        node.put("userId",userId);
        node.put("accessToken",accessToken);
        node.put("recipeId",entity.getRecipeId());
        node.put("type",type);
        // The progress dialog is dismissed on both outcomes; on failure the view gets no other
        // callback, so the row stays.
        mView.showProgress();
        recipesDataSource.saveFavoriteInfo(node, new RecipesDataSource.RecipesTypeListener<ApiResponse>() {
            @Override
            public void onComplete(ApiResponse apiResponse) {
                mView.dismissProgress();
                // The same entity object is handed back, so the activity removes exactly that
                // object from its list.
                mView.onDeleteCollectionSuccess(entity);

            }

            @Override
            public void onFail() {
                mView.dismissProgress();
            }
        });
    }

}
