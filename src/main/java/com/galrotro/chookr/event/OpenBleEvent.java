/*
 * Field-less marker event; receivers react to its type, not to any data.
 */
package com.galrotro.chookr.event;

public class OpenBleEvent {
      // 打开蓝牙
}
