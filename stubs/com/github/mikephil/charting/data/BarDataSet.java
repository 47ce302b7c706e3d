/*
 * Stand-in for MPAndroidChart (a chart renderer, not rebuilt): it keeps the data and axis ranges it
 * is given and draws its bars and line plainly, nothing else.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }
}
