/*
 * Draws a ring-shaped progress indicator: a dark track arc for the remaining part and a coloured
 * arc for the completed part, each drawn with a drop shadow. The constructor builds three stroke
 * paints. The setters change the colour, gradient, stroke width or value, and all of them except
 * the stroke-width setter request a redraw. onDraw recomputes the ring bounds from the current
 * view size on every frame and passes them to drawProgress. onMeasure uses the constructor's
 * default diameter and padding as the preferred size, but the first onDraw replaces the diameter.
 */
package com.telvanex.progress.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class ProgressCircle extends View {

    private RectF bounds;

    private int width;

    private int height;

    private int foregroundColor = Color.CYAN;

    private int strokeSize = 40;

    /**
     * Percent complete. drawProgress maps it onto a 360-degree sweep, and setValue stores it as
     * given.
     */
    private int value;

    private Paint foregroundPaint;

    private Paint backgroundPaint;

    private Paint shadowPaint;

    /**
     * Subtracted from the smaller view side to get the ring diameter, and added back to the
     * diameter for the preferred size in onMeasure.
     */
    private int padding;

    private int radius;

    private int diameter;

    private boolean useCenter;

    public ProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeSize);
        backgroundPaint.setColor(0xFF2D2D2D);

        // Copies backgroundPaint so the shadow has the same stroke style and width, then adds a
        // black shadow with blur 10 offset 2 px downward.
        shadowPaint = new Paint(backgroundPaint);
        shadowPaint.setShadowLayer(10, 0, 2, Color.BLACK);

        foregroundPaint = new Paint();
        foregroundPaint.setColor(foregroundColor);
        foregroundPaint.setAntiAlias(true);
        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStrokeWidth(strokeSize);

        diameter = 250;
        padding = 50;
        radius = diameter / 2;
        bounds = new RectF();

        // In the layout editor preview the value is 75, so both arcs appear.
        if (isInEditMode()) {
            value = 75;
        }

        useCenter = false;

        // Software rendering keeps the paint shadow layer visible on arcs, since
        // hardware-accelerated drawing does not render shadow layers on shapes on many platform
        // versions.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Example: value 25 gives a sweep of 90. The remainder arc starts at 0 degrees (3 o'clock) and
     * sweeps 270 back to the top; the progress arc starts at 270 (the top, same as -90) and sweeps
     * 90. The shadow is painted over the track but under the progress arc.
     */
    private void drawProgress(Canvas canvas, RectF bounds, boolean useCenter, Paint foregroundPaint) {
        // draw remainder
        float sweepAngle = ((float) value / 100) * 360;
        canvas.drawArc(bounds, -90 + sweepAngle, 360 - sweepAngle, useCenter, backgroundPaint);
        canvas.drawArc(bounds, -90 + sweepAngle, 360 - sweepAngle, useCenter, shadowPaint);

        canvas.drawArc(bounds, 270, sweepAngle, useCenter, shadowPaint);
        // draw progress so far
        canvas.drawArc(bounds, 270, sweepAngle, useCenter, foregroundPaint);
    }

    public int getForeGroundColor() {
        return foregroundColor;
    }

    public int getValue() {
        return value;
    }

    /**
     * Example: a 400x300 view gives smallestSize 300, diameter 250, radius 125 and centre
     * (200,150), so bounds run from 75 to 325 horizontally and 25 to 275 vertically. The centre
     * uses integer division, so odd sizes are truncated.
     */
    @Override protected void onDraw(Canvas canvas) {
        width = getWidth();
        height = getHeight();

        float centerX = width / 2;
        float centerY = height / 2;

        int smallestSize = Math.min(width, height);

        diameter = smallestSize - padding;
        radius = diameter / 2;

        bounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        drawProgress(canvas, bounds, useCenter, foregroundPaint);
    }

    /**
     * The preferred size starts at 250+50=300. EXACTLY takes the spec size, AT_MOST takes the
     * smaller of 300 and the limit (AT_MOST 200 gives 200), and UNSPECIFIED keeps 300.
     */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int minWidth = diameter + padding;
        int minHeight = diameter + padding;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = minWidth;
        int height = minHeight;

        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(minWidth, widthSize);
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(minHeight, heightSize);
        }

        setMeasuredDimension(width, height);
    }

    public void setForeGroundColor(int color) {
        foregroundColor = color;
        if (foregroundPaint != null) {
            foregroundPaint.setColor(color);
        }
        invalidate();
    }

    /**
     * Does not request a redraw, so the new width shows at the next draw.
     */
    public void setStrokeSize(int strokeSize) {
        this.strokeSize = strokeSize;
        if (foregroundPaint != null && backgroundPaint != null && shadowPaint != null) {
            foregroundPaint.setStrokeWidth(strokeSize);
            backgroundPaint.setStrokeWidth(this.strokeSize);
            shadowPaint.setStrokeWidth(this.strokeSize);
        }
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    /**
     * The gradient runs from (0,200) to (200,0) in view pixels, bottom-left to top-right. CLAMP
     * extends the end colours past that span. The shader replaces the paint's flat colour, and
     * getForeGroundColor then reports colorTwo.
     */
    public void setGradient(int colorOne, int colorTwo) {
        foregroundColor = colorTwo;
        if (foregroundPaint != null) {
            foregroundPaint.setShader(new LinearGradient(0, 200, 200, 0, colorOne, colorTwo, Shader.TileMode.CLAMP));
        }
        invalidate();
    }
}
