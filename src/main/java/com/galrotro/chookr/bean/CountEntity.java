/*
 * A record persisted through Sugar ORM's SugarRecord base. It stores counts for steps, balance,
 * posts and pushes, plus a score type, a score time and an operation time. It is also
 * Serializable, so it can travel as an Intent or Bundle extra.
 */
package com.galrotro.chookr.bean;

import com.orm.SugarRecord;

import java.io.Serializable;

public class CountEntity extends SugarRecord implements Serializable {
    private int stepCount;
    private int balanceCount;

    private int postCount;
    private int pushCount;
    private int scoreType;
    private long scoreTime;
    /**
     * Named values 0 to 3 for scoreType; setScoreType accepts any int without checking against
     * them.
     */
    public static final int TYPE_UNKNOW_SCORE = 0;
    public static final int TYPE_GOOD_SCORE  = 1;
    public static final int TYPE_FEED_SCORE  = 2;
    public static final int TYPE_REFUSE_SCORE  = 3;
    private int operationTime;

    /**
     * Sugar ORM needs a no-argument constructor to build the rows it loads. Every field starts at
     * 0 here, so scoreType equals TYPE_UNKNOW_SCORE.
     */
    public CountEntity() {

    }

    /**
     * Takes balanceCount before stepCount, the reverse of the field order, so passing the first
     * two arguments the other way round swaps them silently.
     */
    public CountEntity(int balanceCount, int stepCount, int postCount, int pushCount, int scoreType, long scoreTime, int operationTime) {
        this.balanceCount = balanceCount;
        this.stepCount = stepCount;
        this.postCount = postCount;
        this.pushCount = pushCount;
        this.scoreType = scoreType;
        this.scoreTime = scoreTime;
        this.operationTime = operationTime;
    }

    public int getBalanceCount() {
        return balanceCount;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public void setBalanceCount(int balanceCount) {
        this.balanceCount = balanceCount;
    }

    public int getPostCount() {
        return postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public int getPushCount() {
        return pushCount;
    }

    public void setPushCount(int pushCount) {
        this.pushCount = pushCount;
    }

    public int getScoreType() {
        return scoreType;
    }

    public void setScoreType(int scoreType) {
        this.scoreType = scoreType;
    }

    public long getScoreTime() {
        return scoreTime;
    }

    public void setScoreTime(long scoreTime) {
        this.scoreTime = scoreTime;
    }

    public int getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(int operationTime) {
        this.operationTime = operationTime;
    }
}
