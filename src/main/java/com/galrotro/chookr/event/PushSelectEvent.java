/*
 * Event that reports a choice made while publishing: either a CookChildEntity category or a
 * ScreenChildEntity difficulty, tagged with a type code. Each constructor fills only its own
 * payload, so the getter for the other payload returns null.
 */
package com.galrotro.chookr.event;

import com.galrotro.chookr.bean.CookChildEntity;
import com.galrotro.chookr.bean.ScreenChildEntity;

public class PushSelectEvent {
    /**
     * Type codes for the type field; the constructors accept any int and do not compare it with
     * the payload they are given.
     */
    public static final int SELECT_DIF = 0;
    public static final int SELECT_SCR = 1;

    public int type;
    public CookChildEntity category;
    public ScreenChildEntity difficulty;

    public PushSelectEvent(int type, CookChildEntity category) {
        this.type = type;
        this.category = category;
    }

    public PushSelectEvent(int type, ScreenChildEntity difficulty) {
        this.type = type;
        this.difficulty = difficulty;
    }

    public int getType() {
        return type;
    }

    public CookChildEntity getCategory() {
        return category;
    }

    public ScreenChildEntity getDifficulty() {
        return difficulty;
    }
}
