/*
 * Stand-in for the ColorSeekBar widget (com.rtugeek.android.colorseekbar), written for this project
 * (the library is not served by Maven Central). A small working replacement: a horizontal bar
 * painted as a gradient through the seed colours of an array resource, with a round thumb. Touching
 * or dragging moves the thumb and reports the colour interpolated between the two neighbouring
 * seeds. There is no alpha bar, so the alpha position reported is always 0; bar positions run 0-100.
 */
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public class ColorSeekBar extends View {

    private static final int MAX_POSITION = 100;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();

    private int[] seeds = new int[0];
    private float barHeight;
    private float thumbRadius;
    /** Thumb place on the bar, 0 (left end) to 1 (right end). */
    private float position;
    private int color = Color.BLACK;
    private OnColorChangeListener onColorChangeListener;

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBarHeight(4f);
    }

    /**
     * Bar height in dp.
     */
    public void setBarHeight(float dp) {
        float density = getResources().getDisplayMetrics().density;
        barHeight = dp * density;
        thumbRadius = Math.max(barHeight, 10 * density);
        requestLayout();
        invalidate();
    }

    /**
     * Reads the seed colours from an array resource of colours. The thumb keeps its place and takes
     * the colour found there.
     */
    public void setColorSeeds(int arrayResId) {
        TypedArray array = getResources().obtainTypedArray(arrayResId);
        seeds = new int[array.length()];
        for (int i = 0; i < seeds.length; i++) {
            seeds[i] = array.getColor(i, Color.BLACK);
        }
        array.recycle();
        if (seeds.length > 0) {
            color = colorAt(position);
        }
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        this.onColorChangeListener = onColorChangeListener;
    }

    /**
     * Moves the thumb to the place on the bar whose colour is nearest (a seed colour lands on its
     * seed) and reports the given colour itself, so a colour picked earlier is kept unchanged.
     */
    public void setColor(int color) {
        this.color = color;
        position = nearestPosition(color);
        invalidate();
        notifyColorChange();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(Math.round(2 * thumbRadius) + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = barLeft();
        float right = barRight();
        if (right <= left || seeds.length == 0) {
            return;
        }
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        barRect.set(left, centerY - barHeight / 2, right, centerY + barHeight / 2);
        if (seeds.length > 1) {
            barPaint.setShader(new LinearGradient(left, 0, right, 0, seeds, null, Shader.TileMode.CLAMP));
        } else {
            barPaint.setShader(null);
            barPaint.setColor(seeds[0]);
        }
        canvas.drawRoundRect(barRect, barHeight / 2, barHeight / 2, barPaint);

        float thumbX = left + position * (right - left);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(color);
        canvas.drawCircle(thumbX, centerY, thumbRadius, thumbPaint);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        thumbPaint.setColor(Color.GRAY);
        canvas.drawCircle(thumbX, centerY, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || seeds.length == 0) {
            return false;
        }
        ViewParent parent = getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Keeps a scrolling parent from taking over a sideways drag.
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
                }
                float width = barRight() - barLeft();
                position = width <= 0 ? 0f : Math.max(0f, Math.min(1f, (event.getX() - barLeft()) / width));
                color = colorAt(position);
                invalidate();
                notifyColorChange();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return true;
        }
    }

    private float barLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private void notifyColorChange() {
        if (onColorChangeListener != null) {
            onColorChangeListener.onColorChangeListener(Math.round(position * MAX_POSITION), 0, color);
        }
    }

    /**
     * The colour between the two seeds around the place, mixed by how far along it lies.
     */
    private int colorAt(float place) {
        if (seeds.length == 1) {
            return seeds[0];
        }
        float scaled = place * (seeds.length - 1);
        int index = Math.min((int) scaled, seeds.length - 2);
        float t = scaled - index;
        int from = seeds[index];
        int to = seeds[index + 1];
        return Color.argb(mix(Color.alpha(from), Color.alpha(to), t), mix(Color.red(from), Color.red(to), t),
                mix(Color.green(from), Color.green(to), t), mix(Color.blue(from), Color.blue(to), t));
    }

    private static int mix(int from, int to, float t) {
        return Math.round(from + (to - from) * t);
    }

    /**
     * Samples the bar (seed places included) for the colour nearest the given one.
     */
    private float nearestPosition(int target) {
        if (seeds.length < 2) {
            return position;
        }
        int steps = (seeds.length - 1) * 32;
        float best = 0f;
        long bestDistance = Long.MAX_VALUE;
        for (int i = 0; i <= steps; i++) {
            float place = (float) i / steps;
            int c = colorAt(place);
            long distance = square(Color.alpha(c) - Color.alpha(target)) + square(Color.red(c) - Color.red(target))
                    + square(Color.green(c) - Color.green(target)) + square(Color.blue(c) - Color.blue(target));
            if (distance < bestDistance) {
                bestDistance = distance;
                best = place;
            }
        }
        return best;
    }

    private static long square(int value) {
        return (long) value * value;
    }

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }
}
