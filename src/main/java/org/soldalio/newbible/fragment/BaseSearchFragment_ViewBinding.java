/*
 * Fills the view fields of BaseSearchFragment from an inflated layout and clears them again in the
 * ButterKnife binding style. The constructor looks up each view by ID in source and assigns it
 * straight to the matching field of the fragment. findRequiredView fails with the given field
 * description when an ID is absent, and findRequiredViewAsType also casts the view to the
 * requested class. unbind sets the same fields back to null and allows only one call.
 */
package org.soldalio.newbible.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class BaseSearchFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
     */
    private BaseSearchFragment target;

    @UiThread
    public BaseSearchFragment_ViewBinding(BaseSearchFragment target, View source) {
        this.target = target;

        // Fields typed as plain View use findRequiredView, so no cast is checked for them.
        target.headerContainer = Utils.findRequiredView(source, R.id.headerContainer, "field 'headerContainer'");
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.customSearchIconView = Utils.findRequiredViewAsType(source, R.id.customSearchIconView, "field 'customSearchIconView'", ImageView.class);
        target.localToolbar = Utils.findRequiredViewAsType(source, R.id.localToolbar, "field 'localToolbar'", Toolbar.class);
        // The layout ID differs from the field name; the description string names the field, so an
        // error message points at searchEdit.
        target.searchEdit = Utils.findRequiredViewAsType(source, R.id.searchAutoCompleteTextView, "field 'searchEdit'", AutoCompleteTextView.class);
        target.customSearchCancelView = Utils.findRequiredViewAsType(source, R.id.customSearchCancelView, "field 'customSearchCancelView'", ImageView.class);
        target.exactPhraseCheckBox = Utils.findRequiredViewAsType(source, R.id.exactPhraseCheckBox, "field 'exactPhraseCheckBox'", AppCompatCheckBox.class);
        target.partialContainer = Utils.findRequiredView(source, R.id.partialContainer, "field 'partialContainer'");
        target.partialCheckBox = Utils.findRequiredViewAsType(source, R.id.partialCheckBox, "field 'partialCheckBox'", AppCompatCheckBox.class);
        target.exactPhraseTextView = Utils.findRequiredViewAsType(source, R.id.exactPhraseTextView, "field 'exactPhraseTextView'", TextView.class);
        target.partialTextView = Utils.findRequiredViewAsType(source, R.id.partialTextView, "field 'partialTextView'", TextView.class);
        target.searchRadioGroup = Utils.findRequiredViewAsType(source, R.id.search_radio_group, "field 'searchRadioGroup'", RadioGroup.class);
        target.searchRadioAll = Utils.findRequiredViewAsType(source, R.id.search_radio_all, "field 'searchRadioAll'", RadioButton.class);
        target.searchRadioOt = Utils.findRequiredViewAsType(source, R.id.search_radio_ot, "field 'searchRadioOt'", RadioButton.class);
        target.searchRadioNt = Utils.findRequiredViewAsType(source, R.id.search_radio_nt, "field 'searchRadioNt'", RadioButton.class);
        target.searchRadioAp = Utils.findRequiredViewAsType(source, R.id.search_radio_ap, "field 'searchRadioAp'", RadioButton.class);
        target.searchRadioCurrent = Utils.findRequiredViewAsType(source, R.id.search_radio_current, "field 'searchRadioCurrent'", RadioButton.class);
        target.searchResultPanel = Utils.findRequiredView(source, R.id.searchResultPanel, "field 'searchResultPanel'");
        target.resultCountPanel = Utils.findRequiredView(source, R.id.resultCountPanel, "field 'resultCountPanel'");
        target.copySharePanel = Utils.findRequiredView(source, R.id.copySharePanel, "field 'copySharePanel'");
        target.searchResultTextView = Utils.findRequiredViewAsType(source, R.id.searchResultTextView, "field 'searchResultTextView'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The target is read and cleared before the fields are reset, so a second call hits the
        // null check and throws IllegalStateException instead of failing silently.
        BaseSearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is reset here, so the fragment keeps no
        // reference to these views after unbinding.
        target.headerContainer = null;
        target.divider = null;
        target.customSearchIconView = null;
        target.localToolbar = null;
        target.searchEdit = null;
        target.customSearchCancelView = null;
        target.exactPhraseCheckBox = null;
        target.partialContainer = null;
        target.partialCheckBox = null;
        target.exactPhraseTextView = null;
        target.partialTextView = null;
        target.searchRadioGroup = null;
        target.searchRadioAll = null;
        target.searchRadioOt = null;
        target.searchRadioNt = null;
        target.searchRadioAp = null;
        target.searchRadioCurrent = null;
        target.searchResultPanel = null;
        target.resultCountPanel = null;
        target.copySharePanel = null;
        target.searchResultTextView = null;
        target.recyclerView = null;
    }
}
