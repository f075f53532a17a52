package com.galrotro.chookr.blue;

/**
 * 连接
 */

public class BlueConnectEvent {
}
