/*
 * Holds the ready screen's contracts: the view adds nothing to BaseView, and the presenter offers
 * grading plus a praise request that returns a string.
 */
package com.galrotro.chookr.recipes.detail.ready;

import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.BaseView;

public class ReadyContact {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter {
        void addRecipeGradeInfo(String recipeId, String grade);
        String addPraiseInfo(String detailId, String type);
    }
}
