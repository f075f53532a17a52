/*
 * Defines the recipe list contract: the presenter requests a paged list, and the view receives the
 * rows or a failure.
 */
package com.galrotro.chookr.person;

import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.BaseView;

import java.util.List;

public class RecipeContact {
  interface Presenter extends BasePresenter {

    void listHotRecipeInfo(String userId, String currentUserId, String language, int currentPage, int pageSize);
  }

  interface View<T> extends BaseView {

    void loadDataView(List<T> dataList);
    void onLoadFail();
  }
}
