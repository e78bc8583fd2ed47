/*
 * Stand-in for MPAndroidChart's LineChart, written for this project (the library is not served by
 * Maven Central). A small working replacement: it keeps the data and settings it is given and draws
 * each data set plainly in onDraw - the entries scaled into the view's bounds and joined by a line,
 * a circle at each point, value labels unless their colour is transparent - plus, for each enabled
 * y axis, evenly spaced labels, grid lines and the axis line. There is no touch handling (the
 * touch/drag/scale flags are only kept), no x-axis labels, legend or description. animateX reveals
 * the lines from left to right.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;
import java.util.Locale;

/**
 * Each onDraw works out both y ranges from the data sets bound to each side, shrinks the plot area
 * by the outside-label widths, and then paints the background, both axes and the lines clipped to
 * the phaseX fraction of the width that animateX advances; unlike MPAndroidChart, nothing is
 * cached between draws.
 */
public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private LineData data;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean drawGridBackground = true;
    private boolean highlightPerDragEnabled = true;
    private float phaseX = 1f;
    private ValueAnimator animator;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
        invalidate();
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        this.highlightPerDragEnabled = enabled;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    /**
     * Reveals the lines from left to right over the given time.
     */
    public void animateX(int durationMillis) {
        if (animator != null) {
            animator.cancel();
        }
        if (durationMillis <= 0) {
            phaseX = 1f;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            phaseX = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data the view stays blank, whereas MPAndroidChart draws its no-data text in the
        // centre when the chart has no data set.
        if (data == null || data.getDataSetCount() == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float margin = 6 * density;
        textPaint.setTextSize(sp(10));

        float[] leftRange = yRange(axisLeft);
        float[] rightRange = yRange(axisRight);
        float left = getPaddingLeft() + margin + outsideLabelWidth(axisLeft, leftRange);
        float right = getWidth() - getPaddingRight() - margin - outsideLabelWidth(axisRight, rightRange);
        float top = getPaddingTop() + margin;
        float bottom = getHeight() - getPaddingBottom() - margin;
        if (right <= left || bottom <= top) {
            return;
        }

        if (drawGridBackground) {
            fillPaint.setColor(0xFFF0F0F0);
            canvas.drawRect(left, top, right, bottom, fillPaint);
        }
        drawAxis(canvas, axisLeft, leftRange, left, top, right, bottom, density);
        drawAxis(canvas, axisRight, rightRange, left, top, right, bottom, density);

        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            for (Entry entry : data.getDataSetByIndex(i).getValues()) {
                xMin = Math.min(xMin, entry.getX());
                xMax = Math.max(xMax, entry.getX());
            }
        }

        canvas.save();
        canvas.clipRect(0, 0, left + (right - left) * phaseX + margin, getHeight());
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = data.getDataSetByIndex(i);
            float[] range = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? leftRange : rightRange;
            drawDataSet(canvas, set, xMin, xMax, range, left, top, right, bottom, density);
        }
        canvas.restore();
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, float xMin, float xMax, float[] range,
                             float left, float top, float right, float bottom, float density) {
        List<Entry> values = set.getValues();
        if (values.isEmpty()) {
            return;
        }
        path.reset();
        for (int i = 0; i < values.size(); i++) {
            float x = scaleX(values.get(i).getX(), xMin, xMax, left, right);
            float y = scaleY(values.get(i).getY(), range, top, bottom);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(set.getLineWidth() * density);
        canvas.drawPath(path, linePaint);

        fillPaint.setColor(set.getCircleColor());
        boolean drawValues = Color.alpha(data.getValueTextColor()) != 0;
        textPaint.setColor(data.getValueTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        float valueTextSize = textPaint.getTextSize();
        textPaint.setTextSize(sp(data.getValueTextSize()));
        for (Entry entry : values) {
            float x = scaleX(entry.getX(), xMin, xMax, left, right);
            float y = scaleY(entry.getY(), range, top, bottom);
            canvas.drawCircle(x, y, set.getCircleRadius() * density, fillPaint);
            if (drawValues) {
                canvas.drawText(format(entry.getY()), x, y - set.getCircleRadius() * density - 2 * density,
                        textPaint);
            }
        }
        textPaint.setTextSize(valueTextSize);
    }

    /**
     * Grid lines and labels at labelCount evenly spaced values, then the axis line on its side.
     */
    private void drawAxis(Canvas canvas, YAxis axis, float[] range, float left, float top, float right,
                          float bottom, float density) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean isLeft = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(density);
        textPaint.setColor(axis.getTextColor());
        // Outside labels sit beyond the edge, inside ones just within it.
        float edge = isLeft ? left : right;
        textPaint.setTextAlign(isLeft == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float textX = isLeft == outside ? edge - 4 * density : edge + 4 * density;
        int count = axis.getLabelCount();
        for (int i = 0; i < count; i++) {
            float value = range[0] + (range[1] - range[0]) * i / (count - 1);
            float y = scaleY(value, range, top, bottom);
            if (axis.isDrawGridLinesEnabled()) {
                linePaint.setColor(Color.LTGRAY);
                canvas.drawLine(left, y, right, y, linePaint);
            }
            canvas.drawText(format(value), textX, y + textPaint.getTextSize() / 3, textPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            linePaint.setColor(axis.getAxisLineColor());
            float x = isLeft ? left : right;
            canvas.drawLine(x, top, x, bottom, linePaint);
        }
    }

    /**
     * The axis's fixed minimum/maximum, or else the range of the entries scaled against it.
     */
    private float[] yRange(YAxis axis) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = data.getDataSetByIndex(i);
            if (set.getAxisDependency() != axis.getAxisDependency()) {
                continue;
            }
            for (Entry entry : set.getValues()) {
                min = Math.min(min, entry.getY());
                max = Math.max(max, entry.getY());
            }
        }
        if (min > max) {
            min = 0f;
            max = 1f;
        }
        if (!Float.isNaN(axis.getAxisMinimum())) {
            min = axis.getAxisMinimum();
        }
        if (!Float.isNaN(axis.getAxisMaximum())) {
            max = axis.getAxisMaximum();
        }
        if (max <= min) {
            max = min + 1f;
        }
        return new float[]{min, max};
    }

    private float outsideLabelWidth(YAxis axis, float[] range) {
        if (!axis.isEnabled() || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            return 0f;
        }
        float width = Math.max(textPaint.measureText(format(range[0])), textPaint.measureText(format(range[1])));
        return width + 4 * getResources().getDisplayMetrics().density;
    }

    private float sp(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
    }

    private static float scaleX(float x, float xMin, float xMax, float left, float right) {
        if (xMax <= xMin) {
            return (left + right) / 2;
        }
        return left + (x - xMin) / (xMax - xMin) * (right - left);
    }

    private static float scaleY(float y, float[] range, float top, float bottom) {
        return bottom - (y - range[0]) / (range[1] - range[0]) * (bottom - top);
    }

    private static String format(float value) {
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.format(Locale.US, "%.1f", value);
    }
}
