/*
 * Pairs the view callbacks for a grade request's outcome with the presenter calls for praising an
 * object and grading a recipe.
 */
package com.galrotro.chookr.recipes.detail.summary;

import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.BaseView;

public class SummaryContact {
    interface View extends BaseView {

        void successGrade();



        void failGrade();
    }

    interface Presenter extends BasePresenter {
        String addPraiseInfo(String objectId,String type);

        void addRecipeGradeInfo(String recipeId,String grade);
    }
}
