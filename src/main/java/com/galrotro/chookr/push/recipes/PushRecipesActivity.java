/*
 * Builds the form for creating a recipe or reopening one: cover, title, intro, category,
 * difficulty, material rows and a reorderable step list. With no recipeId it starts with one blank
 * material row and one blank step; otherwise loadRecipe fills the form from draftBoxDetail and
 * records each server image in mNetImages. The draft button and rightOnClick both call push, which
 * checks the form, runs UploadImageTask, writes the returned paths into the steps and passes the
 * entity to createRecipe, which closes the screen on success. Picked photos, step text and choices
 * arrive as EventBus events on the main thread.
 */
package com.galrotro.chookr.push.recipes;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.CreateRecipeEntity;
import com.galrotro.chookr.bean.ImageEntity;
import com.galrotro.chookr.bean.PushFoodEntity;
import com.galrotro.chookr.bean.PushStepEntity;
import com.galrotro.chookr.bean.ReleaseRecipesEntity;
import com.galrotro.chookr.data.RecipesDataSource;
import com.galrotro.chookr.data.RecipesRepository;
import com.galrotro.chookr.event.PhotoEvent;
import com.galrotro.chookr.event.PushEditEvent;
import com.galrotro.chookr.event.PushSelectEvent;
import com.galrotro.chookr.event.ZoomEvent;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.manager.CountManager;
import com.galrotro.chookr.manager.ImageManager;
import com.galrotro.chookr.push.BasePushView;
import com.galrotro.chookr.push.DifficultyTypeActivity;
import com.galrotro.chookr.push.PushImageView;
import com.galrotro.chookr.push.PushStepAdapter;
import com.galrotro.chookr.push.UploadImageTask;
import com.galrotro.chookr.recipes.type.CookTypeActivity;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.chookr.ui.dialog.PictureDialog;
import com.galrotro.template.ui.toast.ToastUtil;
import com.galrotro.template.utils.SPUtils;
import com.galrotro.template.utils.TextUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布/编辑菜谱：封面、标题、分类、难度、用料、步骤；存草稿(stepStatus 1)或发布(stepStatus 2)
 */
public class PushRecipesActivity extends BaseActivity implements View.OnClickListener,
        BasePushView.OnPushViewListener, PushStepAdapter.OnStepListener {
    private static final String STATUS_DRAFT = "1";
    private static final String STATUS_PUSH = "2";
    private EditText et_recipe_title;
    private EditText et_recipe_content;
    private TextView tv_recipe_category;
    private TextView tv_recipe_difficulty;
    private LinearLayout llyt_material;
    private PushImageView mCoverView;
    private PushStepAdapter mAdapter;
    private ItemTouchHelper mTouchHelper;
    private PictureDialog mPictureDialog;
    private RecipesDataSource mDataSource;
    //编辑时的菜谱ID，新建为空
    private String recipeId;
    /**
     * Holds the status the screen was opened with, or null for a new recipe. It is sent to
     * draftBoxDetail and later tells createRecipe whether a saved draft is a new one.
     */
    private String stepStatus;
    /**
     * Empty means no cover; otherwise it holds a local path from a ZoomEvent or a full address
     * from netUrl. Publishing is refused while it is empty.
     */
    private String coverUrl = "";
    /**
     * Filled from the loaded recipe or from a PushSelectEvent and sent as they are, so they stay
     * null if never set.
     */
    private String categoryCode, categoryName, difficulty, difficultyName;
    //选图给封面还是步骤
    private boolean isPickCover;
    //已在服务器上的图片：显示地址 -> 相对路径
    private Map<String, String> mNetImages = new HashMap<>();

    public static void startPushRecipesActivity(Context context) {
        context.startActivity(new Intent(context, PushRecipesActivity.class));
    }

    /**
     * 编辑草稿或未通过的菜谱
     */
    public static void startPushRecipesActivity(Context context, String recipeId, String stepStatus) {
        Intent intent = new Intent(context, PushRecipesActivity.class);
        intent.putExtra("recipeId", recipeId);
        intent.putExtra("stepStatus", stepStatus);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        // Both extras are null when the one-argument starter was used, which makes this a new
        // recipe.
        recipeId = getIntent().getStringExtra("recipeId");
        stepStatus = getIntent().getStringExtra("stepStatus");
        mDataSource = new RecipesRepository(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_push_recipes;
    }

    @Override
    public void initView() {
        pushShowTitle(R.string.push_recipes, R.string.push, true);
        et_recipe_title = (EditText) findViewById(R.id.et_recipe_title);
        et_recipe_content = (EditText) findViewById(R.id.et_recipe_content);
        tv_recipe_category = (TextView) findViewById(R.id.tv_recipe_category);
        tv_recipe_difficulty = (TextView) findViewById(R.id.tv_recipe_difficulty);
        llyt_material = (LinearLayout) findViewById(R.id.llyt_material);
        tv_recipe_category.setOnClickListener(this);
        tv_recipe_difficulty.setOnClickListener(this);
        findViewById(R.id.btn_add_material).setOnClickListener(this);
        findViewById(R.id.btn_add_step).setOnClickListener(this);
        findViewById(R.id.btn_sort_step).setOnClickListener(this);
        findViewById(R.id.btn_save_draft).setOnClickListener(this);

        mCoverView = new PushImageView();
        // The cover view starts with no image; its clicks come back through the OnPushViewListener
        // methods below.
        mCoverView.initView(mContext, getLayoutInflater(), "");
        mCoverView.setListener(this);
        ((LinearLayout) findViewById(R.id.layout_push_cover)).addView(mCoverView.getView());

        // The list starts with one blank step, which the sort button relies on because it reads
        // the first step.
        List<PushStepEntity> steps = new ArrayList<>();
        steps.add(new PushStepEntity());
        mAdapter = new PushStepAdapter(mContext, steps);
        mAdapter.setListener(this);
        RecyclerView list_push_step = (RecyclerView) findViewById(R.id.list_push_step);
        list_push_step.setLayoutManager(new LinearLayoutManager(mContext));
        list_push_step.setNestedScrollingEnabled(false);
        list_push_step.setAdapter(mAdapter);
        // Steps move only up or down and cannot be swiped away. Long-press dragging is off, so a
        // drag starts only when the adapter calls onStartDrag.
        mTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                return mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                mAdapter.onItemClear();
            }
        });
        mTouchHelper.attachToRecyclerView(list_push_step);

        // A new recipe gets one empty material row; an existing recipe gets its rows from
        // loadRecipe instead.
        if (TextUtils.isEmpty(recipeId)) {
            addMaterial(null);
        } else {
            loadRecipe();
        }
    }

    private void loadRecipe() {
        // The dialog stays up until draftBoxDetail answers. On failure it only closes, leaving the
        // form empty.
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AccountManager.getInstance().getUserId());
        map.put("accessToken", AccountManager.getInstance().getToken());
        //草稿箱传草稿ID，我的菜谱传菜谱ID
        map.put("recipeId", recipeId);
        map.put("draftId", recipeId);
        map.put("stepStatus", stepStatus);
        map.put("language", SPUtils.getLanguageCode(mContext));
        mDataSource.draftBoxDetail(map, new RecipesDataSource.RecipesTypeListener<CreateRecipeEntity>() {
            @Override
            public void onComplete(CreateRecipeEntity entity) {
                dismissProgressDialog();
                et_recipe_title.setText(entity.getTitle());
                et_recipe_content.setText(entity.getContent());
                categoryCode = entity.getCategoryCode();
                categoryName = entity.getCategoryName();
                tv_recipe_category.setText(categoryName);
                difficulty = entity.getDifficulty();
                difficultyName = entity.getDifficultyName();
                tv_recipe_difficulty.setText(difficultyName);
                // Server paths pass through netUrl, so the view gets a full address and mNetImages
                // remembers the original path.
                if (!TextUtils.isEmpty(entity.getImage())) {
                    coverUrl = netUrl(entity.getImage());
                    mCoverView.showImage(mContext, coverUrl);
                }
                if (entity.getMaterialList() != null) {
                    for (PushFoodEntity food : entity.getMaterialList()) {
                        addMaterial(food);
                    }
                }
                // An empty or missing step list keeps the initial blank step.
                if (entity.getStepList() != null && entity.getStepList().size() > 0) {
                    for (PushStepEntity step : entity.getStepList()) {
                        if (!TextUtils.isEmpty(step.getImageUrl())) {
                            step.setImageUrl(netUrl(step.getImageUrl()));
                        }
                    }
                    mAdapter.setNewData(entity.getStepList());
                }
            }

            @Override
            public void onFail() {
                dismissProgressDialog();
            }
        });
    }

    private String netUrl(String path) {
        // Example: a server path "r/1.jpg" is stored under HttpUrl.IMAGE_URL plus "r/1.jpg" and
        // maps back to "r/1.jpg". A path already starting with http maps to itself.
        String url = ImageManager.getUrl(path);
        mNetImages.put(url, path);
        return url;
    }

    private void addMaterial(PushFoodEntity food) {
        // The row is inflated against llyt_material for its layout params but attached by addView.
        // A null food gives a blank row.
        View view = getLayoutInflater().inflate(R.layout.item_push_material, llyt_material, false);
        if (food != null) {
            ((EditText) view.findViewById(R.id.et_material_name)).setText(food.getName());
            ((EditText) view.findViewById(R.id.et_material_weight)).setText(food.getWeight());
        }
        llyt_material.addView(view);
    }

    private List<PushFoodEntity> getMaterialList() {
        List<PushFoodEntity> list = new ArrayList<>();
        for (int i = 0; i < llyt_material.getChildCount(); i++) {
            View view = llyt_material.getChildAt(i);
            String name = ((EditText) view.findViewById(R.id.et_material_name)).getText().toString().trim();
            String weight = ((EditText) view.findViewById(R.id.et_material_weight)).getText().toString().trim();
            // Rows with a blank name are dropped, but a blank weight is kept. For example, rows
            // ("Flour", "200g"), ("", "50g") and ("Salt", "") give two materials: Flour with 200g,
            // and Salt with an empty weight.
            if (!TextUtils.isEmpty(name)) {
                list.add(new PushFoodEntity(name, weight));
            }
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recipe_category:
                // The category and difficulty screens open here; the choices this screen takes in
                // arrive as PushSelectEvent.
                CookTypeActivity.startCookTypeActivity(mContext, CookTypeActivity.SELECT_SINGLE);
                break;
            case R.id.tv_recipe_difficulty:
                DifficultyTypeActivity.startDifficultyTypeActivity(mContext, 1);
                break;
            case R.id.btn_add_material:
                addMaterial(null);
                break;
            case R.id.btn_add_step:
                mAdapter.addItem();
                break;
            case R.id.btn_sort_step:
                // The new mode is the opposite of the first step's flag and is set on every step,
                // so all rows switch together. For example, a first step at false sets every
                // isDrag to true.
                boolean drag = !mAdapter.getData().get(0).isDrag();
                for (PushStepEntity entity : mAdapter.getData()) {
                    entity.setDrag(drag);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_save_draft:
                push(STATUS_DRAFT);
                break;
        }
    }

    @Override
    public void rightOnClick(View v) {
        push(STATUS_PUSH);
    }

    private void push(final String status) {
        final String title = et_recipe_title.getText().toString().trim();
        // A title is needed for drafts too, but a cover is needed only to publish.
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showShort(mContext, R.string.recipe_title_null);
            return;
        }
        if (STATUS_PUSH.equals(status) && TextUtils.isEmpty(coverUrl)) {
            ToastUtil.showShort(mContext, R.string.push_image_null);
            return;
        }
        List<ImageEntity> coverList = new ArrayList<>();
        // The cover list holds at most one image, at position 0.
        if (!TextUtils.isEmpty(coverUrl)) {
            coverList.add(new ImageEntity(coverUrl, 0));
        }
        final List<PushStepEntity> steps = new ArrayList<>();
        List<ImageEntity> stepImages = new ArrayList<>();
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            // Each step is cloned and its drag flag cleared before sending. The index i is stored
            // with each image so loadDone can write the returned path into the same step; for
            // example, images on steps 0 and 2 give positions 0 and 2.
            PushStepEntity step = (PushStepEntity) mAdapter.getData().get(i).clone();
            step.setDrag(false);
            if (!TextUtils.isEmpty(step.getImageUrl())) {
                stepImages.add(new ImageEntity(step.getImageUrl(), i));
            }
            steps.add(step);
        }
        // The dialog stays up through the upload and createRecipe, and each failure path closes
        // it.
        showProgressDialog();
        new UploadImageTask(mContext, coverList, stepImages, mNetImages).setListener(new UploadImageTask.UploadListener() {
            @Override
            public void loadDone(List<ImageEntity> mNetImageUrls, List<ImageEntity> mNetStepUrls) {
                // A null list leaves every step's image as it was.
                if (mNetStepUrls != null) {
                    for (ImageEntity image : mNetStepUrls) {
                        steps.get(image.getPosition()).setImageUrl(image.getImagePath());
                    }
                }
                CreateRecipeEntity entity = new CreateRecipeEntity();
                entity.setRecipeId(recipeId);
                entity.setUserId(AccountManager.getInstance().getUserId());
                entity.setAccessToken(AccountManager.getInstance().getToken());
                entity.setLanguage(SPUtils.getLanguageCode(mContext));
                entity.setStepStatus(status);
                entity.setTitle(title);
                entity.setContent(et_recipe_content.getText().toString().trim());
                // With a null cover list the recipe goes out with an empty image.
                entity.setImage(mNetImageUrls != null ? mNetImageUrls.get(0).getImagePath() : "");
                entity.setCategoryCode(categoryCode);
                entity.setCategoryName(categoryName);
                entity.setDifficulty(difficulty);
                entity.setDifficultyName(difficultyName);
                entity.setMaterialList(getMaterialList());
                entity.setStepList(steps);
                createRecipe(entity, status);
            }

            @Override
            public void loadFail() {
                dismissProgressDialog();
                ToastUtil.showShort(mContext, R.string.upload_image_error);
            }
        }).execute();
    }

    private void createRecipe(CreateRecipeEntity entity, final String status) {
        mDataSource.createRecipe(entity, new RecipesDataSource.RecipesTypeListener<ReleaseRecipesEntity>() {
            @Override
            public void onComplete(ReleaseRecipesEntity o) {
                dismissProgressDialog();
                // Publishing raises the push count; saving a draft raises the draft total only
                // when the screen was not opened on a draft. For example, a new recipe with
                // stepStatus null raises it, while a draft reopened with "1" does not.
                if (STATUS_PUSH.equals(status)) {
                    CountManager.getInstance().setPushCount();
                    ToastUtil.showShort(mContext, R.string.release_success);
                } else {
                    // A new draft raises the count.
                    if (!STATUS_DRAFT.equals(stepStatus)) {
                        AccountManager.getInstance().setTotalDrafts();
                    }
                    ToastUtil.showShort(mContext, R.string.save_success);
                }
                // The screen closes only after success; on failure the form stays for another try.
                finish();
            }

            @Override
            public void onFail() {
                dismissProgressDialog();
                ToastUtil.showShort(mContext, R.string.push_fail);
            }
        });
    }

    private void showPictureDialog(boolean cover) {
        // Remembers whether the picked image is for the cover or for the current step;
        // onEvent(ZoomEvent) reads this flag.
        isPickCover = cover;
        // A new dialog is made each time, and onActivityResult forwards only to the latest one.
        mPictureDialog = new PictureDialog(mContext);
        mPictureDialog.show();
    }

    /**
     * A tap on the cover and a tap on its add button both pick a cover.
     */
    @Override
    public void onViewClick() {
        showPictureDialog(true);
    }

    @Override
    public void onAddViewClick() {
        showPictureDialog(true);
    }

    @Override
    public void onDeleteClick() {
        // Clearing the path blocks publishing until a new cover is picked.
        coverUrl = "";
        mCoverView.deleteImage(mContext, "");
    }

    @Override
    public void onImageClick() {
        // A step image tap picks an image for the adapter's current step.
        showPictureDialog(false);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        // This is the only way a drag starts, since long-press dragging is off.
        mTouchHelper.startDrag(holder);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is null until a picture dialog has been shown; after that, results go to that
        // dialog.
        if (mPictureDialog != null) {
            mPictureDialog.setActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ZoomEvent event) {
        // Only the URI's path is kept and stored for the cover or the current step; push later
        // hands it to UploadImageTask.
        String path = event.getUrl().getPath();
        if (isPickCover) {
            coverUrl = path;
            mCoverView.showImage(mContext, path);
        } else {
            mAdapter.getCurrentEntity().setImageUrl(path);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhotoEvent event) {
        // Clears the image of the adapter's current step and redraws the list.
        mAdapter.getCurrentEntity().setImageUrl("");
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PushEditEvent event) {
        // Type 0 edits the current step's tips and type 1 its content; any other type only
        // redraws.
        if (event.getType() == 0) {
            mAdapter.getCurrentEntity().setTips(event.getTitle());
        } else if (event.getType() == 1) {
            mAdapter.getCurrentEntity().setContent(event.getTitle());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PushSelectEvent event) {
        // Any type other than SELECT_DIF is taken as a category choice, and its code is stored as
        // a String.
        if (event.getType() == PushSelectEvent.SELECT_DIF) {
            difficulty = event.getDifficulty().getCode();
            difficultyName = event.getDifficulty().getName();
            tv_recipe_difficulty.setText(difficultyName);
        } else {
            categoryCode = String.valueOf(event.getCategory().getCode());
            categoryName = event.getCategory().getName();
            tv_recipe_category.setText(categoryName);
        }
    }
}
