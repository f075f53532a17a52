/*
 * Shows a step's text in a scrollable label, with a close icon that dismisses the dialog.
 */
package com.galrotro.chookr.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrotro.chookr.R;

public class StepTipDialog extends AlertDialog implements View.OnClickListener{

    private ImageView btn_tip_dialog_close;
    /**
     * Set once in the constructor and shown in onCreate; changes after creation are not shown.
     */
    private String stepContent;

    public StepTipDialog(Context context, String stepContent) {
        super(context, R.style.dateDialog_style);
        this.stepContent = stepContent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_step_tip);
        btn_tip_dialog_close = (ImageView) findViewById(R.id.btn_tip_dialog_close);
        TextView step = (TextView) findViewById(R.id.tv_step_content);
        // ScrollingMovementMethod lets text longer than the label's height scroll inside the
        // TextView.
        step.setMovementMethod(ScrollingMovementMethod.getInstance());
        step.setText(stepContent);
        btn_tip_dialog_close.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The close icon is the only view wired to this handler.
            case R.id.btn_tip_dialog_close:
                dismiss();
                break;
        }
    }
}
