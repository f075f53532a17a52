/*
 * Declares the contract between the product list screen and its presenter. The presenter loads
 * pages of products, praises a product or deletes one, and reports each outcome back through the
 * View callbacks.
 */
package com.galrotro.chookr.recipes.product;

import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.BaseView;
import com.galrotro.chookr.bean.ProductEntity;

import java.util.List;

public class ProductContact {
    interface View extends BaseView {
        void loadDateView(List<ProductEntity> list);

        void productPraiseSuccess(int position);

        void productPraiseFail();

        void deleteProductSuccess();

        void deleteProductFail();
    }

    interface Presenter extends BasePresenter {
        void listProductionInfo(int pageno, String recipeId, String userId, String currentUserId,String language);

        void addPraiseInfo(String objectId, String type, int position);

        void delProduction(String productionId);
    }
}
