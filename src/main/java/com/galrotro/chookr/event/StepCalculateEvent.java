/*
 * Event carrying a walked step count and a standard step count, with an optional recalculation
 * flag that defaults to false.
 */
package com.galrotro.chookr.event;

public class StepCalculateEvent {

    private int num;//走的步数
    private int defNum;//标准步数
    /**
     * Public, and set only by the three-argument constructor; the other constructors leave it
     * false.
     */
    public boolean isReCaculate;

    public StepCalculateEvent() {

    }

    /**
     * The standard count comes first and the walked count second, e.g. (10, 4) means 4 steps
     * walked out of 10.
     */
    public StepCalculateEvent(int defNum, int num) {
        this.defNum = defNum;
        this.num = num;

    }

    public StepCalculateEvent(int defNum, int num, boolean isReCaculate) {
        this.defNum = defNum;
        this.num = num;
        this.isReCaculate = isReCaculate;

    }


    public void setNum(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public void setDefNum(int defNum) {
        this.defNum = defNum;
    }

    public int getDefNum() {
        return defNum;
    }
}
