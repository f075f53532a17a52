/*
 * Shows the app language stored in shared preferences under "language_code" and lets the user
 * switch among "ZH", "ZH_HK" and "EN". initView reads the stored code and shows the check mark for
 * it. onClick reads the code again and acts only when the tapped language differs from it. In that
 * case it moves the mark, saves the new code, posts a LanguageSelectEvent, then closes other
 * screens and reopens MainActivity. The preference is written before the event is posted and
 * before this screen finishes.
 */
package com.galrotro.chookr.person;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galrotro.chookr.R;
import com.galrotro.chookr.event.LanguageSelectEvent;
import com.galrotro.chookr.ui.MainActivity;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.template.utils.AppManager;
import com.galrotro.template.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

public class LanguageSelectActivity extends BaseActivity {
    /**
     * Opens the screen from any context, with no extras.
     */
    public static void startLanguageSelectActivity(Context context) {
        Intent intent = new Intent(context, LanguageSelectActivity.class);
        context.startActivity(intent);
    }

    /**
     * Assigned by the ViewBinder during binding, and set back to null by its unbind.
     */
    @Bind(R.id.iv_simplified_chinese)
    ImageView iv_simplified_chinese;

    @Bind(R.id.iv_traditional_chinese)
    ImageView iv_traditional_chinese;

    @Bind(R.id.iv_english)
    ImageView iv_english;


    @Override
    public int getLayoutId() {
        return R.layout.activity_language_select;
    }

    @Override
    public void initView() {
        setTitleAndBack(R.string.language_selector, true);
        // With nothing stored, the code defaults to "ZH", so simplified Chinese shows as selected.
        String language_code = SPUtils.get(mContext, "language_code", "ZH").toString();
        if ("ZH".equals(language_code)) {
            iv_simplified_chinese.setVisibility(View.VISIBLE);
            iv_traditional_chinese.setVisibility(View.GONE);
            iv_english.setVisibility(View.GONE);
        } else if ("ZH_HK".equals(language_code)) {
            iv_simplified_chinese.setVisibility(View.GONE);
            iv_traditional_chinese.setVisibility(View.VISIBLE);
            iv_english.setVisibility(View.GONE);
        } else if ("EN".equals(language_code)) {
            iv_simplified_chinese.setVisibility(View.GONE);
            iv_traditional_chinese.setVisibility(View.GONE);
            iv_english.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.btn_simplified_chinese, R.id.btn_traditional_chinese, R.id.btn_english})
    public void onClick(View view) {
        // Read again on each tap rather than cached, so the check compares against the latest
        // saved value.
        String language_code = SPUtils.get(mContext, "language_code", "ZH").toString();
        switch (view.getId()) {
            case R.id.btn_simplified_chinese:
                // Tapping the language already in use does nothing: no save, no event and no
                // restart.
                if (!"ZH".equals(language_code)) {
                    iv_simplified_chinese.setVisibility(View.VISIBLE);
                    iv_traditional_chinese.setVisibility(View.GONE);
                    iv_english.setVisibility(View.GONE);
                    // Example: stored "ZH" and a tap on English moves the mark to iv_english,
                    // saves "EN", posts the event and restarts into MainActivity.
                    SPUtils.put(mContext, "language_code", "ZH");
                    EventBus.getDefault().post(new LanguageSelectEvent(true));
                    enterMianActivity();
                }
                break;
            case R.id.btn_traditional_chinese:
                if (!"ZH_HK".equals(language_code)) {
                    iv_simplified_chinese.setVisibility(View.GONE);
                    iv_traditional_chinese.setVisibility(View.VISIBLE);
                    iv_english.setVisibility(View.GONE);
                    SPUtils.put(mContext, "language_code", "ZH_HK");
                    EventBus.getDefault().post(new LanguageSelectEvent(true));
                    enterMianActivity();
                }
                break;
            case R.id.btn_english:
                if (!"EN".equals(language_code)) {
                    iv_simplified_chinese.setVisibility(View.GONE);
                    iv_traditional_chinese.setVisibility(View.GONE);
                    iv_english.setVisibility(View.VISIBLE);
                    SPUtils.put(mContext, "language_code", "EN");
                    EventBus.getDefault().post(new LanguageSelectEvent(true));
                    enterMianActivity();
                }
                break;
        }

    }


    /**
     * 进入主界面
     */
    private void enterMianActivity() {
        // Uses AppManager to close other activities while keeping MainActivity, then brings
        // MainActivity to the front.
        AppManager.getInstance().closeAllActivityExceptOne("MainActivity");
        Intent intent = new Intent();
        intent.setClass(mContext, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity in the task and clears any
        // activities above it. finish() then removes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
