/*
 * Groups the works detail screen's presenter and view interfaces: the presenter handles praise and
 * deletion, and the view receives the delete result.
 */
package com.galrotro.chookr.person.work;

import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.BaseView;

public class WorksDetailContact {
    interface Presenter extends BasePresenter {

        /**
         * Returns a value synchronously, which the activity passes straight back to the web page.
         */
        String addPraiseInfo(String objectId, String type);

        void delProduction(String productionId);
    }

    interface View extends BaseView {

        void deleteProductSuccess();
        void deleteProductFail();
    }
}
