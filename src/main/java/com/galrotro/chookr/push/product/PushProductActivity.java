/*
 * Lets the user gather up to three images, write a caption and, for a show push, choose a theme;
 * it then uploads the images and publishes the work through PushProductPresenter. Local paths
 * collect in listImageUrlAll: ZoomEvent adds them and PhotoEvent removes them. ImageAdapter draws
 * the images plus a trailing add tile, and tapping that tile opens a PictureDialog that receives
 * this screen's activity results. The right button uploads through UploadImageTask and passes the
 * returned paths to the presenter; releaseSuccess or releaseFail then ends the progress dialog.
 * Theme entries arrive through loadSuccessView, and the tapped one becomes mThemeStationEntity.
 */
package com.galrotro.chookr.push.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.ImageEntity;
import com.galrotro.chookr.bean.ProductEntity;
import com.galrotro.chookr.bean.ThemeStationEntity;
import com.galrotro.chookr.event.PhotoEvent;
import com.galrotro.chookr.event.PushProductEvent;
import com.galrotro.chookr.event.ZoomEvent;
import com.galrotro.chookr.person.work.WorksDetailActivity;
import com.galrotro.chookr.push.PreviewPhotoActivity;
import com.galrotro.chookr.push.UploadImageTask;
import com.galrotro.chookr.ui.ZoomActivity;
import com.galrotro.chookr.ui.dialog.PictureDialog;
import com.galrotro.chookr.ui.dialog.PushPictureDialog;
import com.galrotro.chookr.ui.widget.CustomGridView;
import com.galrotro.chookr.utils.CreatFileUtils;
import com.galrotro.chookr.utils.DataUtils;
import com.galrotro.chookr.utils.DensityUtils;
import com.galrotro.chookr.utils.PictureUtil;
import com.galrotro.jph.takephoto.app.TakePhotoFragmentActivity;
import com.galrotro.jph.takephoto.compress.CompressConfig;
import com.galrotro.template.ui.adapter.LazyAdapter;
import com.galrotro.template.ui.toast.ToastUtil;
import com.galrotro.template.utils.KeyBoardUtils;
import com.galrotro.template.utils.SPUtils;
import com.galrotro.template.utils.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 推送图片
 */
public class PushProductActivity extends TakePhotoFragmentActivity implements PushProductContact.View {

    /**
     * push_type should be PUSH_TYPE_SHOW or PUSH_TYPE_UPLOAD. It picks the title, whether the
     * theme section shows, and whether a theme is required on upload.
     */
    public static void startPushProductActivity(Context context, int push_type,String recipeId) {
        Intent intent = new Intent(context, PushProductActivity.class);
        intent.putExtra(PUSH_TYPE, push_type);
        intent.putExtra("recipeId", recipeId);
        context.startActivity(intent);
    }

    public static final String PUSH_TYPE = "push_type";
    public static final int PUSH_TYPE_SHOW = 1, PUSH_TYPE_UPLOAD = 2; //1.展示 2.详情上传作品

    @Bind(R.id.grid_push_image)
    CustomGridView grid_push_image;
    @Bind(R.id.grid_push_circle)
    CustomGridView grid_push_circle;
    @Bind(R.id.layout_push_circle)
    LinearLayout layout_push_circle;
    @Bind(R.id.edit_push_content)
    EditText edit_push_content;
    private int type = PUSH_TYPE_SHOW;//1.展示 2.详情上传作品
    /**
     * Holds the local file paths of the chosen images in display order; the add tile is offered
     * only while fewer than three are held.
     */
    private ArrayList<String> listImageUrlAll = new ArrayList<>();
    private ImageAdapter imageAdapter;
    private GridItemAdapter circleAdapter;
    public static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 6;
    public static final int MY_PERMISSIONS_REQUEST_CALL_PHONE2 = 7;
    private PictureDialog mPictureDialog;
    private PushPictureDialog pictureDialog;
    private File mFile;

    private static final int CHOOSE_PICTURE = 101;

    private PushProductPresenter presenter;
    private ThemeStationEntity mThemeStationEntity;
    private String recipeId;
    @Override
    public void leftBackClick(View v) {
        finish();
    }

    /**
     * Theme code sent with the upload. It is set from the selected theme for a show push; nothing
     * assigns it for PUSH_TYPE_UPLOAD, so it stays null there.
     */
    private String code = null;

    @Override
    public void rightOnClick(View v) {
        super.rightOnClick(v);
        // Nothing is sent without at least one image; with none, a toast asks for an image.
        if (listImageUrlAll != null && listImageUrlAll.size() > 0) {
            // The text is read before the upload starts, so later edits to the field do not change
            // what is published.
            final String content = edit_push_content.getText().toString();
            if(type == PUSH_TYPE_SHOW){
                // A show push requires a chosen theme. Without one, the code is reset and the
                // method returns before any progress dialog appears.
                if(mThemeStationEntity == null){
                    code = null;
                    ToastUtil.showLong(mContext,R.string.push_theme_null);
                    return;
                }
                code = mThemeStationEntity.getInvitationCategoryCode();
            }
            showProgressDialog();
            List<ImageEntity> listTopUrlAll = new ArrayList<>();
            for (int i = 0; i < listImageUrlAll.size(); i++) {
                listTopUrlAll.add(new ImageEntity(listImageUrlAll.get(i), 0));
            }
            final UploadImageTask imageTask = new UploadImageTask(mContext, listTopUrlAll);
            imageTask.setListener(new UploadImageTask.UploadListener() {
                @Override
                public void loadDone(List<ImageEntity> netImageUrls, List<ImageEntity> netStepUrls) {
                    List<String> image = new ArrayList<>();
                    for (int i = 0; i < netImageUrls.size(); i++) {
                        image.add(netImageUrls.get(i).getImagePath());//上传图片
                    }
                    presenter.addProductionInfo(recipeId,image,content,code);
                }

                @Override
                public void loadFail() {
                    // A failed upload ends the progress here, because the presenter is never
                    // called on this path.
                    dismissProgressDialog();
                    ToastUtil.showLong(mContext, "上传图片失败");
                }
            }).execute();
        } else {
            ToastUtil.showLong(mContext, R.string.push_image_null);
        }
    }
    @Override
    public void initData() {
        super.initData();
        presenter = new PushProductPresenter(mContext,this);
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra(PUSH_TYPE, PUSH_TYPE_SHOW);
            recipeId = intent.getStringExtra("recipeId");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_push_product;
    }

    @Override
    public void initView() {
        // Relies on type from initData. Show pushes get the show title and a visible theme
        // section; uploads get the detail-upload title and no theme section.
        pushShowTitle(type == PUSH_TYPE_SHOW ? R.string.show_product : R.string.detail_upload_product, R.string.upload, true);
        showCircle();
        imageAdapter = new ImageAdapter();
        grid_push_image.setAdapter(imageAdapter);
        circleAdapter = new GridItemAdapter(mContext);
        grid_push_circle.setAdapter(circleAdapter);
        grid_push_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KeyBoardUtils.closeKeybord(edit_push_content, mContext);
                // While fewer than three images are held, the last position is the add tile. With
                // three, the count equals the size, so the last cell is an image and opens the
                // preview instead. For example, with two images the count is 3: position 2 opens
                // the PictureDialog, and positions 0 and 1 preview.
                if (position == imageAdapter.getCount() - 1) {
                    if (listImageUrlAll.size() != 3) {
                        mPictureDialog = new PictureDialog(mContext);
                        mPictureDialog.show();
                        Window window = mPictureDialog.getWindow();
                        // Makes the dialog full width, as tall as its content, and anchored at the
                        // bottom of the screen.
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        window.setGravity(Gravity.BOTTOM);
                    } else {
                        PreviewPhotoActivity.startPreviewPhotoActivity(mContext, listImageUrlAll, position, true);
                    }
                } else {
                    PreviewPhotoActivity.startPreviewPhotoActivity(mContext, listImageUrlAll, position, true);
                }
            }
        });

        grid_push_circle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mThemeStationEntity = (ThemeStationEntity) circleAdapter.getItem(position);
                // Every entry is cleared before the toggle, so the toggle always ends true. A tap
                // selects exactly the tapped theme, and tapping it again keeps it selected rather
                // than clearing it.
                for (int i = 0; i < circleAdapter.getmList().size(); i++){
                    ((ThemeStationEntity) circleAdapter.getmList().get(i)).setSelect(false);
                }
                mThemeStationEntity.setSelect(!mThemeStationEntity.isSelect());
                circleAdapter.notifyDataSetChanged();

            }
        });
        // Themes are requested in the stored language even for PUSH_TYPE_UPLOAD, where their
        // section is hidden; results arrive in loadSuccessView.
        presenter.categoryList(SPUtils.getLanguageCode(mContext));
    }

    private void showCircle() {
        layout_push_circle.setVisibility(type == PUSH_TYPE_SHOW ? View.VISIBLE : View.GONE);
    }

    @Override
    public void releaseSuccess(ProductEntity apiResponse) {
        dismissProgressDialog();
        ToastUtil.showLong(mContext, getString(R.string.upload_success));
        EventBus.getDefault().post(new PushProductEvent());
        // A non-null response opens the new work's detail screen by its production id; the event
        // is posted and the screen finishes either way.
        if(apiResponse != null){
            WorksDetailActivity.startWorksDetailActivity(mContext,apiResponse.getProductionId());
        }
        Log.d("tag",String.valueOf(apiResponse));
        finish();
    }

    @Override
    public void releaseFail() {
        dismissProgressDialog();
        ToastUtil.showLong(mContext,"上传失败");
    }

    @Override
    public void loadSuccessView(List<ThemeStationEntity> list) {
        circleAdapter.updateList(list);
    }

    @Override
    public void loadFailView() {

    }


    /**
     * Renders each theme as a text cell whose selected state follows the entry's isSelect flag, so
     * notifyDataSetChanged after a tap redraws the highlight.
     */
    private class GridItemAdapter extends LazyAdapter<ThemeStationEntity> {

        public GridItemAdapter(Context context) {
            super(context);
        }

        @Override
        public View layoutView(ArrayList<?> arrayLists, int position, View convertView, ArrayList<ThemeStationEntity> mList) {
            View view;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_cook_type, null);
            }
            view = convertView;
            TextView tv_name = (TextView) view.findViewById(R.id.tv_cook_type);
            ThemeStationEntity stationEntity =  (ThemeStationEntity)getItem(position);
            tv_name.setText(stationEntity.getName());
            tv_name.setSelected(stationEntity.isSelect());
            return view;
        }


    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(String msg) {
        super.takeFail(msg);
    }

    @Override
    public void takeSuccess(String imagePath, int fromType) {
        super.takeSuccess(imagePath, fromType);
        // Passes the captured path to ZoomActivity instead of adding it here; listImageUrlAll
        // grows only in onEvent(ZoomEvent).
        ZoomActivity.startZoomActivity(mContext, imagePath, 1.0f, 1.0f, 500, 500);
    }

    class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Adds one extra cell for the add tile until three images are held: 0 images give 1
            // cell, 2 give 3, and 3 give 3.
            return listImageUrlAll.size() == 3 ? listImageUrlAll.size() : listImageUrlAll.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.item_release_post_image, null);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.item_post_image);
            ViewGroup.LayoutParams params = image.getLayoutParams();
            // Cells are square, each a third of the screen width left after 39dp of spacing. On a
            // 1080px screen where 39dp converts to 117px, each side is (1080 - 117) / 3 = 321px.
            int w = (ScreenUtils.getScreenWidth(PushProductActivity.this) -
                    DensityUtils.dp2px(PushProductActivity.this, 39)) / 3;
            params.width = w;
            params.height = w;
            image.setLayoutParams(params);

            // The position just past the last image is the add tile and shows upload_pictures.
            // Other positions show the bitmap that PictureUtil.getSmallBitmap loads for that file.
            if (position == listImageUrlAll.size()) {
                image.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.upload_pictures));
                if (position == 3) {
                    image.setVisibility(View.GONE);
                }
            } else {
                image.setImageBitmap(PictureUtil.getSmallBitmap(listImageUrlAll.get(position)));
            }
            return convertView;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every result to the most recently created PictureDialog, if one has been opened,
        // passing the request code, result code and data.
        if (mPictureDialog != null) {
            mPictureDialog.setActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Opens the multi-image selector without its camera entry, limited to 3 picks, with mode 0.
     * When mSelectPath is non-empty, those paths are preselected; the result returns under
     * requestCode.
     */
    public static void startLocalImageActivity(Activity activity, int requestCode,
                                               ArrayList<String> mSelectPath) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", false);
        // 最大图片选择数量
        intent.putExtra("max_select_count", 3);
        // 设置模式
        intent.putExtra("select_count_mode", 0);
        // 默认选择
        if (mSelectPath != null && mSelectPath.size() > 0) {
            intent.putExtra("default_list", mSelectPath);
        }
        activity.startActivityForResult(intent, requestCode);
    }


    private void takePhoto() {
        // Names the file DataUtils.getCurrentDate() plus ".jpg" in the photo directory. It then
        // asks for an original photo written there, with compression set to a max size of 100 *
        // 1024 = 102400 and a max pixel of 1000.
        mFile = CreatFileUtils.changeFile(CreatFileUtils.getPhotoPath(), DataUtils.getCurrentDate() + ".jpg");
        CompressConfig config;
        config = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(1000).create();
        getTakePhoto().onEnableCompress(config, true).onPicTakeOriginal(Uri.fromFile(mFile));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ZoomEvent event) {
        if (event != null) {
            // Appends only the path part of the event's URL and redraws the grid, which moves the
            // add tile one cell on.
            listImageUrlAll.add(event.getUrl().getPath());
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhotoEvent event) {
        if (event != null) {
            // Removes the entry the event's position refers to and redraws, which brings the add
            // tile back once fewer than three remain.
            listImageUrlAll.remove(event.getPosition());
            imageAdapter.notifyDataSetChanged();
        }
    }
}
