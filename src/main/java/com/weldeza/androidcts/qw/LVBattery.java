/*
 * Draws the battery from three rectangles on every frame: the outlined body, a filled terminal on
 * the right, and an inner cell whose width is power times the free space. setValue takes a
 * percent. The color setters recolor the paints. Each of them calls invalidate so that onDraw
 * picks up the change.
 */
package com.weldeza.androidcts.qw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import withdraw.ui.BatteryViewBase;

/**
 * A battery whose cell fills with the progress; power runs from 0 to 1. BatteryViewBase sets up the
 * paints and sizes.
 */
public class LVBattery extends BatteryViewBase {
    public float power;
    public int strokeWidth, paddingX, paddingY;
    public Paint outlinePaint, fillPaint, powerPaint;

    public LVBattery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(int value) {
        // Converts a percent to a fraction: 75 becomes 0.75. Values outside 0 to 100 are kept as
        // they are and are only clamped when drawn.
        power = value / 100f;
        invalidate();
    }

    public void setViewColor(int color) {
        outlinePaint.setColor(color);
        fillPaint.setColor(color);
        invalidate();
    }

    public void setCellColor(int color) {
        powerPaint.setColor(color);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The terminal is an eighth of the height wide. A half-stroke inset keeps the outline
        // inside the view. For an 80×40 view with stroke 4: head is 5, half is 2 and right is 73.
        float head = getHeight() / 8f, half = strokeWidth / 2f;
        float right = getWidth() - head - half;
        outlinePaint.setStrokeWidth(strokeWidth);
        canvas.drawRect(half, half, right, getHeight() - half, outlinePaint);
        // The terminal spans the middle quarter of the height, from 3/8 to 5/8.
        canvas.drawRect(right + half, getHeight() * 3 / 8f, getWidth(), getHeight() * 5 / 8f, fillPaint);
        float inner = strokeWidth + paddingX;
        float level = Math.max(0, Math.min(1, power));
        // The cell spans the space inside the stroke and padding, scaled by level. In the example
        // with paddingX 2, inner is 6 and the span is 73 − 2 − 6 = 65. At level 0.5 the cell runs
        // from 6 to 38.5.
        canvas.drawRect(new RectF(inner, strokeWidth + paddingY, inner + (right - half - inner) * level,
                getHeight() - strokeWidth - paddingY), powerPaint);
    }
}
