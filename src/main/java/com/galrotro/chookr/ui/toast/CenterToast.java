/*
 * Shows a short toast centred on screen, built from toast_custom_layout with the message in its
 * tv_content text view.
 */
package com.galrotro.chookr.ui.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galrotro.chookr.R;

public class CenterToast {
    /**
     * 展示自定义Toast
     */
    public static void showCustomToast(Context mContext, int message) {
        Toast toast = new Toast(mContext);
        // Inflating with a null parent drops the root's layout_ attributes; Toast.setView supplies
        // the view instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.toast_custom_layout, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        // message is a string resource id, which setText(int) resolves to text.
        tv_content.setText(message);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);//设置toast显示的位置
        toast.setView(view);
        toast.show();
    }
}
