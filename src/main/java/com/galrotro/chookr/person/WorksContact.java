/*
 * Contract for the works list: the presenter fetches one page for a user and token, and the view
 * receives the items or a failure.
 */
package com.galrotro.chookr.person;

import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.BaseView;

import java.util.List;

public class WorksContact {

    interface Presenter extends BasePresenter {
        void worksList(String userId, String token, int pageNum, int pageSize);
    }

    interface View<T> extends BaseView {
        void loadDataView(List<T> list);

        void onLoadFail();

    }
}
