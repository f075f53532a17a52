/*
 * Field-less marker event; posting it signals that initialization should run.
 */
package com.galrotro.chookr.event;

public class InitEvent {
    //初始化
}
