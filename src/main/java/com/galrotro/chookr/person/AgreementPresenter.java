/*
 * Builds a request map from the dictionary code and language, shows progress, and calls searchDict
 * on an UploadImageRepository. Both outcomes dismiss progress. Only a completed response with at
 * least one row passes that row's name to the view as the agreement text.
 */
package com.galrotro.chookr.person;

import android.content.Context;

import com.galrotro.chookr.BaseImlPresenter;
import com.galrotro.chookr.bean.SearchDictEntity;
import com.galrotro.chookr.data.UploadImageDataSource;
import com.galrotro.chookr.data.UploadImageRepository;

import java.util.HashMap;
import java.util.Map;

public class AgreementPresenter extends BaseImlPresenter implements AgreementContact.Presenter {
    private AgreementContact.View mView;
    private UploadImageDataSource uploadImageDataSource;

    public AgreementPresenter(Context context, AgreementContact.View mView) {
        this.mView = mView;
        this.uploadImageDataSource = new UploadImageRepository(context);
    }

    @Override
    public void searchDict(String dictMapCd, String language) {
        // The keys "dictMapCd" and "local" are the request field names the data source receives.
        // The language argument goes under "local".
        Map<String, Object> node = new HashMap<>();
        node.put("dictMapCd", dictMapCd);
        node.put("local", language);

        mView.showProgress();
        uploadImageDataSource.searchDict(node,
                new UploadImageDataSource.UploadImageRequestListener<SearchDictEntity>() {
                    @Override
                    public void onComplete(SearchDictEntity entity) {
                        mView.dismissProgress();
                        // A null entity or an empty row list produces no callback beyond
                        // dismissing progress. Only the first row's name is used when there are
                        // several.
                        if (entity != null && entity.getRows().size() > 0) {
                            String agreement = entity.getRows().get(0).getName();
                            mView.loadDataSuccess(agreement);
                        }
                    }

                    @Override
                    public void onFail() {
                        mView.dismissProgress();
                    }
                });

    }
}
