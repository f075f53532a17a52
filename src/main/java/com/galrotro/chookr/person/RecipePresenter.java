/*
 * Fetches recipe lists for the view from two repositories built from the given context. Each
 * request packs its parameters into a map and hands it, with a listener, to a data source. On
 * success the listener passes the entity's rows to the view; on failure it calls onLoadFail.
 */
package com.galrotro.chookr.person;

import android.content.Context;

import com.galrotro.chookr.BaseImlPresenter;
import com.galrotro.chookr.bean.MyRecipesEntity;
import com.galrotro.chookr.data.MyRecipeDataSource;
import com.galrotro.chookr.data.MyRecipeRepository;
import com.galrotro.chookr.data.UserDataSource;
import com.galrotro.chookr.data.UserRepository;

import java.util.HashMap;
import java.util.Map;

public class RecipePresenter extends BaseImlPresenter implements RecipeContact.Presenter {
  private RecipeContact.View mView;

  private UserDataSource mRepository; // 我的菜谱

  private MyRecipeDataSource myRecipeDataSource; // 热门菜谱

  public RecipePresenter(Context mContext, RecipeContact.View mView) {
    this.mView = mView;
    mRepository = new UserRepository(mContext);
    myRecipeDataSource = new MyRecipeRepository(mContext);
  }

  /**
   * Sends an empty parameter map, so this request carries no paging or user filters.
   */
  public void recipeList() {
   final Map<String, Object> node = new HashMap<>();
    mRepository.recipeList(node, new UserDataSource.UserRequestListener<MyRecipesEntity>() {
      @Override public void onComplete(MyRecipesEntity entity) {
        mView.loadDataView(entity.getRows());
      }

      @Override public void onFail() {
        mView.onLoadFail();
      }
    });
  }

  @Override public void listHotRecipeInfo(String userId, String currentUserId, String language,
      int currentPage, int pageSize) {
    // The map keys are the parameter names the data source receives. For example, page 1 with size
    // 10 puts currentPage=1 and pageSize=10 as boxed integers.
    final Map<String, Object> node = new HashMap<>();
    node.put("userId", userId);
    node.put("currentUserId", currentUserId);
    node.put("language", language);
    node.put("currentPage", currentPage);
    node.put("pageSize", pageSize);
    myRecipeDataSource.listHotRecipeInfo(node,
        new MyRecipeDataSource.MyRecipeRequestListener<MyRecipesEntity>() {
          @Override public void onComplete(MyRecipesEntity entity) {
            mView.loadDataView(entity.getRows());
          }

          @Override public void onFail() {
            mView.onLoadFail();
          }
        });
  }
}
