/*
 * Event carrying a title and a type code; the empty constructor leaves title null and type 0.
 */
package com.galrotro.chookr.event;

public class PushEditEvent {
    private String title;
    private int type;

    public PushEditEvent(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public PushEditEvent() {

    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
