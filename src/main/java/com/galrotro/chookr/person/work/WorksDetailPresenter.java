/*
 * Runs the works detail requests through a RecipesRepository. addPraiseInfo blocks on the
 * repository and returns the response's request value, or null when there is no response.
 * delProduction is asynchronous and reports through the view's deleteProductSuccess or
 * deleteProductFail. Both methods start from the base map given by getBaseMap and add their own
 * keys.
 */
package com.galrotro.chookr.person.work;

import android.content.Context;

import com.galrotro.chookr.BaseImlPresenter;
import com.galrotro.chookr.data.RecipesDataSource;
import com.galrotro.chookr.data.RecipesRepository;
import com.galrotro.template.api.ApiResponse;

import java.util.Map;

public class WorksDetailPresenter extends BaseImlPresenter implements WorksDetailContact.Presenter {
    private RecipesDataSource mRepository;
    private WorksDetailContact.View mView;

    public WorksDetailPresenter(Context context, WorksDetailContact.View view) {
        this.mView = view;
        mRepository = new RecipesRepository(context);
    }

    @Override
    public String addPraiseInfo(String objectId, String type) {
        Map<String, Object> node = getBaseMap();
        node.put("objectId", objectId);
        node.put("type", type);
        // This call returns its response directly, so addPraiseInfo waits on it on the caller's
        // thread.
        ApiResponse response = mRepository.addPraiseInfo(node);
        return response != null ? response.getRequest() : null;
    }

    @Override
    public void delProduction(String productionId) {
        Map<String, Object> node = getBaseMap();
        node.put("productionId", productionId);
        mRepository.delProduction(node, new RecipesDataSource.RecipesTypeListener<ApiResponse>() {
            @Override
            public void onComplete(ApiResponse entity) {
                mView.deleteProductSuccess();
            }

            @Override
            public void onFail() {
                mView.deleteProductFail();
            }
        });
    }


}
