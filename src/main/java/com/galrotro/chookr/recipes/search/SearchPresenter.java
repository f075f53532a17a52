/*
 * Turns search screen requests into RecipesDataSource calls and hands the results to the
 * SearchContact.View. Filter groups come from listScreenInfo or conditonFilter, and both deliver
 * them through loadDateView. Keyword searches go through searchRecipeInfo, which sends paging and
 * filter parameters and delivers rows through loadDataView. Each call builds a fresh parameter map
 * and its own anonymous listener. A null result or a failure leaves the view untouched.
 */
package com.galrotro.chookr.recipes.search;

import android.content.Context;

import com.galrotro.chookr.BaseImlPresenter;
import com.galrotro.chookr.bean.RecipesEntity;
import com.galrotro.chookr.bean.ScreenGroupEntity;
import com.galrotro.chookr.data.RecipesDataSource;
import com.galrotro.chookr.data.RecipesRepository;
import com.galrotro.template.utils.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPresenter extends BaseImlPresenter implements SearchContact.Presenter {


    /**
     * Built once per presenter from the given context; every request below goes through it.
     */
    private RecipesDataSource mRecipesDataSource;

    private SearchContact.View mView;


    public SearchPresenter(Context context, SearchContact.View listView) {
        mRecipesDataSource = new RecipesRepository(context);
        mView=listView;
    }

    /**
     * 菜谱搜索条件筛选
     */
    public void listScreenInfo() {
        // Left empty, so this request carries neither filters nor the language code, unlike
        // conditonFilter.
        Map pagrm1 = new HashMap<String, Object>();
        RecipesDataSource.RecipesTypeListener<ScreenGroupEntity> recipesTypeListener = new RecipesDataSource.RecipesTypeListener<ScreenGroupEntity>() {
            @Override
            public void onComplete(ScreenGroupEntity result) {
                // A null result is dropped silently and the view keeps whatever groups it already
                // shows.
                if (result != null) {
                    mView.loadDateView(result.getRows());
                }

            }

            @Override
            public void onFail() {


            }
        };
        mRecipesDataSource.listScreenInfo(pagrm1, recipesTypeListener);
    }

    @Override
    public void conditonFilter(Context context) {
        Map<String,Object> pagrem= new HashMap<>();
        // The saved language code is the only parameter of this request.
        pagrem.put("language", SPUtils.getLanguageCode(context));
        RecipesDataSource.RecipesTypeListener<ScreenGroupEntity> recipesTypeListener = new RecipesDataSource.RecipesTypeListener<ScreenGroupEntity>() {
            @Override
            public void onComplete(ScreenGroupEntity result) {
                if (result != null) {
                    mView.loadDateView(result.getRows());
                }
            }

            @Override
            public void onFail() {

            }
        };
        mRecipesDataSource.conditonFilter(pagrem,recipesTypeListener);
    }


    /**
     * 根据关键字检索食谱信息
     *
     * @param searchKey
     * @param categoryCodeList
     * @param difficultyCodeList
     * @param timeCodeList
     */
    public void searchRecipeInfo(Context context, int pageNo, String orderRule, List<String> categoryCodeList,
                                 List<String> difficultyCodeList, String timeCodeList, String searchKey) {

        // The page size is fixed at 20; pageNo is passed through unchanged to the base presenter's
        // map builder.
        Map pagrm = this.getPageSizeMap(20, pageNo);
        pagrm.put("categoryCodeList", categoryCodeList);
        pagrm.put("difficultyCodeList", difficultyCodeList);
        // The time filter is a single String, not a list, and is sent under the key makeTimeCode.
        pagrm.put("makeTimeCode", timeCodeList);
        // orderRule is sent under the key rankType.
        pagrm.put("rankType", orderRule);
        pagrm.put("searchKey", searchKey);
        pagrm.put("language", SPUtils.getLanguageCode(context));

        RecipesDataSource.RecipesTypeListener<RecipesEntity> recipesTypeListener = new RecipesDataSource.RecipesTypeListener<RecipesEntity>() {
            @Override
            public void onComplete(final RecipesEntity result) {

                if (result != null) {

                    // Only the rows reach the view; any other fields of the result are not used
                    // here.
                    mView.loadDataView(result.getRows());



                }
            }

            // Failures are ignored, so the view gets no callback and must not wait for one.
            @Override
            public void onFail() {


            }
        };

        mRecipesDataSource.searchRecipeInfo(pagrm, recipesTypeListener);

    }

}
