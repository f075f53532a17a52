/*
 * Shows the same chooser layout as PictureDialog, but only reports which row was tapped through
 * OnSelectListener. Launching the camera or gallery is left to the caller. setListener must be
 * called before the camera or gallery row is tapped, since onClick calls the listener without a
 * null check.
 */
package com.galrotro.chookr.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.galrotro.chookr.R;

public class PushPictureDialog extends AlertDialog implements View.OnClickListener {


    private LinearLayout ly_camera;
    private LinearLayout ly_picture;
    private LinearLayout ly_cancel;

    private OnSelectListener listener;

    /**
     * Uses the shared dateDialog_style theme.
     */
    public PushPictureDialog(Context context) {
        this(context, R.style.dateDialog_style);
    }

    protected PushPictureDialog(Context context, int theme) {
        super(context, theme);
    }

    protected PushPictureDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_picture);
        // ButterKnife is bound first, then initView looks up the rows with findViewById and sets
        // their click handlers.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ly_camera = (LinearLayout) findViewById(R.id.ly_camera);
        ly_picture = (LinearLayout) findViewById(R.id.ly_picture);
        ly_cancel = (LinearLayout) findViewById(R.id.ly_cancel);

        ly_camera.setOnClickListener(this);
        ly_picture.setOnClickListener(this);
        ly_cancel.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_cancel:
                // Cancel only dismisses and sends no callback.
                dismiss();
                break;
            case R.id.ly_camera:
                dismiss();
                // The dialog is dismissed before the callback, so the listener runs with the
                // chooser already closed.
                listener.onSelectCamera();
                break;
            case R.id.ly_picture:
                dismiss();
                listener.onSelectImage();
                break;
        }
    }




    /**
     * The caller must handle both methods; there is no cancel callback.
     */
    public interface OnSelectListener{
        void onSelectCamera();
        void onSelectImage();
    }



}
