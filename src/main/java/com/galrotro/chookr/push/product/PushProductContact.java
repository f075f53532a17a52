/*
 * Sets out the contract between PushProductActivity and PushProductPresenter. The presenter
 * publishes a work and fetches theme categories, and it reports back through the view's release
 * and load callbacks.
 */
package com.galrotro.chookr.push.product;

import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.BaseView;
import com.galrotro.chookr.bean.ProductEntity;
import com.galrotro.chookr.bean.ThemeStationEntity;

import java.util.List;

public class PushProductContact {

    interface View extends BaseView {

        void releaseSuccess(ProductEntity apiResponse);

        void releaseFail();

        void loadSuccessView(List<ThemeStationEntity> list);

        void loadFailView();
    }

    interface Presenter extends BasePresenter {
        //上传作品
        void addProductionInfo(String recipeId, List<String> image, String content,String invitationCategoryCode);

        void categoryList(String language);
    }
}
