/*
 * Declares the presenter and view interfaces for submitting a list of picture files as a report,
 * with progress and success callbacks.
 */
package com.galrotro.chookr.person;

import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.BaseView;

import java.io.File;
import java.util.ArrayList;

public class AboutContract {
    public interface Presenter extends BasePresenter {
        void report(ArrayList<File> mPicList);
    }

    public interface View extends BaseView {
        void onReportSuccess();

        void showProgress();

        void dismissProgress();
    }

}
