/*
 * Stand-in for MPAndroidChart (a chart renderer, not rebuilt): it keeps the data and axis ranges it
 * is given and draws nothing.
 */
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {
}
