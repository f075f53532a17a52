/*
 * Holds a unit's name and selected flag, with getters only.
 */
package com.galrotro.chookr.bean;

/**
 * A unit shown by UnitRcvAdapter.
 */
public class UnitBean {

    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }
}
