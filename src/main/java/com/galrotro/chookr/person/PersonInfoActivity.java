/*
 * Shows and edits the signed-in user's profile: head image, nickname, sex, area, signature, the
 * mobile or email account, third-party bindings and password state. initData creates the
 * presenter. initView then chooses between the mobile and email layouts from the stored language
 * code and fills the screen from AccountManager's cached UserEntity, recording each value twice,
 * once as current and once as old_. Taps open dialogs or other screens, and their results come
 * back as EventBus events that update the current values. The save action hands the current and
 * old values to the presenter, which reports back through the PersonInfoContact.View methods at
 * the end of the class.
 */
package com.galrotro.chookr.person;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.UserEntity;
import com.galrotro.chookr.event.AreaChooseEvent;
import com.galrotro.chookr.event.BindMobileEvent;
import com.galrotro.chookr.event.HeadImgEvent;
import com.galrotro.chookr.event.SetPasswordEvent;
import com.galrotro.chookr.event.ZoomEvent;
import com.galrotro.chookr.login.SetPasswordActivity;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.manager.ImageManager;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.chookr.ui.dialog.PictureDialog;
import com.galrotro.chookr.ui.widget.CircleImageView;
import com.galrotro.chookr.utils.AppUtils;
import com.galrotro.chookr.utils.NameLengthFilter;
import com.galrotro.template.ui.toast.ToastUtil;
import com.galrotro.template.utils.KeyBoardUtils;
import com.galrotro.template.utils.SPUtils;
import com.galrotro.template.utils.TextUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人信息
 */
public class PersonInfoActivity extends BaseActivity implements PersonInfoContact.View {
    /**
     * Created anew on each head image tap; it also receives onActivityResult and is asked to
     * delete its picture in onDestroy.
     */
    private PictureDialog mPictureDialog;
    @Bind(R.id.iv_head)
    CircleImageView iv_head;
    @Bind(R.id.et_nick_name)
    EditText et_nick_name;
    @Bind(R.id.tv_sex)
    TextView tv_sex;
    @Bind(R.id.tv_area)
    TextView tv_area;
    @Bind(R.id.et_sign)
    EditText et_sign;
    @Bind(R.id.btn_binding_mobile)
    LinearLayout btn_binding_mobile;
    @Bind(R.id.tv_mobileOrEmail)
    TextView tv_mobileOrEmail;
    @Bind(R.id.tv_mobileOrEmail_title)
    TextView tv_mobileOrEmail_title;
    @Bind(R.id.iv_weixin)
    ImageView iv_weixin;
    @Bind(R.id.iv_qq)
    ImageView iv_qq;
    @Bind(R.id.iv_sina)
    ImageView iv_sina;
    @Bind(R.id.btn_third_bind)
    LinearLayout btn_third_bind;
    @Bind(R.id.lastLine)
    View lastLine;
    @Bind(R.id.tv_set_password)
    TextView tv_set_password;
    @Bind(R.id.iv_arrow_bind)
    ImageView iv_arrow_bind;

    private boolean isSelect;
    /**
     * Scaled bitmap of the last uploaded head image; it stays null unless an upload succeeded, and
     * onSavePersonInfoSuccess posts it.
     */
    private Bitmap headBitmap;
    /**
     * Picture file from the last ZoomEvent; onUploadImageSuccess decodes it again, so it must be
     * set before uploadImg is called.
     */
    private File mFile;

    private PersonInfoPresenter mPresenter;
    /**
     * Each value and its old_ twin start empty and are both set from the cached user in
     * showUserInfo; afterwards only the plain one changes, and saveInfo compares each pair to
     * detect edits.
     */
    private String headImage = "";
    private String old_headImage = "";
    private String nickname = "";
    private String old_nickname = "";
    private String sex = "";
    private String old_sex = "";
    private String areaCode = "";
    private String old_areaCode = "";
    private String signature = "";
    private String old_signature = "";
    private String account = "";
    private String old_account = "";
    /**
     * Holds ZH until initView reads the stored language_code; any other value switches the screen
     * to email mode.
     */
    private String languageCode = "ZH";

    public static void startPersonInfoActivity(Context context) {
        Intent intent = new Intent(context, PersonInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        // mPresenter must exist before the save action or a ZoomEvent arrives, because both call
        // it without a null check.
        mPresenter = new PersonInfoPresenter(mContext, this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    public void initView() {
        pushShowTitle(R.string.person_info_text, R.string.save_text, true);
        // SPUtils returns an Object, so toString yields the code; ZH is used when nothing was
        // stored.
        languageCode = SPUtils.get(mContext, "language_code", "ZH").toString();
        if ("ZH".equals(languageCode)) {
            tv_mobileOrEmail_title.setText(R.string.mobile_text);
            lastLine.setVisibility(View.VISIBLE);
            btn_third_bind.setVisibility(View.VISIBLE);
        } else {
            tv_mobileOrEmail_title.setText(R.string.email_text);
            lastLine.setVisibility(View.GONE);
            btn_third_bind.setVisibility(View.GONE);
        }
        // With no cached user the views keep their layout defaults and every value stays empty, so
        // a save would stop at the missing head image check.
        UserEntity entity = AccountManager.getInstance().getInfo();
        if (entity != null) {
            showUserInfo(entity);
        }
    }

    /**
     * Each value is copied into both the current and the old_ field only when it is non-empty, so
     * an empty value in the entity leaves the previous pair unchanged. When this runs again after
     * mobile binding or password setup, it resets both halves from the cache and replaces unsaved
     * sex or area picks wherever the cache holds a value for them.
     */
    private void showUserInfo(UserEntity entity) {
        //头像
        if (!com.galrotro.template.utils.TextUtils.isEmpty(entity.getHeadImage())) {
            headImage = entity.getHeadImage();
            old_headImage = entity.getHeadImage();
            Log.e(TAG, "showUserInfo: loadBitmapImage-->" + entity.getHeadImage());
            ImageManager.getInstance(mContext).loadBitmapImage(mContext, entity.getHeadImage(), iv_head);
        }
        //昵称
        if (!com.galrotro.template.utils.TextUtils.isEmpty(entity.getNickname())) {
            nickname = entity.getNickname();
            old_nickname = entity.getNickname();
            et_nick_name.setText(nickname);
        }
        //性别
        if (!com.galrotro.template.utils.TextUtils.isEmpty(entity.getSex())) {
            sex = entity.getSex();
            old_sex = entity.getSex();
            // Sex is coded as 1 for male and 2 for female; any other code leaves tv_sex as it was.
            if ("1".equals(sex)) {
                tv_sex.setText(mContext.getString(R.string.sex_male));
            } else if ("2".equals(sex)) {
                tv_sex.setText(mContext.getString(R.string.sex_female));
            }
        }
        //地区
        if (!com.galrotro.template.utils.TextUtils.isEmpty(entity.getAreaCode())) {
            old_areaCode = entity.getAreaCode();
            areaCode = entity.getAreaCode();
        }
        // The label uses the entity's area name, while only the area code is kept for saving.
        String areaName = entity.getAreaCodeName();
        if (!com.galrotro.template.utils.TextUtils.isEmpty(areaName)) {
            tv_area.setText(areaName);
        }
        //个性签名
        if (!com.galrotro.template.utils.TextUtils.isEmpty(entity.getSignature())) {
            signature = entity.getSignature();
            old_signature = entity.getSignature();
            et_sign.setText(signature);
        }
        //帐号
        String act = entity.getAccount();
        if (!com.galrotro.template.utils.TextUtils.isEmpty(act)) {
            account = act;
            old_account = act;
        }
        // In ZH mode a mobile-number account locks the binding row: the row is made unclickable
        // and its arrow is hidden. Otherwise the row stays open so binding can start.
        if ("ZH".equals(languageCode)) {
            if (!com.galrotro.template.utils.TextUtils.isEmpty(act) && AppUtils.isMobileNO(act)) {//账号为手机
                tv_mobileOrEmail.setText(AppUtils.setMobileNum(act));
                btn_binding_mobile.setClickable(false);
                iv_arrow_bind.setVisibility(View.INVISIBLE);
            } else {
                btn_binding_mobile.setClickable(true);
                iv_arrow_bind.setVisibility(View.VISIBLE);
            }
            //第三方绑定
            iv_weixin.setBackgroundResource("1".equals(entity.getIsExistWeixinAuth()) ? R.mipmap.wechate : R.mipmap.weixinhuise);
            iv_sina.setBackgroundResource("1".equals(entity.getIsExistWeiboAuth()) ? R.mipmap.webo : R.mipmap.weibohuise);
            iv_qq.setBackgroundResource("1".equals(entity.getIsExistQQAuth()) ? R.mipmap.qq : R.mipmap.qqhuise);
        } else {
            // Outside ZH mode the same row shows an email account instead; isEmail receives act
            // even when it is empty or null.
            if (AppUtils.isEmail(act)) {//邮箱
                tv_mobileOrEmail.setText(act);
                btn_binding_mobile.setClickable(false);
                iv_arrow_bind.setVisibility(View.INVISIBLE);
            } else {
                btn_binding_mobile.setClickable(true);
                iv_arrow_bind.setVisibility(View.VISIBLE);
            }
        }
        //是否设置过密码
        String isSetPwd = entity.getIsExistPassword();
        // Only 0 means no password has been set yet, and that is shown as a hint; any other value,
        // including null, shows the change label as text.
        if ("0".equals(isSetPwd)) {
            tv_set_password.setHint(R.string.immediate_set);
        } else {
            tv_set_password.setText(R.string.change_text);
        }
    }

    @Override
    public void rightOnClick(View v) {
        super.rightOnClick(v);
        // Nickname and signature are read from the edit fields at this moment, not from the
        // nickname and signature fields, so the typed text is what gets compared and saved.
        mPresenter.saveInfo(AccountManager.getInstance().getUserId(), AccountManager.getInstance().getToken(), headImage,
                old_headImage, et_nick_name.getText().toString().trim(), old_nickname, sex, old_sex, areaCode, old_areaCode
                , et_sign.getText().toString().trim(), old_signature, account, old_account);
    }


    @OnClick({R.id.iv_head, R.id.et_nick_name, R.id.btn_select_sex, R.id.btn_select_area, R.id.btn_binding_mobile
            , R.id.btn_change_password, R.id.btn_third_bind})
    public void onClick(View view) {
        // Every case except the nickname field first hides the keyboard from et_nick_name.
        switch (view.getId()) {
            case R.id.iv_head://头像
                KeyBoardUtils.closeKeybord(et_nick_name, mContext);
                mPictureDialog = new PictureDialog(mContext);
                mPictureDialog.show();
                // The window is adjusted after show so the picture dialog spans the full width and
                // sits at the bottom.
                Window window = mPictureDialog.getWindow();
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
                break;
            case R.id.et_nick_name://昵称
                // The length filter is installed only once the nickname field is tapped, and it
                // replaces any filters the field already had.
                NameLengthFilter filter = new NameLengthFilter(12);
                et_nick_name.setFilters(new InputFilter[]{filter});
                break;
            case R.id.btn_select_sex://性别
                KeyBoardUtils.closeKeybord(et_nick_name, mContext);
                showSexDialog();
                break;
            case R.id.btn_select_area://地区
                KeyBoardUtils.closeKeybord(et_nick_name, mContext);
                // The current areaCode is passed along; the chosen area comes back through the
                // AreaChooseEvent handler.
                AreaChooseActivity.startAreaChooseActivity(mContext, areaCode);
                break;
            case R.id.btn_binding_mobile://绑定手机
                KeyBoardUtils.closeKeybord(et_nick_name, mContext);
                // Results from the binding and password screens come back as BindMobileEvent and
                // SetPasswordEvent.
                BindingMobileActivity.startBindingMobileActivity(mContext, "person_info_into");
                break;
            case R.id.btn_change_password://设置密码
                KeyBoardUtils.closeKeybord(et_nick_name, mContext);
                SetPasswordActivity.startSetPasswordActivity(mContext, "person_info_into");
                break;
            case R.id.btn_third_bind://第三方绑定
                KeyBoardUtils.closeKeybord(et_nick_name, mContext);
                ThirdPartyBindingActivity.startThirdPartyBindingActivity(mContext);
                break;
        }
    }

    /**
     * Builds a bottom sheet from dialog_sex. The content view is set after show, so the buttons
     * are looked up through the window. A pick changes only sex and tv_sex and leaves old_sex
     * unchanged for the save comparison.
     */
    private void showSexDialog() {
        final AlertDialog mDialog = new AlertDialog.Builder(this, R.style.dateDialog_style).create();
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.dialog_sex);
        window.setGravity(Gravity.BOTTOM);

        LinearLayout btn_sex1 = (LinearLayout) window.findViewById(R.id.btn_sex1);
        LinearLayout btn_sex2 = (LinearLayout) window.findViewById(R.id.btn_sex2);
        LinearLayout btn_cancel = (LinearLayout) window.findViewById(R.id.btn_cancel);

        btn_sex1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_sex.setText(R.string.sex_male);
                sex = "1";
                mDialog.cancel();
            }
        });
        btn_sex2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_sex.setText(R.string.sex_female);
                sex = "2";
                mDialog.cancel();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ZoomEvent event) {
        // mFile is set before uploading so onUploadImageSuccess can decode the same file again;
        // the image is sent as base64 of the scaled bitmap, with the suffix jpg.
        if (event != null) {
            isSelect = true;
            mFile = event.getUrl();
            Bitmap bitmap = AppUtils.getSmallBitmap(mFile.getPath());
            mPresenter.uploadImg(AccountManager.getInstance().getToken(), AppUtils.bitmapToBase64(bitmap), "jpg");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mPictureDialog is only created when the head image is tapped, so a result arriving
        // before that, or after the screen is recreated, is ignored.
        if (mPictureDialog != null) {
            mPictureDialog.setActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog's picture is deleted only if the head image dialog was opened in this
        // instance.
        super.onDestroy();
        if (mPictureDialog != null) {
            mPictureDialog.deletePicture();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AreaChooseEvent event) {
        if (event != null) {
            String areaName = event.getAreaName();
            // Only areaCode is updated here; old_areaCode keeps the loaded value, so a new area
            // counts as a change when saving.
            areaCode = event.getAreaCode();
            tv_area.setText(areaName);
        }
    }

    /**
     * 手机绑定成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BindMobileEvent event) {
        if (event != null) {
            // Only a successful bind redraws the screen, and the redraw reads the cache again
            // rather than the event.
            if (event.isBind()) {
                UserEntity entity = AccountManager.getInstance().getInfo();
                if (entity != null) {
                    showUserInfo(entity);
                }
            }
        }
    }

    /**
     * 设置新密码成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetPasswordEvent event) {
        if (event != null) {
            if (event.isSetPassword()) {
                UserEntity entity = AccountManager.getInstance().getInfo();
                if (entity != null) {
                    showUserInfo(entity);
                }
            }
        }
    }

    /**
     * 保存成功
     */
    @Override
    public void onSavePersonInfoSuccess() {
        Log.e(TAG, "onSavePersonInfoSuccess: " + headImage);
        // headBitmap is null unless an image upload succeeded on this screen.
        EventBus.getDefault().post(new HeadImgEvent(headBitmap));
        // The toast and finish are posted to the UI thread, so the screen closes only after a save
        // succeeds.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShort(mContext, R.string.save_success);
                finish();
            }
        });
    }

    @Override
    public void onUploadImageSuccess(String imageUrl) {
        // Decodes mFile again instead of keeping the bitmap from the ZoomEvent. headImage switches
        // to the server path, which makes saveInfo see a change.
        Bitmap bitmap = AppUtils.getSmallBitmap(mFile.getPath());
        iv_head.setImageBitmap(bitmap);
        headBitmap = bitmap;
        headImage = imageUrl;
    }

    @Override
    public void showToast(final int tips) {
        // runOnUiThread runs the task at once on the main thread and posts it otherwise, so the
        // presenter can call these methods from callbacks on any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShort(mContext, tips);
            }
        });
    }

    @Override
    public void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressDialog();
            }
        });
    }

    @Override
    public void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
            }
        });
    }
}
