/*
 * Binds ContentToolbarViewHolder's twelve view fields by id from the given root, and unbind sets
 * every one of them back to null. findRequiredView gives a plain View for fields that only need
 * clicks or visibility, while findRequiredViewAsType also checks the class for the layout, radio
 * buttons, autocomplete field and title.
 */
package org.soldalio.newbible.view.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class ContentToolbarViewHolder_ViewBinding implements Unbinder {
  private ContentToolbarViewHolder target;

  @UiThread
  public ContentToolbarViewHolder_ViewBinding(ContentToolbarViewHolder target, View source) {
    this.target = target;

    target.backView = Utils.findRequiredView(source, R.id.backView, "field 'backView'");
    target.searchView = Utils.findRequiredView(source, R.id.searchView, "field 'searchView'");
    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.headerContainer, "field 'headerContainer'", RelativeLayout.class);
    // The field name differs from its id: the radio group container is stored as
    // filtersContainerView.
    target.filtersContainerView = Utils.findRequiredView(source, R.id.search_radio_group, "field 'filtersContainerView'");
    target.searchRadioAll = Utils.findRequiredViewAsType(source, R.id.search_radio_all, "field 'searchRadioAll'", RadioButton.class);
    target.searchRadioOt = Utils.findRequiredViewAsType(source, R.id.search_radio_ot, "field 'searchRadioOt'", RadioButton.class);
    target.searchRadioNt = Utils.findRequiredViewAsType(source, R.id.search_radio_nt, "field 'searchRadioNt'", RadioButton.class);
    target.searchRadioAp = Utils.findRequiredViewAsType(source, R.id.search_radio_ap, "field 'searchRadioAp'", RadioButton.class);
    target.searchContainerView = Utils.findRequiredView(source, R.id.searchContainerView, "field 'searchContainerView'");
    target.searchAutoCompleteTextView = Utils.findRequiredViewAsType(source, R.id.searchAutoCompleteTextView, "field 'searchAutoCompleteTextView'", AutoCompleteTextView.class);
    target.customSearchCancelView = Utils.findRequiredView(source, R.id.customSearchCancelView, "field 'customSearchCancelView'");
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentToolbarViewHolder target = this.target;
    // target is nulled first, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.searchView = null;
    target.headerContainer = null;
    target.filtersContainerView = null;
    target.searchRadioAll = null;
    target.searchRadioOt = null;
    target.searchRadioNt = null;
    target.searchRadioAp = null;
    target.searchContainerView = null;
    // The delayed keyboard tasks in ContentToolbarViewHolder check this field for null, so after
    // unbind they do nothing.
    target.searchAutoCompleteTextView = null;
    target.customSearchCancelView = null;
    target.toolbarTitle = null;
  }
}
