/*
 * Declares the presenter and view interfaces for looking up a dictionary entry by code and
 * language and giving its text to the view.
 */
package com.galrotro.chookr.person;

import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.BaseView;

public class AgreementContact {

    public interface Presenter extends BasePresenter {
        void searchDict(String dictMapCd, String language);
    }

    public interface View extends BaseView {
        void loadDataSuccess(String agreement);

        void showProgress();

        void dismissProgress();
    }

}
