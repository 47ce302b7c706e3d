/*
 * The setters store the ranges, value, texts and colours and ask for a redraw; all the geometry is
 * worked out in onDraw from the current size. The ranges are read as sorted and touching: the
 * first range's minimum is the left end of the half ring and the last range's maximum is the right
 * end.
 */
package com.lannera.reports.plugin.circleIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * A half ring made of the ranges in their colours, a dot at the value, and up to four lines of
 * text in the middle.
 */
public class CircleIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private List<BmiRange> ranges;
    private float value;
    private String[] texts = {};
    private int indicatorColor = Color.BLACK;
    private int textColor = Color.BLACK;

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String title, String value, String unit, String label) {
        texts = new String[]{title, value, unit, label};
        invalidate();
    }

    public void setIndicator(List<BmiRange> ranges, float value) {
        this.ranges = ranges;
        this.value = value;
        invalidate();
    }

    public void setColors(int indicatorColor, int textColor) {
        this.indicatorColor = indicatorColor;
        this.textColor = textColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getHeight() / 10f;
        // Example: a 400 by 200 view gives a stroke of 20, a radius of min(200, 200) - 20 = 180
        // and a centre at (200, 190), so the ring sits on the bottom edge.
        float radius = Math.min(getWidth() / 2f, getHeight()) - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() - stroke / 2;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (ranges != null && !ranges.isEmpty()) {
            float min = ranges.get(0).minValue;
            float span = ranges.get(ranges.size() - 1).maxValue - min;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            for (BmiRange range : ranges) {
                paint.setColor(range.color);
                // Angles run clockwise from three o'clock, so 180 is the left end and 360 the
                // right; with ranges spanning 15 to 40, a range from 18.5 to 25 starts at 205.2
                // and sweeps 46.8 degrees.
                canvas.drawArc(oval, 180 + 180 * (range.minValue - min) / span, 180 * (range.maxValue - range.minValue) / span, false, paint);
            }
            // A value at the minimum gives an angle of pi, the left end, and one at the last
            // maximum gives 2 pi, the right end; sin is negative in between, which puts the dot
            // above the centre, and a value outside the ranges lands beyond an end.
            double angle = Math.PI * (1 + (value - min) / span);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(indicatorColor);
            canvas.drawCircle(cx + radius * (float) Math.cos(angle), cy + radius * (float) Math.sin(angle), stroke, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius / 3);
        // Text starts half a radius above the centre and each drawn line moves down by one text
        // size; null or empty strings take no space.
        float y = cy - radius / 2;
        for (String text : texts) {
            if (!TextUtils.isEmpty(text)) {
                canvas.drawText(text, cx, y, paint);
                y += paint.getTextSize();
            }
        }
    }
}
