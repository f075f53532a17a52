/*
 * Immutable event that reports whether mobile binding finished, true when bound.
 */
package com.galrotro.chookr.event;

public class BindMobileEvent {
    private boolean isBind;//是否绑定好了

    public BindMobileEvent(boolean isBind) {
        this.isBind = isBind;
    }

    public boolean isBind() {
        return isBind;
    }
}
