/*
 * Immutable event telling receivers whether the language selection changed.
 */
package com.galrotro.chookr.event;

public class LanguageSelectEvent {
    private boolean isChange;

    public LanguageSelectEvent(boolean isChange) {
        this.isChange = isChange;
    }

    public boolean isChange() {
        return isChange;
    }
}
