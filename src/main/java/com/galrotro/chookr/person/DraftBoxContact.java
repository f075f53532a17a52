/*
 * Defines the contract between the draft box screen and its presenter. The presenter requests a
 * page of drafts or a deletion, and the view receives the page, load failures, progress changes
 * and the deleted draft.
 */
package com.galrotro.chookr.person;

import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.BaseView;
import com.galrotro.chookr.bean.DraftEntity;

import java.util.List;

public class DraftBoxContact {

    interface View<T> extends BaseView {
        void showProgress();
        void dismissProgress();

        void loadDataView(List<T> list);

        void onLoadFail();

        void onDeleteDraftSuccess(DraftEntity entity);
    }

    interface Presenter extends BasePresenter {

        void draftBox(String userId,String accessToken,int pageNum,int pageSize);

        void deleteDraft(String userId, String accessToken,DraftEntity entity);
    }
}
