/*
 * An ImageSpan that draws a bitmap at a vertical position set by the text line and a fixed offset.
 * getSize reports the image width but copies the paint's own font metrics, so the line height
 * comes from the text and not from the image. draw moves the canvas to the computed position
 * before drawing. The drawable is cached behind a weak reference and fetched again if it has been
 * collected.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class CenterImageSpan extends ImageSpan {
    private float offset;

    /**
     * offset is a fraction of the bitmap height, turned into pixels as height × (1 − offset) and
     * truncated. A 40 px bitmap with offset 0.75 gives 10; offset 1 gives 0.
     */
    public CenterImageSpan(Context context, Bitmap d, float offset) {
        super(context, d);
        this.offset = (int) (d.getHeight() * (1.0f - offset));
    }

    /**
     * The right edge of the drawable bounds is used as the span width. Since the metrics are
     * copied from the paint, an image taller than the text can overlap the lines next to it.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;
            fm.top = fmPaint.top;
            fm.bottom = fmPaint.bottom;
        }
        return rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable d = getCachedDrawable();
        // The save/restore pair keeps the translation from affecting anything drawn after this
        // span.
        canvas.save();
        // Worked example: bottom 100, bounds bottom 40, image height 40, ascent −30, descent 8,
        // offset 10 gives 100 − 40 + (40 − 8 − 30) / 2 + 10 = 71.
        int imgHeight = d.getIntrinsicHeight();
        int ascent = paint.getFontMetricsInt().ascent;
        int descent = paint.getFontMetricsInt().descent;
        // center the image vertically on the text line, shifted by the configured offset
        int transY = bottom - d.getBounds().bottom + (imgHeight - descent + ascent) / 2 + (int) offset;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }

    /**
     * Returns the cached drawable while the weak reference still holds it. Otherwise it asks the
     * superclass again and caches the new instance.
     */
    private Drawable getCachedDrawable() {
        Drawable d = null;
        WeakReference<Drawable> wr = mDrawableRef;
        if (wr != null)
            d = wr.get();
        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<Drawable>(d);
        }
        return d;
    }

    private WeakReference<Drawable> mDrawableRef;
}
