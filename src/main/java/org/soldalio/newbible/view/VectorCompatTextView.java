package org.soldalio.newbible.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView whose compound drawables (e.g. the drop-down arrow of the toolbar title) can be tinted
 * to follow the text colour.
 */
public class VectorCompatTextView extends AppCompatTextView {

    public VectorCompatTextView(Context context) {
        super(context);
    }

    public VectorCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VectorCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Tints every compound drawable with the given colour (a colour value, not a resource id).
     * The drawables are mutated first, so other views using the same resource keep their colour.
     */
    public void setDrawableCompatColor(int color) {
        Drawable[] drawables = getCompoundDrawables();
        for (int i = 0; i < drawables.length; i++) {
            if (drawables[i] == null) {
                continue;
            }
            drawables[i] = DrawableCompat.wrap(drawables[i].mutate());
            DrawableCompat.setTint(drawables[i], color);
        }
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
