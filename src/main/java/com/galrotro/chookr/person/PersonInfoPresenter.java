/*
 * Turns the profile screen's requests into data-source calls. uploadImg sends a base64 image and
 * passes the returned path to the view. saveInfo checks the edited values against the loaded ones
 * before sending them. Both methods show progress first and dismiss it in either callback before
 * reporting the outcome.
 */
package com.galrotro.chookr.person;

import android.content.Context;

import com.galrotro.chookr.BaseImlPresenter;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.UploadImageEntity;
import com.galrotro.chookr.data.UploadImageDataSource;
import com.galrotro.chookr.data.UploadImageRepository;
import com.galrotro.chookr.data.UserDataSource;
import com.galrotro.chookr.data.UserRepository;
import com.galrotro.template.api.ApiResponse;
import com.galrotro.template.utils.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PersonInfoPresenter extends BaseImlPresenter implements PersonInfoContact.Presenter {

    private PersonInfoContact.View mView;

    private UserDataSource mUserDataSource;
    private UploadImageDataSource uploadImageDataSource;

    /**
     * Each presenter creates its own repositories from the given context.
     */
    public PersonInfoPresenter(Context mContext, PersonInfoContact.View mView) {
        this.mView = mView;
        this.mUserDataSource = new UserRepository(mContext);
        this.uploadImageDataSource = new UploadImageRepository(mContext);
    }

    @Override
    public void uploadImg(String accessToken, String base64, String suffix) {
        Map<String,Object> node = new HashMap<>();
        node.put("accessToken", accessToken);
        node.put("base64", base64);
        node.put("suffix", suffix);
        mView.showProgress();
        uploadImageDataSource.uploadImg(node, new UploadImageDataSource.UploadImageRequestListener<UploadImageEntity>() {
            @Override
            public void onComplete(UploadImageEntity entity) {
                mView.dismissProgress();
                // The view receives only the image path from the response.
                mView.onUploadImageSuccess(entity.getImagePath());
            }

            @Override
            public void onFail() {
                mView.dismissProgress();
                mView.showToast(R.string.image_upload_fail);
            }
        });
    }

    @Override
    public void saveInfo(String userId, String accessToken, String headImage, String old_headImage, String nickname, String old_nickname
            , String sex, String old_sex, String areaCode, String old_areaCode, String signature, String old_signature
            , String account, String old_account) {
        // Checks run in this order, and the first one that fails only shows a toast: missing head
        // image, then missing nickname, then nothing changed. For example, a user who edits only
        // the signature passes all three checks and the profile is saved.
        if (TextUtils.isEmpty(headImage)) {
            mView.showToast(R.string.upload_head_image_tips);
        } else if (TextUtils.isEmpty(nickname)) {
            mView.showToast(R.string.input_nick_name);
        } else if (headImage.equals(old_headImage) && nickname.equals(old_nickname) && sex.equals(old_sex)
                && areaCode.equals(old_areaCode) && signature.equals(old_signature)) {
            mView.showToast(R.string.not_make_any_change);
        } else {
            Map<String, Object> node = new HashMap<>();
            node.put("userId", userId);
            node.put("accessToken", accessToken);
            node.put("headImage", headImage);
            node.put("nickname", nickname);
            node.put("sex", sex);
            node.put("areaCode", areaCode);
            node.put("signature", signature);
            // account is added to the request only when it is non-empty.
            if (!TextUtils.isEmpty(account)) {
                node.put("account", account);
            }
            mView.showProgress();
            mUserDataSource.saveInfo(node, new UserDataSource.UserRequestListener<ApiResponse>() {
                @Override
                public void onComplete(ApiResponse entity) {
                    mView.dismissProgress();
                    mView.onSavePersonInfoSuccess();
                }

                @Override
                public void onFail() {
                    // A failed save only closes the progress dialog; no toast is shown and the
                    // screen stays open.
                    mView.dismissProgress();
                }
            });
        }
    }
}
