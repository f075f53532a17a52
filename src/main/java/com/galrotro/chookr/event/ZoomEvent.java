/*
 * Immutable event carrying a File object, read through getUrl.
 */
package com.galrotro.chookr.event;

import java.io.File;

public class ZoomEvent {
    private File url;

    public ZoomEvent(File url) {
        this.url = url;
    }

    public File getUrl() {
        return url;
    }
}
