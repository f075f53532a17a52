/*
 * Shows a non-cancelable dialog whose text line shows progress given by the caller. setProgress
 * logs each value and writes it to the label once the layout exists.
 */
package com.galrotro.chookr.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galrotro.chookr.R;

public class SendUpDateProgressDialog extends AlertDialog implements View.OnClickListener {


    /**
     * Stays null until onCreate runs initView.
     */
    TextView tv_percent;
    public SendUpDateProgressDialog(Context context) {
        this(context, R.style.dateDialog_style);
    }

    protected SendUpDateProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    protected SendUpDateProgressDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Left empty; no view in this dialog registers this handler.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_progress);
        ButterKnife.bind(this);
        initView();
        // Not cancelable, so the owner has to dismiss it in code.
        setCancelable(false);
    }

    private void initView() {
        tv_percent = (TextView) findViewById(R.id.tv_percent);
    }

    /**
     * Takes ready-made text, for example "45%". Calls made before the dialog is first shown are
     * logged but not displayed, because tv_percent is still null.
     */
    public void setProgress(String current) {
        Log.e("SendUpDateProgress", "setProgress: " + current);
        if (tv_percent != null) {
            tv_percent.setText(current);
        }
    }
}
