/*
 * Stand-in for MPAndroidChart (a chart renderer, not rebuilt): it keeps the data and axis ranges it
 * is given and draws its bars and line plainly, nothing else.
 */
package com.github.mikephil.charting.data;

public class CombinedData {

    private LineData lineData;
    private BarData barData;

    public void setData(LineData data) {
        lineData = data;
    }

    /**
     * Only stores the data here, while MPAndroidChart also recalculates the combined ranges.
     */
    public void setData(BarData data) {
        barData = data;
    }

    public LineData getLineData() {
        return lineData;
    }

    public BarData getBarData() {
        return barData;
    }
}
