/*
 * Immutable event telling receivers whether the temperature unit changed.
 */
package com.galrotro.chookr.event;

public class TemperatureUnitEvent {
    private boolean isChange;

    public TemperatureUnitEvent(boolean isChange) {
        this.isChange = isChange;
    }

    public boolean isChange() {
        return isChange;
    }
}
