/*
 * Defines the contract between the advert detail screen and its presenter. The presenter takes an
 * advertisement id and fetches its details, and the view receives progress start and stop calls
 * and the loaded entity.
 */
package com.galrotro.chookr.circle;

import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.BaseView;
import com.galrotro.chookr.bean.AdvertDetailEntity;

/**
 * 广告详情类
 */

public class AdvertDetailContact {
    interface Presenter extends BasePresenter {
        /**
         * 广告详情
         *
         * @param advertisementId 广告Id
         */
        void advertisementDetail(String advertisementId);
    }

    interface View extends BaseView {
        void showProgress();

        void dismissProgress();

        void onLoadDataSuccess(AdvertDetailEntity entity);

    }

}
