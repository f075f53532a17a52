// Stand-in for the Bluetooth LE library (cn.com.heaton.blelibrary): a device found by a scan.
package cn.com.heaton.blelibrary.ble;

public class BleDevice {

    private final String mAddress;
    private final String mName;
    boolean mConnected;

    BleDevice(String address, String name) {
        mAddress = address;
        mName = name;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public String getBleAddress() {
        return mAddress;
    }

    public String getBleName() {
        return mName;
    }
}
