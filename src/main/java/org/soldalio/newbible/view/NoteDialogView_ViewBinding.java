/*
 * Connects NoteDialogView's six annotated fields to the views of an inflated layout. The
 * constructor looks each view up by id and assigns it, and unbind sets all six back to null.
 * ButterKnife.bind finds this class by its name.
 */
package org.soldalio.newbible.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class NoteDialogView_ViewBinding implements Unbinder {
  private NoteDialogView target;

  @UiThread
  public NoteDialogView_ViewBinding(NoteDialogView target, View source) {
    this.target = target;


    // Each findRequired call throws if the id is absent, naming the quoted field in the message.
    // The AsType variants also check the view's class.
    target.folderSpinner = Utils.findRequiredViewAsType(source, R.id.folderSpinner, "field 'folderSpinner'", Spinner.class);
    target.newFolderEditText = Utils.findRequiredViewAsType(source, R.id.newFolderEditText, "field 'newFolderEditText'", EditText.class);
    target.addFolderView = Utils.findRequiredView(source, R.id.addFolderView, "field 'addFolderView'");
    target.noteEditText = Utils.findRequiredViewAsType(source, R.id.noteEditText, "field 'noteEditText'", EditText.class);
    target.saveFolderCardView = Utils.findRequiredView(source, R.id.saveFolderCardView, "field 'saveFolderCardView'");
    target.saveFolderView = Utils.findRequiredView(source, R.id.saveFolderView, "field 'saveFolderView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteDialogView target = this.target;
    // target doubles as the bound flag, so a second unbind fails after the first has cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.folderSpinner = null;
    target.newFolderEditText = null;
    target.addFolderView = null;
    target.noteEditText = null;
    target.saveFolderCardView = null;
    target.saveFolderView = null;
  }
}
