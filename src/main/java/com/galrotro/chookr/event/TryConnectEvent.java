/*
 * Immutable event carrying a single boolean flag, read through isChange.
 */
package com.galrotro.chookr.event;

public class TryConnectEvent {
    private boolean isChange;

    public TryConnectEvent(boolean isChange) {
        this.isChange = isChange;
    }

    public boolean isChange() {
        return isChange;
    }
}
