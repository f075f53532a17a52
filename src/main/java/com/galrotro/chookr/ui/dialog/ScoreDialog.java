/*
 * Shows a rating prompt with three choices and cannot be closed with back or by tapping outside.
 * Each button dismisses the dialog and then calls the matching ScoreClickListener method, if a
 * listener is set.
 */
package com.galrotro.chookr.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galrotro.chookr.R;

public class ScoreDialog extends AlertDialog implements View.OnClickListener {

    private TextView btn_score_encourage;
    private TextView btn_score_make_complaints;
    private TextView btn_score_refuse;
    private ScoreClickListener mScoreClickListener;

    /**
     * The listener is optional; without one, the buttons only close the dialog.
     */
    public void setScoreClickListener(ScoreClickListener scoreClickListener) {
        mScoreClickListener = scoreClickListener;
    }

    public ScoreDialog(Context context) {
        super(context, R.style.dateDialog_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the dialog is not cancelable, the three buttons are its only way out, so one
        // callback always follows a close while a listener is set.
        setCancelable(false);
        setContentView(R.layout.dialog_score_layout);

        btn_score_encourage = (TextView) findViewById(R.id.btn_score_encourage);
        btn_score_make_complaints = (TextView) findViewById(R.id.btn_score_make_complaints);
        btn_score_refuse = (TextView) findViewById(R.id.btn_score_refuse);

        btn_score_encourage.setOnClickListener(this);
        btn_score_make_complaints.setOnClickListener(this);
        btn_score_refuse.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The button ids map one-to-one onto the three listener methods.
            case R.id.btn_score_encourage:
                dismiss();
                if (mScoreClickListener != null) {
                    mScoreClickListener.onScoreEncourage();
                }
                break;
            case R.id.btn_score_make_complaints:
                dismiss();
                if (mScoreClickListener != null) {
                    mScoreClickListener.onScoreMakeComplaints();
                }
                break;
            case R.id.btn_score_refuse:
                dismiss();
                if (mScoreClickListener != null) {
                    mScoreClickListener.onScoreRefuse();
                }
                break;
        }
    }

    public interface ScoreClickListener {
        void onScoreEncourage();

        void onScoreMakeComplaints();

        void onScoreRefuse();
    }

}
