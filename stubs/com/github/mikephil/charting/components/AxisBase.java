/*
 * Stand-in for MPAndroidChart (a chart renderer, not rebuilt): it keeps the data and axis ranges it
 * is given and draws its bars and line plainly, nothing else.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class AxisBase extends ComponentBase {

    private float axisMinimum;
    /**
     * Minimum and maximum stay exactly as set or at 0 and NaN; MPAndroidChart computes them from
     * the chart data unless they are set.
     */
    private float axisMaximum = Float.NaN;
    private IAxisValueFormatter valueFormatter;

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void setGranularity(float granularity) {
    }

    public void setLabelCount(int count, boolean force) {
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        // The formatter is stored but never read, since this stub draws no labels.
        valueFormatter = formatter;
    }
}
