/*
 * Groups the Presenter and View interfaces for the recipe tab: the presenter asks for one page
 * from one of three lists, and the view gets the rows or a failure.
 */
package com.galrotro.chookr.recipes.tab;

import android.content.Context;

import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.BaseView;
import com.galrotro.chookr.bean.RecipesTableEntity;

import java.util.List;

public class TabContact {
    interface Presenter extends BasePresenter {
        void listIndexInfo(Context context,int currentPage);

        void listSpecialInfo(Context context,int currentPage);

        void listHotRecipeInfo(Context context,int currentPage);
    }

    interface View extends BaseView {
        /**
         * page is the currentPage value that was passed to the presenter call.
         */
        void loadDateView(List<RecipesTableEntity> recipesTableEntities,int page);

        void loadDateViewFail();
    }
}
