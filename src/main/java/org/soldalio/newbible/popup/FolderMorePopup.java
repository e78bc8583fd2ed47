/*
 * Shows a small menu next to a folder item with rename, delete and a fix toggle, and reports the
 * chosen action to an OnMoreListener. The PopupWindow is built on the first showPopup call from
 * the anchor's context, then reused. Each showPopup stores the item position and fix flag that the
 * click handlers later pass back, so a click always refers to the item from the latest show.
 */
package org.soldalio.newbible.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.util.ScreenUtil;

public class FolderMorePopup {

    private PopupWindow popup;
    private OnMoreListener onMoreListener;
    private int itemPosition;
    /**
     * Fix state of the item last shown; the fix button reports its inverse.
     */
    private boolean fix;
    private TextView fixTextView;

    public FolderMorePopup(OnMoreListener onMoreListener) {
        this.onMoreListener = onMoreListener;
    }

    public void showPopup(View anchorView, int position, boolean fix){
        if (popup == null) {
            createPopup(anchorView.getContext());
        }

        itemPosition = position;
        this.fix = fix;
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        Point p = new Point();
        p.x = location[0];
        p.y = location[1];
        // The label names the action a click will perform: unfix when the item is fixed, fix
        // otherwise.
        fixTextView.setText(fix ? R.string.folder_more_unfix : R.string.folder_more_fix);

        // Puts the popup's left edge one popup width left of the anchor's centre, so a popup of
        // that width ends at the centre; e.g. width 200 px, anchor at x 300 and 48 px wide gives
        // 300 - 200 + 24 = 124.
        int OFFSET_X = -ScreenUtil.getInstance()
            .getPixelSize(R.dimen.folder_more_popup_width) + anchorView.getMeasuredWidth() /2;
        // Fixed pixel shift down from the anchor's top edge.
        int OFFSET_Y = 60;

        // Taps outside dismiss the window because it is outside-touchable and has a background
        // drawable, which older platform versions require for this.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, p.x + OFFSET_X, p.y + OFFSET_Y);
    }

    private void createPopup(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View popupView = inflater.inflate(R.layout.panel_folder_more_popup, null, false);

        popupView.findViewById(R.id.renameView).setOnClickListener( v -> onRenameClick());
        popupView.findViewById(R.id.deleteView).setOnClickListener( v -> onDeleteClick());
        popupView.findViewById(R.id.fixView).setOnClickListener( v -> onFixClick());

        fixTextView = popupView.findViewById(R.id.fixTextView);

        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        boolean focusable = true;
        // Focusable, so the window takes key events and closes on back.
        popup = new PopupWindow(popupView, width, height, focusable);
        popup.setFocusable(true);
    }

    private void onRenameClick(){
        // With no listener set, the handlers return without even dismissing; otherwise they
        // dismiss first and then notify with the stored position.
        if (onMoreListener == null) {
            return;
        }
        popup.dismiss();
        onMoreListener.onFolderRename(itemPosition);
    }

    private void onDeleteClick(){
        if (onMoreListener == null) {
            return;
        }
        popup.dismiss();
        onMoreListener.onFolderDelete(itemPosition);
    }

    private void onFixClick(){
        if (onMoreListener == null) {
            return;
        }
        popup.dismiss();
        onMoreListener.onFolderFix(itemPosition, !fix);
    }

    public interface OnMoreListener {
        void onFolderRename(int position);
        void onFolderDelete(int position);
        void onFolderFix(int position, boolean fix);
    }
}
