package com.galrotro.chookr.blue;

/**
 * 打开蓝牙
 */

public class BlueOpenEvent {
}
