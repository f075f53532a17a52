/*
 * Event carrying a StepEntity, a type code and two flags: whether the timer should run, and
 * isAnimo. Each constructor sets a different subset of these, and the rest keep their defaults.
 */
package com.galrotro.chookr.event;

import com.galrotro.chookr.bean.StepEntity;

public class StepEvent {
    private StepEntity entity;
    private int type;
    /**
     * Defaults to true, so every constructor except the three-argument one reports that the timer
     * should run.
     */
    private boolean isStart = true;//是否启动计时器,true开启，false暂停
    private boolean isAnimo;

    public StepEvent() {

    }

    /**
     * Only this constructor sets type; the others leave it 0.
     */
    public StepEvent(StepEntity entity, boolean isStart, int type) {
        this.entity = entity;
        this.type = type;
        this.isStart = isStart;
    }

    /**
     * Leaves entity null and type 0.
     */
    public StepEvent(boolean isAnimo) {
        this.isAnimo = isAnimo;
    }

    public StepEvent(boolean isAnimo, StepEntity entity) {
        this.isAnimo = isAnimo;
        this.entity = entity;
    }

    public boolean isAnimo() {
        return isAnimo;
    }

    public StepEntity getEntity() {
        return entity;
    }

    public int getType() {
        return type;
    }

    public boolean isStart() {
        return isStart;
    }
}
