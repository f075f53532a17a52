/*
 * Pairs the view contract, which receives lists of items of type T, with a presenter contract for
 * recipe searches.
 */
package com.galrotro.chookr.recipes.type;

import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.BaseView;

import java.util.List;

public class RecipesTypeContact {

    public interface View<T> extends BaseView {

        void loadDataView(List<T> list);
        void loadDataView(List<T> list,String refresh);
    }

    interface Presenter extends BasePresenter {

        void searchRecipeInfo();
    }
}
