/*
 * A bottom comment editor that opens with the keyboard up. The user can type text, insert emoji
 * from a panel, attach one image through a picture dialog, and send. Draft text and the image path
 * are mirrored into static fields on ChookrApplication, so reopening the editor restores them.
 * Sending posts the CommentEvent for the entity over EventBus. Every close path runs
 * animation_out, whose end hides the layout and finishes the activity. The flags isEmoji,
 * isSelectPic, isShowChoosePicDialog and isShowKeyBord decide whether a keyboard hide means the
 * user dismissed the editor or only switched inputs.
 */
package com.galrotro.chookr.circle;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.galrotro.chookr.ChookrApplication;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.CommentEntity;
import com.galrotro.chookr.event.CommentEvent;
import com.galrotro.chookr.manager.ImageManager;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.chookr.ui.dialog.PictureDialog;
import com.galrotro.chookr.ui.widget.emoji.emojicon.EmojiKeyboard;
import com.galrotro.chookr.ui.widget.emoji.emojicon.EmojiconSelector;
import com.galrotro.chookr.utils.DensityUtils;
import com.galrotro.template.ui.toast.ToastUtil;
import com.galrotro.template.utils.KeyBoardUtils;
import com.galrotro.template.utils.TextUtils;
import com.rockerhieu.emojicon.EmojiconEditText;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PostCommentEditActivity extends BaseActivity implements PostCommentEditContact.View {
    /**
     * Bundle key under which the CommentEntity travels as a Parcelable.
     */
    public static final String COMMENT_EDIT_FLAG = "comment_edit_flag";
    private PostCommentEditPresenter mPresenter;
    @Bind(R.id.iv_smile)
    ImageView iv_smile;
    @Bind(R.id.et_send_content)
    EmojiconEditText et_send_content;
    @Bind(R.id.btn_send)
    TextView btn_send;
    @Bind(R.id.chatting_ui_input_emoji_layout)
    EmojiconSelector mLayoutEmoji;
    @Bind(R.id.panel_root)
    KPSwitchPanelLinearLayout panel_root;
    @Bind(R.id.llyt_edit)
    LinearLayout llyt_edit;
    @Bind(R.id.rlyt_send_img)
    RelativeLayout rlyt_send_img;
    @Bind(R.id.iv_send_img)
    ImageView iv_send_img;
    /**
     * Taken from the intent extras in initData and stays null when no extras arrive. Text and
     * image path are written into it before it is posted.
     */
    private CommentEntity entity = null;
    /**
     * Ending this animation finishes the activity, so tapping outside, sending, Back and keyboard
     * dismissal all close through it.
     */
    private Animation animation_out;
    /**
     * True while the trimmed text is non-empty. Together with isSelectPic it gates the send
     * button.
     */
    private boolean isClick = false;
    /**
     * Set by the panel switch listener; true while the emoji panel replaces the keyboard.
     */
    private boolean isEmoji = false;
    private boolean isShowKeyBord = false;//键盘是否在显示
    private PictureDialog mPictureDialog;
    /**
     * True while an image is attached, including one restored from
     * ChookrApplication.input_theme_image.
     */
    private boolean isSelectPic = false;
    private boolean isShowChoosePicDialog = false;//是否打开选择图片Dialog

    public PostCommentEditActivity() {
    }

    /**
     * The entity is parceled into the intent, so the editor works on its own copy. The caller
     * learns the result only through the posted CommentEvent.
     */
    public static void startPostCommentEditActivity(Context context, CommentEntity entity) {
        Intent intent = new Intent(context, PostCommentEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(COMMENT_EDIT_FLAG, entity);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // When extras are absent, entity stays null and bindDataView leaves the hint unset.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            entity = bundle.getParcelable(COMMENT_EDIT_FLAG);
        }
        mPresenter = new PostCommentEditPresenter(mContext,this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_post_comment_edit;
    }

    @Override
    public void initView() {

        animation_out = AnimationUtils.loadAnimation(mContext, R.anim.comment_edit_colse);
        animation_out.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            // Hiding the layout before finish keeps it from reappearing once the animation's
            // transform is dropped.
            public void onAnimationEnd(Animation animation) {
                llyt_edit.setVisibility(View.GONE);
                finish();
            }
        });

        // Emoji images are sized at 18sp converted to pixels, so they match the text scale on any
        // density.
        et_send_content.setEmojiconSize(DensityUtils.sp2px(mContext, 18));
        et_send_content.addTextChangedListener(new MyTextWatcher(btn_send));

        mLayoutEmoji.setOnEmojiClickedListener(new EmojiconSelector.OnEmojiClickedListener() {

            @Override
            public void onEmojiClicked(String emojicon) {

                // Text is inserted only if the result stays within 400 characters. For example,
                // 398 characters plus a 2-character emoji makes 400 and is accepted; with 399
                // characters it is refused with a toast. When the field is empty, any emoji is
                // inserted.
                String newContent = et_send_content.getText().toString();
                if (TextUtils.isEmpty(newContent)) {
                    EmojiKeyboard.input(et_send_content, emojicon);
                } else {
                    if (newContent.length() + emojicon.length() <= 400) {
                        EmojiKeyboard.input(et_send_content, emojicon);
                    } else {
                        ToastUtil.showShort(mContext, R.string.comment_words_more_error);
                    }
                }
            }

            @Override
            public void onBackspace() {
                EmojiKeyboard.backspace(et_send_content);
            }
        });
        panel_root.setIgnoreRecommendHeight(true);
        // Hiding the keyboard closes the editor unless the hide came from switching to the emoji
        // panel, an image is attached, or the picture dialog is open. isShowKeyBord records the
        // state for the delete button.
        KeyboardUtil.attach(this, panel_root, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                Log.d("请求", String.format("Keyboard is %s", isShowing ? "showing" : "hiding"));
                iv_smile.setBackgroundResource(isShowing ? R.mipmap.expression : R.mipmap.keyboard_grow);
                isShowKeyBord = isShowing;
                // For example, tapping outside the keyboard with plain text and no panel makes all
                // four checks false, so the editor animates out.
                if (!isEmoji && !isShowing && !isSelectPic && !isShowChoosePicDialog) {
                    llyt_edit.startAnimation(animation_out);
                }
            }
        });

        // Tapping iv_smile toggles between the soft keyboard and the emoji panel. switchToPanel is
        // true when the panel becomes visible.
        KPSwitchConflictUtil.attach(panel_root, iv_smile, et_send_content, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(boolean switchToPanel) {
                //是否显示表情面板
                Log.d("请求", "是否显示表情,switchToPanel ==" + switchToPanel);
                isEmoji = switchToPanel;
                iv_smile.setBackgroundResource(switchToPanel ? R.mipmap.keyboard_grow : R.mipmap.expression);
                // Focus leaves the field while the panel shows, so the keyboard does not pop back.
                // It returns when switching back, so typing resumes at once.
                if (switchToPanel) {
                    et_send_content.clearFocus();
                } else {
                    et_send_content.requestFocus();//获取焦点
                }
            }
        });

        bindDataView();

        // Restores unsent text and puts the cursor at its end.
        if (!TextUtils.isEmpty(ChookrApplication.input_theme_comment_content)) {
            et_send_content.setText(ChookrApplication.input_theme_comment_content);
            et_send_content.setSelection(ChookrApplication.input_theme_comment_content.length());
        }

        // Restores an unsent image: the preview is shown from the stored local path.
        if (!TextUtils.isEmpty(ChookrApplication.input_theme_image)) {
            rlyt_send_img.setVisibility(View.VISIBLE);
            ImageManager.getInstance(mContext).loadImage(mContext, new File(ChookrApplication.input_theme_image), iv_send_img);
            // Restores the unsent image onto the new entity, selected, so send still carries it.
            entity.setImgUrl(ChookrApplication.input_theme_image);
            isSelectPic = true;
        }
    }

    /**
     * With a non-empty nickname, the hint becomes the reply string, then the name, then ":".
     * Otherwise a generic prompt is used. A null entity leaves the layout's hint.
     */
    private void bindDataView() {
        if (entity != null) {
            String nickName = entity.getByNickName();
            if (nickName != null && !"".equals(nickName)) {
                et_send_content.setHint(mContext.getString(R.string.reply) + nickName + ":");
            } else {
                et_send_content.setHint(R.string.say_something);
            }
        }
    }

    /**
     * Keeps the trimmed text within 200 characters, and keeps the send button colour and the draft
     * field in step with the content.
     */
    class MyTextWatcher implements TextWatcher {
        TextView btn;

        public MyTextWatcher(TextView btn) {
            this.btn = btn;
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Over-long text is replaced by the first 200 characters of its trimmed form. For
            // example, 205 typed characters with one leading space trim to 204, and characters 1
            // to 200 of the trimmed text are kept. setText re-enters this watcher, but the second
            // pass sees exactly 200, so it stops.
            if (s.toString().trim().length() > 200) {
                CharSequence subSequence = s.toString().trim().subSequence(0, 200);
                et_send_content.setText(subSequence);
                et_send_content.setSelection(subSequence.length());
                ChookrApplication.input_theme_comment_content = subSequence.toString().trim();
                ToastUtil.showShort(mContext, R.string.comment_words_more_error);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        /**
         * Non-blank text enables sending, turns the button red and saves the trimmed draft. Blank
         * text clears the draft and greys the button, unless an image still makes sending
         * possible.
         */
        public void afterTextChanged(Editable s) {
            if (s.toString().trim().length() > 0) {
                isClick = true;
                btn.setTextColor(Color.parseColor("#f6382f"));
                ChookrApplication.input_theme_comment_content = s.toString().trim();
            } else {
                isClick = false;
                if (!isSelectPic) btn.setTextColor(Color.parseColor("#c9c9c9"));
                ChookrApplication.input_theme_comment_content = "";
            }
        }
    }

    @OnClick({R.id.mView, R.id.btn_send, R.id.iv_chooseImg, R.id.btn_delete})
    public void onClick(View v) {

        switch (v.getId()) {
            // A tap on the backdrop view hides panel and keyboard and closes the editor without
            // sending.
            case R.id.mView:
                KPSwitchConflictUtil.hidePanelAndKeyboard(panel_root);
                KeyBoardUtils.closeKeybord(mContext);
                llyt_edit.startAnimation(animation_out);
                break;

            case R.id.iv_chooseImg:
                // The flag is raised before the keyboard is hidden, so the keyboard listener does
                // not treat that hide as a dismissal.
                isShowChoosePicDialog = true;
                KPSwitchConflictUtil.hidePanelAndKeyboard(panel_root);
                KeyBoardUtils.closeKeybord(mContext);
                mPictureDialog = new PictureDialog(mContext, 1, 0, false, new ArrayList<String>(), new PictureDialog.ReturnLocalPathListener() {
                    @Override
                    public void returnTakePictureLocalPath(String localPath) {
                        try {
                            isSelectPic = true;
                            rlyt_send_img.setVisibility(View.VISIBLE);
                            File mFile = new File(localPath);
                            ImageManager.getInstance(mContext).loadImage(mContext, mFile, iv_send_img);
                            ChookrApplication.input_theme_image = localPath;
                            entity.setImgUrl(localPath);
                            btn_send.setTextColor(Color.parseColor("#f6382f"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void returnSelectPictureLocalPath(ArrayList<String> localPathList) {
                        try {
                            isSelectPic = true;
                            rlyt_send_img.setVisibility(View.VISIBLE);
                            File mFile = new File(localPathList.get(0));
                            ImageManager.getInstance(mContext).loadImage(mContext, mFile, iv_send_img);
                            ChookrApplication.input_theme_image = localPathList.get(0);
                            entity.setImgUrl(localPathList.get(0));
                            btn_send.setTextColor(Color.parseColor("#f6382f"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDialogCancel() {
                        // Cancelling brings the keyboard back so the user returns to typing.
                        KeyBoardUtils.openKeybord(et_send_content, mContext);
                    }
                });
                mPictureDialog.show();
                // Once the dialog is dismissed by any route, a later keyboard hide closes the
                // editor again.
                mPictureDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        isShowChoosePicDialog = false;
                    }
                });
                // The dialog is stretched to full width and pinned to the bottom of the screen.
                Window window = mPictureDialog.getWindow();
                window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
                break;

            case R.id.btn_send:
                // Taps are ignored while there is neither text nor an image.
                if (!isClick && !isSelectPic) return;
                if (entity != null) {
                    String content = et_send_content.getText().toString().trim();
                    // Sending requires trimmed text or an image URL. The trimmed text is stored
                    // even when empty, so an image-only comment carries "".
                    if (!TextUtils.isEmpty(content) || !TextUtils.isEmpty(entity.getImgUrl())) {
                        entity.setContent(content);
                        EventBus.getDefault().post(new CommentEvent(entity));
                        KPSwitchConflictUtil.hidePanelAndKeyboard(panel_root);
                        KeyBoardUtils.closeKeybord(et_send_content, mContext);
                        llyt_edit.startAnimation(animation_out);
                    }
                }
                break;

            case R.id.btn_delete:
                // The image is cleared from the entity, the draft and the preview, and the button
                // greys.
                entity.setImgUrl("");
                ChookrApplication.input_theme_image = "";
                isSelectPic = false;
                rlyt_send_img.setVisibility(View.GONE);
                btn_send.setTextColor(Color.parseColor("#c9c9c9"));
                // The keyboard reopens only when neither the emoji panel nor the keyboard is
                // already up.
                if (!isEmoji && !isShowKeyBord)
                    KeyBoardUtils.openKeybord(et_send_content, this);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(android.view.KeyEvent event) {

        // A released Back key while the panel is visible closes the editor with the animation and
        // is consumed. All other keys take the default path.
        if (event.getAction() == android.view.KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == android.view.KeyEvent.KEYCODE_BACK) {
                if (panel_root.getVisibility() == View.VISIBLE) {
                    KPSwitchConflictUtil.hidePanelAndKeyboard(panel_root);
                    llyt_edit.startAnimation(animation_out);
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result arriving with no dialog created, e.g. after the activity was recreated, is
        // ignored.
        if (mPictureDialog != null) {
            mPictureDialog.setActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * An empty URL is ignored. Otherwise the uploaded URL replaces the local path on both the
     * entity and the draft field.
     */
    @Override
    public void onUploadImageSuccess(String url) {
        if (!TextUtils.isEmpty(url)) {
            entity.setImgUrl(url);
            ChookrApplication.input_theme_image = url;
        }
    }

    @Override
    public void showProgress() {
        // runOnUiThread lets the presenter call this from any thread. On the UI thread it runs
        // immediately.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the camera or gallery, so the field is
        // focused and the keyboard shown each time.
        et_send_content.requestFocus();//获取焦点
        KeyBoardUtils.openKeybord(et_send_content, mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The picture dialog is asked to delete its picture only if one was ever created.
        if (mPictureDialog != null) {
            mPictureDialog.deletePicture();
        }
    }
}
