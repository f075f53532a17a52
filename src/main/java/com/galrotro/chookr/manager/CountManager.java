/*
 * Keeps one CountEntity row of usage counters: posting, pushing, balance-mode and step-training
 * counts. The same row holds the state for the rating prompt: score type, score time and operation
 * time. The singleton's constructor loads the first stored row, or saves an all-zero row when the
 * table is empty. Each counter setter re-checks that row, increments one field and saves, then
 * posts a CountEvent; setStepCount posts only when isShow is true. isShowScore combines the app's
 * run time, the score type, the count from DataUtils.countDate and the counters in isShowCount to
 * decide whether to show the rating dialog.
 */
package com.galrotro.chookr.manager;

import android.text.format.DateUtils;

import com.galrotro.chookr.ChookrApplication;
import com.galrotro.chookr.bean.CountEntity;
import com.galrotro.chookr.event.CountEvent;
import com.galrotro.chookr.utils.DataUtils;

import org.greenrobot.eventbus.EventBus;

public class CountManager {

    private static CountManager instance;

    private CountEntity mCountEntity;

    public static CountManager getInstance() {
        if (instance == null) {
            instance = new CountManager();
        }
        return instance;
    }

    public CountManager() {
        initDate();
    }

    /**
     * Refreshes from storage first, so an existing row is reused and a new zero row is created
     * only when the table is empty.
     */
    public void initDate() {
        updateEntity();
        if (mCountEntity == null) {
            initCount();
        }
    }

    /**
     * 表中只有一条初始数据
     */
    public void initCount() {
        // All seven constructor values are zero; the row is saved right away so that the next
        // updateEntity finds it.
        CountEntity entity = new CountEntity(0, 0, 0, 0, 0, 0, 0);
        entity.save();
        mCountEntity = entity;
    }

    public void updateEntity() {
        mCountEntity = CountEntity.first(CountEntity.class);
    }

    /**
     * *************************************Post 发帖********************************************************
     */

    /**
     * 发帖次数统计
     */
    public void setPostCount() {
        // A null cache is reloaded or recreated before the increment, so the counter setters do
        // not dereference null.
        if (mCountEntity == null) {
            initDate();
        }
        mCountEntity.setPostCount(mCountEntity.getPostCount() + 1);
        mCountEntity.save();
        // Listeners are notified after the save, so any reload they do sees the new count.
        EventBus.getDefault().post(new CountEvent());
    }

    /***********************************   Push 推送画帖 ********************************************************/

    /**
     * 推送画帖操作统计
     */
    public void setPushCount() {
        if (mCountEntity == null) {
            initDate();
        }
        mCountEntity.setPushCount(mCountEntity.getPushCount() + 1);
        mCountEntity.save();
        EventBus.getDefault().post(new CountEvent());
    }

    /*************************************** 平衡模式 ********************************************************/
    /**
     * 平衡模式使用次数统计
     */
    public void setBalanceCount() {
        if (mCountEntity == null) {
            initDate();
        }
        mCountEntity.setBalanceCount(mCountEntity.getBalanceCount() + 1);
        mCountEntity.save();
        EventBus.getDefault().post(new CountEvent());
    }

    /**
     * 分段训练（虚实／轻重）
     */
    public void setStepCount(boolean isShow) {
        if (mCountEntity == null) {
            initDate();
        }
        mCountEntity.setStepCount(mCountEntity.getStepCount() + 1);
        mCountEntity.save();
        // With isShow false the count is still saved, but no CountEvent is posted.
        if (isShow) {
            EventBus.getDefault().post(new CountEvent());
        }
    }


    /**======================================== 弹出给好评 ====================================================**/

    public void setScoreType(int type, long time) {
        if (mCountEntity == null) {
            initDate();
        }
        // For any type other than 3, the prompt time is stamped with the given time and
        // operationTime resets to 0. Type 3 keeps both, so the day spacing logic in isShowScore
        // carries on from the earlier values.
        if (type != 3) {
            mCountEntity.setScoreTime(time);
            mCountEntity.setOperationTime(0);
        }
        mCountEntity.setScoreType(type);
        mCountEntity.save();
    }

    /**
     * Once scoreType is 3, the score time is frozen, so later calls leave it unchanged.
     */
    public void setScoreTime(long time) {
        if (mCountEntity == null) {
            initDate();
        }
        if (mCountEntity.getScoreType() != 3) {//不等于已评
            mCountEntity.setScoreTime(time);
            mCountEntity.save();
        }
    }

    /**
     * Returns false until DataUtils.isTenMunite accepts the application's start time. After that,
     * type 0 defers to isShowCount, type 1 gives false, and type 2 needs a count of at least 7
     * from scoreTime to now. Any other type value leaves the result false.
     */
    public boolean isShowScore() {
        //判断是否10分钟以上
        if (!DataUtils.isTenMunite(ChookrApplication.getInstance().getStartTime())) {
            return false;
        }

        boolean isShowScore = false;
        switch (mCountEntity.getScoreType()) {
            case 0://刚安装
                isShowScore = isShowCount();
                break;
            case 1://最新
                isShowScore = false;
                break;
            case 2://一周未评分
                // Computed fresh on each call from the stored scoreTime and DataUtils.getDate().
                int num1 = DataUtils.countDate(mCountEntity.getScoreTime(), DataUtils.getDate());
                if (num1 >= 7) {
                    isShowScore = isShowCount();
                }
                break;
            case 3://满足下次弹出条件
                int num2 = DataUtils.countDate(mCountEntity.getScoreTime(), DataUtils.getDate());
                // A count equal to the stored operationTime means the dialog was already offered
                // at this count, so it is not shown again.
                if (num2 == mCountEntity.getOperationTime()) {
                    isShowScore = false;

                } else {

                    // Worked case: a count of 10 with operationTime 0 falls between 7 and 30,
                    // which gives false. A count of 5 goes to isShowCount, and on true
                    // operationTime becomes 5.
                    if (num2 > 7) {
                        if (num2 < 30) {
                            isShowScore = false;

                        } else {
                            // Past 30, the first offer is made while operationTime is still below
                            // 30. After that, offers are spaced 30 apart: with operationTime 35, a
                            // count of 50 (difference 15) gives false and a count of 65
                            // (difference 30) checks again.
                            if (mCountEntity.getOperationTime() < 30) {
                                isShowScore = isShowCount();
                                if (isShowScore) {
                                    mCountEntity.setOperationTime(num2);
                                }

                            } else {
                                // The break inside this branch skips the false assignment that
                                // follows, keeping the isShowCount result.
                                int diff = num2 - mCountEntity.getOperationTime();
                                if (diff >= 30) {
                                    isShowScore = isShowCount();
                                    if (isShowScore) {
                                        mCountEntity.setOperationTime(num2);
                                    }
                                    break;
                                }
                                isShowScore = false;


                            }
                        }
                    } else {
                        // operationTime is changed only on the in-memory entity; it reaches
                        // storage with the next save() from one of the setters.
                        isShowScore = isShowCount();
                        if (isShowScore) {
                            mCountEntity.setOperationTime(num2);
                        }
                    }
                }
                break;
        }
        return isShowScore;
    }

    /**
     * Never shows the dialog on a day when scoreTime, a millisecond time checked by Android's
     * DateUtils.isToday, falls on today. Otherwise one threshold is enough: balance at least 5,
     * step at least 3, posts at least 2 or pushes at least 2.
     */
    private boolean isShowCount() {
        boolean isShowDialog = false;
        if (!DateUtils.isToday(mCountEntity.getScoreTime())) {
            //平衡模式使用大于等于5次
            if (mCountEntity.getBalanceCount() >= 5) {
                isShowDialog = true;

            } else if (mCountEntity.getStepCount() >= 3) {
                //分段训练（虚实／轻重）大于等于3次
                isShowDialog = true;

            } else if (mCountEntity.getPostCount() >= 2) {
                //发帖2次
                isShowDialog = true;

            } else if (mCountEntity.getPushCount() >= 2) {
                //推送画帖操作大于等于2次
                isShowDialog = true;

            }
        }
        return isShowDialog;
    }

}
