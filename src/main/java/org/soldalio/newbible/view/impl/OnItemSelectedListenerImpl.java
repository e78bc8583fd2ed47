/*
 * Empty defaults for both AdapterView selection callbacks, so a subclass overrides only the one it
 * needs.
 */
package org.soldalio.newbible.view.impl;

import android.view.View;
import android.widget.AdapterView;

public abstract class OnItemSelectedListenerImpl implements AdapterView.OnItemSelectedListener {

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
