/*
 * Mutable event that carries a StepEntity, a BluWeightEntity and a list position to its receiver.
 * The sender fills these through setters, and any field left unset reads as null or zero.
 */
package com.galrotro.chookr.event;

import com.galrotro.chookr.bean.BluWeightEntity;
import com.galrotro.chookr.bean.StepEntity;

public class BalanceStepEvent {

    private StepEntity mStepEntity;
    private BluWeightEntity mBluWeightEntity;
    /**
     * Stays 0 until setmPosition is called, so an unset position reads as the first index.
     */
    private int mPosition;

    public StepEntity getmStepEntity() {
        return mStepEntity;
    }

    public void setmStepEntity(StepEntity mStepEntity) {
        this.mStepEntity = mStepEntity;
    }

    public BluWeightEntity getmBluWeightEntity() {
        return mBluWeightEntity;
    }

    public void setmBluWeightEntity(BluWeightEntity mBluWeightEntity) {
        this.mBluWeightEntity = mBluWeightEntity;
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }
}
