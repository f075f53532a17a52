/*
 * Field-less marker event; posting it requests that the connection be tried again.
 */
package com.galrotro.chookr.event;

public class ReConnectEvent {
    // 重新连接
}
