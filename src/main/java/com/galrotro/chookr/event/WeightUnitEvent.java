/*
 * Immutable event telling receivers whether the weight unit changed.
 */
package com.galrotro.chookr.event;

public class WeightUnitEvent {
    private boolean isChange;

    public WeightUnitEvent(boolean isChange) {
        this.isChange = isChange;
    }

    public boolean isChange() {
        return isChange;
    }
}
