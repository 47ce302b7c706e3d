/*
 * Draws itself entirely from the view's current size in onDraw, with nothing measured or cached
 * beforehand. Each setter stores its value and calls invalidate, which triggers a redraw. One
 * Paint object is reused for the ring, the arc and the text, so the draw steps must reset its
 * style and color each time.
 */
package com.peltavo.ezfxe.plugin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条: a ring, the percent as an arc over it, and the percent as text.
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int circleColor = Color.LTGRAY;
    private int progressColor = Color.BLUE;
    private int textColor = Color.BLACK;
    /**
     * Not clamped: a value over 100 sweeps past a full turn, and a negative value sweeps
     * counter-clockwise.
     */
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleColor(int color) {
        circleColor = color;
        invalidate();
    }

    public void setCircleProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setProgress(int percent) {
        progress = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the width. For a width of 200, the stroke is 20 and the oval
        // runs from 10 to 190, so the whole stroke stays inside the view.
        float stroke = getWidth() / 10f;
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(circleColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(progressColor);
        // Starts at -90 degrees, which is the top, and sweeps clockwise. For example, a progress
        // of 60 gives 360 × 60 / 100 = 216 degrees.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        // The text is a quarter of the height. For a height of 200, the size is 50 and the
        // baseline is (200 + 35) / 2 = 117.5, which puts the digits near the vertical middle.
        paint.setTextSize(getHeight() / 4f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(progress + "%", getWidth() / 2f, (getHeight() + paint.getTextSize() * 0.7f) / 2, paint);
    }
}
