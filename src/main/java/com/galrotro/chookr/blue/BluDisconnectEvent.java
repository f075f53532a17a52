package com.galrotro.chookr.blue;

/**
 * 连接断开
 */

public class BluDisconnectEvent {
}
