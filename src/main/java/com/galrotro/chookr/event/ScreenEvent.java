/*
 * Event carrying the chosen filter values as three string lists: category, difficulty and make
 * time. The lists are fixed at construction and exposed only through getters.
 */
package com.galrotro.chookr.event;

import java.util.ArrayList;

public class ScreenEvent {
    private ArrayList<String> category;
    private ArrayList<String> difficulty;
    private ArrayList<String> makeTime;

    /**
     * Stores the lists by reference, so later changes by the sender are visible to receivers.
     */
    public ScreenEvent(ArrayList<String> category, ArrayList<String> difficulty, ArrayList<String> makeTime) {
        this.category = category;
        this.difficulty = difficulty;
        this.makeTime = makeTime;
    }

    public ArrayList<String> getCategory() {
        return category;
    }

    public ArrayList<String> getDifficulty() {
        return difficulty;
    }

    public ArrayList<String> getMakeTime() {
        return makeTime;
    }
}
