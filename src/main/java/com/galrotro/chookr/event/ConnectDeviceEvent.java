/*
 * Event carrying a scan-start flag, a single BleDevice or a device list. Each constructor sets
 * only its own field, so the other fields stay null or false.
 */
package com.galrotro.chookr.event;

import cn.com.heaton.blelibrary.ble.BleDevice;

import java.util.ArrayList;

public class ConnectDeviceEvent {
    public BleDevice bleDevice;
    public ArrayList<BleDevice> list;
    public boolean startScale;

    public ConnectDeviceEvent(boolean startScale) {
        this.startScale = startScale;
    }

    public ConnectDeviceEvent(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    public ConnectDeviceEvent(ArrayList<BleDevice> list) {
        this.list = list;
    }
}
