/*
 * Connects LeftMenuFragment's view fields to the views of its inflated layout and releases them
 * again. The constructor looks up each id under the given root view and assigns the result to the
 * matching field. It casts to ImageView or TextView where the field needs that type. A missing id
 * makes the lookup throw instead of leaving the field null. unbind undoes all of this once and
 * sets every field back to null.
 */
package org.soldalio.newbible.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class LeftMenuFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled; this is set to null by unbind, which marks the bindings as
   * cleared.
   */
  private LeftMenuFragment target;

  /**
   * Must run on the UI thread, with source being the root of the fragment's inflated layout.
   */
  @UiThread
  public LeftMenuFragment_ViewBinding(LeftMenuFragment target, View source) {
    this.target = target;

    target.itemsContainer = Utils.findRequiredView(source, R.id.itemsContainer, "field 'itemsContainer'");
    target.menuNoAdView = Utils.findRequiredView(source, R.id.menuNoAdView, "field 'menuNoAdView'");
    target.menuToBookView = Utils.findRequiredView(source, R.id.menuToBookView, "field 'menuToBookView'");
    target.menuToBibleView = Utils.findRequiredView(source, R.id.menuToBibleView, "field 'menuToBibleView'");
    target.menuReadingPlanView = Utils.findRequiredView(source, R.id.menuReadingPlanView, "field 'menuReadingPlanView'");
    target.menuDailyVerseView = Utils.findRequiredView(source, R.id.menuDailyVerseView, "field 'menuDailyVerseView'");
    target.menuFavoritesView = Utils.findRequiredView(source, R.id.menuFavoritesView, "field 'menuFavoritesView'");
    target.menuCommonNotesView = Utils.findRequiredView(source, R.id.menuCommonNotesView, "field 'menuCommonNotesView'");
    target.menuDayNightView = Utils.findRequiredView(source, R.id.menuDayNightView, "field 'menuDayNightView'");
    target.menuSettingsView = Utils.findRequiredView(source, R.id.menuSettingsView, "field 'menuSettingsView'");
    target.menuStatisticsView = Utils.findRequiredView(source, R.id.menuStatisticsView, "field 'menuStatisticsView'");
    target.menuSynchronizationView = Utils.findRequiredView(source, R.id.menuSynchronizationView, "field 'menuSynchronizationView'");
    target.menuShareView = Utils.findRequiredView(source, R.id.menuShareView, "field 'menuShareView'");
    target.menuFeedbackView = Utils.findRequiredView(source, R.id.menuFeedbackView, "field 'menuFeedbackView'");
    // The typed lookups also cast the view, so a view of another class at that id fails here
    // rather than at first use.
    target.photoMenuImageView = Utils.findRequiredViewAsType(source, R.id.photoMenuImageView, "field 'photoMenuImageView'", ImageView.class);
    target.crossImage = Utils.findRequiredViewAsType(source, R.id.crossImage, "field 'crossImage'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read and cleared before the fields are nulled, so a second unbind hits the
    // null check and throws.
    LeftMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the old view tree be collected while the fragment object
    // itself lives on.
    target.itemsContainer = null;
    target.menuNoAdView = null;
    target.menuToBookView = null;
    target.menuToBibleView = null;
    target.menuReadingPlanView = null;
    target.menuDailyVerseView = null;
    target.menuFavoritesView = null;
    target.menuCommonNotesView = null;
    target.menuDayNightView = null;
    target.menuSettingsView = null;
    target.menuStatisticsView = null;
    target.menuSynchronizationView = null;
    target.menuShareView = null;
    target.menuFeedbackView = null;
    target.photoMenuImageView = null;
    target.crossImage = null;
    target.titleTextView = null;
  }
}
