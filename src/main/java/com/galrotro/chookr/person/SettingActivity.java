/*
 * Shows the settings screen: language, units, app and firmware version, battery, device address
 * and cache size, and handles taps on each setting row. initData creates the presenter, and
 * initView then fills the views from shared preferences and the global Bluetooth connection flag.
 * Taps open other screens or confirmation dialogs. Logout goes through SettingPresenter, which
 * calls back through showProgress, dismissProgress and loginOutSuccess. EventBus subscribers
 * redraw the matching text when language, units, Bluetooth state or the device list change. The
 * device chooser dialog shares one adapter and mDialog with the ConnectDeviceEvent handler.
 */
package com.galrotro.chookr.person;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.com.heaton.blelibrary.ble.BleDevice;

import com.galrotro.chookr.ChookrApplication;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.UserEntity;
import com.galrotro.chookr.blue.BlueMsgType;
import com.galrotro.chookr.event.BlueEvent;
import com.galrotro.chookr.event.ConnectDeviceEvent;
import com.galrotro.chookr.event.LanguageSelectEvent;
import com.galrotro.chookr.event.TemperatureUnitEvent;
import com.galrotro.chookr.event.WeightUnitEvent;
import com.galrotro.chookr.http.HttpUrl;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.manager.DataCleanManager;
import com.galrotro.chookr.service.UpDateVersionUtil;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.chookr.utils.AppUtils;
import com.galrotro.template.ui.dialog.DialogListener;
import com.galrotro.template.ui.dialog.DialogUtils;
import com.galrotro.template.ui.toast.ToastUtil;
import com.galrotro.template.utils.AppManager;
import com.galrotro.template.utils.SPUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心 - 我的设置
 */
public class SettingActivity extends BaseActivity implements SettingContact.View {


    /**
     * The view binder fills these fields; they are null before binding and after unbind.
     */
    @Bind(R.id.tv_language)
    TextView tv_language;
    @Bind(R.id.tv_weight_unit)
    TextView tv_weight_unit;
    @Bind(R.id.tv_temperature_unit)
    TextView tv_temperature_unit;
    @Bind(R.id.tv_version)
    TextView tv_version;
    @Bind(R.id.btn_login_out)
    Button btn_login_out;

    /**
     * Created in initData; the logout path in onClick uses it, so it must exist before the logout
     * button can be tapped.
     */
    private SettingPresenter mPresenter;

    /**
     * Starts the screen with no extras; nothing in the activity reads intent data.
     */
    public static void startSettingActivity(Context context){
        Intent intent = new Intent(context,SettingActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void initData()
    {
        super.initData();
        // Passing this as the View lets the presenter drive the progress dialog and deliver the
        // logout result.
        mPresenter = new SettingPresenter(mContext,this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * share_title stays empty until initView replaces it with the app name.
     */
    private String share_title = "";
    private String logo_url = "http://cdn.example/icon_app.png";
    private String share_link = "http://app.example/qrcode/home/webDownload.html";
    @Override
    public void initView() {

        share_title = getResources().getString(R.string.app_name);


        setTitleAndBack(R.string.setting_text,true);


        setLanguage();
        setWeightUnit();
        setTemperatureUnit();
        // The stored isLogin flag, default false, decides whether logout is offered, so a missing
        // key hides the button.
        btn_login_out.setVisibility((Boolean) SPUtils.get(mContext,"isLogin",false)?View.VISIBLE:View.GONE);

        // Reassigns the bound field from the same id, so it refers to the same view.
        tv_version = (TextView) findViewById(R.id.tv_version);
        // A version name of "2.1.0" is shown as "V2.1.0".
        tv_version.setText("V" + AppUtils.getVersionName(this));

        // While connected, the stored power string is shown as is; an absent key gives empty text,
        // not the unconnected label.
        tv_battery.setText(ChookrApplication.isConnectBlue ? SPUtils.get(mContext,"device_up_power","").toString() :getString(R.string.unconnected_equipment));

        // refresh the battery text a few times while the device reports its power
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each delayed run re-reads both the flag and the stored power, so a value saved
                // after initView appears within two seconds.
                tv_battery.setText(ChookrApplication.isConnectBlue ? SPUtils.get(mContext,"device_up_power","").toString() :getString(R.string.unconnected_equipment));
            }
        },500);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_battery.setText(ChookrApplication.isConnectBlue ? SPUtils.get(mContext,"device_up_power","").toString() : getString(R.string.unconnected_equipment));
            }
        },1000);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_battery.setText(ChookrApplication.isConnectBlue ? SPUtils.get(mContext,"device_up_power","").toString() :getString(R.string.unconnected_equipment));
            }
        },2000);

        try {
            // Reads the firmware version stored for the connected device.
            String VERSION = SPUtils.getVERSION(ChookrApplication.getInstance());
            Log.e(TAG, "initView: " +VERSION );
            // firmware version digits shown as "Va.b.cd"
            char[] chars = VERSION.toCharArray();
            // Takes exactly the first four characters, so "1234" becomes "V1.2.34" and any further
            // characters are dropped.
            String result = "V" + chars[0] + "." + chars[1] + "." + chars[2] + chars[3];
            tv_firmware.setText(ChookrApplication.isConnectBlue ? result +"" : getString(R.string.unconnected_equipment));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When disconnected, the address falls back to R.string.unconnected, not the
        // unconnected-equipment string used for battery and firmware.
        tvAddress.setText(ChookrApplication.isConnectBlue ? SPUtils.getConnectAddress(mContext):getString(R.string.unconnected));
        // The cache size is read on this thread while the view is being set up.
        setCacheSize();
        // This adapter wraps the list field, which is still empty here. Every chooser dialog
        // reuses it, and ConnectDeviceEvent refreshes it; a chooser opened before initView would
        // get a null adapter.
        adapter = new DeviceListAdapter(this,list);
    }

    @Bind(R.id.tv_cache)
    TextView tv_cache;
    @Bind(R.id.tv_battery)
    TextView tv_battery;
    @Bind(R.id.tv_firmware)
    TextView tv_firmware;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @OnClick({R.id.ll_choose,R.id.btn_language_selection, R.id.btn_weight_unit, R.id.btn_temperature_unit, R.id.btn_message_push, R.id.btn_version_update, R.id.btn_share, R.id.btn_about,R.id.btn_to_score, R.id.btn_login_out,R.id.btn_clear_cache})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_choose:
                // The event is posted before showChooseDevice assigns the new dialog, so if this
                // activity's own handler receives it, mDialog there is still the previous dialog
                // or null.
                EventBus.getDefault().post(new ConnectDeviceEvent(true));
                showChooseDevice(this);
                break;
            case R.id.btn_language_selection:
                LanguageSelectActivity.startLanguageSelectActivity(mContext);
                break;
            case R.id.btn_weight_unit:
                WeightUnitActivity.startWeightUnitActivity(mContext);
                break;
            case R.id.btn_temperature_unit:
                TemperatureUnitActivity.startTemperatureUnitActivity(mContext);
                break;
            case R.id.btn_message_push:{
                // The message push screen opens only when AppUtils.isLogin returns true; otherwise
                // this tap does nothing here.
                if (AppUtils.isLogin(mContext,false)) {
                    MessagePushActivity.startMessagePushActivity(mContext);
                }
                break;
            }
                case R.id.btn_clear_cache:
                DialogUtils.showIsOkDialog(mContext, mContext.getString(R.string.confirm_text), mContext.getString(R.string.cancel_text), mContext.getString(R.string.clear_cache_tips), "", new DialogListener() {
                    @Override
                    public void onComplete() {
                        // Image loader memory and disk caches and the app caches are cleared on
                        // this thread while the progress dialog is showing.
                        showProgressDialog();
                        ImageLoader.getInstance().clearMemoryCache();
                        ImageLoader.getInstance().clearDiskCache();
                        try {
                            // A failure in clearing the app cache is only logged, and the success
                            // toast still appears two seconds later.
                            DataCleanManager.clearAllCache(mContext);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Handler() binds to the calling thread's looper. The size is re-read
                        // after the fixed two-second delay so tv_cache shows the cleared total.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                ToastUtil.showShort(mContext,R.string.clear_cache_success);
                                setCacheSize();
                            }
                        },2000);

                    }

                    @Override
                    public void onFail() {

                    }
                });
                break;
            case R.id.btn_version_update:
                new UpDateVersionUtil(SettingActivity.this, tv_version).checkVersion(HttpUrl.CHECK_VERSION, true, 2);
                break;
            case R.id.btn_share:
                AppUtils.showShareDialog(mContext, share_title, logo_url, share_link, share_link);
                break;
            case R.id.btn_about:
                AboutActivity.startAboutActivity(mContext);
                break;
            case R.id.btn_to_score:
                AppUtils.showToScoreDialog(mContext);
                break;
            case R.id.btn_login_out:
                DialogUtils.showIsOkDialog(mContext, getResources().getString(R.string.confirm_text), getResources().getString(R.string.cancel_text), getResources().getString(R.string.login_out_tips), "", new DialogListener() {
                    @Override
                    public void onComplete() {
                        // Logout starts only when the dialog is confirmed; the presenter then
                        // shows progress and calls loginOutSuccess when the request completes.
                        mPresenter.loginOut(AccountManager.getInstance().getUserId(),AccountManager.getInstance().getToken());
                    }

                    @Override
                    public void onFail() {

                    }
                });
                break;
        }
    }

    /**
     * The size text comes from DataCleanManager, and any exception leaves the previous text in
     * place.
     */
    private void setCacheSize() {
        try {
            String cache_size = DataCleanManager.getTotalCacheSize(mContext);
            tv_cache.setText(cache_size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setLanguage() {
        // The default "ZH" shows simplified Chinese on a fresh install; a code other than the
        // three listed leaves the text unchanged.
        String language_code = SPUtils.get(mContext,"language_code","ZH").toString();
        if ("ZH".equals(language_code)) {
            tv_language.setText(R.string.simplified_chinese);
        } else if ("ZH_HK".equals(language_code)) {
            tv_language.setText(R.string.traditional_chinese);
        } else if ("EN".equals(language_code)) {
            tv_language.setText(R.string.english_text);
        }
    }

    private void setTemperatureUnit() {
        // Celsius is the default, and a stored symbol other than the two listed leaves the text as
        // it was.
        String temperature_unit_code = SPUtils.get(mContext, "temperature_unit", "℃").toString();
        if ("℃".equals(temperature_unit_code)) {
            tv_temperature_unit.setText(R.string.temperature_unit_c);
        } else if ("℉".equals(temperature_unit_code)) {
            tv_temperature_unit.setText(R.string.temperature_unit_f);
        }
    }

    private void setWeightUnit() {
        // The default is "g", and only "g" and "oz" change the text.
        String weight_unit_code = SPUtils.get(mContext,"weight_unit","g").toString();
        if ("g".equals(weight_unit_code)) {
            tv_weight_unit.setText(R.string.weight_unit_g);
        } else if ("oz".equals(weight_unit_code)) {
            tv_weight_unit.setText(R.string.weight_unit_oz);
        }
    }

    @Override
    public void loginOutSuccess() {
        SPUtils.put(mContext,"isLogin",false);
        UserEntity.deleteAll(UserEntity.class);
        SPUtils.put(mContext,"accessToken","");
        AccountManager.getInstance().updateAccount();
        AppManager.getInstance().closeAllActivityExceptOne("MainActivity");
        AppUtils.enterLoginActivity(mContext);
        // Records that the user left by logging out, separately from isLogin, which was reset
        // above.
        SPUtils.put(mContext, "is_login_out",true);
        finish();
    }

    @Override
    public void showProgress() {
        // runOnUiThread lets the presenter call these methods from any thread; on the main thread
        // the dialog call runs immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressDialog();
            }
        });
    }


    @Override
    public void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LanguageSelectEvent event)
    {
        // The text is redrawn only when the event reports a change; null events or events whose
        // isChange is false are ignored.
        if(event!=null&&event.isChange())
        {
            setLanguage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WeightUnitEvent event)
    {
        // Same change check as the language handler, applied to the weight unit text.
        if(event!=null&&event.isChange())
        {
            setWeightUnit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TemperatureUnitEvent event)
    {
        // Same change check, applied to the temperature unit text.
        if(event!=null&&event.isChange())
        {
            setTemperatureUnit();
        }

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlueEvent event) {
        // Only connect and power-update types are handled; other BlueEvent types change nothing.
        if (event!=null) {
            String spUp = SPUtils.get(mContext, "device_up_power", "").toString();
            if (event.getType() == BlueMsgType.BLUE_CONNECT.getValue()) {
                // On connect, the event's own isConnect decides the immediate text. The refresh
                // 500 ms later uses the global flag instead, so the two agree once that flag is
                // set.
                tv_battery.setText(event.isConnect() ? spUp: getString(R.string.unconnected_equipment));
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_battery.setText(ChookrApplication.isConnectBlue ? SPUtils.get(mContext,"device_up_power","").toString() :getString(R.string.unconnected_equipment));
                    }
                },500);

                try {
                    String VERSION = SPUtils.getVERSION(mContext);
                    char[] chars = VERSION.toCharArray();
                    // Same four-character formatting as in initView, so "1234" gives "V1.2.34";
                    // shorter values throw and are only logged.
                    String result = "V" + chars[0] + "." + chars[1] + "." + chars[2] + chars[3];
                    tv_firmware.setText(ChookrApplication.isConnectBlue ? result + "" : getString(R.string.unconnected_equipment));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                tvAddress.setText(ChookrApplication.isConnectBlue ? SPUtils.getConnectAddress(mContext):getString(R.string.unconnected_equipment));
            } else if (event.getType() == BlueMsgType.BLUE_UP_POWER.getValue()) {
                // A power update shows the stored value at once, even when disconnected. The three
                // delayed re-reads switch it to the unconnected label if the global flag is false.
                tv_battery.setText(spUp);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_battery.setText(ChookrApplication.isConnectBlue ? SPUtils.get(mContext,"device_up_power","").toString() :getString(R.string.unconnected_equipment));
                    }
                },500);

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_battery.setText(ChookrApplication.isConnectBlue ? SPUtils.get(mContext,"device_up_power","").toString() :getString(R.string.unconnected_equipment));
                    }
                },1000);

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_battery.setText(ChookrApplication.isConnectBlue ? SPUtils.get(mContext,"device_up_power","").toString() :getString(R.string.unconnected_equipment));
                    }
                },2000);
            }
        }
    }
    private DeviceListAdapter adapter;
    private AlertDialog mDialog;
    /**
     * The parameter mContext shadows the field. The dialog and inflater use the passed context,
     * but the layout manager uses this activity.
     */
    public void showChooseDevice(Context mContext){


        mDialog = new AlertDialog.Builder(mContext, R.style.dateDialog_style).create();
        // show() runs before the window is resized and its content replaced, so the custom layout
        // replaces what the dialog installs when shown.
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_choose_device, null);
        window.setContentView(view);
        window.setGravity(Gravity.BOTTOM);
        RecyclerView list =  (RecyclerView) view.findViewById(R.id.list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        list.setLayoutManager(manager);
        // Every opening attaches the same adapter, so devices refreshed into it earlier are still
        // listed.
        list.setAdapter(adapter);
    }
    /**
     * Initialized at construction, so it already exists when initView hands it to the adapter.
     */
    private ArrayList<BleDevice> list = new ArrayList<>();
    private int currentPosition = -1;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConnectDeviceEvent event) {
        // A non-null list refreshes the shared adapter whether or not a dialog is open; an event
        // without a list closes the current chooser dialog if there is one.
        if (event != null) {
            if (event.list != null) {
                adapter.refreshData(event.list);
            } else {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        }
    }


}
