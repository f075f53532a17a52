/*
 * Field-less marker event; posting it requests that the weight be read again.
 */
package com.galrotro.chookr.event;

public class ReGetWeightEvent {
    // 重新获取重量
}
