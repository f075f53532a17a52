/*
 * Event carrying a type code plus either a BlueDataEntity payload or a connection flag. Which of
 * the two is filled depends on the constructor that built it.
 */
package com.galrotro.chookr.event;

import com.galrotro.chookr.blue.BlueDataEntity;

public class BlueEvent {
    public boolean isConnect;
    public BlueDataEntity mDataEntity;
    public int type;

    /**
     * Leaves isConnect false.
     */
    public BlueEvent(int type, BlueDataEntity mDataEntity) {
        this.type = type;
        this.mDataEntity = mDataEntity;
    }

    /**
     * Leaves mDataEntity null, so receivers should check type before reading the payload.
     */
    public BlueEvent(int type, boolean isConnect) {
        this.isConnect = isConnect;
        this.type = type;
    }

    public BlueDataEntity getDataEntity() {
        return mDataEntity;
    }

    public int getType() {
        return type;
    }

    public boolean isConnect() {
        return isConnect;
    }
}
