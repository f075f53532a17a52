/*
 * Displays the user agreement text. initView asks AgreementPresenter for the text, and the
 * presenter answers through the AgreementContact.View callbacks showProgress, dismissProgress and
 * loadDataSuccess. Each callback moves to the main thread before it touches the dialog or the text
 * view.
 */
package com.galrotro.chookr.person;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.galrotro.chookr.R;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.template.utils.SPUtils;

/**
 * The user agreement, read from the server's dictionary "agreement" in the current language.
 */
public class AgreementActivity extends BaseActivity implements AgreementContact.View {
    public static void startAgreementActivity(Context context) {
        Intent intent = new Intent(context, AgreementActivity.class);
        context.startActivity(intent);
    }

    private TextView tv_agreement_content;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public void initView() {
        setTitleAndBack(R.string.agreement_text, true);
        tv_agreement_content = (TextView) findViewById(R.id.tv_agreement_content);
        // The language comes from the stored "language_code" preference, or "ZH" when none is
        // saved.
        new AgreementPresenter(mContext, this).searchDict("agreement", SPUtils.get(mContext, "language_code", "ZH").toString());
    }

    @Override
    public void loadDataSuccess(final String agreement) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                tv_agreement_content.setText(agreement);
            }
        });
    }

    @Override
    public void showProgress() {
        // runOnUiThread runs the code at once on the main thread and posts it otherwise, so the
        // presenter may call these from a worker thread.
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
