/*
 * Serializable so that it can travel inside a Serializable DayPlan. The id and the count are fixed
 * at construction.
 */
package com.peltavo.ezfxe.model;

import java.io.Serializable;

/**
 * One action of a day with its count: seconds for a timed action, else repetitions.
 */
public class ActionItem implements Serializable {

    private final int actionId;
    /**
     * Holds the count whatever the unit is.
     */
    private final int time;

    public ActionItem(int actionId, int time) {
        this.actionId = actionId;
        this.time = time;
    }

    public int getActionId() {
        return actionId;
    }

    public int getTime() {
        return time;
    }
}
