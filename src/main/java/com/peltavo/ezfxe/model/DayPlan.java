/*
 * Serializable and passed between screens as an intent extra. The list is stored as given, not
 * copied, and holds ActionItem objects.
 */
package com.peltavo.ezfxe.model;

import java.io.Serializable;
import java.util.List;

/**
 * One day of the plan: its number ("1".."30") and its actions (none on a rest day).
 */
public class DayPlan implements Serializable {

    private final String name;
    private final List<ActionItem> actions;

    public DayPlan(String name, List<ActionItem> actions) {
        this.name = name;
        this.actions = actions;
    }

    public String getName() {
        return name;
    }

    public List<ActionItem> getActions() {
        return actions;
    }
}
