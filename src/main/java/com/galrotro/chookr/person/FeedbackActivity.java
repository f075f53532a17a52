/*
 * Collects free-text feedback and keeps a live character count. The submit button is enabled only
 * while the trimmed text is non-empty, and submitting sends the text through the presenter with
 * type 1. The presenter drives progress, toasts and success through the View callbacks, and each
 * of them is posted to the UI thread. Success shows a toast and closes the screen.
 */
package com.galrotro.chookr.person;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galrotro.chookr.R;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.template.ui.toast.ToastUtil;
import com.galrotro.template.utils.SPUtils;
import com.galrotro.template.utils.TextUtils;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements FeedbackContact.View {
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.btn_submit)
    Button btn_submit;

    @Bind(R.id.tv_word_num)
    TextView tv_word_num;

    private FeedbackPresenter feedbackPresenter;

    public static void startFeedbackActivity(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        feedbackPresenter = new FeedbackPresenter(mContext, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        setTitleAndBack(R.string.about_choorkr_feedback, true);

        et_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counting uses the trimmed text, so "  hi " shows 2/800. The 800 limit is only
                // displayed here and not enforced by this code.
                String input = s.toString().trim();
                if (!TextUtils.isEmpty(input)) {
                    btn_submit.setBackgroundResource(R.drawable.btn_color_red_to_gray_click);
                    // The button is styled and made clickable together, so its look always matches
                    // whether it accepts taps.
                    btn_submit.setClickable(true);
                    tv_word_num.setText(input.length() + "/800");
                } else {
                    btn_submit.setBackgroundResource(R.drawable.btn_gray_click);
                    btn_submit.setClickable(false);
                    tv_word_num.setText("0/800");
                }
            }
        });
    }


    @OnClick(R.id.btn_submit)
    public void onClick() {
        // Users who are not logged in send an empty userId. The isLogin flag in shared preferences
        // decides whether the account id is used.
        String userId="";
        if ((Boolean) SPUtils.get(mContext, "isLogin", false)) {
            userId = AccountManager.getInstance().getUserId();
        }
        //userId 提交反馈意见的用户id，没有的话填空  type= 1反馈意见
        feedbackPresenter.feedback(userId, et_content.getText().toString().trim() , 1);
    }

    @Override
    public void showToast(final int tips) {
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

    @Override
    public void onFeedbackSuccess() {
        // On success, shows the toast and closes the screen in the same UI-thread step.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShort(mContext, R.string.submit_success);
                finish();
            }
        });
    }
}
