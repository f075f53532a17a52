/*
 * Base for screens that talk to the Bluetooth scale. initData prepares the shared Ble instance and
 * a presenter, startBlue scans, and connect stops the scan before connecting through
 * mConnectCallback. The connected device lives in the static sDevice, so isConnect and send work
 * from any subclass instance. Each notification from a connected scale goes to onReceive, which
 * turns its JSON into a BlueDataEntity posted as a BlueEvent. Other screens trigger scans or
 * connections with ConnectDeviceEvent, and ask for a weight with ReGetWeightEvent.
 */
package com.galrotro.chookr.ui.activity;

import com.galrotro.chookr.ChookrApplication;
import com.galrotro.chookr.blue.BlueDataEntity;
import com.galrotro.chookr.blue.BlueJsonUtils;
import com.galrotro.chookr.blue.BlueMsgType;
import com.galrotro.chookr.blue.CommandUtil;
import com.galrotro.chookr.data.BluDevicePresenter;
import com.galrotro.chookr.event.BlueEvent;
import com.galrotro.chookr.event.ConnectDeviceEvent;
import com.galrotro.chookr.event.ReGetWeightEvent;
import com.galrotro.template.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.ArrayList;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.BleDevice;

/**
 * 蓝牙秤连接：扫描、连接、发送命令，把秤上发的数据解析后以 BlueEvent 发出
 */
public abstract class BaseBlueNewActivity extends BaseActivity {

    private static BleDevice sDevice;
    protected boolean mIsBluetoothOpen;
    private Ble mBle;
    private BluDevicePresenter mBluDevicePresenter;
    private final ArrayList<BleDevice> mFoundList = new ArrayList<>();

    @Override
    public void initData() {
        super.initData();
        mBle = Ble.getInstance();
        // The library is initialised with the application context before its enabled state is
        // read.
        mBle.init(getApplicationContext());
        mIsBluetoothOpen = mBle.isBleEnable();
        mBluDevicePresenter = new BluDevicePresenter(mContext);
    }

    public static boolean isConnect() {
        return sDevice != null && sDevice.isConnected();
    }

    public static void send(String command) {
        // Does nothing when no scale is connected; otherwise the command is written as the
        // string's bytes.
        if (isConnect()) {
            Ble.getInstance().write(sDevice, command.getBytes());
        }
    }

    public void openBle() {
        mBle.turnOnBlueTooth(this);
        mIsBluetoothOpen = mBle.isBleEnable();
        startBlue();
    }

    /**
     * 扫描：找到的设备列表发给设置页，找到上次连接的秤时自动连接
     */
    public void startBlue() {
        if (isConnect()) {
            return;
        }
        mFoundList.clear();
        mBle.startScan(new Ble.ScanCallback() {
            @Override
            public void onLeScan(BleDevice device, int rssi) {
                // Each device is listed once. Each new one posts a copy of the list, so
                // subscribers never see it change under them.
                if (!mFoundList.contains(device)) {
                    mFoundList.add(device);
                    EventBus.getDefault().post(new ConnectDeviceEvent(new ArrayList<>(mFoundList)));
                }
                // A device whose address equals the saved one is connected automatically, and
                // connecting also stops the scan.
                if (device.getBleAddress().equals(SPUtils.getConnectAddress(mContext))) {
                    connect(device);
                }
            }
        });
    }

    private void connect(BleDevice device) {
        mBle.stopScan();
        mBle.connect(device, mConnectCallback);
    }

    public void disConnectBle() {
        if (sDevice != null) {
            mBle.disconnect(sDevice, mConnectCallback);
        }
    }

    private final Ble.ConnectCallback mConnectCallback = new Ble.ConnectCallback() {
        @Override
        public void onConnectionChanged(BleDevice device) {
            // The app-wide flag and sDevice are updated on every state change, so a disconnect
            // clears the device that send and isConnect rely on.
            ChookrApplication.isConnectBlue = device.isConnected();
            if (device.isConnected()) {
                sDevice = device;
                // The connected scale's address is saved, then the notify subscription routes
                // every incoming value through onReceive as a string.
                SPUtils.put(mContext, "connect_address", device.getBleAddress());
                mBle.startNotify(device, new Ble.NotifyCallback() {
                    @Override
                    public void onChanged(BleDevice device, byte[] value) {
                        onReceive(new String(value));
                    }
                });
            } else {
                sDevice = null;
            }
            EventBus.getDefault().post(new BlueEvent(BlueMsgType.BLUE_CONNECT.getValue(), device.isConnected()));
            // The found list is posted again so a device list can reflect the new connection
            // state.
            EventBus.getDefault().post(new ConnectDeviceEvent(new ArrayList<>(mFoundList)));
        }
    };

    /**
     * 解析秤上发的数据
     */
    private void onReceive(String data) {
        // Everything up to and including the FWKJ marker is dropped and the rest is parsed as
        // JSON. A null result ends handling without any event.
        JSONObject json = BlueJsonUtils.getJsonObject(data.substring(data.indexOf("FWKJ") + 4));
        if (json == null) {
            return;
        }
        BlueMsgType type = BlueMsgType.setValue(json.optInt("msgType"));
        BlueDataEntity entity = new BlueDataEntity();
        switch (type) {
            case BLUE_UP_WEIGHT:
                // A weight message reads its unit with 1 as the default, and the weight from the
                // m, weight and unit fields. This case builds a fresh entity that also carries the
                // stable flag.
                int unit = json.optInt("unit", 1);
                entity = new BlueDataEntity(CommandUtil.parseUnit(unit),
                        CommandUtil.parseWeight(json.optInt("m"), json.optInt("weight"), unit));
                entity.setStable(json.optBoolean("isStable"));
                break;
            case BLUE_UP_POWER:
                entity.setPower(CommandUtil.parsePowerValue(json.optInt("power")));
                SPUtils.put(mContext, "device_up_power", entity.getPower());
                break;
            case BLUE_BUTTON_EVENT:
                entity.setEvent(json.optString("event"));
                break;
            case BLUE_CONVERSION:
                entity.setUnit(CommandUtil.parseUnit(json.optInt("unit")));
                break;
            case BLUE_UP_DEVICEINFO:
                entity.setDuid(json.optString("duid"));
                entity.setFwVersion(json.optString("fwVersion"));
                // The firmware version is saved under VERSION and reported, together with the
                // device id, through the presenter.
                SPUtils.put(mContext, "VERSION", entity.getFwVersion());
                mBluDevicePresenter.uploadVersion(entity.getDuid(), entity.getFwVersion());
                break;
            default:
                entity.setRspCode(json.optString("rspCode"));
                break;
        }
        // Every parsed message, whatever its type, ends as one BlueEvent carrying the type's value
        // and the entity.
        EventBus.getDefault().post(new BlueEvent(type.getValue(), entity));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConnectDeviceEvent event) {
        // startScale asks for a new scan. Otherwise a chosen device, if one is given, is
        // connected.
        if (event.startScale) {
            startBlue();
        } else if (event.bleDevice != null) {
            connect(event.bleDevice);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReGetWeightEvent event) {
        // Requests a fresh weight reading; nothing is sent when no scale is connected.
        send(PbUtils.sendGetWeight());
    }
}
