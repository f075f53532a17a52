/*
 * Pairs the presenter requests for the collection screen (fetch a page, change a favourite) with
 * the view callbacks the presenter fires for results, failures and progress.
 */
package com.galrotro.chookr.person;

import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.BaseView;
import com.galrotro.chookr.bean.CollectEntity;

import java.util.List;

public class MyCollectionContact {

    interface Presenter extends BasePresenter {
        /**
         * currentPage is 1-based as the activity sends it, and pageCount is the page size.
         */
        void myCollection(String userId,String accessToken,int currentPage,int pageCount);

        void saveFavoriteInfo(String userId, String accessToken, CollectEntity collectEntity, int type);

    }

    interface View<T> extends BaseView {
        void loadDataView(List<T> list);

        void onLoadFail();

        void onDeleteCollectionSuccess(CollectEntity entity);

        void showProgress();

        void dismissProgress();
    }

}
