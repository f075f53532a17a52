/*
 * Wraps the platform Bluetooth adapter for one lazily created singleton. startBlue looks up the
 * adapter through the system BluetoothManager and, when Bluetooth is missing or off and isShow is
 * true, asks the user to enable it through an activity-result intent. scanLeDevice depends on the
 * adapter that startBlue stores. It starts or stops a Bluetooth LE scan and schedules an automatic
 * stop after SCAN_PERIOD. Each scan result reaches mLeScanCallback, which only prints the device
 * address, name and signal strength.
 */
package com.galrotro.chookr.manager;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * 蓝牙相关管理
 */

public class BlueManager {

    /**
     * 蓝牙管理器
     */
    private static BlueManager manager = null;

    /**
     * 搜索扫描周期
     */
    private static final long SCAN_PERIOD = 10 * 1000;

    /**
     * 蓝牙适配器
     */
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * 当前找到的设备
     */
    private BluetoothDevice terget_device = null;

    /**
     * 蓝牙GATT
     */
    private BluetoothGatt mBluetoothGatt = null;

    /**
     * 返回请求设置码(整型)
     */
    int REQUEST_ENABLE_BT = 1;

    /**
     * if Scanning or not
     */
    private boolean mScanning;

    /**
     * Builds the instance on first use and returns the same one afterwards, unless initInstance
     * replaces it.
     */
    public static BlueManager getInstance() {
        if (manager == null) {
            initInstance();
        }
        return manager;
    }

    public static void initInstance() {
        manager = new BlueManager();
    }

    /**
     * Stores the adapter in mBluetoothAdapter on every call, so this must run before any scan.
     * getAdapter can return null on devices without Bluetooth.
     */
    public void startBlue(Activity context, boolean isShow) {

        final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // Ensures Bluetooth is available on the device and it is enabled. If not,
        // displays a dialog requesting user permission to enable Bluetooth.
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            // When isShow is false, a disabled or missing adapter is left as is, with no prompt.
            if (isShow) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // The result comes back to the given activity's onActivityResult under request
                // code REQUEST_ENABLE_BT, which is 1.
                context.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
        }
    }

    /**
     * When enable is true, it posts a delayed stop to the given handler 10,000 ms later and then
     * starts scanning. When false, it stops at once. The delayed stop still fires after a manual
     * stop and calls stopLeScan again.
     */
    private void scanLeDevice(Handler handler, final boolean enable) {
        if (enable) {
            // Stops scanning after a pre-defined scan period.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScanning = false;
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                }
            }, SCAN_PERIOD);

            // mScanning tracks the state the last call asked for; it is set here before the scan
            // starts.
            mScanning = true;
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            mScanning = false;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    /**
     * The same callback instance is passed to both startLeScan and stopLeScan, so both calls refer
     * to the same scan.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            System.out.println("Address:" + device.getAddress());
            System.out.println("Name:" + device.getName());
            System.out.println("rssi:" + rssi);
        }
    };

}
