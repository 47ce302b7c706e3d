/*
 * Stand-in for MPAndroidChart (a chart renderer, not rebuilt): it keeps the data and axis ranges it
 * is given and draws its bars and line plainly, nothing else.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
