/*
 * Lets a user write a post made of a title and an ordered mix of text blocks and images, either
 * new for a category or loaded from a draft, and then publish it or save it as a draft.
 * contentList is the shared model. showPostContent merges its text blocks and builds one row per
 * block, and the row listeners write edits back and track which block and cursor offset were last
 * used. showChooseImage inserts an image from the picture dialog at that cursor. On finish or
 * save, UploadPostImageTask processes the list, and releaseOrSavePost sends the title, a body with
 * a {||} marker per image and a comma list of images to the presenter, which reports back through
 * the ReleasePostContact.View methods.
 */
package com.galrotro.chookr.circle;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.DraftEntity;
import com.galrotro.chookr.bean.PostContentEntity;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.manager.CountManager;
import com.galrotro.chookr.manager.ImageManager;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.chookr.ui.dialog.PictureDialog;
import com.galrotro.chookr.ui.widget.SAutoBgButton;
import com.galrotro.chookr.ui.widget.emoji.emojicon.EmojiKeyboard;
import com.galrotro.chookr.ui.widget.emoji.emojicon.EmojiconSelector;
import com.galrotro.chookr.utils.DensityUtils;
import com.galrotro.chookr.utils.SoftKeyBoardListener;
import com.galrotro.chookr.utils.ViewHolderUtils;
import com.galrotro.template.ui.toast.ToastUtil;
import com.galrotro.template.utils.KeyBoardUtils;
import com.galrotro.template.utils.SPUtils;
import com.galrotro.template.utils.TextUtils;
import com.rockerhieu.emojicon.EmojiconEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReleasePostActivity extends BaseActivity implements ReleasePostContact.View {
    /**
     * The view binder's bind sets these fields from the activity layout and its unbind sets them
     * back to null, so they are null outside that span.
     */
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.btn_right_text)
    LinearLayout btn_right_text;
    @Bind(R.id.tv_right_text)
    TextView tv_right_text;
    @Bind(R.id.et_post_title)
    EmojiconEditText et_post_title;
    @Bind(R.id.llyt_content)
    LinearLayout llyt_content;
    @Bind(R.id.iv_smile)
    ImageView iv_smile;
    @Bind(R.id.chatting_ui_input_emoji_layout)
    EmojiconSelector mLayoutEmoji;
    @Bind(R.id.panel_root)
    KPSwitchPanelLinearLayout panel_root;
    @Bind(R.id.llyt_smile)
    KPSwitchRootLinearLayout llyt_smile;
    /**
     * Created in initData; releaseOrSavePost calls publishInvitation on it, and its results come
     * back through the View callbacks at the end of the class.
     */
    private ReleasePostPresenter mPresenter;
    /**
     * The post body in display order. Each entry has textType 0 for a text block or textType 1 for
     * an image, where content holds the image location. Row listeners write text edits into it,
     * and deletes and inserts change it before showPostContent rebuilds the rows.
     */
    private List<PostContentEntity> contentList = new ArrayList<>();
    //表情添加到哪个输入框的第几个位置
    private int position_index = -1, position_content = -1;
    // 显示表情
    private boolean isShowSmile = false;
    //是草稿箱还是发贴板块
    public static final String PAGE_TYPE = "pageType";
    /**
     * Value stored under PAGE_TYPE for a new post in a category.
     */
    public static final int TYPE_THEME_STATION = 0;
    /**
     * Value stored under PAGE_TYPE when an existing draft is edited.
     */
    public static final int TYPE_DRAFT = 1;
    //标题输入框或内容输入框是否获得焦点
    private boolean hasFocus_title = false, hasFocus_content = false;
    /**
     * Stays TYPE_THEME_STATION when the intent carries no extras.
     */
    private int pageType = 0;
    /**
     * Kept after an image pick so that onActivityResult can forward results to it and onDestroy
     * can reach it.
     */
    private PictureDialog mPictureDialog;
    /**
     * Set only in draft mode; it supplies the title, body, images, category code and draft ID.
     */
    private DraftEntity draftEntity = null;
    //主题板块
    private String invitationCategoryCode = "";
    //原始标题，内容，图片路径
    private String old_title = "", old_content = "", old_imageUrl = "";

    /**
     * 发贴板块入口(发贴)
     */
    public static void startReleasePostActivity(Context context, String invitationCategoryCode) {
        // Puts the category code and page type 0 into the extras that initData reads back.
        Intent mIntent = new Intent(context, ReleasePostActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("invitationCategoryCode", invitationCategoryCode);
        mBundle.putInt(ReleasePostActivity.PAGE_TYPE, ReleasePostActivity.TYPE_THEME_STATION);
        mIntent.putExtras(mBundle);
        context.startActivity(mIntent);
    }

    /**
     * 草稿箱入口(编辑草稿)
     */
    public static void startReleasePostActivity(Context context, DraftEntity draftEntity) {
        // Passes the draft as a Parcelable with page type 1; initData takes the category code from
        // the draft itself.
        Intent mIntent = new Intent(context, ReleasePostActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("DraftEntity", draftEntity);
        mBundle.putInt(ReleasePostActivity.PAGE_TYPE, ReleasePostActivity.TYPE_DRAFT);
        mIntent.putExtras(mBundle);
        context.startActivity(mIntent);
    }

    @Override
    public void initData() {
        // initView branches on the pageType and draftEntity set here. Without an extras bundle the
        // defaults remain: a new post with an empty category code.
        super.initData();
        mPresenter = new ReleasePostPresenter(mContext, this);
        try {
            Bundle mBundle = getIntent().getExtras();
            if (mBundle != null) {
                // If the key is missing, the page is treated as a new post.
                pageType = mBundle.getInt(ReleasePostActivity.PAGE_TYPE, TYPE_THEME_STATION);
                if (ReleasePostActivity.TYPE_THEME_STATION == pageType) {
                    invitationCategoryCode = mBundle.getString("invitationCategoryCode");
                } else if (ReleasePostActivity.TYPE_DRAFT == pageType) {
                    draftEntity = mBundle.getParcelable("DraftEntity");
                    invitationCategoryCode = draftEntity.getInvitationCategoryCode();
                }
            }
        } catch (Exception e) {
            // Any exception while reading the extras is printed, and the fields keep whatever had
            // been set before it.
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_release_post;
    }

    @Override
    public void initView() {
        tv_title.setText(R.string.release_post);
        btn_right_text.setVisibility(View.VISIBLE);
        tv_right_text.setText(R.string.finish_text);
        // KeyboardUtil reports keyboard visibility. When the keyboard shows, isShowSmile is
        // cleared and the icon offers the emoji panel; when it hides, isShowSmile is set and the
        // icon offers the keyboard again.
        panel_root.setIgnoreRecommendHeight(true);
        KeyboardUtil.attach(ReleasePostActivity.this, panel_root, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                Log.d("请求", String.format("Keyboard is %s", isShowing ? "showing" : "hiding"));
                isShowSmile = !isShowing;
                iv_smile.setBackgroundResource(isShowing ? R.mipmap.expression : R.mipmap.keyboard_grow);
            }
        });
        // Touching the title points the emoji selector and the smile toggle at the title field.
        // Returning false lets the field still handle the touch, so it gets focus and places the
        // cursor.
        et_post_title.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setInputListener(et_post_title);
                return false;
            }
        });
        //标题输入框获取焦点时，隐藏表情栏
        et_post_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // These two flags decide in keyBoardShow whether the smile bar appears; title
                // focus hides the bar right away.
                if (hasFocus) {
                    hasFocus_title = true;
                    hasFocus_content = false;
                    llyt_smile.setVisibility(View.GONE);
                } else {
                    hasFocus_title = false;
                }
            }
        });
        //监听键盘显示隐藏
        SoftKeyBoardListener.setListener(ReleasePostActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // The smile bar comes up with the keyboard only when a content field, and not the
                // title, has focus.
                if (hasFocus_content && !hasFocus_title) {
                    llyt_smile.setVisibility(View.VISIBLE);
                } else {
                    llyt_smile.setVisibility(View.GONE);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                // The bar is kept while isShowSmile is set, so switching from the keyboard to the
                // emoji panel does not hide it.
                if (!isShowSmile) {
                    llyt_smile.setVisibility(View.GONE);
                }
            }
        });
        //初始化页面数据
        if (pageType == TYPE_THEME_STATION) {
            // A new post starts with one empty text block, which gives a single input row.
            addEmptyData();
        } else if (pageType == TYPE_DRAFT && draftEntity != null) {
            // A draft's title is shown with the cursor at its end and saved in old_title, which
            // isChangeed compares against when the page is left.
            if (!TextUtils.isEmpty(draftEntity.getTitle())) {
                et_post_title.setText(draftEntity.getTitle());
                et_post_title.setSelection(draftEntity.getTitle().length());
                old_title = draftEntity.getTitle();
            }
            // Fills contentList from the draft and records the loaded body and image list for
            // isChangeed.
            getContentList(draftEntity);
        }
        //显示内容
        showPostContent();
    }

    /**
     * Binds the emoji selector and the smile toggle to one field: picked emoji are inserted into
     * it, backspace deletes from it, and KPSwitchConflictUtil switches between that field's
     * keyboard and panel_root when iv_smile is clicked. The touch, click and focus listeners call
     * it again, so the panel follows the field last used.
     */
    private void setInputListener(final EmojiconEditText et_content) {
        mLayoutEmoji.setOnEmojiClickedListener(new EmojiconSelector.OnEmojiClickedListener() {
            @Override
            public void onEmojiClicked(String emojicon) {
                String content = et_content.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    EmojiKeyboard.input(et_content, emojicon);
                } else {
                    EmojiKeyboard.input(et_content, emojicon);
                }
            }

            @Override
            public void onBackspace() {
                EmojiKeyboard.backspace(et_content);
            }
        });
        KPSwitchConflictUtil.attach(panel_root, iv_smile, et_content, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(boolean switchToPanel) {
                Log.d("请求", "是否显示表情,switchToPanel ==" + switchToPanel);
                // isShowSmile records whether the panel is open; keyBoardHide reads it.
                isShowSmile = switchToPanel;
                iv_smile.setBackgroundResource(switchToPanel ? R.mipmap.keyboard_grow : R.mipmap.expression);
            }
        });
    }

    /**
     * 默认添加一个空输入的布局
     */
    private void addEmptyData() {
        // A text block with empty content, shown by showPostContent as an empty input row.
        PostContentEntity mEntity = new PostContentEntity(0, "");
        contentList.add(mEntity);
    }

    /**
     * 显示帖子内容：文字＋图片
     */
    private void showPostContent() {
        // Rebuilds the editor in two passes. The first merges each run of text blocks into one
        // block, joining the non-empty ones with newlines and dropping the last newline, and keeps
        // images where they are. For example text "ab", text "cd", image P becomes text "ab\ncd",
        // image P. Empty text directly before an image is dropped. The second pass inflates one
        // row per block.
        llyt_content.removeAllViews();
        //清空位置记录，重新设置值
        position_index = -1;
        // With both values at -1 no target is recorded, and showChooseImage then falls back to the
        // end of the last block.
        position_content = -1;
        List<PostContentEntity> newList = new ArrayList<>();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < contentList.size(); i++) {
            PostContentEntity mContentEntity = contentList.get(i);
            if (mContentEntity.getTextType() == 0) {
                if (!TextUtils.isEmpty(mContentEntity.getContent())) {
                    stringBuffer.append(mContentEntity.getContent() + "\n");
                }
                // At the last block the buffered run is emitted, and the substring cuts the
                // trailing newline, so "a\nb\n" becomes "a\nb".
                if (i == contentList.size() - 1) {
                    String content = stringBuffer.toString();
                    if (!TextUtils.isEmpty(content)) {
                        PostContentEntity contentEntity = new PostContentEntity(0, content.substring(0, content.length() - 1));
                        newList.add(contentEntity);
                    } else {
                        // An empty buffer still produces an empty text block, so a trailing text
                        // run always yields one input row.
                        PostContentEntity contentEntity = new PostContentEntity(0, content);
                        newList.add(contentEntity);
                    }
                }
            }
            // An image flushes the buffered text ahead of itself; the buffer is renewed only when
            // something was flushed.
            if (mContentEntity.getTextType() == 1) {
                String content = stringBuffer.toString();
                if (!TextUtils.isEmpty(content)) {
                    PostContentEntity contentEntity = new PostContentEntity(0, content.substring(0, content.length() - 1));
                    newList.add(contentEntity);
                    stringBuffer = new StringBuffer();
                }
                newList.add(mContentEntity);
            }
        }
        // The merged list replaces the contents in place, so the position captured by each row
        // below indexes into the merged list.
        contentList.clear();
        contentList.addAll(newList);
        // The bound is read again on every pass, so a block that addEmptyData appends during the
        // loop is rendered as well.
        for (int i = 0; i < contentList.size(); i++) {
            final int position = i;
            View view = getLayoutInflater().inflate(R.layout.item_release_post, null);
            final EmojiconEditText et_content_word = (EmojiconEditText) ViewHolderUtils.get(view, R.id.et_content_word);
            // Emoji in content rows are drawn at 18sp, converted to pixels.
            et_content_word.setEmojiconSize(DensityUtils.sp2px(mContext, 18.0F));
            RelativeLayout rlyt_image = (RelativeLayout) ViewHolderUtils.get(view, R.id.rlyt_image);
            ImageView iv_content_img = (ImageView) ViewHolderUtils.get(view, R.id.iv_content_img);
            SAutoBgButton btn_delete = (SAutoBgButton) ViewHolderUtils.get(view, R.id.btn_delete);
            // Only the first row shows the content hint.
            if (i == 0) {
                et_content_word.setHint(R.string.input_your_content);
            } else {
                et_content_word.setHint("");
            }
            PostContentEntity mContentEntity = contentList.get(position);
            int mType = mContentEntity.getTextType();
            if (mType == 0) {
                rlyt_image.setVisibility(View.GONE);
                et_content_word.setVisibility(View.VISIBLE);
                et_content_word.setText(mContentEntity.getContent());
            } else {
                rlyt_image.setVisibility(View.VISIBLE);
                et_content_word.setVisibility(View.GONE);
                // isUpLoad chooses the loader. When true, content is passed as a string with a
                // default image; when false, it is wrapped in a File, as it is for a picture just
                // taken or picked in showChooseImage.
                if (mContentEntity.isUpLoad()) {
                    ImageManager.getInstance(mContext).loadImage(mContext, mContentEntity.getContent(), iv_content_img, R.mipmap.default_image);
                } else {
                    ImageManager.getInstance(mContext).loadImage(mContext, new File(mContentEntity.getContent()), iv_content_img);
                }
            }
            // When the list ends in an image, an empty text block is appended so there is a row to
            // type into after it.
            if (i == contentList.size() - 1 && mType == 1) {
                addEmptyData();
            }
            // The last row takes focus, becomes the target for emoji and images, and opens the
            // keyboard, except when the list holds one block. If addEmptyData has just grown the
            // list, an image row no longer matches here, and the appended empty row takes the
            // focus on the next pass.
            if (i == contentList.size() - 1 && contentList.size() != 1) {
                et_content_word.requestFocus();
                position_content = contentList.size() - 1;
                setInputListener(et_content_word);
                et_index = et_content_word;
                hasFocus_content = true;
                hasFocus_title = false;
                llyt_smile.setVisibility(View.VISIBLE);
                KeyBoardUtils.openKeybord(et_content_word, mContext);
            }
            // The watcher is added after the setText above, so filling the row during the rebuild
            // does not trigger it.
            et_content_word.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String content = editable.toString();
                    // Non-empty text is written back into its block and makes this row and its
                    // cursor the insertion target.
                    if (!TextUtils.isEmpty(content)) {
                        contentList.get(position).setContent(content);
                        et_index = et_content_word;
                        //文字改变时，设置Selection,保证选择Selection准确性
                        position_index = et_content_word.getSelectionStart();
                        position_content = position;
                        Log.e("请求", "position_index==" + position_index + "  ,position_content==" + position_content);
                    } else {
                        //没有内容时移除这个条目
                        if (position == 0 && contentList.size() == 1) {
                            contentList.get(position).setContent(content);
                        } else {
                            // An emptied row is removed and the editor rebuilt. The sole block is
                            // the exception: it keeps empty content so that one input row remains.
                            contentList.remove(position);
                            showPostContent();
                        }
                    }
                }
            });
            //删除图片
            btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removing an image lets the rebuild merge the text around it, so "ab", image,
                    // "cd" becomes one block "ab\ncd".
                    contentList.remove(position);
                    showPostContent();
                }
            });
            // Click, focus and touch each bind the emoji panel to this row again and record the
            // row and its cursor as the target for emoji and images.
            et_content_word.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setInputListener(et_content_word);
                    hasFocus_content = true;
                    hasFocus_title = false;
                    llyt_smile.setVisibility(View.VISIBLE);
                    et_index = et_content_word;
                    //输入框获取焦点时，设置Selection
                    position_index = et_content_word.getSelectionStart();
                    position_content = position;
                    Log.e("请求2", "position_index==" + position_index + "  ,position_content==" + position_content);
                }

            });
            et_content_word.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        hasFocus_content = true;
                        hasFocus_title = false;
                        llyt_smile.setVisibility(View.VISIBLE);
                        et_index = et_content_word;
                    } else {
                        // Even when focus is lost, the code below still records this row as the
                        // target, so a picked image goes where this row's cursor was.
                        hasFocus_title = false;
                        llyt_smile.setVisibility(View.GONE);
                    }
                    setInputListener(et_content_word);
                    //输入框获取焦点时，设置Selection
                    position_index = et_content_word.getSelectionStart();
                    position_content = position;
                    Log.e("请求3", "position_index==" + position_index + "  ,position_content==" + position_content);
                }
            });
            // Returning false leaves the touch to the field so it can still place the cursor.
            et_content_word.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    setInputListener(et_content_word);
                    hasFocus_content = true;
                    hasFocus_title = false;
                    llyt_smile.setVisibility(View.VISIBLE);
                    et_index = et_content_word;
                    //输入框获取焦点时，设置Selection
                    position_index = et_content_word.getSelectionStart();
                    position_content = position;
                    Log.e("请求4", "position_index==" + position_index + "  ,position_content==" + position_content);
                    return false;
                }
            });
            llyt_content.addView(view);
        }

    }

    /**
     * 获取当前内容，图片的总数量
     */
    private int getImageNum() {
        // Counts the image blocks; onClick refuses a new image at 20 or more.
        ArrayList<String> postImage = new ArrayList<>();
        for (int i = 0; i < contentList.size(); i++) {
            PostContentEntity mContentEntity = contentList.get(i);
            if (mContentEntity.getTextType() == 1) {
                postImage.add(mContentEntity.getContent());
            }
        }
        return postImage.size();
    }

    @OnClick({R.id.btn_back, R.id.btn_right_text, R.id.iv_chooseImg})
    public void onClick(View view) {
        switch (view.getId()) {
            // Leaving asks whether to save when a new post has any body text, image or trimmed
            // title, or when a draft differs from what was loaded; otherwise the page closes.
            case R.id.btn_back:
                KeyBoardUtils.closeKeybord(mContext);
                //没有内容时点击返回，不做缓存处理
                if (pageType == TYPE_THEME_STATION && (!TextUtils.isEmpty(getPostContent(contentList)) || !TextUtils.isEmpty(getPostImageUrl(contentList)) || !TextUtils.isEmpty(et_post_title.getText().toString().trim()))) {
                    showSavePostDialog();
                } else if (pageType == TYPE_DRAFT && isChangeed()) {
                    showSavePostDialog();
                } else {
                    finish();
                }
                break;
            case R.id.btn_right_text:
                KeyBoardUtils.closeKeybord(mContext);
                KPSwitchConflictUtil.hidePanelAndKeyboard(panel_root);
                // Finishing publishes the post: after the upload task, isDrafts 2 is sent.
                upLoadImage(contentList, 2);
                break;
            case R.id.iv_chooseImg:
                // No more than 20 image blocks are allowed.
                if (getImageNum() >= 20) {
                    ToastUtil.showShort(mContext, R.string.upload_image_tips);
                } else {
                    // Records the cursor of the last used content row, or -1 if there is none, as
                    // the offset where the image goes; position_content already holds the row.
                    position_index = et_index != null ? et_index.getSelectionStart() : -1;
                    Log.e("请求5", "position_index==" + position_index + "  ,position_content==" + position_content);
                    KeyBoardUtils.closeKeybord(et_post_title, mContext);
                    llyt_smile.setVisibility(View.GONE);
                    // Both callbacks hand a single local path to showChooseImage; for a gallery
                    // pick the first returned path is used.
                    mPictureDialog = new PictureDialog(mContext, 1, 0, false, new ArrayList<String>(), new PictureDialog.ReturnLocalPathListener() {
                        @Override
                        public void returnTakePictureLocalPath(String localPath) {
                            showChooseImage(localPath);
                        }

                        @Override
                        public void returnSelectPictureLocalPath(ArrayList<String> taskPictures) {
                            showChooseImage(taskPictures.get(0));
                        }

                        @Override
                        public void onDialogCancel() {

                        }
                    });
                    mPictureDialog.show();
                    Window dialogWindow = mPictureDialog.getWindow();
                    dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialogWindow.setGravity(Gravity.BOTTOM);
                }
                break;
        }
    }

    /**
     * 显示选中的图片在对应位置
     */
    private void showChooseImage(String localPath) {
        // Inserts the picked image as a block with isUpLoad false at the recorded target, then
        // rebuilds the rows.
        KeyBoardUtils.closeKeybord(et_post_title, mContext);
        String imageUrl = localPath;
        try {
            // With no target recorded, the image goes after the last block, as though the cursor
            // were at the end of its text.
            if (position_content == -1) {
                position_content = contentList.size() - 1;
                position_index = contentList.get(position_content).getContent().length();
            }
            String content = contentList.get(position_content).getContent();
            // When the cursor is at the end of the text, or the text is empty, the image is
            // added right after the focused item. When that is the end of the list, the rebuild
            // then adds the empty text field after it.
            if (position_index == content.length() || TextUtils.isEmpty(content)) {
                //显示光标在在文字的最后面或没有文字，直接增加一条图片，一张空白输入框
                PostContentEntity mEntity = new PostContentEntity(1, imageUrl, false);
                contentList.add(position_content + 1, mEntity);
            } else {
                //光标在中部或者前面，图片插在中间
                if (!TextUtils.isEmpty(content) && position_index != -1 && position_content != -1) {
                    // A cursor inside the text splits the block: for "hello" with the cursor at 2,
                    // the list gets "he", then the image, then "llo".
                    String con1 = content.substring(0, position_index);
                    String con2 = content.substring(position_index, content.length());
                    contentList.get(position_content).setContent(con1);
                    PostContentEntity mEntity1 = new PostContentEntity(1, imageUrl, false);
                    contentList.add(position_content + 1, mEntity1);
                    PostContentEntity mEntity2 = new PostContentEntity(0, con2);
                    contentList.add(position_content + 2, mEntity2);
                }
            }
            // The rebuild merges the text again and adds a trailing empty row when the image ends
            // the list.
            showPostContent();
        } catch (Exception e) {
            // Any exception is printed and the rebuild is skipped.
            e.printStackTrace();
        }
    }

    /**
     * 提示是否保存草稿
     */
    private void showSavePostDialog() {
        // Bottom dialog with three buttons: one leaves without saving, one uploads and saves with
        // isDrafts 1, and one only dismisses the dialog and stays on the page.
        final Dialog dialog = new Dialog(mContext, R.style.dateDialog_style);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_save_post);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        LinearLayout btn_not_save = (LinearLayout) window.findViewById(R.id.btn_not_save);
        btn_not_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                KeyBoardUtils.closeKeybord(mContext);
                KPSwitchConflictUtil.hidePanelAndKeyboard(panel_root);
                finish();
            }
        });

        LinearLayout btn_save_drag = (LinearLayout) window.findViewById(R.id.btn_save_drag);
        btn_save_drag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                KeyBoardUtils.closeKeybord(mContext);
                KPSwitchConflictUtil.hidePanelAndKeyboard(panel_root);
                upLoadImage(contentList, 1);
            }
        });
        LinearLayout btn_cancel = (LinearLayout) window.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 把草稿箱的内容转成输入框内容
     */
    private void getContentList(DraftEntity draftEntity) {
        // Rebuilds contentList from the draft body and its comma-separated image list, covering
        // each case of body and images being present or absent. Draft images are marked as
        // uploaded. old_content and old_imageUrl are then recorded in the same form that
        // getPostContent and getPostImageUrl produce, which is what isChangeed compares.
        String postContent = draftEntity.getContent();
        String imageUrls = draftEntity.getImage();
        if (TextUtils.isEmpty(imageUrls) && !TextUtils.isEmpty(postContent)) {
            contentList.clear();
            PostContentEntity contentEntity = new PostContentEntity(0, postContent);
            contentList.add(contentEntity);
        } else if (TextUtils.isEmpty(postContent) && !TextUtils.isEmpty(imageUrls)) {
            contentList.clear();
            // Images only: one image block for each comma-separated entry.
            String[] images = imageUrls.split(",");
            for (int i = 0; i < images.length; i++) {
                PostContentEntity contentEntity = new PostContentEntity(1, images[i], true);
                contentList.add(contentEntity);
            }
        } else if (TextUtils.isEmpty(imageUrls) && TextUtils.isEmpty(postContent)) {
            // Neither body nor images: one empty text block.
            contentList.clear();
            PostContentEntity contentEntity = new PostContentEntity(0, "");
            contentList.add(contentEntity);
        } else if (!TextUtils.isEmpty(imageUrls) && !TextUtils.isEmpty(postContent)) {
            contentList.clear();
            String mark = "{||}";
            // A draft body keeps "{||}" wherever an image was. The body is split at each marker,
            // and images are taken from the comma list in order. Each marker is kept as its own
            // piece.
            String[] str = postContent.split("(?=\\{\\|\\|\\})|(?<=\\{\\|\\|\\})");
            String[] images = imageUrls.split(",");
            // position walks the image list. For the body "hi{||}yo{||}" and images "a,b", the
            // pieces are "hi", "{||}", "yo", "{||}", and the list becomes text hi, image a, text
            // yo, image b.
            int position = 0;
            for (int i = 0; i < str.length; i++) {
                // Pieces that are blank after trimming produce no block.
                if (!TextUtils.isEmpty(str[i].trim())) {
                    PostContentEntity contentEntity;
                    if (mark.equals(str[i])) {
                        contentEntity = new PostContentEntity(1, images[position], true);
                        position++;
                    } else {
                        contentEntity = new PostContentEntity(0, str[i]);
                    }
                    contentList.add(contentEntity);
                }
            }
        }
        old_content = getPostContent(contentList);
        old_imageUrl = getPostImageUrl(contentList);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back follows the same save-or-leave rule as the back button and is consumed by returning
        // true; other keys get the default handling.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pageType == TYPE_THEME_STATION && (!TextUtils.isEmpty(getPostContent(contentList)) || !TextUtils.isEmpty(getPostImageUrl(contentList)) || !TextUtils.isEmpty(et_post_title.getText().toString().trim()))) {
                showSavePostDialog();
            } else if (pageType == TYPE_DRAFT && isChangeed()) {
                showSavePostDialog();
            } else {
                KeyBoardUtils.closeKeybord(mContext);
                KPSwitchConflictUtil.hidePanelAndKeyboard(panel_root);
                finish();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards camera and gallery results to the picture dialog, when it was created by
        // iv_chooseImg.
        if (mPictureDialog != null) {
            mPictureDialog.setActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * isDrafts： 1 存草稿     2 直接发布
     */
    private void releaseOrSavePost(int isDrafts, List<PostContentEntity> mList) {
        // The body and image list are built from the list returned by the upload task, not from
        // contentList, and the title is the trimmed field text. draftId stays empty for a new
        // post, and the language code defaults to "ZH" when none is stored.
        String draftId = "";
        if (pageType == TYPE_DRAFT) {
            draftId = draftEntity.getDraftId();
        }
        mPresenter.publishInvitation(AccountManager.getInstance().getUserId(),
                AccountManager.getInstance().getToken(),
                invitationCategoryCode,
                SPUtils.get(mContext, "language_code", "ZH").toString(),
                isDrafts, et_post_title.getText().toString().trim(),
                getPostContent(mList),
                getPostImageUrl(mList),
                pageType, draftId);

    }

    /**
     * 获取文字内容,  文字与图片交替出现
     */
    private String getPostContent(List<PostContentEntity> mList) {
        // Text blocks are appended unchanged and each image becomes the {||} marker, so text "a",
        // image, text "b" gives "a{||}b"; getContentList splits a draft body on the same marker.
        StringBuffer stringBuffer = new StringBuffer();
        String imagePostion = "{||}";
        for (int i = 0; i < mList.size(); i++) {
            PostContentEntity mEntity = mList.get(i);
            if (0 == mEntity.getTextType()) {
                stringBuffer.append(mEntity.getContent());
            } else if (1 == mEntity.getTextType()) {
                stringBuffer.append(imagePostion);
            }
        }
        return stringBuffer.toString();
    }

    /**
     * 上传图片，获取图片路径
     */
    private void upLoadImage(List<PostContentEntity> mList, final int isDrafts) {
        // Shows progress and runs UploadPostImageTask on the list. On success the returned list
        // goes on to releaseOrSavePost with isDrafts; on failure the progress is hidden and an
        // error toast is shown. A null result is not passed on.
        showProgressDialog();
        UploadPostImageTask mUpLoadPostImageTask = new UploadPostImageTask(mContext, mList);
        mUpLoadPostImageTask.setListener(new UploadPostImageTask.UploadListener() {
            @Override
            public void loadDone(List<PostContentEntity> netImageUrls) {
                if (netImageUrls != null) {
                    releaseOrSavePost(isDrafts, netImageUrls);
                }
            }

            @Override
            public void loadFail() {
                dismissProgressDialog();
                ToastUtil.showShort(mContext, R.string.upload_image_error);
            }
        }).execute();
    }

    /**
     * 帖子图片
     */
    private String getPostImageUrl(List<PostContentEntity> mList) {
        // Joins the contents of the image blocks with commas in list order and no trailing comma;
        // with no images the result is an empty string.
        StringBuffer stringBuffer = new StringBuffer();
        List<String> mImageList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            PostContentEntity mEntity = mList.get(i);
            if (1 == mEntity.getTextType()) {
                mImageList.add(mEntity.getContent());
            }
        }
        for (int i = 0; i < mImageList.size(); i++) {
            stringBuffer.append(mImageList.get(i));
            if (i < mImageList.size() - 1) {
                stringBuffer.append(",");
            }
        }
        return stringBuffer.toString();
    }

    /**
     * 草稿箱是否内容被改变了
     */
    private boolean isChangeed() {
        // Compares the current title, encoded body and image list with the values recorded when
        // the draft was loaded; any difference counts as a change.
        if (!old_title.equals(et_post_title.getText().toString().toString()) || !old_content.equals(getPostContent(contentList)) || !old_imageUrl.equals(getPostImageUrl(contentList))) {
            return true;
        }
        return false;
    }

    /**
     * The content field last clicked, touched, focused or edited, or the one focused by
     * showPostContent; its cursor gives position_index when an image is picked. It is null until a
     * row sets it.
     */
    EmojiconEditText et_index = null;

    @Override
    public void onUploadImageSuccess(String imageUrl) {

    }

    @Override
    public void onReleasePostSuccess(int isDrafts, String invitationId) {
        // isDrafts 2 means the post was published, so the post count is raised and the new post's
        // detail page is opened; isDrafts 1 means it was saved as a draft.
        if (isDrafts == 2) {
            //更新发帖数量
            CountManager.getInstance().setPostCount();
            ToastUtil.showShort(mContext, R.string.release_success);
            PostDetailActivity.startPsotDetailActivity(mContext, invitationId);
        } else if (isDrafts == 1) {
            // A new draft raises the count.
            if (pageType != TYPE_DRAFT) {
                AccountManager.getInstance().setTotalDrafts();
            }
            ToastUtil.showShort(mContext, R.string.save_success);
        }
        //发帖成功或保存草稿后，直接关闭界面
        finish();
    }

    @Override
    public void showToast(final int tips) {
        // These three callbacks post their work with runOnUiThread, so the presenter can call them
        // from any thread and the views are still touched on the UI thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShort(mContext, tips);
            }
        });
    }

    @Override
    public void showProgress() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressDialog();
            }
        });
    }

    @Override
    public void dismissProgress() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPictureDialog!=null) {
            mPictureDialog.deletePicture();
        }
    }
}
