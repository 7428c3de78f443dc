/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.charts): a pie/ring chart view with
 * the setters ProfileActivity uses. onDraw draws the slices of the data set, from rotationAngle
 * clockwise, in the data set's colours (Canvas.drawArc); with the hole enabled the slices form a
 * ring around a hole of holeRadius percent, filled with holeColor, and a ring in
 * transparentCircleColor (translucent) reaches out to transparentCircleRadius percent when that
 * is larger. No texts (values, entry labels, centre text, legend, description) are drawn.
 * animateY grows the slices from nothing with the given easing. Touch does nothing beyond what a
 * View does, and none at all when disabled.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Besides the texts it never draws, this stub differs from MPAndroidChart's PieChart in giving the
 * transparent circle a fixed alpha with no setter for it, and in offering no slice highlighting or
 * drag rotation.
 */
public class PieChart extends View {
    // Alpha of the transparent circle ring, as a translucent overlay on the slices.
    private static final int TRANSPARENT_CIRCLE_ALPHA = 100;

    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private Description description = new Description();
    private PieData data;
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private boolean drawEntryLabels = true;
    private boolean touchEnabled = true;
    private boolean rotationEnabled = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    // Share of each slice drawn, 0..1; animateY runs it up from 0.
    private float phase = 1f;
    private ValueAnimator animator;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
        invalidate();
    }

    public void setHoleColor(int color) {
        holeColor = color;
        invalidate();
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
        invalidate();
    }

    public float getTransparentCircleRadius() {
        return transparentCircleRadius;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
        invalidate();
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
        invalidate();
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        phase = 0f;
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            phase = 1f;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when disabled lets the gesture pass on; when enabled only View's own
        // handling runs, so a tap highlights no slice and a drag does not rotate the chart as it
        // does in MPAndroidChart, and rotationEnabled is only stored.
        return touchEnabled && super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieDataSet dataSet = data != null ? data.getDataSet() : null;
        if (dataSet == null) return;
        List<PieEntry> entries = dataSet.getEntries();
        float total = 0f;
        for (PieEntry entry : entries) total += Math.abs(entry.getValue());
        if (total <= 0f) return;

        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        if (radius <= 0f) return;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float inner = drawHole ? radius * clampPercent(holeRadius) / 100f : 0f;

        // With a hole each slice is a stroke as wide as the ring, on the ring's middle circle.
        float arcRadius = inner > 0f ? (radius + inner) / 2f : radius;
        oval.set(cx - arcRadius, cy - arcRadius, cx + arcRadius, cy + arcRadius);
        paint.setStyle(inner > 0f ? Paint.Style.STROKE : Paint.Style.FILL);
        paint.setStrokeWidth(radius - inner);

        // The slice space is taken as pixels of arc on the outer edge, whereas MPAndroidChart's
        // PieDataSet converts it from dp; for example space 3 on radius 150 gives 3/150 rad, about
        // 1.15 degrees, taken off each slice and split half on each side.
        float gap = entries.size() > 1 ? (float) Math.toDegrees(dataSet.getSliceSpace() / radius) : 0f;
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.abs(entries.get(i).getValue()) / total * 360f * phase;
            float drawn = sweep - gap;
            if (drawn > 0f) {
                paint.setColor(dataSet.getColor(i));
                canvas.drawArc(oval, angle + gap / 2f, drawn, inner <= 0f, paint);
            }
            angle += sweep;
        }

        if (!drawHole) return;
        float transparentRadius = radius * clampPercent(transparentCircleRadius) / 100f;
        if (transparentRadius > inner && Color.alpha(transparentCircleColor) != 0) {
            float middle = (transparentRadius + inner) / 2f;
            oval.set(cx - middle, cy - middle, cx + middle, cy + middle);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(transparentRadius - inner);
            paint.setColor(transparentCircleColor);
            paint.setAlpha(Color.alpha(transparentCircleColor) * TRANSPARENT_CIRCLE_ALPHA / 255);
            canvas.drawArc(oval, 0f, 360f, false, paint);
        }
        if (inner > 0f && Color.alpha(holeColor) != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, inner, paint);
        }
    }

    private static float clampPercent(float percent) {
        return Math.max(0f, Math.min(100f, percent));
    }
}
