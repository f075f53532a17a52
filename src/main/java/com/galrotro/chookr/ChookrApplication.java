/*
 * Application subclass that sets up the process-wide libraries once at startup and holds state
 * that screens share. Android calls attachBaseContext first, which installs MultiDex, and then
 * onCreate, which in turn sets up sharing, the default font, the Sugar database, push, the image
 * loader, crash reporting and update checking. Callers read and write the public static fields
 * directly and reach the instance fields through getInstance. onTerminate closes the database
 * context.
 */
package com.galrotro.chookr;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.galrotro.autoupdatelibrary.utils.AutoUpDateUtils;
import com.galrotro.chookr.http.HttpUrl;
import com.galrotro.chookr.utils.TypefaceUtil;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LargestLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.orm.SugarContext;
import com.tencent.bugly.crashreport.CrashReport;

public class ChookrApplication extends Application {

    /**
     * Set by the constructor, so it points at the framework-created Application before onCreate
     * runs.
     */
    public static ChookrApplication mInstance;
    private int mCurrentStepPosition;
    private boolean isLocal ;
    private long startTime;
    private float mStepWeight;
    private float mZeroValue;
    /**
     * These public mutable statics are shared by any caller with no synchronisation, and their
     * values last only as long as the process.
     */
    public static int deviation = 3 ;
    public static boolean isConnectBlue = false ;
    public static String input_comment_content = "" ;
    public static String input_theme_comment_content = "" ;
    public static byte[] update = null;
    public static  String input_theme_image = "";

    public ChookrApplication() {
        mInstance = this;
    }

    /**
     * Returns the instance recorded by the constructor. When none exists it builds one directly,
     * and the framework gives such an object no base Context and no onCreate call.
     */
    public static ChookrApplication getInstance() {
        if (mInstance == null) {
            mInstance = new ChookrApplication();
        }
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //MobSDK的初始化
        MobSDK.init(this);
        //初始化字体
        TypefaceUtil.replaceSystemDefaultFont(this, "fonts/fangzhenglantingkanhei.TTF");
        //初始化数据库
        SugarContext.init(this);

       // isLocal has no setter, so after this assignment getIsLocal returns false for the life of
       // the process.
       isLocal = false;

        //初始化极光
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // Thread priority works out as NORM_PRIORITY - 2 = 5 - 2 = 3. The memory cache holds 2 *
        // 1024 * 1024 = 2,097,152 bytes and drops the largest bitmaps first, while the disk cache
        // holds 52,428,800 bytes under MD5-named files. LIFO loads the most recently queued image
        // first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .memoryCacheExtraOptions(720, 1280) // maxwidth, max height，即保存的每个缓存文件的最大长宽
                .threadPoolSize(3) // 线程池内加载的数量
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())  // 将保存的时候的URI名称用MD5 加密
                .memoryCache(new LargestLimitedMemoryCache(2 * 1024 * 1024)) // 2Mb
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb sd卡(本地)缓存的最大值
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .imageDownloader(new BaseImageDownloader(this, 5 * 1000, 30 * 1000)) // connectTimeout (5 s), readTimeout (30 s)超时时间
                .writeDebugLogs()
                .build();//开始构建
        // Must run before any ImageLoader display or load call, because the library refuses to
        // work without a configuration.
        ImageLoader.getInstance().init(config);

        /*************************腾讯的Bugly *********************/
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        /**************************自动更新******************************/
        AutoUpDateUtils.Builder builder = new AutoUpDateUtils.Builder()
                .setBaseUrl(HttpUrl.CHECK_VERSION)//检测升级的地址
                .showLog(true)//打印log
                .setRequestMethod(4)//请求方式
                .build();
        AutoUpDateUtils.init(builder);
    }

    /**
     * These are plain accessors for step and weighing state held on the instance; nothing here
     * validates or persists the values.
     */
    public int getCurrentStepPosition() {
        return mCurrentStepPosition;
    }

    public void setCurrentStepPosition(int crrentStepPosition) {
        this.mCurrentStepPosition = crrentStepPosition;
    }

    public boolean getIsLocal() {
        return isLocal;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setZeroValue(float value){
        mZeroValue = value;
    }

    public float getZeroValue(){
        return mZeroValue;
    }

    public void setStepWeight(float weight){
        mStepWeight = weight;
    }

    public float getStepWeight(){
        return mStepWeight;
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        SugarContext.terminate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
