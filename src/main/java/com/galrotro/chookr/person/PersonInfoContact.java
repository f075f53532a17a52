/*
 * Pairs the view and presenter contracts for editing the profile. The presenter uploads an image
 * given as Base64 text with a suffix, and saves each field next to its old value. The view
 * receives the uploaded image URL, save success, int-coded toasts and progress calls.
 */
package com.galrotro.chookr.person;

import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.BaseView;

public class PersonInfoContact {
    interface View extends BaseView {
        void onSavePersonInfoSuccess();
        void onUploadImageSuccess(String imageUrl);
        void showToast(int tips);
        void showProgress();
        void dismissProgress();
    }

    interface Presenter extends BasePresenter {
        void uploadImg(String accessToken, String base64, String suffix);
        void saveInfo(String userId, String accessToken, String headImage, String old_headImage, String nickname, String old_nickname,
                      String sex, String old_sex, String areaCode, String old_areaCode, String signature, String old_signature,
                      String account, String old_account);
    }
}
