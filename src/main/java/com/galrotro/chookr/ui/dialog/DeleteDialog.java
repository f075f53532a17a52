/*
 * show() runs onCreate, which inflates the layout and finds tv_delete. Both TextViews send clicks
 * to onClick, which tells them apart by view id.
 */
package com.galrotro.chookr.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galrotro.chookr.R;

/**
 * Bottom choice between delete (its label can be changed after show()) and cancel. Either button
 * dismisses the dialog first and then calls the listener.
 */
public class DeleteDialog extends AlertDialog implements View.OnClickListener {

    private TextView tv_delete;
    private DeleteClickListener mListener;

    public DeleteDialog(Context context) {
        super(context, R.style.dateDialog_style);
    }

    public void setListener(DeleteClickListener listener) {
        mListener = listener;
    }

    /**
     * tv_delete is only assigned in onCreate, so call this after show(); before that the field is
     * still null.
     */
    public void setTextDelete(String text) {
        tv_delete.setText(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(this);
        findViewById(R.id.tv_delete_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (mListener != null) {
            // Only the two TextViews are registered, so any id other than tv_delete is the cancel
            // button.
            if (v.getId() == R.id.tv_delete) {
                mListener.confirm();
            } else {
                mListener.cancel();
            }
        }
    }

    public interface DeleteClickListener {
        void confirm();

        void cancel();
    }
}
