/*
 * Immutable event carrying one image index, read through getIndex.
 */
package com.galrotro.chookr.event;

public class WebImageEvent {
    private int index;

    public WebImageEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
