/*
 * Fetches one advert's details for AdvertDetailContact.View through a CircleRepository built from
 * the given context. advertisementDetail wraps the id in a request map and shows progress. On
 * completion it hides progress and passes the entity to the view. On failure it only hides
 * progress, so the view gets no error callback and keeps whatever it showed.
 */
package com.galrotro.chookr.circle;

import android.content.Context;

import com.galrotro.chookr.BaseImlPresenter;
import com.galrotro.chookr.bean.AdvertDetailEntity;
import com.galrotro.chookr.data.CircleDataSource;
import com.galrotro.chookr.data.CircleRepository;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告详情
 */

public class AdvertDetailPresenter extends BaseImlPresenter implements AdvertDetailContact.Presenter {
    private CircleDataSource circleDataSource;
    private AdvertDetailContact.View mView;

    public AdvertDetailPresenter(Context mContext, AdvertDetailContact.View mView) {
        this.mView = mView;
        this.circleDataSource = new CircleRepository(mContext);
    }

    /**
     * 广告详情
     *
     * @param advertisementId 广告Id
     */
    @Override
    public void advertisementDetail(String advertisementId) {
        Map<String, Object> node = new HashMap<>();
        node.put("advertisementId", advertisementId);
        // Progress is shown before the request, so both callbacks below have a dialog to dismiss.
        mView.showProgress();
        circleDataSource.advertisementDetail(node, new CircleDataSource.CircleRequestListener<AdvertDetailEntity>() {
            @Override
            public void onComplete(AdvertDetailEntity entity) {
                mView.dismissProgress();
                mView.onLoadDataSuccess(entity);
            }

            @Override
            public void onFail() {
                mView.dismissProgress();
            }
        });
    }

}
