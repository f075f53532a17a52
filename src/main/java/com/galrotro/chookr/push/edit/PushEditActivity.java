/*
 * Shows one text field for editing a tip, a title or a leaving message. The screen opens through
 * startPushEditActivity with extras that initData reads back before initView sets up the field. On
 * the right-button click, the text either goes straight to listeners as a PushEditEvent or, for
 * TYPE_LEAVING, is sent through EditPresenter. In that case leavingSuccess closes the screen and
 * leavingFail keeps it open. A positive lenght extra caps how much can be typed.
 */
package com.galrotro.chookr.push.edit;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.galrotro.chookr.R;
import com.galrotro.chookr.event.PushEditEvent;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.template.ui.toast.ToastUtil;
import com.galrotro.template.utils.KeyBoardUtils;
import com.galrotro.template.utils.TextUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布编辑
 */
public class PushEditActivity extends BaseActivity  implements EditContact.View{

    public static void startPushEditActivity(Context context, String title, int type, String content,
                                             int lenght) {
        Intent intent = initIntent(context, title, type, content, lenght);
        context.startActivity(intent);
    }

    /**
     * Adds recipesId on top of the extras from initIntent; only the TYPE_LEAVING path uses it, as
     * the recipe the message belongs to.
     */
    public static void startPushEditActivity(Context context, String title, int type, String content,String recipesId,
                                             int lenght) {
        Intent intent = initIntent(context, title, type, content, lenght);
        intent.putExtra("recipesId", recipesId);
        context.startActivity(intent);
    }
    public static Intent initIntent(Context context, String title, int type, String content, int lenght) {
        Intent intent = new Intent(context, PushEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("content", content);
        intent.putExtra("lenght", lenght);
        return intent;
    }

    @Bind(R.id.edit_push_content)
    EditText editPushContent;

    private String content,title,recipesId;
    private int type, lenght;
    private EditPresenter mEditPresenter;

    /**
     * These are the values of the type extra; initView compares type with the literal 2, which is
     * TYPE_LEAVING.
     */
    public static final int TYPE_TIPS = 0, TYPE_TITLE = 1,TYPE_LEAVING = 2;

    @Override
    public void initData() {
        super.initData();
        mEditPresenter = new EditPresenter(mContext,this);
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            // Missing extras fall back to 0, so a bare intent behaves as TYPE_TIPS with no length
            // cap, and recipesId and content stay null.
            type = intent.getIntExtra("type", 0);
            recipesId = intent.getStringExtra("recipesId");
            content = intent.getStringExtra("content");
            lenght = intent.getIntExtra("lenght", 0);
        }
    }

    @Override
    public void leftBackClick(View v) {
        KeyBoardUtils.closeKeybord(editPushContent, mContext);
        super.leftBackClick(v);
    }

    @Override
    public void rightOnClick(View v) {
        super.rightOnClick(v);
        KeyBoardUtils.closeKeybord(editPushContent, mContext);
        content = editPushContent.getText().toString();
        // Tips are published even when empty. Every other type must be non-empty first; otherwise
        // a toast asks for content and the screen stays open.
        if (type == TYPE_TIPS) {
            EventBus.getDefault().post(new PushEditEvent(content, type));
            finish();
        } else {
            if (TextUtils.isEmpty(content)) {
                if (mContext != null) {
                    ToastUtil.showShort(mContext, mContext.getString(R.string.force_leave_message_content));
                }
            } else {
                if(type == TYPE_LEAVING){
                    // The screen does not finish here; it closes only in leavingSuccess, after the
                    // data source reports completion.
                    mEditPresenter.addGuestbookInfo(recipesId,content);
                }else{
                    EventBus.getDefault().post(new PushEditEvent(content, type));
                    finish();
                }
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_push_edit;
    }

    @Override
    public void initView() {
        pushShowTitle(title,
                type == 2 ? getString(R.string.push) : getString(R.string.save_text), true);
        if (type == 2) {
            editPushContent.setHint(R.string.push_leaving);
        }
        KeyBoardUtils.openKeybord(editPushContent, mContext);
        editPushContent.setText(content);
        // Puts the cursor after the prefilled text. For example, content "abc" gives selection 3,
        // and empty content gives 0.
        editPushContent.setSelection(TextUtils.isEmpty(content) ? 0 : content.length());
        // A lenght of 0 or less leaves the field without a LengthFilter.
        if (lenght > 0) {
            editPushContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(lenght)});
        }
    }

    @Override
    public void leavingSuccess() {
        ToastUtil.showLong(mContext,R.string.leaving_success);
        EventBus.getDefault().post(new PushEditEvent(content,type));
        finish();
    }

    @Override
    public void leavingFail() {
        // Shows only a toast; the text stays in the field so the right button can be pressed
        // again.
        ToastUtil.showLong(mContext,R.string.leaving_fail);
    }
}
