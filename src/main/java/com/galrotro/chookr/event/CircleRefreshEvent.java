/*
 * Field-less marker event; posting it requests that a list be refreshed.
 */
package com.galrotro.chookr.event;

public class CircleRefreshEvent {
    // 刷新列表
}
