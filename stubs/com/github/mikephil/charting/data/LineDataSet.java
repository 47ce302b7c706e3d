/*
 * Stand-in for MPAndroidChart (a chart renderer, not rebuilt): it keeps the data and axis ranges it
 * is given and draws its bars and line plainly, nothing else.
 */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {

    public enum Mode { HORIZONTAL_BEZIER }

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setDrawCircles(boolean enabled) {
    }

    public void setDrawCircleHole(boolean enabled) {
    }

    public void setDrawFilled(boolean enabled) {
    }

    public void setMode(Mode mode) {
    }

    public void setLineWidth(float width) {
    }

    /**
     * Sets the line colour in this stub, while MPAndroidChart keeps a separate circle colour list.
     */
    public void setCircleColor(int color) {
        setColor(color);
    }

    public void setFillDrawable(Drawable drawable) {
    }
}
