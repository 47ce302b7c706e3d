/*
 * Holds app-wide static values: a running flag, a yyyyMMdd day formatter, calorie, seconds and
 * streak totals that start at zero, and a list of completed days.
 */
package com.peltavo.ezfxe.state;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SharedState {

    public static boolean isRunning = false;

    public static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");

    public static int totalCalories = 0;
    public static int totalSeconds = 0;
    public static int streakCount = 0;

    public static List<Integer> completedDays = new ArrayList<>();

}
