/*
 * Playback event; the no-argument constructor leaves stop false.
 */
package com.galrotro.chookr.event;

public class PlayEvent {

    public boolean stop;

    public PlayEvent() {
    }

    public PlayEvent(boolean stop) {
        this.stop = stop;
    }
}
