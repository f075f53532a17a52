/*
 * Field-less marker event; receivers treat its arrival as the signal.
 */
package com.galrotro.chookr.event;

public class GoReleaseEvent {
      //  去发布
}
