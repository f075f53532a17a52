// Stand-in for the Bluetooth LE library (cn.com.heaton.blelibrary): a device found by a scan.
package cn.com.heaton.blelibrary.ble;

public class BleDevice {

    private final String mAddress;
    boolean mConnected;

    BleDevice(String address) {
        mAddress = address;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public String getBleAddress() {
        return mAddress;
    }
}
