/*
 * Event carrying a photo position, read through the public field or getPosition.
 */
package com.galrotro.chookr.event;

public class PhotoEvent {
    public int position;

    public PhotoEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
