/*
 * Passes the picture files to an UploadImageRepository and reports back to the view. Completion
 * dismisses progress and signals success. Failure only dismisses progress.
 */
package com.galrotro.chookr.person;

import android.content.Context;

import com.galrotro.chookr.BaseImlPresenter;
import com.galrotro.chookr.data.UploadImageDataSource;
import com.galrotro.chookr.data.UploadImageRepository;

import java.io.File;
import java.util.ArrayList;

public class AboutPresenter extends BaseImlPresenter implements AboutContract.Presenter {
    private UploadImageDataSource dataSource;

    private AboutContract.View mView;

    public AboutPresenter(Context context, AboutContract.View mView) {
        dataSource = new UploadImageRepository(context);
        this.mView = mView;

    }

    @Override
    public void report(ArrayList<File> mPicList) {
        // The listener is raw here, so onComplete receives a plain Object; the entity is not used.
        dataSource.report(mPicList, new UploadImageDataSource.UploadImageRequestListener() {
            @Override
            public void onComplete(Object entity) {
                mView.dismissProgress();
                mView.onReportSuccess();
            }

            @Override
            public void onFail() {
                mView.dismissProgress();
            }
        });
    }

}
