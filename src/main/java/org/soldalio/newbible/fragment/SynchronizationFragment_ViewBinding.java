/*
 * Finds each view the synchronization fragment needs by resource id and stores it in the
 * fragment's fields: plain View fields directly, typed fields after a checked cast. Four title
 * text views are gathered into one array. unbind nulls every field again, and after that the
 * binding refuses to run a second time.
 */
package org.soldalio.newbible.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.view.CircleImageView;

public class SynchronizationFragment_ViewBinding implements Unbinder {
  private SynchronizationFragment target;

  @UiThread
  public SynchronizationFragment_ViewBinding(SynchronizationFragment target, View source) {
    this.target = target;

    // findRequiredView is enough for fields declared as View, since no cast is needed. It fails
    // with the quoted field name when the id is absent.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
    target.divider3 = Utils.findRequiredView(source, R.id.divider3, "field 'divider3'");
    target.divider4 = Utils.findRequiredView(source, R.id.divider4, "field 'divider4'");
    target.authorizationView = Utils.findRequiredView(source, R.id.authorizationView, "field 'authorizationView'");
    target.userView = Utils.findRequiredView(source, R.id.userView, "field 'userView'");
    target.googleView = Utils.findRequiredView(source, R.id.googleView, "field 'googleView'");
    // The typed lookup also fails when the found view is not the declared class, for example if
    // socTextView were not a TextView.
    target.socTextView = Utils.findRequiredViewAsType(source, R.id.socTextView, "field 'socTextView'", TextView.class);
    target.socImageView = Utils.findRequiredViewAsType(source, R.id.socImageView, "field 'socImageView'", ImageView.class);
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.userNameTextView, "field 'userNameTextView'", TextView.class);
    target.userEmailTextView = Utils.findRequiredViewAsType(source, R.id.userEmailTextView, "field 'userEmailTextView'", TextView.class);
    target.lastBackupTextView = Utils.findRequiredViewAsType(source, R.id.lastBackupTextView, "field 'lastBackupTextView'", TextView.class);
    target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.avatarImageView, "field 'avatarImageView'", CircleImageView.class);
    target.avatarNameTextView = Utils.findRequiredViewAsType(source, R.id.avatarNameTextView, "field 'avatarNameTextView'", TextView.class);
    target.syncView = Utils.findRequiredView(source, R.id.syncView, "field 'syncView'");
    target.syncCompleteTextView = Utils.findRequiredViewAsType(source, R.id.syncCompleteTextView, "field 'syncCompleteTextView'", TextView.class);
    target.changeAccountView = Utils.findRequiredView(source, R.id.changeAccountView, "field 'changeAccountView'");
    target.clearDataView = Utils.findRequiredView(source, R.id.clearDataView, "field 'clearDataView'");
    // Array order follows the ids listed in the fragment's BindViews annotation. Each lookup
    // reports the shared field name textViews if it fails.
    target.textViews = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.authorizeWidthTextView, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.backupTitleTextView, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.changeAccountTitleTextView, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.clearDataTitleTextView, "field 'textViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    SynchronizationFragment target = this.target;
    // Because target is nulled just below, a second unbind always reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the fragment's references to the views, so they are not kept
    // alive through it after unbind.
    target.divider = null;
    target.divider2 = null;
    target.divider3 = null;
    target.divider4 = null;
    target.authorizationView = null;
    target.userView = null;
    target.googleView = null;
    target.socTextView = null;
    target.socImageView = null;
    target.userNameTextView = null;
    target.userEmailTextView = null;
    target.lastBackupTextView = null;
    target.avatarImageView = null;
    target.avatarNameTextView = null;
    target.syncView = null;
    target.syncCompleteTextView = null;
    target.changeAccountView = null;
    target.clearDataView = null;
    // The whole array is dropped at once rather than element by element.
    target.textViews = null;
  }
}
