/*
 * Voice playback event; the no-argument constructor leaves stop false.
 */
package com.galrotro.chookr.event;

public class PlayVoiceEvent {

    public boolean stop;

    public PlayVoiceEvent() {
    }

    public PlayVoiceEvent(boolean stop) {
        this.stop = stop;
    }
}
