/*
 * Sends user feedback and content reports through a feedback data source, and loads a list of
 * dictionary options through an upload-image data source, passing each result to a view. Each
 * constructor sets only one of the two views and leaves the other null. The three-argument
 * feedback call uses mView, and the report overload uses mReportView, with no null check in
 * either. A presenter built with one constructor should therefore only be asked for the matching
 * calls. Only searchDict checks its view for null, so either kind of presenter can call it.
 */
package com.galrotro.chookr.person;

import android.content.Context;

import com.galrotro.chookr.BaseImlPresenter;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.ScreenChildEntity;
import com.galrotro.chookr.bean.SearchDictEntity;
import com.galrotro.chookr.data.FeedbackDataSource;
import com.galrotro.chookr.data.FeedbackRepository;
import com.galrotro.chookr.data.UploadImageDataSource;
import com.galrotro.chookr.data.UploadImageRepository;
import com.galrotro.template.api.ApiResponse;
import com.galrotro.template.utils.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackPresenter extends BaseImlPresenter implements FeedbackContact.Presenter {
    private FeedbackDataSource feedbackDataSource;
    private UploadImageDataSource uploadImageDataSource;
    /**
     * Set only by the View constructor; stays null when the ReportView constructor is used.
     */
    private FeedbackContact.View mView;
    /**
     * Set only by the ReportView constructor; stays null when the View constructor is used.
     */
    private FeedbackContact.ReportView mReportView;

    public FeedbackPresenter(Context mContext, FeedbackContact.View feedbackView) {
        this.mView = feedbackView;
        feedbackDataSource = new FeedbackRepository(mContext);
        uploadImageDataSource = new UploadImageRepository(mContext);
    }

    public FeedbackPresenter(Context mContext, FeedbackContact.ReportView feedbackView) {
        this.mReportView = feedbackView;
        feedbackDataSource = new FeedbackRepository(mContext);
        uploadImageDataSource = new UploadImageRepository(mContext);
    }

    @Override
    public void feedback(String userId, String content, int type) {
        // Empty content stops here with a prompt toast, so no request is sent and no progress
        // dialog is shown.
        if (TextUtils.isEmpty(content)) {
            mView.showToast(R.string.input_your_opinion);
            return;
        }
        Map<String, Object> node = new HashMap<>();
        // An empty userId is left out of the payload, so feedback without a user sends only
        // content and type.
        if (!TextUtils.isEmpty(userId)) {
            node.put("userId", userId);
        }
        node.put("content", content);
        node.put("type", type);
        // The progress dialog shown here is dismissed in both callbacks, so it closes on success
        // and on failure.
        mView.showProgress();
        feedbackDataSource.feedback(node, new FeedbackDataSource.FeedbackRequestListener<ApiResponse>() {
            @Override
            public void onComplete(ApiResponse data) {
                mView.dismissProgress();
                mView.onFeedbackSuccess();
            }

            @Override
            public void onFail() {
                mView.dismissProgress();
            }
        });
    }

    @Override
    public void feedback(String content, int type, String objectId, String problemType) {
        // Starts from the parent presenter's base map rather than a fresh HashMap, and unlike the
        // other overload it does not check for empty content or show progress.
        Map<String, Object> node = getBaseMap();
        node.put("content", content);
        node.put("type", type);
        node.put("objectId", objectId);
        node.put("problemType", problemType);
        feedbackDataSource.feedback(node, new FeedbackDataSource.FeedbackRequestListener<ApiResponse>() {
            @Override
            public void onComplete(ApiResponse data) {
                mReportView.onReportSuccess();
            }

            @Override
            public void onFail() {
                mReportView.onReportFail();
            }
        });
    }

    @Override
    public void searchDict(String dictMapCd, String language) {
        Map<String, Object> node = new HashMap<>();
        node.put("dictMapCd", dictMapCd);
        // The language value is sent under the key "local".
        node.put("local", language);
        uploadImageDataSource.searchDict(node, new UploadImageDataSource.UploadImageRequestListener<SearchDictEntity>() {
            @Override
            public void onComplete(SearchDictEntity data) {
                List<ScreenChildEntity> menuList = new ArrayList<>();
                // Null data or null rows still produce an empty list, which is passed to the view
                // instead of being treated as a failure.
                if ((data != null) && (data.getRows() != null)) {
                    for (int i = 0; i < data.getRows().size(); i++) {
                        // Each row becomes a code/name pair, kept in the server's row order.
                        menuList.add(new ScreenChildEntity(data.getRows().get(i).getCode(), data.getRows().get(i).getName()));
                    }
                }
                if (mReportView != null) {
                    mReportView.loadDateView(menuList);
                }

            }

            @Override
            public void onFail() {
                if (mReportView != null) {
                    mReportView.loadDateViewFail();
                }
            }
        });
    }
}
