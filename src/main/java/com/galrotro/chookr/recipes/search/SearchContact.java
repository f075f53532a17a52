/*
 * Holds the search screen's presenter and view contracts. The presenter fetches filter groups and
 * keyword results. The view receives filter groups through loadDateView and recipe rows through
 * loadDataView.
 */
package com.galrotro.chookr.recipes.search;

import android.content.Context;

import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.BaseView;
import com.galrotro.chookr.bean.RecipesEntity;
import com.galrotro.chookr.bean.ScreenGroupEntity;

import java.util.List;

public class SearchContact {
    interface Presenter extends BasePresenter{

        /**
         * 菜谱搜索条件筛选
         */
        void listScreenInfo();

        /**
         * 获取分类
         * @param context
         */
        void conditonFilter(Context context);
    }

    interface View extends BaseView {

        void loadDateView(List<ScreenGroupEntity> screenGroupEntityList);

        void loadDataView(List<RecipesEntity> rows);
    }
}
