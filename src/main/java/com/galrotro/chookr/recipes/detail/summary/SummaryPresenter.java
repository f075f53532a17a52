/*
 * Turns the summary fragment's requests into parameter maps for RecipesRepository. The praise
 * reply is returned directly, while grading reports back through a listener that calls the view's
 * success or fail method.
 */
package com.galrotro.chookr.recipes.detail.summary;

import android.content.Context;

import com.galrotro.chookr.BaseImlPresenter;
import com.galrotro.chookr.ChookrApplication;
import com.galrotro.chookr.data.RecipesDataSource;
import com.galrotro.chookr.data.RecipesRepository;
import com.galrotro.template.api.ApiResponse;
import com.galrotro.template.utils.SPUtils;

import java.util.Map;

public class SummaryPresenter extends BaseImlPresenter implements SummaryContact.Presenter {
    private SummaryContact.View mView;
    private RecipesDataSource mRecipesDataSource;

    public SummaryPresenter(Context context,SummaryContact.View view) {
        mView = view;
        mRecipesDataSource = new RecipesRepository(context);
    }

    @Override
    public String addPraiseInfo(String objectId,String type) {
        // The map from getBaseMap is extended with the object id, the type and the language code
        // kept in preferences.
        Map<String, Object> object = getBaseMap();
        object.put("objectId", objectId);
        object.put("type", type);
        object.put("language", SPUtils.getLanguageCode(ChookrApplication.getInstance()));
        // The data source returns this response directly rather than through a listener; the
        // method hands back getRequest(), or null when the response is null.
        ApiResponse response = mRecipesDataSource.addPraiseInfo(object);

        return response == null ? null:response.getRequest();
    }

    @Override
    public void addRecipeGradeInfo(String recipeId, String grade) {
        Map<String, Object> object = getBaseMap();
        object.put("recipeId", recipeId);
        object.put("grade", grade);
        // onComplete calls successGrade whatever the response holds; only onFail leads to
        // failGrade.
        mRecipesDataSource.addRecipeGradeInfo(object, new RecipesDataSource.RecipesTypeListener<ApiResponse>() {
            @Override
            public void onComplete(ApiResponse entity) {
                mView.successGrade();
            }

            @Override
            public void onFail() {
                mView.failGrade();
            }
        });
    }
}
