/*
 * Displays a message passed in through the starting intent as plain text, under a title bar with a
 * back button. startSystemNotifyActivity packs the text under the key "messageContent", and
 * initView, which BaseActivity runs after binding, reads it back into tv_content.
 */
package com.galrotro.chookr.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.galrotro.chookr.R;
import com.galrotro.chookr.ui.activity.BaseActivity;

public class SystemNotifyActivity extends BaseActivity{
    @Bind(R.id.tv_content)
    TextView tv_content;

    /**
     * 启动这个Activity 的intent
     * @param context
     */
    public static void startSystemNotifyActivity(Context context, String messageContent){
        Intent intent = new Intent();
        // NEW_TASK allows starting from a context that is not an activity. CLEAR_TOP removes
        // activities above an existing instance of this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, SystemNotifyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("messageContent",messageContent);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_notify;
    }

    @Override
    public void initView() {
        setTitleAndBack(R.string.advert_detail, true);
        String messageContent = "";
        Bundle bundle = getIntent().getExtras();
        // Without extras, the text view keeps whatever text the layout gives it.
        if (bundle != null){
            messageContent = bundle.getString("messageContent");
            tv_content.setText(messageContent);
        }
    }
}
