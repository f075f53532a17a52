/*
 * Event carrying a position in a public field, with no getter.
 */
package com.galrotro.chookr.event;

public class TimeEvent {
    public int position;

    public TimeEvent(int position) {
        this.position = position;
    }
}
