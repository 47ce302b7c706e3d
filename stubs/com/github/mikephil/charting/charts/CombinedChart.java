/*
 * Stand-in for MPAndroidChart (a chart renderer, not rebuilt): it keeps the data and axis ranges it
 * is given and draws its bars and line plainly, nothing else.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CombinedChart extends View {

    private final ComponentBase description = new ComponentBase();
    private final ComponentBase legend = new ComponentBase();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private CombinedData data;

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The offsets are ignored here; MPAndroidChart keeps them around its content area, while this
     * stub always draws across the whole view.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
    }

    public ComponentBase getDescription() {
        return description;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    /**
     * This setter and the five after it are empty in this stub, so nothing is stored;
     * MPAndroidChart applies each of them.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void clear() {
        data = null;
    }

    public void setData(CombinedData data) {
        this.data = data;
    }

    public CombinedData getData() {
        return data;
    }

    /**
     * Bars and lines placed by the x axis's and left axis's ranges; with no left maximum set, the
     * largest bar is the top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        // Only bars and lines are drawn: no axes, labels, legend or description, all of which
        // MPAndroidChart also renders.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(3);
        float top = axisLeft.getAxisMaximum();
        if (data.getBarData() != null) {
            if (Float.isNaN(top)) {
                top = axisLeft.getAxisMinimum();
                for (IBarDataSet set : data.getBarData().getDataSets()) {
                    for (BarEntry entry : ((BarDataSet) set).getValues()) {
                        top = Math.max(top, entry.getY());
                    }
                }
            }
            float half = data.getBarData().getBarWidth() / 2;
            for (IBarDataSet set : data.getBarData().getDataSets()) {
                paint.setColor(((BarDataSet) set).getColor());
                for (BarEntry entry : ((BarDataSet) set).getValues()) {
                    canvas.drawRect(x(entry.getX() - half), y(entry.getY(), top), x(entry.getX() + half),
                            y(axisLeft.getAxisMinimum(), top), paint);
                }
            }
        }
        if (data.getLineData() != null) {
            for (LineDataSet set : data.getLineData().getDataSets()) {
                paint.setColor(set.getColor());
                Entry last = null;
                for (Entry entry : set.getValues()) {
                    if (last != null) {
                        canvas.drawLine(x(last.getX()), y(last.getY(), top), x(entry.getX()), y(entry.getY(), top), paint);
                    }
                    canvas.drawCircle(x(entry.getX()), y(entry.getY(), top), 6, paint);
                    last = entry;
                }
            }
        }
    }

    private float x(float value) {
        return getWidth() * (value - xAxis.getAxisMinimum()) / (xAxis.getAxisMaximum() - xAxis.getAxisMinimum());
    }

    private float y(float value, float top) {
        float bottom = axisLeft.getAxisMinimum();
        return top > bottom ? getHeight() * (top - value) / (top - bottom) : getHeight();
    }
}
