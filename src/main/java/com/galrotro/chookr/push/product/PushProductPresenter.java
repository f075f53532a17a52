/*
 * Turns PushProductActivity's requests into RecipesRepository calls and maps each listener result
 * back onto the view. addProductionInfo publishes a work from already-uploaded image paths, and
 * categoryList fetches the theme entries the activity offers as choices.
 */
package com.galrotro.chookr.push.product;

import android.content.Context;

import com.galrotro.chookr.BaseImlPresenter;
import com.galrotro.chookr.bean.ProductEntity;
import com.galrotro.chookr.bean.ThemeStationEntity;
import com.galrotro.chookr.data.RecipesDataSource;
import com.galrotro.chookr.data.RecipesRepository;
import com.galrotro.template.utils.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传作品
 */
public class PushProductPresenter extends BaseImlPresenter implements PushProductContact.Presenter {

    private Context mContext;

    public RecipesDataSource mRecipesDataSource;
    public PushProductContact.View mView;

    public PushProductPresenter(Context context, PushProductContact.View view) {
        mRecipesDataSource = new RecipesRepository(context);
        mView = view;
        mContext = context;
    }

    @Override
    public void addProductionInfo(String recipeId, List<String> image, String content,String invitationCategoryCode) {
        // Builds on getBaseMap(). The language comes from SPUtils at call time rather than from a
        // parameter, and invitationCategoryCode is put in even when it is null.
        Map<String, Object> node = getBaseMap();
        node.put("recipeId", recipeId);
        node.put("imageList", image);
        node.put("content", content);
        node.put("language", SPUtils.getLanguageCode(mContext));
        node.put("invitationCategoryCode", invitationCategoryCode);
        mRecipesDataSource.addProductionInfo(node, new RecipesDataSource.RecipesTypeListener<ProductEntity>() {
            @Override
            public void onComplete(ProductEntity baseEntity) {
                // The returned ProductEntity is passed on unchanged; releaseSuccess checks it for
                // null before opening the detail screen.
                mView.releaseSuccess(baseEntity);
            }

            @Override
            public void onFail() {
                mView.releaseFail();
            }
        });
    }

    @Override
    public void categoryList(String language) {
        // Uses a plain HashMap holding only language, unlike addProductionInfo, which starts from
        // getBaseMap().
        Map<String, Object> node = new HashMap<>();
        node.put("language",language);
        mRecipesDataSource.categoryList(node, new RecipesDataSource.RecipesTypeListener<ThemeStationEntity>() {
            @Override
            public void onComplete(ThemeStationEntity list) {
                // A completed call with a null entity is handled like a failure; otherwise the
                // entity's rows become the theme list.
                if(list == null){
                    mView.loadFailView();
                }else{
                    mView.loadSuccessView(list.getRows());
                }
            }

            @Override
            public void onFail() {
                mView.loadFailView();
            }
        });
    }
}
