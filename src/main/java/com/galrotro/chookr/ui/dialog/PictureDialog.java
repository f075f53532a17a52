/*
 * Shows a bottom chooser with camera, gallery and cancel rows, and starts the camera or the
 * multi-image selector through startActivityForResult on the host Activity. Results never reach
 * the dialog on their own: the host must pass them to setActivityResult, which either opens
 * ZoomActivity with one path or hands the paths to ReturnLocalPathListener. The camera target path
 * is set in onClick and read back in setActivityResult, so the same instance must receive the
 * result. deletePicture later removes the files recorded in localPaths.
 */
package com.galrotro.chookr.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.galrotro.chookr.R;
import com.galrotro.chookr.ui.ZoomActivity;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class PictureDialog extends AlertDialog implements View.OnClickListener, PreferenceManager.OnActivityResultListener {


    /**
     * Request code for the gallery selector, sent by startLocalImageActivity and matched in
     * setActivityResult.
     */
    private static final int CHOOSE_PICTURE = 1;

    /**
     * Request code for the camera; it must differ from CHOOSE_PICTURE so setActivityResult can
     * tell the two apart.
     */
    private static final int TAKE_PICTURE = 0;
    /**
     * Values for isSingle; startLocalImageActivity sends selector mode 0 for MODE_SINGLE and 1 for
     * any other value.
     */
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    private LinearLayout ly_camera;
    private LinearLayout ly_picture;
    private LinearLayout ly_cancel;

    /**
     * Set by initImgPath just before each camera launch and read in the TAKE_PICTURE branch, so it
     * always names the latest capture target.
     */
    private String path;
    /**
     * Cast to Activity in onClick and intentCamera, so the dialog must be built with an Activity
     * context.
     */
    private Context mContext;

    /**
     * 0:单选
     * 1:多选
     */
    private int isSingle = 0;
    /**
     * 是否需要裁剪
     * true:裁剪
     * false:不裁剪
     */
    private boolean isNeedCrop = false;
    /**
     * 已选择的本地图片路径
     */
    private ArrayList<String> localPaths;
    /**
     * Maximum number of pictures to select; startLocalImageActivity raises values of zero or less
     * to 1.
     */
    private int picNum;
    private ReturnLocalPathListener listener;

    /**
     * Defaults to a single picture, single mode and cropping; no listener is set, so cancel and
     * the no-crop branches notify nobody.
     */
    public PictureDialog(Context context) {
        super(context, R.style.dateDialog_style);
        mContext = context;
        picNum = 1;
        isSingle = MODE_SINGLE;
        isNeedCrop = true;
        localPaths = new ArrayList<>();
    }

    /**
     * localPaths is kept by reference: it is the selector's default selection, gets camera
     * captures appended when cropping is off, and is the list deletePicture removes from disk.
     */
    public PictureDialog(Context context, int picNum, int isSingle, boolean isNeedCrop, ArrayList<String> localPaths, ReturnLocalPathListener listener) {
        super(context, R.style.dateDialog_style);
        mContext = context;
        this.picNum = picNum;
        this.isSingle = isSingle;
        this.isNeedCrop = isNeedCrop;
        this.localPaths = localPaths;
        this.listener = listener;
    }

    /**
     * picNum stays 0, which the selector treats as 1; single mode and no cropping come from the
     * field initialisers.
     */
    protected PictureDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up the three rows.
        setContentView(R.layout.dialog_choose_picture);
        initView();
    }

    private void initView() {
        ly_camera = (LinearLayout) findViewById(R.id.ly_camera);
        ly_picture = (LinearLayout) findViewById(R.id.ly_picture);
        ly_cancel = (LinearLayout) findViewById(R.id.ly_cancel);

        ly_camera.setOnClickListener(this);
        ly_picture.setOnClickListener(this);
        ly_cancel.setOnClickListener(this);

    }

    /**
     * Builds the external storage root plus "/Chookr", the current milliseconds and ".jpg", so
     * each capture gets a new file name.
     */
    public void initImgPath() {
        path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Chookr" + System.currentTimeMillis() + ".jpg";
    }

    @Override
    public void onClick(View v) {
        // Each branch dismisses first; only cancel notifies the listener here, and the other two
        // report later through setActivityResult.
        switch (v.getId()) {
            case R.id.ly_cancel:
                dismiss();
                if (listener != null) {
                    listener.onDialogCancel();
                }
                break;
            case R.id.ly_camera:
                dismiss();
                // path has to be set before intentCamera turns it into the output Uri.
                initImgPath();
                intentCamera();
                break;
            case R.id.ly_picture:
                dismiss();
                startLocalImageActivity((Activity) mContext, CHOOSE_PICTURE, picNum, isSingle, localPaths);
                break;
        }
    }

    private void intentCamera() {
        // EXTRA_OUTPUT sends the photo to the file at path, which is why the TAKE_PICTURE branch
        // reads path and not the result intent.
        Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraintent.putExtra("return-data", true);
        Uri imageUri = Uri.fromFile(new File(path));
        cameraintent.putExtra("orientation", 0);
        cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); // set the image file
        ((Activity) mContext).startActivityForResult(cameraintent, TAKE_PICTURE);
    }


    /**
     * Always returns false; the host has to forward results to setActivityResult.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, final Intent data) {
        return false;
    }

    public void setActivityResult(int requestCode, int resultCode, final Intent data) {
        // Results other than RESULT_OK, such as a cancelled camera or selector, are ignored and no
        // listener call is made.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_PICTURE:// 选择图片
                    if (data != null) {
                        // With cropping on, only the first selected path goes to ZoomActivity;
                        // with it off, the whole list goes to the listener.
                        ArrayList<String> strings = data.getStringArrayListExtra("select_result");
                        if (strings != null && strings.size() > 0) {
                            if (isNeedCrop) {
                                ZoomActivity.startZoomActivity(mContext, strings.get(0), 1f, 1f, 500,500);
                            } else {
                                if (listener != null) {
                                    listener.returnSelectPictureLocalPath(strings);
                                }
                            }
                        }
                    }
                    break;
                case TAKE_PICTURE:// 拍照
                    // This branch never reads data; it relies on path from the last initImgPath
                    // call.
                    if (isNeedCrop){
                        ZoomActivity.startZoomActivity(mContext, path, 1f, 1f, 500,500);
                    }else {
                        // A capture is recorded in localPaths only when cropping is off, so
                        // deletePicture can remove it later.
                        localPaths.add(path);
                        if (listener != null) {
                            listener.returnTakePictureLocalPath(path);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 删除图片
     */
    public void deletePicture() {
        // Skips empty entries and files that no longer exist; the result of delete is ignored and
        // the list is not cleared.
        for (int i = 0; i < localPaths.size(); i++) {
            if (!TextUtils.isEmpty(localPaths.get(i))) {
                File compressFile = new File(localPaths.get(i));
                if (compressFile.exists()) {
                    compressFile.delete();
                }
            }
        }
    }

    /**
     * Results are returned here; returnTakePictureLocalPath and returnSelectPictureLocalPath are
     * called only when cropping is off.
     */
    public interface ReturnLocalPathListener {
        void returnTakePictureLocalPath(String localPath);

        void returnSelectPictureLocalPath(ArrayList<String> selectPaths);

        void onDialogCancel();
    }


    /**
     * 启动本地图片
     */
    public static void startLocalImageActivity(Activity activity, int requestCode, int picNum, int select_mode, ArrayList<String> mSelectPath) {
        // The selector's own camera is hidden, and the count is clamped, so picNum 0 becomes 1.
        // Earlier paths are sent as default_list only when the list is non-empty.
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", false);
        // 最大图片选择数量
        intent.putExtra("max_select_count", picNum <= 0 ? 1 : picNum);
        // 选择模式
        intent.putExtra("select_count_mode", select_mode == PictureDialog.MODE_SINGLE ? 0 : 1);
        // 默认选择
        if (mSelectPath != null && mSelectPath.size() > 0) {
            intent.putExtra("default_list", mSelectPath);
        }
        activity.startActivityForResult(intent, requestCode);
    }

}
