/*
 * Immutable description of how an action is counted and played. All three fields are fixed by the
 * constructor and exposed through getters, with no check for a null name or an unknown unit.
 */
package com.peltavo.ezfxe.model;

/**
 * An action's name, its unit ("s" for timed, else repetitions) and whether its frames play
 * forth and back.
 */
public class ActionInfo {

    private final String name;
    private final String unit;
    private final boolean pingPong;

    public ActionInfo(String name, String unit, boolean pingPong) {
        this.name = name;
        this.unit = unit;
        this.pingPong = pingPong;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isPingPong() {
        return pingPong;
    }
}
