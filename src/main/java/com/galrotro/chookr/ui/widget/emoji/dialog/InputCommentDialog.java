/*
 * A comment dialog with an emoji-capable text field, a send button and an emoji panel that takes
 * turns with the soft keyboard. Text is capped at 200 trimmed characters. Every edit is mirrored
 * into ChookrApplication.input_comment_content, so an unsent draft reappears the next time a
 * dialog is created. Sending works only while the trimmed text is non-empty and goes to the
 * CommentFun.CommentDialogListener passed to the constructor. Hiding the keyboard dismisses the
 * dialog unless the emoji panel is open.
 */
package com.galrotro.chookr.ui.widget.emoji.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrotro.chookr.ChookrApplication;
import com.galrotro.chookr.R;
import com.galrotro.chookr.ui.widget.emoji.emojicon.EmojiKeyboard;
import com.galrotro.chookr.ui.widget.emoji.emojicon.EmojiconSelector;
import com.galrotro.chookr.utils.DensityUtils;
import com.galrotro.chookr.utils.SoftKeyBoardListener;
import com.galrotro.template.ui.toast.ToastUtil;
import com.galrotro.template.utils.KeyBoardUtils;
import com.galrotro.template.utils.TextUtils;
import com.rockerhieu.emojicon.EmojiconEditText;

public class InputCommentDialog extends Dialog implements View.OnClickListener {

    private LinearLayout llyt_smile;
    private ImageView smile;
    private Activity context;
    /**
     * True while the emoji panel is shown in place of the keyboard; the smile button flips it.
     */
    private boolean isEmoji;
    private EmojiconEditText input;
    private TextView btn;
    /**
     * Set by the text watcher when the trimmed text is non-empty; the send button acts only while
     * this is true.
     */
    private boolean isClick = false;
    private CommentFun.CommentDialogListener listener;
    private CharSequence hint;
    /** emoji表情 **/
    private EmojiconSelector layoutEmoji;

    public InputCommentDialog(Activity context, int theme, CharSequence hint, CommentFun.CommentDialogListener listener) {
        super(context, theme);
        this.context = context;
        this.hint = hint;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_input_comment);
        setCancelable(true);
        initView();
    }

    private void initView() {
        input = (EmojiconEditText) findViewById(R.id.et_send_content);
        input.setEmojiconSize(DensityUtils.sp2px(context, 18));
        llyt_smile = (LinearLayout) findViewById(R.id.llyt_smile);
        smile = (ImageView) findViewById(R.id.iv_smile);
        btn = (TextView) findViewById(R.id.btn_send);
        layoutEmoji = (EmojiconSelector) findViewById(R.id.chatting_ui_input_emoji_layout);
        llyt_smile.setOnClickListener(this);
        btn.setOnClickListener(this);
        input.setOnClickListener(this);
        findViewById(R.id.input_comment_dialog_container).setOnClickListener(this);
        input.setHint(hint);
        layoutEmoji.setOnEmojiClickedListener(new EmojiconSelector.OnEmojiClickedListener() {

            @Override
            public void onEmojiClicked(String emoji) {
                final String mESContent = input.getText().toString();
                if (TextUtils.isEmpty(mESContent)) {
                    EmojiKeyboard.input(input, emoji);
                } else {
                    // Emojis from the panel obey the same 200-character cap. With 198 characters,
                    // a 2-character emoji fits (200). With 199, it is refused with a toast.
                    if (mESContent.length() + emoji.length() <= 200) {
                        EmojiKeyboard.input(input, emoji);
                    } else {
                        ToastUtil.showShort(InputCommentDialog.this.context, R.string.comment_words_more_error);
                    }
                }
            }

            @Override
            public void onBackspace() {
                EmojiKeyboard.backspace(input);
            }
        });
        SoftKeyBoardListener.setListener(context, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                // A hidden keyboard closes the dialog, except when it was hidden to make room for
                // the emoji panel.
                if (!isEmoji)
                    dismiss();
            }
        });
        input.addTextChangedListener(textWatcher);

        // 恢复上次未发送内容
        if (!TextUtils.isEmpty(ChookrApplication.input_comment_content)) {
            input.setText(ChookrApplication.input_comment_content);
            input.setSelection(ChookrApplication.input_comment_content.length());
        }
    }

    /**
     * 输入内容监听
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            CharSequence temp = s;
            // Text over 200 characters after trimming is cut to its first 200 trimmed characters,
            // which also drops leading and trailing spaces. Example: 205 characters become 200,
            // with the cursor at the end. setText runs this watcher again, but the shorter text no
            // longer passes the check, so there is no further cut.
            if (temp.toString().trim().length() > 200) {
                CharSequence new_temp = temp.toString().trim().substring(0, 200);
                input.setText(new_temp);
                input.setSelection(new_temp.length());
                ToastUtil.showShort(context, R.string.comment_words_more_error);
                ChookrApplication.input_comment_content = new_temp.toString().trim();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The send button's color shows whether it will act, and the trimmed text is saved as
            // the draft.
            if (s.toString().trim().length() > 0) {
                isClick = true;
                btn.setTextColor(Color.parseColor("#f6382f"));
                ChookrApplication.input_comment_content = s.toString().trim();
            } else {
                isClick = false;
                btn.setTextColor(Color.parseColor("#c9c9c9"));
                ChookrApplication.input_comment_content = "";
            }
        }
    };

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Registering any non-null listener at once passes the input field to the comment
        // listener's onDismiss, before the listener is handed to the superclass.
        if (listener != null) {
            this.listener.onDismiss(input);
        }
        super.setOnDismissListener(listener);
    }

    @Override
    public void onClick(View v) {
        // Tapping the text field re-applies the current keyboard or emoji mode without toggling
        // it.
        switch (v.getId()) {
            case R.id.et_send_content:
                isShowEmoji();
                break;
            case R.id.btn_send:
                if (isClick) {
                    KeyBoardUtils.closeKeybord(input, context);
                    if (listener != null)
                        listener.onClickPublish(this, input, btn);
                }
                break;
            case R.id.llyt_smile:
                isEmoji = !isEmoji;
                isShowEmoji();
                break;
            // Tapping the outer container closes the keyboard and dismisses the dialog.
            case R.id.input_comment_dialog_container:
                KeyBoardUtils.closeKeybord(input, context);
                dismiss();
                break;
        }
    }

    /**
     * Opens either the keyboard or the emoji panel according to isEmoji. While the panel is open,
     * the smile icon becomes a keyboard icon.
     */
    private void isShowEmoji() {
        if (isEmoji) {
            KeyBoardUtils.closeKeybord(input, context);
        } else {
            KeyBoardUtils.openKeybord(input, context);
        }
        layoutEmoji.setVisibility(isEmoji ? View.VISIBLE : View.GONE);
        smile.setBackgroundResource(isEmoji ? R.mipmap.keyboard_grow : R.mipmap.expression);
    }
}
