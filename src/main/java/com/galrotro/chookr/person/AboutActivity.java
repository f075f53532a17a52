/*
 * Shows the about screen with a back button and the app's version name from AppUtils, prefixed
 * with "V", so a version name of 1.2.0 appears as "V1.2.0". startAboutActivity opens it with a
 * plain Intent.
 */
package com.galrotro.chookr.person;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.galrotro.chookr.R;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.chookr.utils.AppUtils;

public class AboutActivity extends BaseActivity {
    public static void startAboutActivity(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        setTitleAndBack(R.string.about_text, true);
        ((TextView) findViewById(R.id.tv_about_version)).setText("V" + AppUtils.getVersionName(mContext));
    }
}
