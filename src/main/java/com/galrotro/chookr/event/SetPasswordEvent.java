/*
 * Immutable event reporting whether a password has been set, true when it has.
 */
package com.galrotro.chookr.event;

public class SetPasswordEvent {
    private boolean isSetPassword;//是否设置了密码


    public SetPasswordEvent(boolean isSetPassword) {
        this.isSetPassword = isSetPassword;
    }

    public boolean isSetPassword() {
        return isSetPassword;
    }
}
