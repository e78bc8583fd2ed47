package org.soldalio.newbible.view;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import matthew.henry.complete.bible.commentary.R;

/**
 * A ring drawn as an arc of progress percent of a full circle (100 = the whole ring), from a start
 * angle clockwise, with the rounded percentage in the middle unless the text is turned off.
 * XML: app:cpv_progressColor (default colorPrimary) and app:cpv_strokeWidth (default 8dp).
 */
public class CircleProgressView extends View {

    private static final float MAX_PROGRESS = 100f;

    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private float progress;
    /**
     * Degrees clockwise from 3 o'clock; -90 starts at the top.
     */
    private float startAngle = -90f;
    private boolean textEnabled = true;
    private TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();
    private ValueAnimator animator;

    public CircleProgressView(Context context) {
        super(context);
        init(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        int color = ContextCompat.getColor(context, R.color.colorPrimary);
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
            color = a.getColor(R.styleable.CircleProgressView_cpv_progressColor, color);
            strokeWidth = a.getDimension(R.styleable.CircleProgressView_cpv_strokeWidth, strokeWidth);
            a.recycle();
        }
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(color);

        textPaint.setColor(color);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextEnabled(boolean textEnabled) {
        this.textEnabled = textEnabled;
        invalidate();
    }

    /**
     * Used by later setProgressWithAnimation calls.
     */
    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Percent of the full ring, kept within 0..100. Stops a running animation.
     */
    public void setProgress(float progress) {
        cancelAnimation();
        applyProgress(progress);
    }

    /**
     * Animates from the current progress to the new one over duration ms (negative counts as 0).
     */
    public void setProgressWithAnimation(float progress, int duration) {
        cancelAnimation();
        animator = ValueAnimator.ofFloat(this.progress, clamp(progress));
        animator.setDuration(Math.max(0, duration));
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(animation -> applyProgress((Float) animation.getAnimatedValue()));
        animator.start();
    }

    private void applyProgress(float progress) {
        this.progress = clamp(progress);
        invalidate();
    }

    private static float clamp(float progress) {
        return Math.max(0f, Math.min(MAX_PROGRESS, progress));
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;
        // The stroke is centred on the arc, so the radius leaves half of it inside the view.
        float radius = (size - progressPaint.getStrokeWidth()) / 2f;
        arcRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        float sweepAngle = 360f * progress / MAX_PROGRESS;
        if (sweepAngle > 0f) {
            canvas.drawArc(arcRect, startAngle, sweepAngle, false, progressPaint);
        }

        if (textEnabled) {
            textPaint.setTextSize(size / 4f);
            // Centres the text vertically on the ring's centre.
            float textY = centerY - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(Math.round(progress) + "%", centerX, textY, textPaint);
        }
    }
}
