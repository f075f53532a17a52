/*
 * Turns draft box requests into parameter maps for the user repository and routes the results back
 * to the view. A page load passes the response's rows to loadDataView or signals onLoadFail. A
 * delete shows progress first; on completion it hides progress and reports the deleted draft, and
 * on failure it only hides progress. The view is held from construction, and the repository is
 * created with the given context.
 */
package com.galrotro.chookr.person;

import android.content.Context;

import com.galrotro.chookr.BaseImlPresenter;
import com.galrotro.chookr.bean.DraftEntity;
import com.galrotro.chookr.data.UserDataSource;
import com.galrotro.chookr.data.UserRepository;
import com.galrotro.template.api.ApiResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 草稿箱
 */
public class DraftBoxPresenter extends BaseImlPresenter implements DraftBoxContact.Presenter {


    private DraftBoxContact.View mView;
    private UserDataSource mRepository;

    public DraftBoxPresenter(Context context, DraftBoxContact.View view) {
        mView = view;
        mRepository=new UserRepository(context);
    }


    @Override
    public void draftBox(String userId, String accessToken,int pageNum,int pageSize) {
        Map<String,Object> node=new HashMap<>();
        node.put("userId",userId);
        node.put("accessToken",accessToken);
        // currentPage is the 1-based page number exactly as the activity sends it.
        node.put("currentPage",pageNum);
        node.put("pageSize",pageSize);

        mRepository.draftBox(node, new UserDataSource.UserRequestListener<DraftEntity>() {

            @Override
            public void onComplete(DraftEntity entity) {
                // The response entity carries the page in getRows. A null rows list reaches
                // loadDataView, which then leaves the list unchanged.
                mView.loadDataView(entity.getRows());

            }

            @Override
            public void onFail() {
                mView.onLoadFail();
            }

        });
    }

    @Override
    public void deleteDraft(String userId, String accessToken, final DraftEntity entity) {
        Map<String,Object> node=new HashMap<>();
        node.put("userId",userId);
        node.put("accessToken",accessToken);
        // The draft's id and type together identify what the server should delete.
        node.put("draftId",entity.getDraftId());
        node.put("type",entity.getType());

        // Progress is shown before the request, and each outcome hides it again.
        mView.showProgress();
        mRepository.deleteDraft(node, new UserDataSource.UserRequestListener<ApiResponse>() {

            @Override
            public void onComplete(ApiResponse apiResponse) {
                mView.dismissProgress();
                mView.onDeleteDraftSuccess(entity);
            }

            @Override
            public void onFail() {
                mView.dismissProgress();
            }
        });
    }
}
