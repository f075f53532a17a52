// Stand-in for the Bluetooth LE library (cn.com.heaton.blelibrary): no radio here, so it scans,
// connects to and talks with the stand-in kitchen scale, answering on the main thread.
package cn.com.heaton.blelibrary.ble;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import standin.scale.KitchenScale;

public class Ble {

    public interface ScanCallback {
        void onLeScan(BleDevice device, int rssi);
    }

    public interface ConnectCallback {
        void onConnectionChanged(BleDevice device);
    }

    public interface NotifyCallback {
        void onChanged(BleDevice device, byte[] value);
    }

    private static Ble sInstance;
    private Handler mHandler;
    private final BleDevice mScale = new BleDevice(KitchenScale.ADDRESS);
    private NotifyCallback mNotifyCallback;

    public static synchronized Ble getInstance() {
        if (sInstance == null) {
            sInstance = new Ble();
        }
        return sInstance;
    }

    public void init(Context context) {
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Always true in this stub, whatever the adapter's state; the library reports whether
     * Bluetooth is actually switched on.
     */
    public boolean isBleEnable() {
        return true;
    }

    /**
     * Does nothing here, where the library asks the user to switch Bluetooth on.
     */
    public void turnOnBlueTooth(Activity activity) {
    }

    public void startScan(final ScanCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The signal strength is always -60 here, where a real scan reports each device's
                // measured value.
                callback.onLeScan(mScale, -60);
            }
        });
    }

    public void stopScan() {
    }

    public void connect(final BleDevice device, final ConnectCallback callback) {
        if (device.mConnected) {
            return;
        }
        device.mConnected = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onConnectionChanged(device);
            }
        });
        KitchenScale.get().connect(new KitchenScale.Link() {
            @Override
            public void onMessage(final byte[] data) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (device.mConnected && mNotifyCallback != null) {
                            mNotifyCallback.onChanged(device, data);
                        }
                    }
                });
            }
        });
    }

    public void startNotify(BleDevice device, NotifyCallback callback) {
        mNotifyCallback = callback;
    }

    public void write(BleDevice device, byte[] data) {
        if (device.mConnected) {
            KitchenScale.get().receive(data);
        }
    }

    public void disconnect(final BleDevice device, final ConnectCallback callback) {
        if (!device.mConnected) {
            return;
        }
        device.mConnected = false;
        KitchenScale.get().disconnect();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onConnectionChanged(device);
            }
        });
    }
}
