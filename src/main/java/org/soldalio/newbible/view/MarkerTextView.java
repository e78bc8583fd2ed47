/*
 * Draws an optional highlight bitmap behind each line of text, chosen by setHighlight, and offers
 * bitmap and thick-line helpers that subclasses use for their own backgrounds. onDraw runs
 * onDrawBackground before the text and logs any failure, so the text is still drawn.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;

import org.soldalio.newbible.util.BitmapSpanUtil;
import org.soldalio.newbible.util.ColorUtil;

public class MarkerTextView extends AppCompatTextView {
    private ColorUtil.ActionColor actionColor;
    protected float leftMarginFirst;

    public MarkerTextView(Context context) {
        super(context);
    }

    public MarkerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarkerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        try {
            onDrawBackground(canvas);
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
        super.onDraw(canvas);
    }

    /**
     * Lines are placed at index times line height below the top padding, the first line is shifted
     * right by leftMarginFirst, and the loop stops at the first line that measures zero width.
     */
    protected void onDrawBackground(Canvas canvas) {
        if (actionColor == null)
            return;
        float xPadding = getPaddingLeft();
        float yPadding = getPaddingTop();
        for (int i = 0; i < getLineCount(); i++) {
            int lineStart = getLayout().getLineStart(i);
            int lineEnd = getLayout().getLineEnd(i);

            int width = (int) getPaint().measureText(getText(), lineStart, lineEnd);
            if (width == 0)
                break;
            float y = i * getLineHeight();
            int height = (getLineHeight() > 0 ? getLineHeight() : 1);
            float x = 0;
            if (i == 0) {
                x = leftMarginFirst;
            }
            drawBitmap(canvas, actionColor, width, height, xPadding + x, yPadding + y);
        }
    }

    protected void drawBitmap(Canvas canvas, ColorUtil.ActionColor actionColor, int width, int height, float startX, float y) {
        canvas.drawBitmap(BitmapSpanUtil.getInstance().getBitmapFromResource(actionColor, width, height), startX, y, null);
    }

    /**
     * The stroke is centered on y, so the band reaches half the height above and below it; a new
     * Paint is built on each call.
     */
    protected void drawColorLine(Canvas canvas, int actionColor, float startX, float y, float endX, float height) {

        Paint paint = new Paint();
        paint.setColor(actionColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(height);
        canvas.drawLine(startX, y, endX, y, paint);
    }


    public void setHighlight(Integer actionIndex, float leftMargin) {
        // A null or negative index clears both the highlight and leftMarginFirst, so the
        // first-line offset that subclasses use for span backgrounds becomes 0 as well.
        if (actionIndex == null || actionIndex < 0) {
            leftMarginFirst = 0;
            actionColor = null;
            return;
        }
        leftMarginFirst = leftMargin;
        actionColor = ColorUtil.getColorByPosition(actionIndex);
    }
}
