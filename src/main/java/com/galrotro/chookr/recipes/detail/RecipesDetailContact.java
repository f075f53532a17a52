/*
 * Groups the contracts of the recipe detail screen. The view interfaces receive step data and
 * favorite or grade results, and Presenter declares requests for recipe info, preparation and step
 * data, favorites and grades. RecipesDetailActivity implements View, and StepView extends View
 * with grade callbacks.
 */
package com.galrotro.chookr.recipes.detail;

import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.BaseView;
import com.galrotro.chookr.bean.StepEntity;

import java.util.List;
import java.util.Map;

public class RecipesDetailContact {

    public interface SpecialView extends BaseView {
        void loadFavoriteSuccess();
        void loadFavoriteFail();
    }

    public interface View extends BaseView {
        void loadDateView(List<StepEntity> data);
        void loadFavoriteSuccess();
        void loadFavoriteFail();
    }

    interface Presenter extends BasePresenter {

        void recipeInfo(Map<String,Object> map);

        void saveFavoriteInfo(String id,String result);

        void addRecipeGradeInfo(String id,String grade);

        void recipeSetoutInfo(Map<String,Object> map);

        void recipeStepInfo(String type);

        String saveFavoriteInfo(String id,String result,int i);
    }

    public interface StepView extends View{

        @Override
        void loadDateView(List<StepEntity> data);
        void gradeSuccess();
        void gradeFail();
    }

}
