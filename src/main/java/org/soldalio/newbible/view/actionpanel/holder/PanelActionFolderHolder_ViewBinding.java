/*
 * Binds the folder panel's seven views by id from a source view into the fields of a
 * PanelActionFolderHolder, and clears them on unbind. Each lookup fails with an exception naming
 * the field when its id is missing; the typed lookups also require the view to be of the given
 * class.
 */
package org.soldalio.newbible.view.actionpanel.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class PanelActionFolderHolder_ViewBinding implements Unbinder {

  @NonNull
  private PanelActionFolderHolder target;

  @UiThread
  public PanelActionFolderHolder_ViewBinding(@NonNull PanelActionFolderHolder target,
                                             @NonNull View source) {
    // Kept so that unbind can find the holder whose fields it must clear.
    this.target = target;

    target.cancelView = Utils.findRequiredView(source, R.id.cancelView, "field 'cancelView'");
    target.newFolderEditText =
            Utils.findRequiredViewAsType(source, R.id.newFolderEditText, "field 'newFolderEditText'",
                    EditText.class);
    target.addFolderView =
            Utils.findRequiredView(source, R.id.addFolderView, "field 'addFolderView'");
    target.folderTitleContainer = Utils.findRequiredViewAsType(source, R.id.folderTitleContainer,
            "field 'folderTitleContainer'", RelativeLayout.class);
    target.titleTextView =
            Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.cancelTextView =
            Utils.findRequiredViewAsType(source, R.id.cancelTextView, "field 'cancelTextView'", TextView.class);
    target.panelSpinner = Utils.findRequiredView(source, R.id.panelSpinner, "field 'panelSpinner'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PanelActionFolderHolder target = this.target;
    // Because target is nulled first, a second unbind throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's bound views are null, so its show method and other code using them
    // must not run.
    target.cancelView = null;
    target.newFolderEditText = null;
    target.addFolderView = null;
    target.folderTitleContainer = null;
    target.titleTextView = null;
    target.cancelTextView = null;
    target.panelSpinner = null;
  }
}
