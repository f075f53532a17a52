/*
 * Full-screen splash screen. It records the app start time, sets a default language on first
 * launch, and shows a welcome image that matches the stored language code. After one second it
 * opens either the guide or the main screen and closes itself. The "isOne" preference marks the
 * first launch, and "isGuide", written by GuideActivity, decides which screen comes next.
 */
package com.galrotro.chookr.ui;

import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;

import com.galrotro.chookr.ChookrApplication;
import com.galrotro.chookr.R;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.chookr.utils.DataUtils;
import com.galrotro.template.utils.SPUtils;

import java.util.Locale;

public class WelComeActivity extends BaseActivity {
    @Bind(R.id.welcome)
    ImageView welcome;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    /**
     * Returning false makes BaseActivity switch the status bar to light mode and make it
     * transparent instead of coloring it, which suits the full-screen image.
     */
    @Override
    protected boolean getAjustSystemStatusBarFlag() {
        return false;
    }

    @Override
    public void initView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ChookrApplication.getInstance().setStartTime(DataUtils.getDate());
        // The default "1" means the key has never been written; setDefaultLanguage changes it to
        // "2", so the default is applied only once.
        Object isOnce = SPUtils.get(mContext, "isOne", "1");
        if ("1".equals(isOnce)) {
            setDefaultLanguage();
        }
        // This reads the code that setDefaultLanguage may have just stored, so the image matches
        // the language chosen on first launch.
        if ("ZH".equals(SPUtils.getLanguageCode(mContext))) {
            welcome.setBackgroundResource(R.mipmap.welcome);
        } else if ("ZH_HK".equals(SPUtils.getLanguageCode(mContext))) {
            welcome.setBackgroundResource(R.mipmap.welcome_trad);
        } else if ("EN".equals(SPUtils.getLanguageCode(mContext))) {
            welcome.setBackgroundResource(R.mipmap.welcome_english);
        }
        // The Handler is created on the main thread, so after 1000 ms the navigation and finish
        // run there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isGuide = (boolean) SPUtils.get(mContext,"isGuide",false);

                if(!isGuide){
                    GuideActivity.startGuideActivity(mContext);
                }else {
                    /**
                     * 跳转到主界面
                     */
                    MainActivity.startMainActivity(mContext);
                }

                finish();

            }
        }, 1000);
    }

    private void setDefaultLanguage() {
        SPUtils.put(mContext, "isOne", "2");
        // The country of the default locale picks the code: "CN" gives "ZH", "TW" or "HK" give
        // "ZH_HK", and any other country gives "EN".
        String languageCode = Locale.getDefault().getCountry();
        if ("CN".equals(languageCode)) {
            SPUtils.put(mContext, "language_code", "ZH");
            SPUtils.put(mContext, "language_code", "ZH");
        } else if ("TW".equals(languageCode) || "HK".equals(languageCode)) {
            SPUtils.put(mContext, "language_code", "ZH_HK");
            SPUtils.put(mContext, "language_code", "ZH_HK");
        } else {
            SPUtils.put(mContext, "language_code", "EN");
            SPUtils.put(mContext, "language_code", "EN");
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the background drops the image view's reference to the welcome drawable when
        // the screen is destroyed.
        welcome.setBackgroundResource(0);
    }
}
