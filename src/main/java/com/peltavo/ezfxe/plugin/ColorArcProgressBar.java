/*
 * Draws a 220-degree arc gauge with its gap at the bottom: a background track, a filled inner
 * segment and a progress arc laid over the track. Styled attributes supply the radius and maximum
 * value, from which initAttributes computes a fixed view size; initPaints then sizes the drawing
 * rectangles from that width, so it must run after initAttributes. setCurrentValues clamps a
 * value, turns it into an angle through angleScale and animates currentAngle toward it, while
 * onDraw keeps invalidating so each animated angle gets drawn.
 */
package com.peltavo.ezfxe.plugin;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.peltavo.ezfxe.R;

/**
 * 弧形进度条
 */
public class ColorArcProgressBar extends View {

    private PaintFlagsDrawFilter drawFilter;
    private Paint progressPaint;
    private Paint backgroundPaint;
    private Paint innerPaint;
    private int measuredHeight;
    private int measuredWidth;
    // 圆弧宽度
    private float strokeWidth = dpToPx(6);
    /**
     * Also 6 dp, and also used as the progress arc's stroke width. dpToPx works in field
     * initializers because they run after the View super constructor has stored the context.
     */
    private float padding = dpToPx(6);
    // 圆弧半径
    private float radius = 920;
    private RectF rect;
    private RectF innerRect;
    // 起始角度
    private float startAngle = 160;
    // 绘制角度
    private float sweepAngle = 180 - startAngle + 360 - startAngle;
    // 当前值所占的角度
    private float currentAngle = 0;
    private String backgroundColor = "#CFD8DC";
    private String innerColor = "#FFFFFF";
    private String progressColor = "#FF6D00";
    private float maxValue = 60;
    private float currentValue = 0;
    /**
     * Degrees of arc per unit of value (sweepAngle / maxValue); it stays 1 until setMaxValues
     * runs.
     */
    private float angleScale = 1;
    /**
     * With startAngle 160 the sweep is 20 + 200 = 220 degrees. Android angles run clockwise from 3
     * o'clock, so the arc ends 20 degrees below horizontal on the right and leaves a 140-degree
     * gap centred at the bottom. sin 20° ≈ 0.342 is how far below the centre the arc's ends sit,
     * as a fraction of the radius. It must be declared after startAngle to read its value.
     */
    private double sinOfGap = Math.sin((180 - startAngle) * Math.PI / 180);
    private ValueAnimator animator;
    private Context context;
    private int animationDuration = 500;
    private float previousAngle;

    /**
     * Reads no attributes, so measuredWidth and measuredHeight keep their default 0 when
     * initPaints sizes the rectangles.
     */
    public ColorArcProgressBar(Context context) {
        super(context, null);

        initPaints();
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        initAttributes(context, attrs);
        initPaints();
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        initPaints();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // The radius defaults to 920 px and the maximum to 30; the field default of 60 is replaced
        // either way.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorArcProgressBar);
        radius = typedArray.getDimension(R.styleable.ColorArcProgressBar_arcRadius, 920);
        maxValue = typedArray.getFloat(R.styleable.ColorArcProgressBar_maxValue, 30);
        // currentValue is still 0 here, so this starts a 0-to-0 animation; setMaxValues then sets
        // angleScale from the attribute.
        setCurrentValues(currentValue);
        setMaxValues(maxValue);
        typedArray.recycle();

        // Example: radius 920 and padding 12 give width 1852 and height (int)(920 + 920 × 0.342 +
        // 12) ≈ 1246. The height only reaches the lowest drawn point, radius × sinOfGap below the
        // centre.
        measuredWidth = (int) (radius * 2 + padding);
        measuredHeight = (int) (radius + radius * sinOfGap + padding);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and always takes the size computed in initAttributes.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private void initPaints() {
        rect = new RectF();
        // Both top/bottom and left/right come from measuredWidth, so rect is a square inset by
        // padding. The arc is a circle whose centre lies radius + padding/2 from the top.
        rect.top = 0 + padding;
        rect.left = 0 + padding;
        rect.right = measuredWidth - padding;
        rect.bottom = measuredWidth - padding;

        innerRect = new RectF();
        // The inner oval is inset a further 50 px on the top, left and right, but only 10 px at
        // the bottom.
        innerRect.top = 50 + padding;
        innerRect.left = 50 + padding;
        innerRect.right = measuredWidth - 50 - padding;
        innerRect.bottom = measuredWidth - 10 - padding;

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(Color.parseColor(backgroundColor));
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);

        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setStyle(Paint.Style.FILL);
        innerPaint.setStrokeWidth(strokeWidth);
        innerPaint.setColor(Color.parseColor(innerColor));
        innerPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(padding);
        progressPaint.setColor(Color.parseColor(progressColor));

        // With a clear mask of 0, this filter only adds anti-aliasing and bitmap filtering to
        // every paint drawn on the canvas.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        // 环形
        canvas.drawArc(rect, startAngle, sweepAngle, false, backgroundPaint);
        // FILL style with useCenter false fills the region between the inner arc and its chord.
        canvas.drawArc(innerRect, startAngle, sweepAngle, false, innerPaint);
        // 内容
        canvas.drawArc(rect, startAngle, currentAngle, false, progressPaint);

        // Schedules another draw after every frame. The animator listener never invalidates, so
        // this redraw is what makes each new currentAngle visible.
        invalidate();
    }

    public void setMaxValues(float maxValues) {
        this.maxValue = maxValues;
        // Example: max 30 gives 220 / 30 ≈ 7.33 degrees per unit. A max of 0 makes the float
        // division give an infinite scale.
        this.angleScale = sweepAngle / maxValues;
    }

    public void setCurrentValues(float currentValue) {
        // Clamps to [0, maxValue] before converting, so the progress arc never sweeps past the
        // track.
        if (currentValue > maxValue) {
            currentValue = maxValue;
        }
        if (currentValue < 0) {
            currentValue = 0;
        }
        this.currentValue = currentValue;

        previousAngle = currentAngle;

        // Animates from wherever the arc currently is. Example: 15 of max 30 targets 7.33 × 15 =
        // 110 degrees over 500 ms.
        animateProgress(previousAngle, this.angleScale * currentValue, animationDuration);
    }

    private void animateProgress(float from, float to, int duration) {
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.setTarget(currentAngle);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each animation frame updates currentAngle and derives currentValue back from it,
                // so currentValue tracks the visible arc rather than the requested target.
                currentAngle = (float) valueAnimator.getAnimatedValue();
                currentValue = currentAngle / angleScale;
            }
        });
        animator.start();
    }

    private int dpToPx(float dp) {
        // Rounds half away from zero. Example: 6 dp at density 2.625 gives 15.75 + 0.5 = 16.25,
        // truncated to 16 px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f * (dp >= 0 ? 1 : -1));
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Full width in pixels of the default display, read through WindowManager.
        return outMetrics.widthPixels;
    }
}
