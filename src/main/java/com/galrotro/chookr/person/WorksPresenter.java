/*
 * Fetches one page of a user's works and hands the rows to the view. worksList packs its four
 * arguments into a map and passes it to a UserRepository built from the context. The listener
 * sends the entity's rows to loadDataView on success and calls onLoadFail on failure.
 */
package com.galrotro.chookr.person;

import android.content.Context;

import com.galrotro.chookr.BaseImlPresenter;
import com.galrotro.chookr.bean.WorksEntity;
import com.galrotro.chookr.data.UserDataSource;
import com.galrotro.chookr.data.UserRepository;

import java.util.HashMap;
import java.util.Map;

public class WorksPresenter extends BaseImlPresenter implements WorksContact.Presenter {

    private UserDataSource mRepository;
    private WorksContact.View mView;

    public WorksPresenter(Context mContext, WorksContact.View mView) {
        this.mView = mView;
        mRepository = new UserRepository(mContext);
    }

    @Override
    public void worksList(String userId,String accessToken,int currentPage,int pageSize) {
        // The keys are the request parameter names; currentPage and pageSize go in as boxed
        // Integers, not strings.
        Map<String, Object> node = new HashMap<>();
        node.put("userId",userId);
        node.put("accessToken",accessToken);
        node.put("currentPage", currentPage );
        node.put("pageSize", pageSize);

        mRepository.worksList(node, new UserDataSource.UserRequestListener<WorksEntity>() {
            @Override
            public void onComplete(WorksEntity entity) {
                // Only the rows reach the view; any other fields of WorksEntity are not passed on.
                mView.loadDataView(entity.getRows());
            }

            @Override
            public void onFail() {
                mView.onLoadFail();
            }
        });
    }
}
