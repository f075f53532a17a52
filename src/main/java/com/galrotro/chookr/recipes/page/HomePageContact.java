/*
 * Declares the user home page contract: the presenter loads a user's profile and hot recipe list,
 * and the view receives the user details along with lists of recipes, works and posts.
 */
package com.galrotro.chookr.recipes.page;

import android.content.Context;

import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.BaseView;
import com.galrotro.chookr.bean.PostEntity;
import com.galrotro.chookr.bean.RecipesTableEntity;
import com.galrotro.chookr.bean.UserEntity;
import com.galrotro.chookr.bean.WorksEntity;

import java.util.List;

/**
 * 主页
 */
public class HomePageContact {

    interface Presenter extends BasePresenter {

        //热门菜谱列表
        void listHotRecipeInfo(Context mContext, int accessType, String userId);

        void queryInfo(Context mContext, String userId);
    }

    interface View extends BaseView {

        void loadDateView(List<RecipesTableEntity> list);

        void loadWordView(List<WorksEntity> list);

        void loadPostView(List<PostEntity> list);

        void loadUserView(UserEntity entity);

    }
}
