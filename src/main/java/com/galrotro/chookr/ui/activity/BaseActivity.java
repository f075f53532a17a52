/*
 * Base class for the app's screens. It fixes the setup order and handles status bar styling, a
 * shared title bar, progress and rating dialogs, and Bluetooth connection notices over EventBus.
 * onCreate sets the layout from getLayoutId, styles the status bar and binds views with
 * ButterKnife, then calls getArgument, initData, initView and setEvent in that order, so views are
 * bound before subclass code runs and EventBus registration comes last. onResume posts a shared
 * BlueConnectEvent and reapplies the saved language. onStart and onStop post a TryConnectEvent
 * when the app comes back from, or goes into, the background.
 */
package com.galrotro.chookr.ui.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galrotro.chookr.ChookrApplication;
import com.galrotro.chookr.R;
import com.galrotro.chookr.blue.BlueConnectEvent;
import com.galrotro.chookr.blue.BlueMsgType;
import com.galrotro.chookr.event.BlueEvent;
import com.galrotro.chookr.event.TryConnectEvent;
import com.galrotro.chookr.manager.CountManager;
import com.galrotro.chookr.ui.dialog.ScoreDialog;
import com.galrotro.chookr.utils.AppUtils;
import com.galrotro.chookr.utils.DataUtils;
import com.galrotro.chookr.utils.ToastUtil;
import com.galrotro.template.ui.dialog.DialogUtils;
import com.galrotro.template.utils.AppManager;
import com.galrotro.template.utils.KeyBoardUtils;
import com.galrotro.template.utils.SPUtils;
import com.galrotro.template.utils.TextUtils;

import java.util.List;

import me.nereo.multi_image_selector.utils.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity 基类
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Set to the activity itself at the start of onCreate and used as the context by every helper
     * call here.
     */
    protected Context mContext;
    /**
     * Simple class name. It serves as the log tag and as the key under which AppManager stores and
     * later removes this activity.
     */
    protected String TAG;

    /**
     * 返回标题
     */
    private TextView mTitle;
    /**
     * 返回标题点击按钮
     */
    protected LinearLayout mTitleBack;
    /**
     * The title bar views are looked up in initTitleBack, so they stay null until one of the
     * setTitle or pushShowTitle methods has run.
     */
    protected LinearLayout btn_middle_image;
    private ImageView iv_middle_image;
    private ImageView mIvTitleRight;

    /**
     * 对话框
     */
    private Dialog mDialog;
    /**
     * 标题右侧
     */
    private LinearLayout mBtnTitleRight;
    private LinearLayout btn_right_text;
    private TextView mTitleRightTv;

    /**
     * Kept so that onDestroy unregisters only if setEvent actually registered this activity.
     */
    private EventBus eventBus;
    /**
     * The connection state last announced by toast; a new toast appears only when
     * ChookrApplication.isConnectBlue differs from it.
     */
    private boolean isConnect;
    //是不是前台
    private boolean isCurrentRunningForeground = true;
    /**
     * One instance is reused for every post made in onResume.
     */
    private BlueConnectEvent blueConnectEvent = new BlueConnectEvent();
    private boolean mIsPutActivity;
    /**
     * Copied from getAjustSystemStatusBarFlag in onCreate just before ajustSystemStatusBar reads
     * it.
     */
    private boolean mAjustSystemStatusBarFlag;
    /**
     * Created the first time showScoreDialog runs and reused after that.
     */
    private ScoreDialog mScoreDialog;//评分对话框


    /**
     * 获取布局ID
     *
     * @return 布局ID
     */
    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        TAG = getClass().getSimpleName();
        // Subclasses can override getIsPutActivity to return false and stay out of AppManager's
        // registry.
        if (getIsPutActivity()) {
            AppManager.getInstance().putActivity(TAG, this);
        }
        // The content view must be set before the status bar code looks up the content root and
        // before ButterKnife binds fields.
        setContentView(getLayoutId());
        // Read once here, so an override must not depend on state that initData or initView sets
        // later.
        mAjustSystemStatusBarFlag = getAjustSystemStatusBarFlag();
        ajustSystemStatusBar(R.color.white);
        ButterKnife.bind(this);
        getArgument();
        initData();
        // initView runs after getArgument and initData, so subclasses can use parsed arguments and
        // loaded data when filling views.
        initView();
        // Registering last means subscriber methods receive events only after the views are bound.
        setEvent();
    }


    /**
     * On every resume, this posts the same BlueConnectEvent and then reapplies the saved language,
     * falling back to "ZH" when none is stored.
     */
    @Override
    protected void onResume() {
        super.onResume();

        /**
         * 进行蓝牙事件的发布
         */
        EventBus.getDefault().post(blueConnectEvent);


        /**
         * 获取当前语言代码，主动进行一次国际化设置
         */
        AppUtils.setLanguage(mContext, SPUtils.get(mContext, "language_code", "ZH").toString());

    }



    /**
     * 判断应用是否从后台切回前台
     */
    @Override
    protected void onStart() {
        super.onStart();
        // A false flag means the last onStop found the app in the background, so this start is a
        // return to the foreground and a reconnect is requested with TryConnectEvent(true).
        if (!isCurrentRunningForeground) {
            Log.d(TAG, ">>>>>>>>>>>>>>>>>>>切到前台 activity process");
            EventBus.getDefault().post(new TryConnectEvent(true));
        }
    }

    /**
     * 判断应用是否切换到了后台
     */

    @Override
    protected void onStop() {
        super.onStop();
        // Checked on every stop. When the stop only comes from moving to another screen of this
        // app, the flag stays true and nothing is posted.
        isCurrentRunningForeground = isRunningForeground();
        if (!isCurrentRunningForeground) {
            Log.d(TAG, ">>>>>>>>>>>>>>>>>>>切到后台 activity process");
            EventBus.getDefault().post(new TryConnectEvent(false));
        }
    }


    /**
     * Scans the running processes for one with this app's process name and foreground importance;
     * it returns true on the first match and false otherwise.
     */
    public boolean isRunningForeground() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
        boolean isForeGround = false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(getApplicationInfo().processName)) {
                Log.d(TAG, "EntryActivity isRunningForeGround");
                return true;
            }
        }
        Log.d(TAG, "EntryActivity isRunningBackGround");
        return isForeGround;
    }


    public void setEvent() {
        // This is the same default bus that onResume, onStart and onStop post to, so this activity
        // also receives what it posts itself.
        eventBus = EventBus.getDefault();
        eventBus.register(this);
    }


    /**
     * The default of true puts every screen into AppManager under its TAG.
     */
    protected boolean getIsPutActivity() {
        return true;
    }

    /**
     * Subclasses return false to get a light, transparent status bar instead of a colored one.
     */
    protected boolean getAjustSystemStatusBarFlag() {
        return true;
    }

    /**
     * 黑色状态栏管理
     */
    public void StatusBarDarkMode() {
        // Applies only from API level 20 upward, since the check is strictly greater than KITKAT.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.transparencyBar(this);
        }
    }

    /**
     * 适应有颜色的样式
     *
     * @param statusBarColor color color
     */
    public void ajustSystemStatusBars(int statusBarColor) {
        // Works like the colored branch of ajustSystemStatusBar but ignores
        // mAjustSystemStatusBarFlag; a zero color skips everything.
        if (statusBarColor != 0) {
            if (StatusBarUtil.StatusBarLightMode(this) > 0) {
                StatusBarUtil.setStatusBarColor(this, statusBarColor);
                View mContentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                if (mContentView != null) {
                    ViewGroup mContentGroup = (ViewGroup) mContentView;
                    mContentGroup.setFitsSystemWindows(true);
                    mContentGroup.setClipToPadding(true);
                }
            }
        }
    }

    /**
     * 适应有颜色的样式
     * <p>
     * android:fitsSystemWindows="true"
     *
     * @param statusBarColor color color
     */

    public void ajustSystemStatusBar(int statusBarColor) {
        // A zero color id skips all styling; onCreate passes R.color.white, so this always
        // proceeds during creation.
        if (statusBarColor != 0) {
            if (mAjustSystemStatusBarFlag) {
                // A positive result from StatusBarLightMode is taken as light mode being applied;
                // only then is the bar colored and the content adjusted.
                if (StatusBarUtil.StatusBarLightMode(this) > 0) {
                    StatusBarUtil.setStatusBarColor(this, statusBarColor);
                    // The first child of android.R.id.content is the root of the layout set in
                    // onCreate; making it fit system windows pads it below the status bar.
                    View mContentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                    if (mContentView != null) {
                        ViewGroup mContentGroup = (ViewGroup) mContentView;
                        mContentGroup.setFitsSystemWindows(true);
                        mContentGroup.setClipToPadding(true);
                    }
                }
            } else {
                /**
                 * 不适应系统状态栏 则 使用亮色模式并透明化状态栏
                 */
                StatusBarUtil.StatusBarLightMode(this);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    StatusBarUtil.transparencyBar(this);
                }
            }
        }
    }

    /**
     * 透明化
     */
    public void hyalinize() {
    /*
     * 透明化 首先判断系统版本是否大于等于android 5.0版本 如果是，就用新版本的透明化方式 否则 用旧版本的透明化方式
     */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the full-screen and stable layout flags let content draw under the
            // status bar, which is then made transparent.
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // On KitKat, the translucent status flag is ORed into the window's current flags, so
            // existing flags are kept.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }

    /**
     * 动态设置view 的margin
     *
     * @param v
     * @param l
     * @param t
     * @param r
     * @param b
     */
    protected void setMargins(View v, int l, int t, int r, int b) {
        // Only views whose layout params carry margins are changed; any other view is left as it
        // is.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            // requestLayout makes the new margins take effect on the next layout pass.
            v.requestLayout();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // eventBus is null if onCreate never reached setEvent.
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        // Removes the entry by TAG, the same key onCreate used when it stored this activity.
        AppManager.getInstance().removeActivity(TAG);
    }

    /**
     * 设置标题 与返回按钮
     *
     * @param titleRes   title
     * @param isHasBackKey isHadBack
     */
    public void setTitleAndBack(String titleRes, boolean isHasBackKey) {
        // initTitleBack looks up the title views again on every call, so these methods need a
        // layout that contains the shared title bar ids.
        initTitleBack(isHasBackKey);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(titleRes);

    }



    /**
     * Same as the String version, but takes a string resource id.
     */
    public void setTitleAndBack(int titleRes, boolean isHasBackKey) {
        initTitleBack(isHasBackKey);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(titleRes);
    }



    /**
     * 设置标题 与返回按钮
     *
     * @param titleRes 标题文字
     * @param drawable 右上角图片
     */
    public void setTitleAndRightImage(String titleRes, int drawable, boolean isHasBackKey) {
        initTitleBack(isHasBackKey);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(titleRes);
        // The right-hand icon is set as the image view's background rather than its source.
        mIvTitleRight.setBackgroundResource(drawable);
        mBtnTitleRight.setVisibility(View.VISIBLE);
    }

    public void setTitleAndRightImage(int titleRes, int drawable, boolean isHasBackKey) {
        initTitleBack(isHasBackKey);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(titleRes);
        mIvTitleRight.setBackgroundResource(drawable);
        mBtnTitleRight.setVisibility(View.VISIBLE);
    }

    /**
     * Also shows the middle image button, whose clicks go to middleOnClick.
     */
    public void setTitleAndRightMiddleImage(int titleRes, int drawable,int middleDrawable, boolean isHasBackKey) {
        initTitleBack(isHasBackKey);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(titleRes);
        mIvTitleRight.setBackgroundResource(drawable);
        mBtnTitleRight.setVisibility(View.VISIBLE);
        btn_middle_image.setVisibility(View.VISIBLE);
        iv_middle_image.setBackgroundResource(middleDrawable);
    }



    /**
     * 设置标题 与返回按钮
     *
     * @param rightTitle 右侧内容
     */
    protected void pushShowTitle(String rightTitle, boolean isHasBackKey) {
        // Shows text on the right and hides the center title entirely.
        initTitleBack(isHasBackKey);
        btn_right_text.setVisibility(View.VISIBLE);
        mTitleRightTv.setText(rightTitle);
        mTitle.setVisibility(View.GONE);
    }

    protected void pushShowTitle(int rightTitle, boolean isHasBackKey) {
        initTitleBack(isHasBackKey);
        btn_right_text.setVisibility(View.VISIBLE);
        mTitleRightTv.setText(rightTitle);
        mTitle.setVisibility(View.GONE);
    }


    /**
     * 设置标题 与返回按钮
     *
     * @param middleTitle 中间标题
     * @param rightTitle  右侧内容
     */
    protected void pushShowTitle(String middleTitle, String rightTitle, boolean isHasBackKey) {
        // Shows both the center title and the right-hand text.
        initTitleBack(isHasBackKey);
        btn_right_text.setVisibility(View.VISIBLE);
        mTitleRightTv.setText(rightTitle);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(middleTitle);
    }


    protected void pushShowTitle(int middleTitle, int rightTitle, boolean isHasBackKey) {
        initTitleBack(isHasBackKey);
        btn_right_text.setVisibility(View.VISIBLE);
        mTitleRightTv.setText(rightTitle);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(middleTitle);
    }

    /**
     * 初始化标题栏
     *
     * @param isHasBackKey 是否有返回键
     */
    private void initTitleBack(boolean isHasBackKey) {

        mTitle = (TextView) findViewById(R.id.tv_title);

        /**
         * 左边返回键
         */
        mTitleBack = (LinearLayout) findViewById(R.id.btn_back);
        /**
         * 右边文字
         */
        btn_right_text = (LinearLayout) findViewById(R.id.btn_right_text);
        mTitleRightTv = (TextView) findViewById(R.id.tv_right_text);

        /**
         * 右边图片
         */
        mBtnTitleRight = (LinearLayout) findViewById(R.id.btn_right_image);
        mIvTitleRight = (ImageView) findViewById(R.id.iv_right_image);

        /**
         * 中间图片
         */
        btn_middle_image = (LinearLayout) findViewById(R.id.btn_middle_image);
        iv_middle_image = (ImageView) findViewById(R.id.iv_middle_image);

        // When the back key is shown, its click goes to leftBackClick, which subclasses can
        // override.
        if (isHasBackKey) {
            mTitleBack.setVisibility(View.VISIBLE);
            mTitleBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftBackClick(v);
                }
            });
        } else {
            mTitleBack.setVisibility(View.GONE);
        }
        /**
         * 右侧文字被点击
         */
        btn_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right text and the right image both route here, so an override can tell them
                // apart only by the view passed in.
                rightOnClick(v);
            }
        });

        /**
         * 中间图片所在
         */
        btn_middle_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on the middle image go to middleOnClick, an empty hook that subclasses
                // can override.
                middleOnClick(v);
            }
        });
        /**
         * 右侧图片被点击
         */
        mBtnTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightOnClick(v);
            }
        });
    }


    public void setmTitle(String mTitle) {
        // mTitle is assigned only in initTitleBack, so this needs one of the title setup methods
        // to have run first.
        this.mTitle.setText(mTitle);
    }

    public void setTitleRightTv(String s) {
        // The null check makes this a no-op when called before the title bar is set up.
        if (mTitleRightTv != null) {
            mTitleRightTv.setText(s);
        }
    }

    /**
     * 返回键
     *
     * @param v view
     */
    public void leftBackClick(View v) {
        // The keyboard is closed before finishing so it does not stay open over the previous
        // screen.
        KeyBoardUtils.closeKeybord(mContext);//关闭键盘
        finish();
    }

    /**
     * 右侧关键字或小按钮点击处理事件
     *
     * @param v view
     */
    public void rightOnClick(View v) {

    }

    public void middleOnClick(View v) {

    }

    /**
     * 初始化数据
     */
    public void initData() {

    }

    /**
     * Called by onCreate after views are bound and data is initialized; subclasses fill their
     * views here.
     */
    public void initView() {

    }

    /**
     * 隐藏左侧返回按钮显示及事件
     */
    public void hideLeftBack() {
        // Does nothing when the title bar has not been set up yet.
        if (mTitleBack != null) {
            mTitleBack.setVisibility(View.GONE);
        }
    }

    /**
     * 获取 activity 传递的参数
     */

    public void getArgument() {

    }

    /**
     * 显示默认对话框
     */
    public void showProgressDialog() {
        // Passing null takes the empty-text branch of initDialog, which replaces any current
        // dialog with a new one.
        initDialog(null);
    }


    /**
     * 显示默认对话框
     *
     * @param text 文字
     */
    public void showProgressDialog(String text) {
        initDialog(text);
    }

    /**
     * 初始化对话框数据
     *
     * @param text text
     */
    public void initDialog(String text) {
        // With empty text, any current dialog is dismissed and a new progress dialog is created.
        // With text, an existing dialog is reused. The text only decides which branch runs and is
        // not passed to DialogUtils.
        if (TextUtils.isEmpty(text)) {
            dismissProgressDialog();
            mDialog = null;
            mDialog = DialogUtils.showProgressDialog(mContext);
        } else {
            if (mDialog == null) {
                mDialog = null;
                mDialog = DialogUtils.showProgressDialog(mContext);
            }
        }
        // show is called only when the dialog is not already visible, whether it is newly created
        // or reused.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * 隐藏对话框
     */
    public void dismissProgressDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }


    public void showScoreDialog() {
        // The same timestamp is saved as the score time and is sent with whichever choice the user
        // makes: 3 for refuse, 1 for encourage, 2 for complaints.
        final long time = DataUtils.getDate();
        CountManager.getInstance().setScoreTime(time);
        // The listener is attached only when the dialog is first created, so choices are recorded
        // with the time from that first call even when the dialog is shown again later.
        if (mScoreDialog == null) {
            mScoreDialog = new ScoreDialog(mContext);
            mScoreDialog.setScoreClickListener(new ScoreDialog.ScoreClickListener() {
                @Override
                public void onScoreRefuse() {
                    CountManager.getInstance().setScoreType(3, time);
                }

                @Override
                public void onScoreEncourage() {
                    CountManager.getInstance().setScoreType(1, time);
                }

                @Override
                public void onScoreMakeComplaints() {
                    CountManager.getInstance().setScoreType(2, time);
                }
            });
        }
        if (!mScoreDialog.isShowing()) {
            mScoreDialog.show();
        }
    }

    /**
     * desc: 获得 语言代码，供给URL使用
     * ZH  简体中文版
     * ZH_HK  繁体中文版
     * EN  英文版
     *
     * @return String
     */
    protected String getUrlLanguage() {
        String language = SPUtils.getLanguageCode(mContext);
        return language;
    }



    /**
     * Delivered on the main thread; only events whose type equals BLUE_CONNECT lead to any action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlueEvent event) {
        if (event == null) {
            return;
        }
        if (event.getType() == BlueMsgType.BLUE_CONNECT.getValue()) {
            /**
             * 延迟 1s 后提示连接状态
             */
            try {

                // After 1 s, a connected or disconnected toast appears only if the state differs
                // from the one last announced, and that state is then stored. Repeated events with
                // an unchanged state therefore show nothing.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isConnect != ChookrApplication.isConnectBlue) {
                            ToastUtil.showShort(BaseActivity.this, ChookrApplication.isConnectBlue ? getString(R.string.connect) : getString(R.string.disconnect));
                            isConnect = ChookrApplication.isConnectBlue;
                        }
                    }
                }, 1000);


                // After 2.5 s, if still connected, a second toast shows the saved connection
                // address, so it follows the 1 s status toast.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (ChookrApplication.isConnectBlue) {
                            ToastUtil.showShort(BaseActivity.this, SPUtils.getConnectAddress(ChookrApplication.getInstance()));
                        }
                    }
                }, 2500);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
