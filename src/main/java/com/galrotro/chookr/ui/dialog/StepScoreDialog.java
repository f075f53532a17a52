/*
 * Shows a two-button confirmation tied to one recipe. close_btn reports confirm, and ok_btn opens
 * PushProductActivity for that recipe and then reports cancel. Both actions, including the
 * activity launch, run only when a StepScoreListener has been set.
 */
package com.galrotro.chookr.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.galrotro.chookr.R;
import com.galrotro.chookr.push.product.PushProductActivity;

public class StepScoreDialog extends AlertDialog implements View.OnClickListener {

    private StepScoreListener mScoreListener;
    private Button close_btn;
    private Button ok_btn;
    /**
     * Passed on to PushProductActivity when ok_btn is tapped.
     */
    private String recipesId;

    public StepScoreDialog(Context context, String recipesId) {
        super(context, R.style.dateDialog_style);
        this.recipesId =recipesId;
    }

    public void setScoreListener(StepScoreListener scoreListener) {
        mScoreListener = scoreListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_step_confirm);
        close_btn = (Button) findViewById(R.id.close_btn);
        ok_btn = (Button) findViewById(R.id.ok_btn);

        close_btn.setOnClickListener(this);
        ok_btn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // close_btn maps to confirm() and ok_btn maps to cancel().
            case R.id.close_btn:
                dismiss();
                if (mScoreListener != null) {
                    mScoreListener.confirm();
                }
                break;
            case R.id.ok_btn:
                dismiss();
                // Without a listener, ok_btn only dismisses and PushProductActivity is not
                // started.
                if (mScoreListener != null) {
                    PushProductActivity.startPushProductActivity(getContext(), 2,recipesId);
                    mScoreListener.cancel();
                }
                break;
        }
    }

    public interface StepScoreListener {
        void confirm();
        void cancel();
    }
}
