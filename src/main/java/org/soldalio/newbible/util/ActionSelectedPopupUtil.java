/*
 * Hides the floating action popup that a TextView shows beside a text selection, by reading the
 * framework's private Editor state through reflection. hideActionSelectedPopup goes from
 * TextView.mEditor to the Editor's selection controller and passes it to hidePopup. hidePopup
 * follows the start handle to its popup container, calls the container's hide method, then shrinks
 * and dismisses the PopupWindow inside it. Every step depends on private field names, and a
 * missing one ends the attempt with a log entry rather than an exception.
 */
package org.soldalio.newbible.util;

import android.os.Build;
import android.util.Log;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ActionSelectedPopupUtil {

    private ActionSelectedPopupUtil() {

    }

    public static void hideActionSelectedPopup(TextView mTextView) {
        // From API 28 on, the method does nothing.
        if (Build.VERSION.SDK_INT >= 28) {
            return;
        }
        try {

            Field mEditorField = TextView.class.getDeclaredField("mEditor");
            mEditorField.setAccessible(true);
            Object mEditor = mEditorField.get(mTextView);

            Class<?> mDrawableForCursor = Class.forName("android.widget.Editor");
            Field mSelectionModifierCursorControllerField = mDrawableForCursor.getDeclaredField("mSelectionModifierCursorController");
            mSelectionModifierCursorControllerField.setAccessible(true);
            Object mSelectionModifierCursorController = mSelectionModifierCursorControllerField.get(mEditor);

            // Only the start handle is followed to reach the popup.
            hidePopup(mSelectionModifierCursorController, "mStartHandle");
        } catch (Exception e) {
            Log.e("Error", "hideActionSelectedPopup");
        }
    }

    private static void hidePopup(Object mSelectionModifierCursorController, String mStartHandle) {
        // A null controller or a null handle means there is nothing to hide, so the method returns
        // quietly.
        if (mSelectionModifierCursorController == null) {
            return;
        }
        try {
            Field mStartHandleField = mSelectionModifierCursorController.getClass().getDeclaredField(mStartHandle);
            mStartHandleField.setAccessible(true);
            Object mStartHandleInstance = mStartHandleField.get(mSelectionModifierCursorController);
            if (mStartHandleInstance == null) {
                return;
            }

            Field mActionPopupWindowField = null;
            try {
                // The field is searched on the handle's superclass; if mActionPopupWindow is
                // absent, mContainer is tried, and if that fails too the outer catch ends the
                // attempt.
                mActionPopupWindowField = mStartHandleInstance.getClass().getSuperclass().getDeclaredField("mActionPopupWindow");
            } catch (Exception e) {
                mActionPopupWindowField = mStartHandleInstance.getClass().getSuperclass().getDeclaredField("mContainer");
                Log.e("Error", "hideActionSelectedPopup");
            }

            mActionPopupWindowField.setAccessible(true);
            Object mActionPopupWindowInstance = mActionPopupWindowField.get(mStartHandleInstance);
            if (mActionPopupWindowInstance == null) {
                return;
            }

            try {
                // A failure here is only logged, so the PopupWindow below is still zeroed and
                // dismissed.
                Method hidePopup = mActionPopupWindowInstance.getClass().getSuperclass().getDeclaredMethod("hide");
                hidePopup.setAccessible(true);
                hidePopup.invoke(mActionPopupWindowInstance);
            } catch (Exception e) {
                Log.e("Error", "hideActionSelectedPopup");
            }

            // mPopupWindow is likewise read from the container's superclass.
            Field mPopupWindowField = mActionPopupWindowInstance.getClass().getSuperclass().getDeclaredField("mPopupWindow");
            mPopupWindowField.setAccessible(true);
            PopupWindow mPopupWindow = (PopupWindow) mPopupWindowField.get(mActionPopupWindowInstance);
            mPopupWindow.setWidth(0);
            mPopupWindow.setHeight(0);
            mPopupWindow.dismiss();
        } catch (Exception e) {
            Log.e("Error", "hideActionSelectedPopup");
        }
    }
}
